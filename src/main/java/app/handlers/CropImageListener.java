/*
 * Fades the uCrop view to full opacity over 300 ms on an accelerating curve once the image loads.
 * Load failure, scaling and rotation callbacks do nothing.
 */
package app.handlers;

import android.view.animation.AccelerateInterpolator;

import com.yalantis.ucrop.view.TransformImageView;

public final class CropImageListener implements TransformImageView.TransformImageListener {
	public final FeedPhotoEditorFragment host;

	public CropImageListener(FeedPhotoEditorFragment host) {
		this.host = host;
	}

	@Override
	public void onLoadComplete() {
		host.mUCropView.animate().alpha(1.0F).setDuration(300L).setInterpolator(new AccelerateInterpolator());
	}

	@Override
	public void onLoadFailure(Exception e) {
	}

	@Override
	public void onScale(float v) {
	}

	@Override
	public void onRotate(float v) {
	}
}
