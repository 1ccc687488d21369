package app.state;

import app.util.ColorPalette;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 아이템 사이에 구분선(Divider)을 그려주는 커스텀 ItemDecoration.
 * 좌우 패딩만큼 구분선의 시작과 끝 위치를 조정하여, 패딩 영역에는 선이 그려지지 않도록 합니다.
 */
public final class DividerDecoration extends RecyclerView.ItemDecoration
{
    // 구분선의 색상 값 (ColorPalette에 정의된 색상 사용)
    public final int dividerColor = ColorPalette.colorDividerAlt;
    
    // 구분선의 높이 (단위: 픽셀)
    public final int dividerHeight = 1;

    // 구분선을 화면에 그리기 위해 사용하는 Paint 객체
    public final Paint dividerPaint;


// ------------------------------------------------------------------------------------------------
// 생성자.
// ------------------------------------------------------------------------------------------------

    /**
     * 생성자.
     * DividerDecoration 객체를 생성하고 Paint 객체를 초기화.
     */
    public DividerDecoration()
    {
        this.dividerPaint = new Paint();
        // Only anti-aliasing is set here; the colour is applied inside the draw loop on each pass.
        dividerPaint.setAntiAlias(true);
    }


// ------------------------------------------------------------------------------------------------
// 구현 메소드.
// ------------------------------------------------------------------------------------------------

    /**
     * RecyclerView 아이템 사이에 구분선을 그리는 메소드.
     * 각 아이템의 아래쪽 경계선을 기준으로 구분선을 그립니다.
     *
     * @param c      구분선을 그릴 Canvas 객체
     * @param parent 구분선을 그릴 RecyclerView 객체
     */
    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        // RecyclerView의 패딩 값을 가져옵니다. 구분선 그리기 시작/끝 위치에 반영됩니다.
        final int dividerBegin = parent.getPaddingLeft();
        // The line spans the inner width between paddings. Example: width 1080 with left and right
        // padding 16 draws from x 16 to x 1064, leaving both padding strips clear.
        final int dividerEnd = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        // 모든 자식 아이템을 순회하며 구분선을 그립니다.
        for (int i = 0 ; i < childCount ;i++)
        {
            View child = parent.getChildAt(i);
            // Each line starts just below the child's bottom margin and is dividerHeight, 1 px,
            // tall. Example: bottom 200 with bottomMargin 8 fills y 208 to 209. Every attached
            // child gets one, the last included.
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();

            // 구분선 y 좌표 시작: 현재 아이템의 bottom + bottomMargin
            final int dividerTop = child.getBottom() + params.bottomMargin;
            // 구분선 y 좌표 끝: 시작 y 좌표 + 구분선 높이
            final int dividerBottom = dividerTop + dividerHeight;

            // Paint 객체에 설정된 색상을 적용합니다.
            dividerPaint.setColor(dividerColor);

            // Canvas에 계산된 좌표와 색상을 사용하여 사각형(구분선)을 그립니다.
            c.drawRect(dividerBegin, dividerTop, dividerEnd, dividerBottom, dividerPaint);
        }
    }
}
