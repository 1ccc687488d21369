/*
 * Keeps two rectangles in view coordinates: mImageRect, where the fitted image lies, and
 * mCropRect, the frame. center sets both from the bitmap and the view's size. On touch down
 * onTouchEvent picks either a move or a corner resize, then applies each move's delta through
 * moveBy or resizeBy. onDraw paints the dimmed bands, the outline and the corner dots from
 * mCropRect. getCropRect maps the frame back through the inverse of the image matrix into bitmap
 * pixels.
 */
package com.dralevel.somoim.view.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the image to crop, fitted to the view, under a crop frame that the user moves (drag
 * inside it) and resizes (drag a corner). With an aspect ratio set, the frame keeps it. Outside
 * the frame the image is dimmed.
 */
public class CropImageView extends ImageView {

	private final Paint mOutsidePaint = new Paint();
	private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Scale then translate, from bitmap pixels to view pixels; getCropRect inverts it.
	 */
	private final Matrix mImageMatrix = new Matrix();
	private final RectF mImageRect = new RectF();
	private final RectF mCropRect = new RectF();

	private Bitmap mBitmap;
	private int mAspectX;
	private int mAspectY;

	private static final int MOVE_NONE = 0;
	private static final int MOVE_ALL = 1;
	private static final int MOVE_TOP_LEFT = 2;
	private static final int MOVE_TOP_RIGHT = 3;
	private static final int MOVE_BOTTOM_LEFT = 4;
	private static final int MOVE_BOTTOM_RIGHT = 5;
	/**
	 * Chosen on touch down and kept until the finger lifts.
	 */
	private int mMoveMode = MOVE_NONE;
	private float mLastX;
	private float mLastY;

	/** Crop rectangles added over the image by the crop screen's set-up task. */
	public final java.util.ArrayList<app.crop.CropHighlight> highlights = new java.util.ArrayList<>();

