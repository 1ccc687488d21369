package com.dralevel.somoim.view.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the crop screen: Crop.of(source, output).withAspect(x, y).start(activity, requestCode).
 * The screen writes the cropped image to the output and answers RESULT_OK, RESULT_CANCELED, or
 * RESULT_USE_SOURCE when the source can't be cropped (the caller then uses the source as it is).
 */
public class Crop {

	public static final String EXTRA_INPUT_URI = "com.dralevel.somoim.InputUri";
	public static final String EXTRA_OUTPUT_URI = "com.dralevel.somoim.OutputUri";
	public static final String EXTRA_ASPECT_X = "aspect_x";
	public static final String EXTRA_ASPECT_Y = "aspect_y";
	public static final String EXTRA_FC_TYPE = "fc_type";

	/** The source could not be cropped; the caller uses the source image itself. */
	public static final int RESULT_USE_SOURCE = 504;

	private final Intent mCropIntent;

	private Crop(Uri source, Uri destination) {
		mCropIntent = new Intent();
		mCropIntent.putExtra(EXTRA_INPUT_URI, source);
		mCropIntent.putExtra(EXTRA_OUTPUT_URI, destination);
	}

	public static Crop of(Uri source, Uri destination) {
		return new Crop(source, destination);
	}

	/**
	 * The kind of image being cropped (the image editor's type: 2 group cover, 3 profile photo).
	 */
	public Crop withFCType(int type) {
		mCropIntent.putExtra(EXTRA_FC_TYPE, type);
		return this;
	}

	/**
	 * Fixes the crop's width to height ratio, such as 1:1 or 20:9.
	 */
	public Crop withAspect(int x, int y) {
		mCropIntent.putExtra(EXTRA_ASPECT_X, x);
		mCropIntent.putExtra(EXTRA_ASPECT_Y, y);
		return this;
	}

	public void start(Activity activity, int requestCode) {
		mCropIntent.setClass(activity, CropImageActivity.class);
		activity.startActivityForResult(mCropIntent, requestCode);
	}
}
