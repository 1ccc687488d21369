package com.dralevel.somoim.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dralevel.somoim.FCApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's local image files: each image type has its own folder under the app's files, and an
 * image is a PNG named after its id. Also the bitmap helpers of the upload and resize paths.
 * Each method logs its own failures.
 */
public class FCImageHelper {

	/** Height of a group's cover image as a part of its width (the resize crop is 1 x 0.6). */
	private static final float GROUP_IMAGE_RATE = 0.6f;

	private static String getFolderName(int imageType) {
		switch (imageType) {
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
	 * The file path of the image of the type; the folder is made when it is missing.
	 */
	public static String getImagePath(int imageType, String fileName) {
		File dir = new File(FCApp.fileDir() + getFolderName(imageType));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, fileName + ".png").getAbsolutePath();
	}

	/**
	 * The local name of a member's big profile image.
	 */
	public static String getBigProfileImageName(String fcid) {
		return fcid + "b";
	}

	public static boolean checkImage(int imageType, String fileName) {
		return checkImage(getImagePath(imageType, fileName));
	}

	/**
	 * True when the file is there and decodes as an image.
	 */
	public static boolean checkImage(String filePath) {
		try {
			if (filePath == null || !new File(filePath).exists()) {
				return false;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			return options.outWidth > 0 && options.outHeight > 0;
		} catch (Exception e) {
			FCLog.exLog(e);
			return false;
		}
	}

	public static boolean saveImage(int imageType, String fileName, Bitmap bitmap) {
		if (bitmap == null) {
			FCLog.eLog("bitmap is null error : " + fileName);
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(getImagePath(imageType, fileName));
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			FCLog.exLog(e);
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}
	}

	public static void deleteImage(int imageType, String fileName) {
		try {
			File file = new File(getImagePath(imageType, fileName));
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * The image decoded at the largest power-of-two sample size that keeps it at least
	 * reqWidth x reqHeight; null when it can't be read.
	 */
	public static Bitmap decodeFile(String filePath, int reqWidth, int reqHeight) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			return BitmapFactory.decodeFile(filePath, options);
		} catch (Exception e) {
			FCLog.exLog(e);
			return null;
		}
	}

	/**
	 * The image decoded and then scaled down, keeping its proportions, to fit within
	 * maxWidth x maxHeight (a 1200 x 900 photo in 350 x 350 gives 350 x 262); null when it can't
	 * be read.
	 */
	public static Bitmap decodeFile3(String filePath, int maxWidth, int maxHeight) {
		Bitmap bitmap = decodeFile(filePath, maxWidth, maxHeight);
		if (bitmap == null) {
			return null;
		}
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			if (width <= maxWidth && height <= maxHeight) {
				return bitmap;
			}
			float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
			return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
		} catch (Exception e) {
			FCLog.exLog(e);
			return bitmap;
		}
	}

	/**
	 * "width x height (bytes)" of the bitmap, for the logs.
	 */
	public static String getBitmapInfo(Bitmap bitmap) {
		if (bitmap == null) {
			return "null";
		}
		return bitmap.getWidth() + " x " + bitmap.getHeight() + " (" + bitmap.getByteCount() + " bytes)";
	}

	/**
	 * The centre part of the bitmap whose sides keep the given rates of width to height: with
	 * rates 1 and 0.6 a 1000 x 1000 image gives its middle 1000 x 600.
	 */
	public static Bitmap cropCenterBitmap(Bitmap bitmap, float rateWidth, float rateHeight) {
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int cropWidth = width;
			int cropHeight = Math.round(width * rateHeight / rateWidth);
			if (cropHeight > height) {
				cropHeight = height;
				cropWidth = Math.round(height * rateWidth / rateHeight);
			}
			return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
		} catch (Exception e) {
			FCLog.exLog(e);
			return bitmap;
		}
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		if (bitmap == null || degrees % 360 == 0) {
			return bitmap;
		}
		try {
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		} catch (Exception e) {
			FCLog.exLog(e);
			return bitmap;
		}
	}

	/**
	 * A name for a new camera picture, from the current time.
	 */
	public static String createPictureName() {
		return "PNG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_";
	}

	/**
	 * Writes the bitmap as the PNG that the uploads send.
	 */
	public static void compressImageData(Bitmap bitmap, ByteArrayOutputStream bos) {
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
	}

	/**
	 * Gives the group image row the height of the cover image at the screen's width.
	 */
	public static void setGroupImageHeight(Activity activity, RelativeLayout layout) {
		try {
			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			ViewGroup.LayoutParams params = layout.getLayoutParams();
			int height = Math.round(metrics.widthPixels * GROUP_IMAGE_RATE);
			if (params == null) {
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			} else {
				params.height = height;
			}
			layout.setLayoutParams(params);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
}
