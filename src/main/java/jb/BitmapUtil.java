package jb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dralevel.somoim.helper.FCS3Connect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.core.AppContext;

import util.Logger;

/**
 * The create and report screens' image files: temporary copies on the device, kept per kind (100
 * for the picked images, 110 and others for their upload copies) under the app's files folder,
 * their decoding and scaling, and their upload to the image storage.
 *
 * The upload helpers return 0 on success and an error code above 0 otherwise: 201 for the image
 * itself, 202, 203 and 204 for its 200, 400 and 600 pixel copies.
 */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    //==============================================================================================
    // Temporary files
    //==============================================================================================

    /** @return the path of temporary image name of kind kind; its folder is created if missing */
    public static String getTempPath(int kind, String name) {
        File dir = new File(AppContext.context.getFilesDir(), "temp_images/" + kind);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name).getAbsolutePath();
    }

    public static String tempPath(int kind, String name) {
        return getTempPath(kind, name);
    }

    public static String getTempImagePath(int kind, String name) {
        return getTempPath(kind, name);
    }

    /** @return the file address ("file:///...") of the picked image name */
    public static String getTempImageUri(Activity activity, String name) {
        return Uri.fromFile(new File(getTempPath(100, name))).toString();
    }

    /** Removes file when it exists. @return true when it is gone */
    public static boolean deleteFile(File file) {
        return FileUtil.delete(file);
    }

    public static boolean removeFile(File file) {
        return FileUtil.delete(file);
    }

    //==============================================================================================
    // Decoding and scaling
    //==============================================================================================

    /**
     * Decodes the image file at path, scaled down by a power of two until it fits maxWidth by
     * maxHeight or just over. @return the bitmap, or null when the file cannot be read
     */
    public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            Logger.exception(e);
            return null;
        }
    }

    public static Bitmap decode(String path, int maxWidth, int maxHeight) {
        return decodeFile(path, maxWidth, maxHeight);
    }

    public static Bitmap decodeSampled(String path, int maxWidth, int maxHeight) {
        return decodeFile(path, maxWidth, maxHeight);
    }

    /** @return temporary image name of kind kind, whole, or null when it cannot be read */
    public static Bitmap load(int kind, String name) {
        return BitmapFactory.decodeFile(getTempPath(kind, name));
    }

    public static Bitmap loadTempBitmap(int kind, String name) {
        return load(kind, name);
    }

    /** @return temporary image name of kind kind, scaled for a 480 pixel thumbnail */
    public static Bitmap loadThumbnail(int kind, String name) {
        return decodeFile(getTempPath(kind, name), 480, 480);
    }

    /** @return bitmap scaled down, keeping its proportions, to fit maxWidth by maxHeight */
    public static Bitmap resize(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1.0f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** @return true when the file at uri starts with the GIF signature */
    public static boolean isGif(Uri uri) {
        Context context = AppContext.context;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            byte[] header = new byte[4];
            return in != null && in.read(header) == 4
                    && header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8';
        } catch (Exception e) {
            Logger.exception(e);
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                Logger.exception(e);
            }
        }
    }

    //==============================================================================================
    // Saving
    //==============================================================================================

    /** Saves bitmap as a JPEG of the given quality (0 to 100) to temporary image name of kind kind. */
    public static boolean save(int kind, String name, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(getTempPath(kind, name));
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            Logger.exception(e);
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                Logger.exception(e);
            }
        }
    }

    public static boolean saveBitmap(int kind, String name, Bitmap bitmap, int quality) {
        return save(kind, name, bitmap, quality);
    }

    //==============================================================================================
    // Upload
    //==============================================================================================

    /**
     * Uploads bitmap, or the file at path when bitmap is null, under key in storage kind
     * imageType. index only tells the log line. @return 0, or 201 when the upload failed
     */
    public static int uploadImage(int index, FCS3Connect s3, Bitmap bitmap, String path, int imageType, String key) {
        boolean uploaded = bitmap != null ? s3.putObject(imageType, key, bitmap) : s3.putObject(imageType, key, path);
        if (!uploaded) {
            Logger.error("#" + index + " s3 fail : " + key);
            return 201;
        }
        return 0;
    }

    public static int uploadBitmap(int index, FCS3Connect s3, Bitmap bitmap, String path, int imageType, String key) {
        return uploadImage(index, s3, bitmap, path, imageType, key);
    }

    public static int uploadThumbnail(int index, FCS3Connect s3, Bitmap bitmap, String path, int imageType, String key) {
        return uploadImage(index, s3, bitmap, path, imageType, key);
    }

    /**
     * Uploads the image file at path scaled to 200, 400 and 600 pixels, under key200, key400 and
     * key600 in storage kind imageType. @return 0, or 202, 203 or 204 for the copy that failed
     */
    public static int uploadResizedImages(int index, FCS3Connect s3, String path, int imageType,
                                          String key200, String key400, String key600) {
        String[] keys = {key200, key400, key600};
        int[] sizes = {200, 400, 600};
        for (int i = 0; i < keys.length; i++) {
            Bitmap bitmap = resize(decodeFile(path, sizes[i], sizes[i]), sizes[i], sizes[i]);
            if (bitmap == null || !s3.putObject(imageType, keys[i], bitmap)) {
                Logger.error("#" + index + " s3 fail : " + keys[i]);
                return 202 + i;
            }
        }
        return 0;
    }

    public static int uploadFile(int index, FCS3Connect s3, String path, int imageType,
                                 String key200, String key400, String key600) {
        return uploadResizedImages(index, s3, path, imageType, key200, key400, key600);
    }

    public static int uploadResized(int index, FCS3Connect s3, String path, int imageType,
                                    String key200, String key400, String key600) {
        return uploadResizedImages(index, s3, path, imageType, key200, key400, key600);
    }
}