	public CropImageView(Context context) {
		super(context);
		init();
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setScaleType(ScaleType.MATRIX);
		// Black at about half opacity, for the area outside the frame.
		mOutsidePaint.setColor(Color.argb(136, 0, 0, 0));
		mOutlinePaint.setStyle(Paint.Style.STROKE);
		mOutlinePaint.setColor(Color.WHITE);
		mOutlinePaint.setStrokeWidth(dp(2));
		mHandlePaint.setColor(Color.WHITE);
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * aspectX and aspectY of 0 leave the frame free.
	 */
	public void setImage(Bitmap bitmap, int aspectX, int aspectY) {
		mBitmap = bitmap;
		mAspectX = aspectX;
		mAspectY = aspectY;
		setImageBitmap(bitmap);
		center();
	}

	/**
	 * Fits the image into the view and puts the frame in its middle, as large as the ratio lets
	 * it (four fifths of the image).
	 */
	public void center() {
		// Before the first layout the size is 0; onSizeChanged calls this again once the size is
		// known.
		if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// The smaller ratio fits the whole image inside the view. Example: view 1000x1600, bitmap
		// 2000x1000 gives scale min(0.5, 1.6)=0.5, so the image is 1000x500 at dx 0, dy 550.
		float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
		float dx = (getWidth() - mBitmap.getWidth() * scale) / 2f;
		float dy = (getHeight() - mBitmap.getHeight() * scale) / 2f;
		mImageMatrix.setScale(scale, scale);
		mImageMatrix.postTranslate(dx, dy);
		setImageMatrix(mImageMatrix);
		mImageRect.set(dx, dy, dx + mBitmap.getWidth() * scale, dy + mBitmap.getHeight() * scale);

		float width = mImageRect.width() * 4 / 5;
		float height = mImageRect.height() * 4 / 5;
		if (mAspectX > 0 && mAspectY > 0) {
			// The frame shrinks along whichever side is too long for the ratio. Continuing the
			// example at 1:1: 800x400 has 2 > 1, so width becomes 400 and the frame is (300, 600,
			// 700, 1000).
			if (width / height > (float) mAspectX / mAspectY) {
				width = height * mAspectX / mAspectY;
			} else {
				height = width * mAspectY / mAspectX;
			}
		}
		float left = mImageRect.centerX() - width / 2;
		float top = mImageRect.centerY() - height / 2;
		mCropRect.set(left, top, left + width, top + height);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		center();
	}

	/** The matrix that fits the image into the view, without any rotation. */
	public Matrix getUnrotatedMatrix() {
		return new Matrix(mImageMatrix);
	}

	/**
	 * The frame in the bitmap's own pixels.
	 */
	public Rect getCropRect() {
		Matrix inverse = new Matrix();
		mImageMatrix.invert(inverse);
		RectF rect = new RectF(mCropRect);
		inverse.mapRect(rect);
		// Rounding may step past the bitmap's edge, which the intersect below clips. Example:
		// (300, 600, 700, 1000) maps back to (600, 100, 1400, 900).
		Rect result = new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
		if (mBitmap != null) {
			result.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap == null || mCropRect.isEmpty()) {
			return;
		}
		// The bands above and below span the full width, while the left and right bands cover only
		// the frame's height, so no two bands overlap.
		canvas.drawRect(0, 0, getWidth(), mCropRect.top, mOutsidePaint);
		canvas.drawRect(0, mCropRect.bottom, getWidth(), getHeight(), mOutsidePaint);
		canvas.drawRect(0, mCropRect.top, mCropRect.left, mCropRect.bottom, mOutsidePaint);
		canvas.drawRect(mCropRect.right, mCropRect.top, getWidth(), mCropRect.bottom, mOutsidePaint);
		canvas.drawRect(mCropRect, mOutlinePaint);
		float radius = dp(6);
		canvas.drawCircle(mCropRect.left, mCropRect.top, radius, mHandlePaint);
		canvas.drawCircle(mCropRect.right, mCropRect.top, radius, mHandlePaint);
		canvas.drawCircle(mCropRect.left, mCropRect.bottom, radius, mHandlePaint);
		canvas.drawCircle(mCropRect.right, mCropRect.bottom, radius, mHandlePaint);
	}

	private int hitTest(float x, float y) {
		// A corner grabs a touch within 24 dp of it on both axes.
		float slop = dp(24);
		boolean nearLeft = Math.abs(x - mCropRect.left) < slop;
		boolean nearRight = Math.abs(x - mCropRect.right) < slop;
		boolean nearTop = Math.abs(y - mCropRect.top) < slop;
		boolean nearBottom = Math.abs(y - mCropRect.bottom) < slop;
		if (nearLeft && nearTop) return MOVE_TOP_LEFT;
		if (nearRight && nearTop) return MOVE_TOP_RIGHT;
		if (nearLeft && nearBottom) return MOVE_BOTTOM_LEFT;
		if (nearRight && nearBottom) return MOVE_BOTTOM_RIGHT;
		// Corners are tested first, so a touch near a corner but inside the frame resizes instead
		// of moving.
		if (mCropRect.contains(x, y)) return MOVE_ALL;
		return MOVE_NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mBitmap == null) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mMoveMode = hitTest(event.getX(), event.getY());
				mLastX = event.getX();
				mLastY = event.getY();
				// Touches that miss the frame aren't consumed, so the rest of that gesture isn't
				// sent here.
				return mMoveMode != MOVE_NONE;
			case MotionEvent.ACTION_MOVE:
				float dx = event.getX() - mLastX;
				float dy = event.getY() - mLastY;
				// The last position follows the finger even when the frame is held back, so
				// movement beyond an edge is dropped, not saved up.
				mLastX = event.getX();
				mLastY = event.getY();
				if (mMoveMode == MOVE_ALL) {
					moveBy(dx, dy);
				} else if (mMoveMode != MOVE_NONE) {
					resizeBy(dx, dy);
				}
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mMoveMode = MOVE_NONE;
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	private void moveBy(float dx, float dy) {
		// Limits the shift so no edge leaves the image. Example: frame left 300, image left 0, dx
		// -400 becomes -300.
		dx = Math.max(mImageRect.left - mCropRect.left, Math.min(mImageRect.right - mCropRect.right, dx));
		dy = Math.max(mImageRect.top - mCropRect.top, Math.min(mImageRect.bottom - mCropRect.bottom, dy));
		mCropRect.offset(dx, dy);
	}

	/**
	 * Moves the dragged corner; the opposite corner stays. The frame stays inside the image, at
	 * least 48 dp wide, and keeps the ratio when one is set.
	 */
	private void resizeBy(float dx, float dy) {
		RectF rect = new RectF(mCropRect);
		switch (mMoveMode) {
			case MOVE_TOP_LEFT: rect.left += dx; rect.top += dy; break;
			case MOVE_TOP_RIGHT: rect.right += dx; rect.top += dy; break;
			case MOVE_BOTTOM_LEFT: rect.left += dx; rect.bottom += dy; break;
			default: rect.right += dx; rect.bottom += dy; break;
		}
		// A step that makes the frame too small is dropped as a whole, not partly applied.
		float minSize = dp(48);
		if (rect.width() < minSize || rect.height() < minSize) {
			return;
		}
		// With a ratio, height follows width, so dy counts only when no ratio is set. The top edge
		// moves for top corners and the bottom edge otherwise, so the opposite corner stays.
		// Example at 16:9: width 320 gives height 180.
		if (mAspectX > 0 && mAspectY > 0) {
			float height = rect.width() * mAspectY / mAspectX;
			if (mMoveMode == MOVE_TOP_LEFT || mMoveMode == MOVE_TOP_RIGHT) {
				rect.top = rect.bottom - height;
			} else {
				rect.bottom = rect.top + height;
			}
		}
		// A step that would cross the image's edge is also rejected whole, leaving the frame where
		// it was.
		if (rect.left < mImageRect.left || rect.top < mImageRect.top
				|| rect.right > mImageRect.right || rect.bottom > mImageRect.bottom) {
			return;
		}
		mCropRect.set(rect);
	}
}
