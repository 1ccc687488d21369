package app.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import app.tasks.ImageTransferHelper;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The image files on the device and their upload. A file of image type t named n lives at
 * files/FOLDER/n.png: small profile images (type 1) in ProfileImage, big ones (2) in ImageBig1,
 * emoticons (5) in EmoticonImage, temporary copies (100) in TempImage and every other type in
 * CachedImage. The image types are the storage kinds of ImageTransferHelper.
 *
 * The upload helpers return 0 on success and an error code otherwise: 201 when the small image
 * cannot be made, 202 when it does not upload, 203 when a resized copy fails.
 */
public abstract class ImageUtils {

    // The medium, normal and thumbnail widths of the resized copies.
    public static final int MEDIUM_SIZE = 640;
    public static final int NORMAL_SIZE = 120;
    public static final int THUMB_SIZE = 60;
    // The longer side of the small image uploaded first.
    public static final int SMALL_SIZE = 480;

    private static String folderOf(int type) {
        switch (type) {
            case 1:
                return "ProfileImage";
            case 2:
                return "ImageBig1";
            case 5:
                return "EmoticonImage";
            case 100:
                return "TempImage";
            default:
                return "CachedImage";
        }
    }

    /**
     * The file path of image name of the type; the folder is created when missing.
     */
    public static String buildCachePath(int type, String name) {
        File dir = new File(FCApp.fileDir() + folderOf(type));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name + ".png").getAbsolutePath();
    }

    public static String buildPath(int type, String name) {
        return buildCachePath(type, name);
    }

    public static String getTempPath(int type, String name) {
        return buildCachePath(type, name);
    }

    public static String getThumbnailPath(int type, String name) {
        return buildCachePath(type, name);
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static void deleteFile(File file) {
        try {
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static void deleteCachedImage(int type, String name) {
        deleteFile(new File(buildCachePath(type, name)));
    }

    public static void clearCache(int type, String name) {
        deleteCachedImage(type, name);
    }

    /**
     * Saves the bitmap as the PNG of image name of the type.
     */
    public static boolean saveCachedBitmap(int type, String name, Bitmap bitmap) {
        if (bitmap == null) {
            FCLog.eLog("bitmap is null error : " + name);
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(buildCachePath(type, name))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            FCLog.exLog(e);
            return false;
        }
    }

    /**
     * Saves a photo as a JPEG at quality 90.
     */
    public static boolean saveBitmapToFile(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            FCLog.exLog(e);
            return false;
        }
    }

    /**
     * Writes the bitmap as a PNG, the format the uploads use.
     */
    public static void compressBitmap(Bitmap bitmap, OutputStream out) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * The bitmap scaled down, keeping its proportions, to fit maxWidth by maxHeight.
     */
    private static Bitmap fit(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }

    /**
     * The image file decoded at a sample size near the bounds and then fitted into them; null
     * when it cannot be read.
     */
    public static Bitmap loadScaledBitmap(String path, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxWidth, maxHeight);
            return fit(BitmapFactory.decodeFile(path, options), maxWidth, maxHeight);
        } catch (Exception e) {
            FCLog.exLog(e);
            return null;
        }
    }

    public static Bitmap decodeSampledBitmap(String path, int maxWidth, int maxHeight) {
        return loadScaledBitmap(path, maxWidth, maxHeight);
    }

    public static Bitmap decodeSampledCachedImage(String name, int type, int maxWidth, int maxHeight) {
        return loadScaledBitmap(buildCachePath(type, name), maxWidth, maxHeight);
    }

    public static Bitmap decodeCachedImage(int type, String name) {
        return BitmapFactory.decodeFile(buildCachePath(type, name));
    }

    public static Bitmap decodeSampledUri(Uri uri, int maxWidth, int maxHeight) {
        ContentResolver resolver = FCApp.appContext.getContentResolver();
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxWidth, maxHeight);
            try (InputStream in = resolver.openInputStream(uri)) {
                return fit(BitmapFactory.decodeStream(in, null, options), maxWidth, maxHeight);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
            return null;
        }
    }

    /**
     * True when the image at uri has exactly this width and height.
     */
    public static boolean isUriSizeMatching(Uri uri, int width, int height) {
        try (InputStream in = FCApp.appContext.getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, bounds);
            return bounds.outWidth == width && bounds.outHeight == height;
        } catch (Exception e) {
            FCLog.exLog(e);
            return false;
        }
    }

    /**
     * True when the content at uri starts with the GIF signature.
     */
    public static boolean isGifUri(Uri uri) {
        try (InputStream in = FCApp.appContext.getContentResolver().openInputStream(uri)) {
            byte[] head = new byte[3];
            return in != null && in.read(head) == 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
        } catch (Exception e) {
            FCLog.exLog(e);
            return false;
        }
    }

    /**
     * The photo cut to its crop rectangle: its source (contentUri, else path) decoded at
     * cropSampleSize, turned upright by its orientation only when applyOrientation is set (the
     * crop screen marks cropRect on the unrotated image), then cropped to cropRect as far as it
     * lies inside the image. Without a crop rectangle the whole photo; null when it can't be read.
     */
    public static Bitmap cropImage(app.model.PhotoItem photo, boolean applyOrientation) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = Math.max(1, photo.cropSampleSize);
            Bitmap source;
            if (photo.contentUri != null) {
                try (InputStream in = FCApp.appContext.getContentResolver().openInputStream(photo.contentUri)) {
                    source = BitmapFactory.decodeStream(in, null, options);
                }
            } else if (photo.path != null) {
                source = BitmapFactory.decodeFile(photo.path, options);
            } else {
                return null;
            }
            if (source == null) {
                return null;
            }
            if (applyOrientation && photo.orientation != 0) {
                source = rotateBitmap(source, photo.orientation);
            }
            android.graphics.Rect crop = photo.cropRect == null ? null : new android.graphics.Rect(photo.cropRect);
            if (crop == null || !crop.intersect(0, 0, source.getWidth(), source.getHeight())) {
                return source;
            }
            return Bitmap.createBitmap(source, crop.left, crop.top, crop.width(), crop.height());
        } catch (Exception e) {
            FCLog.exLog(e);
            return null;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The centre width by height part of the bitmap (at most its own size).
     */
    public static Bitmap centerCropBitmap(Bitmap bitmap, int width, int height) {
        int w = Math.min(width, bitmap.getWidth());
        int h = Math.min(height, bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
    }

    /**
     * The bitmap drawn inside a circle on a transparent square.
     */
    public static Bitmap makeCircularBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap square = centerCropBitmap(bitmap, size, size);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }

    public static void logBitmapSize(Bitmap bitmap) {
        if (bitmap != null) {
            FCLog.dLog("bitmap size = " + bitmap.getWidth() + " x " + bitmap.getHeight());
        }
    }

    /**
     * A name for a new camera picture, from the current time.
     */
    public static String generateFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_";
    }

    /**
     * A content URI for the file that the camera app may write, through the manifest's
     * FileProvider.
     */
    public static Uri getFileProviderUri(Activity activity, File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }

    /**
     * The image type as it appears in analytics labels.
     */
    public static String getTypeName(int type) {
        return "type" + type;
    }

    /**
     * Starts the animation when the view shows an animated image (a GIF).
     */
    public static void startGifAnimation(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    /**
     * Copies the image of the type into the shared Pictures collection (scoped storage) and tells
     * the user the outcome.
     */
    public static void savePhotoToMediaStore(int type, String name, Activity activity) {
        boolean saved = false;
        try {
            File source = new File(buildCachePath(type, name));
            if (source.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                }
                ContentResolver resolver = activity.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    try (InputStream in = new FileInputStream(source); OutputStream out = resolver.openOutputStream(uri)) {
                        copy(in, out);
                        saved = true;
                    }
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        showSaveResult(activity, saved);
    }

    /**
     * Copies the image of the type into the public Pictures folder (before scoped storage) and
     * tells the user the outcome.
     */
    public static void savePhotoToExternalStorage(int type, String name, Activity activity) {
        boolean saved = false;
        try {
            File source = new File(buildCachePath(type, name));
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (source.exists() && (dir.exists() || dir.mkdirs())) {
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                    copy(in, out);
                    saved = true;
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        showSaveResult(activity, saved);
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
    }

    private static void showSaveResult(Activity activity, boolean saved) {
        FCToast.showFCToast(activity, saved ? "사진이 저장되었습니다." : "사진을 저장하지 못했습니다.");
    }

    /**
     * Uploads the small image of a photo as name: the given bitmap, or the file at path scaled to
     * 480 pixels; it is kept in the cache after the upload.
     */
    public static int uploadSmallImage(int index, Bitmap small, String path, int type, String name) {
        Bitmap bitmap = small != null ? small : loadScaledBitmap(path, SMALL_SIZE, SMALL_SIZE);
        if (bitmap == null) {
            FCLog.eLog("#" + index + " small bitmap is null error");
            return 201;
        }
        if (!ImageTransferHelper.uploadBitmap(type, name, bitmap)) {
            FCLog.eLog("#" + index + " small image upload fail : " + name);
            return 202;
        }
        saveCachedBitmap(type, name, bitmap);
        return 0;
    }

    /**
     * Uploads the medium, normal and thumbnail copies of the image at path (640, 120 and 60
     * pixels).
     */
    public static int uploadImagesWithDefaultSizes(int index, ImageTransferHelper helper, String path, int type,
                                                   String mediumName, String normalName, String thumbName) {
        return uploadResizedImages(index, helper, path, type, mediumName, normalName, NORMAL_SIZE, thumbName, THUMB_SIZE);
    }

    /**
     * Uploads the medium copy (640 pixels) and the normal and thumbnail copies at the given sizes.
     */
    public static int uploadResizedImages(int index, ImageTransferHelper helper, String path, int type,
                                          String mediumName, String normalName, int normalSize, String thumbName, int thumbSize) {
        String[] names = {mediumName, normalName, thumbName};
        int[] sizes = {MEDIUM_SIZE, normalSize, thumbSize};
        for (int i = 0; i < names.length; i++) {
            Bitmap bitmap = loadScaledBitmap(path, sizes[i], sizes[i]);
            if (bitmap == null || !ImageTransferHelper.uploadBitmap(type, names[i], bitmap)) {
                FCLog.eLog("#" + index + " resized image upload fail : " + names[i]);
                return 203;
            }
        }
        return 0;
    }
}
