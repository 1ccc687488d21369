/*
 * Reads the source and output addresses and the ratio from the starting Intent, builds its screen
 * in code and loads the source into a CropImageView. loadBitmap decodes the image shrunk by a
 * power of two and turns it upright. saveCrop asks the view for the frame in bitmap pixels, cuts
 * that part out and writes it to the output. A source that can't be read or a save that fails is
 * answered with Crop.RESULT_USE_SOURCE, and then the screen finishes.
 */
package com.dralevel.somoim.view.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dralevel.somoim.helper.FCLog;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen that Crop starts: shows the source image under a crop frame (with the ratio
 * asked for, if any), and on 완료 writes the framed part to the output as a PNG and answers
 * RESULT_OK. 취소 or back answers RESULT_CANCELED; an image that can't be read answers
 * Crop.RESULT_USE_SOURCE.
 */
public class CropImageActivity extends Activity {

	public CropImageView imageView;
	public Bitmap bitmap;
	public int aspectX;
	public int aspectY;
	public final Handler handler = new Handler(Looper.getMainLooper());
	/** 1 crops the whole image, 2 and 4 nine tenths of each side, others a square. */
	public int cropMode;
	public boolean needsCenter;
	public app.crop.CropHighlight cropHighlight;
	/** Background jobs running while this screen is open. */
	public final java.util.ArrayList<Object> listeners = new java.util.ArrayList<>();

	private Uri mSourceUri;
	private Uri mSaveUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mSourceUri = intent.getParcelableExtra(Crop.EXTRA_INPUT_URI);
		mSaveUri = intent.getParcelableExtra(Crop.EXTRA_OUTPUT_URI);
		// 0 is the default when no ratio was asked for, and CropImageView treats it as a free
		// frame.
		aspectX = intent.getIntExtra(Crop.EXTRA_ASPECT_X, 0);
		aspectY = intent.getIntExtra(Crop.EXTRA_ASPECT_Y, 0);

		// Must run before setImage below, since buildLayout is what creates imageView.
		setContentView(buildLayout());

		bitmap = loadBitmap(mSourceUri);
		if (bitmap == null) {
			setResult(Crop.RESULT_USE_SOURCE);
			finish();
			return;
		}
		// The view may not have its size yet; it places the frame again once it gets one.
		imageView.setImage(bitmap, aspectX, aspectY);
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private View buildLayout() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);

		imageView = new CropImageView(this);
		// Height 0 with weight 1 gives the image all the height the button row doesn't take.
		root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setGravity(Gravity.CENTER);
		Button cancel = new Button(this);
		cancel.setText("취소");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		Button done = new Button(this);
		done.setText("완료");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveCrop();
			}
		});
		// Both buttons have weight 1, so they split the row's width evenly, each 48 dp high.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(48), 1);
		buttons.addView(cancel, params);
		buttons.addView(done, new LinearLayout.LayoutParams(0, dp(48), 1));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}

	/**
	 * The source decoded at about the screen's size and turned upright by its EXIF orientation;
	 * null when it can't be read.
	 */
	private Bitmap loadBitmap(Uri uri) {
		if (uri == null) {
			return null;
		}
		try {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int maxSide = Math.max(metrics.widthPixels, metrics.heightPixels);

			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();
			if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
				return null;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			// Doubles inSampleSize while the image's longer side, halved once more, would still be
			// at least the screen's longer side. Example: a 4000 px side on a 1920 px screen gives
			// 2, since 4000/2=2000 >= 1920 but 4000/4=1000 < 1920, so about 2000 px is decoded.
			while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
				options.inSampleSize *= 2;
			}
			in = getContentResolver().openInputStream(uri);
			Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
			in.close();
			if (decoded == null) {
				return null;
			}

			int rotation = 0;
			in = getContentResolver().openInputStream(uri);
			try {
				ExifInterface exif = new ExifInterface(in);
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotation = 90;
				else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotation = 180;
				else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotation = 270;
			} catch (Exception e) {
				FCLog.exLog(e);
			} finally {
				in.close();
			}
			if (rotation != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(rotation);
				// For 90 and 270 the rotated bitmap has its width and height swapped.
				decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
			}
			return decoded;
		} catch (Exception e) {
			FCLog.exLog(e);
			return null;
		}
	}

	private void saveCrop() {
		try {
			Rect rect = imageView.getCropRect();
			// An empty frame or a missing output address falls back to the source image.
			if (rect.isEmpty() || mSaveUri == null) {
				setResult(Crop.RESULT_USE_SOURCE);
				finish();
				return;
			}
			// rect is already in bitmap pixels, clipped to the bitmap's bounds by getCropRect.
			Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
			OutputStream out = getContentResolver().openOutputStream(mSaveUri);
			try {
				// PNG ignores the quality value. A false return is turned into an exception so it
				// takes the same RESULT_USE_SOURCE path.
				if (!cropped.compress(Bitmap.CompressFormat.PNG, 100, out)) {
					throw new java.io.IOException("PNG compression failed");
				}
			} finally {
				// Closed even when compression fails.
				out.close();
			}
			setResult(RESULT_OK, new Intent().putExtra(Crop.EXTRA_OUTPUT_URI, mSaveUri));
		} catch (Exception e) {
			FCLog.exLog(e);
			setResult(Crop.RESULT_USE_SOURCE);
		}
		// Reached on success and on failure alike, so the caller always gets one result.
		finish();
	}
}
