/*
 * Moves the touched view with the finger and, on each move, samples the image colour at a point
 * tied to the view. It pushes that colour to both picker views and to the fragment's text colour.
 * ACTION_DOWN records the offsets that ACTION_MOVE adds, and ACTION_UP asks the panel to show
 * input. All shared state comes through the ColorPickerTouchListener it holds.
 */
package app.photo.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.core.AppContext;
import app.core2.Dispatcher;
import app.handlers.FeedPhotoEditorFragment;
import app.util.SomoimHelper;
import com.dralevel.somoim.helper.FCLog;

import com.dralevel.somoim.view.photoeditor.FCColorPickerCoordinateView;

public final class DragTouchListener implements View.OnTouchListener {

    /**
     * Parent-relative position minus the raw touch point at ACTION_DOWN.
     */
    public float dragOffsetX;
    public float dragOffsetY;

    /**
     * Window location minus the raw touch point at ACTION_DOWN, used to follow the view's window
     * position.
     */
    public float viewOffsetX;
    public float viewOffsetY;

    public final ColorPickerTouchListener holder;

    public DragTouchListener(ColorPickerTouchListener colorListener) {
        this.holder = colorListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final Dispatcher panel = holder.panel;
        final FCColorPickerCoordinateView coordinateView = holder.coordinateView;
        try {
            final int action = event.getAction();
            final int argb;
            float rawX = event.getRawX(); // 터치 이벤트의 스크린 x 좌표 획득.
            float rawY = event.getRawY(); // 터치 이벤트의 스크린 y 좌표 획득.

            SomoimHelper.logViewGeometry(v);
            Context context = AppContext.context;
            SomoimHelper.logMotionEvent(event);

            switch (action) {
                // Other actions, including cancel, are left unconsumed.
                default:
                    return false;
                // 터치이벤트가 처음 시작시 처리되는 부분.
                case MotionEvent.ACTION_DOWN: {
                    // 부모뷰 기준 좌표와 터치 위치의 차이를 저장한다.
                    dragOffsetX = v.getX() - rawX;
                    dragOffsetY = v.getY() - rawY;
                    int[] viewOrigin = new int[2];
                    v.getLocationInWindow(viewOrigin);
                    viewOffsetX = viewOrigin[0] - rawX;
                    viewOffsetY = viewOrigin[1] - rawY;
                    // Returning true makes Android deliver the following move and up events here.
                    return true;
                }
                // 터치해서 움직일때 처리되는 부분.
                case MotionEvent.ACTION_MOVE: {
                    float newX = rawX + dragOffsetX;
                    // View x 50 grabbed at rawX 80 gives dragOffsetX -30, so a move to rawX 120
                    // places the view at 90.
                    float newY = rawY + dragOffsetY;

                    final float x = rawX + viewOffsetX;
                    final float y = rawY + viewOffsetY;

                    // 뷰 위치에 해당하는 이미지의 색상을 가져온다.
                    argb = ColorPickerTouchListener.pickColor(holder, holder.imageView, v.getWidth() / 2.0F + x, y + v.getHeight() - coordinateView.getHeight() / 2.0F);

                    // 선택된 색상을 표시하기 위해 컬러뷰의 색을 변경해주는 부분
                    holder.circleView.setColor(argb);
                    coordinateView.setColor(argb);
                    ((FeedPhotoEditorFragment) panel.target).applyTextColor(argb);

                    // 뷰를 터치 위치로 이동
                    ViewPropertyAnimator animator = v.animate();
                    animator.x(newX).y(newY).setDuration(0L).start();
                    return true;
                }
                // 드래그를 멈추면 해당 View를 처리하는 부분.
                case MotionEvent.ACTION_UP: {
                    panel.showInput();
                    return true;
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return true;
    }
}
