/*
 * Background job that caches an ad image on external storage. It names the file from a CRC32 of
 * the URL and skips the download when that file already exists; otherwise it streams the bytes to
 * a temporary file, decodes them with downsampling and re-encodes them as PNG. The onComplete
 * callback runs once the job finishes, whether or not the download succeeds.
 */
package io.adrop.ads.helper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import kotlin.io.CloseableKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.CRC32;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.text.Charsets;

@DebugMetadata(
        c = "io.adrop.ads.helper.ImageLoader$downloadImage$1",
        f = "ImageLoader.kt",
        l = {},
        m = "invokeSuspend"
)
final class ImageLoader$downloadImage$1 extends SuspendLambda implements Function1<Object, Object> {
    public final String $src;
    public final ContextWrapper $context;
    public final Function0 $onComplete;

    @Override
    public final Continuation create(Continuation completion) {
        // Bound copies keep the captured context, URL and callback, passed in the constructor's
        // order of context, src, callback.
        return new ImageLoader$downloadImage$1($context, $src, $onComplete, completion);
    }

    @Override
    public final Object invoke(Object p1) {
        // Runs the body synchronously on the fresh copy and returns Unit.
        ImageLoader$downloadImage$1 task = (ImageLoader$downloadImage$1) create((Continuation) p1);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // Images live in an images subfolder of the app-specific Pictures directory, created on
        // first use.
        File imageDir = new File($context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "images");
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        CRC32 crc = new CRC32();
        Charset charset = Charsets.UTF_8;
        byte[] srcBytes = $src.getBytes(charset);
        crc.update(srcBytes);
        // The same URL always gives the same name; a CRC value of 12345, for instance, yields
        // adrop_ad_12345.png with adrop_ad_12345_tmp.png as its staging file.
        File file = new File(imageDir, "adrop_ad_" + crc.getValue() + ".png");
        File tmp = new File(imageDir, "adrop_ad_" + crc.getValue() + "_tmp.png");
        // A cached file short-circuits the download but still signals completion.
        if (file.exists()) {
            $onComplete.invoke();
            return Unit.INSTANCE;
        }

        InputStream inputStream = null;
        FileOutputStream tmpStream = null;
        try {
            // A non-200 response gives a null stream, so this path ends in the catch block and no
            // file is written.
            inputStream = ImageLoader.openStream(ImageLoader.INSTANCE, $src);
            tmpStream = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            int read;
            while ((read = inputStream.read(buf)) != -1) {
                tmpStream.write(buf, 0, read);
            }
            tmpStream.flush();

            // Read the bounds first so large images are decoded downsampled.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(tmp.getAbsolutePath(), options);
            // Sample size is the smaller of width/1024 and height/1024, at least 1; a 4000x2500
            // image gives min(3, 2) = 2, halving each side, and a side under 1024 gives 1. If
            // bounds decoding fails, both dimensions are -1 and the size stays 1.
            int inSampleSize = Math.max(1, Math.min(options.outWidth / 1024, options.outHeight / 1024));
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(tmp.getAbsolutePath(), options);
            // A null bitmap means the bytes could not be decoded as an image; nothing is cached
            // and only the temp file is removed.
            if (bitmap != null) {
                FileOutputStream fileStream = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value 90 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileStream);
                } catch (Throwable t) {
                    // closeFinally closes the stream and attaches any close failure to the
                    // original throwable before it is rethrown.
                    CloseableKt.closeFinally(fileStream, t);
                    throw t;
                }
                fileStream.close();
            }
        } catch (Exception e) {
            // Removes any partial final file so a later call does not treat it as cached.
            if (file.exists()) {
                file.delete();
            }
        } finally {
            // Close failures are swallowed so temp-file cleanup and the callback still run.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (tmpStream != null) {
                    tmpStream.close();
                }
            } catch (Exception ignored) {
            }

            if (tmp.exists()) {
                tmp.delete();
            }

            // Completion fires after cleanup, on success and on failure alike.
            $onComplete.invoke();
        }

        return Unit.INSTANCE;
    }

    public ImageLoader$downloadImage$1(ContextWrapper context, String src, Function0 onComplete, Continuation completion) {
        super(1, completion);
        this.$context = context;
        this.$src = src;
        this.$onComplete = onComplete;
    }
}
