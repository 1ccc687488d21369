/*
 * Holds the views and panel a colour-picking drag works on, and supplies pickColor, which turns a
 * screen point into the colour of the bitmap pixel under it. Its own onTouch consumes nothing;
 * DragTouchListener reads these fields and calls pickColor during a drag.
 */
package app.photo.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SizeF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.core.AppContext;
import app.core2.Dispatcher;
import com.dralevel.somoim.helper.FCLog;
import app.util.SomoimUtil;

import com.dralevel.somoim.view.photoeditor.FCColorPickerCircleView;
import com.dralevel.somoim.view.photoeditor.FCColorPickerCoordinateView;
import com.yalantis.ucrop.util.FastBitmapDrawable;

public final class ColorPickerTouchListener implements View.OnTouchListener {

    public ImageView imageView;
    public FCColorPickerCircleView circleView;
    public FCColorPickerCoordinateView coordinateView;

    public Dispatcher panel;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
    
    // ---
    
    public static int pickColor(ColorPickerTouchListener mo, ImageView imageView, float rawX, float rawY) {
        // Color.BLACK is returned on every failure path below, as well as for pixels that really
        // are black.
        int backgroundColor = Color.BLACK;
        try {
            Drawable imageViewDrawable = imageView.getDrawable();
            if ( imageViewDrawable == null ) {
                FCLog.eLog("drawable is null error");
                return backgroundColor;
            }
            //
            Bitmap bitmap = null;
            // Only FastBitmapDrawable and BitmapDrawable yield a bitmap; any other drawable leaves
            // it null and gets black.
            if ( imageViewDrawable instanceof FastBitmapDrawable ) {
                FastBitmapDrawable drawable = (FastBitmapDrawable) imageViewDrawable;
                bitmap = drawable.b;
            } else
            if ( imageViewDrawable instanceof BitmapDrawable ) {
                BitmapDrawable drawable = (BitmapDrawable) imageViewDrawable;
                bitmap = drawable.getBitmap();
            }
            if ( bitmap == null ) {
                FCLog.eLog("bitmap is null error");
                return backgroundColor;
            }
            float bmWidth  = bitmap.getWidth();
            float bmHeight = bitmap.getHeight();
            Context context = AppContext.context;
            int[] location = new int[2];
            imageView.getLocationOnScreen(location);
            float shiftX = location[0];
            float shiftY = location[1];

            // Mapping the intrinsic bounds through the image matrix gives the drawn rectangle in
            // view coordinates, including any scaling and offset the matrix applies.
            RectF drawnImageRect = new RectF(0, 0, imageViewDrawable.getIntrinsicWidth(), imageViewDrawable.getIntrinsicHeight());
            imageView.getImageMatrix().mapRect(drawnImageRect); // 이미지가 실제로 그려진 영역으로 변환한다.
            float imageViewWidth   = drawnImageRect.width();
            float imageViewHeight  = drawnImageRect.height();

            // 뷰 기준 좌표로 변경
            float clickedX = rawX - shiftX - drawnImageRect.left;
            // Removes the view's screen origin and the drawn rectangle's top-left: rawX 300, view
            // at screen x 100, drawn left 20 gives clickedX 180.
            float clickedY = rawY - shiftY - drawnImageRect.top;

            final SizeF viewSize   = new SizeF(imageViewWidth, imageViewHeight);
            final SizeF bitmapSize = new SizeF(bmWidth, bmHeight);
            // 비트맵 크기 기준으로 좌표를 변환한다.
            PointF biggerPoint = SomoimUtil.scalePoint(new PointF(clickedX, clickedY), viewSize, bitmapSize);
            // The int cast truncates toward zero, so a value just outside the image such as -0.6
            // becomes 0 and passes the negative check.
            int x = (int) biggerPoint.x;
            int y = (int) biggerPoint.y;

            // Negative coordinates return black without logging, while overshooting the width or
            // height logs first.
            if ( x < 0 || y < 0 ) {
                return backgroundColor;
            } else
            if ( x >= bmWidth ) {
                FCLog.eLog("x must be < bitmap.width()");
                return backgroundColor;
            } else
            if ( y >= bmHeight ) {
                FCLog.eLog("y must be < bitmap.height()");
                return backgroundColor;
            } else {
                return bitmap.getPixel(x, y);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return backgroundColor;
    }
}
