/*
 * RecyclerView holder for the "더보기" (load more) row. getViewHolder inflates the row, sets the idle
 * label and attaches the click listener. setButtonText later switches the label while loading is
 * in progress.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;
import com.dralevel.somoim.helper.FCLog;

/**
 * android recycleview 에서 사용.
 * use>
 * 1)
 * listener, 버튼 터치 listener
 * 2)
 * 기타, button text 설정가능.
 */
public class FCMoreButtonViewHolder extends FCBaseViewHolder {
    public TextView textView;

    public FCMoreButtonViewHolder(View view) {
        super(view);
    }

    public void initViewHolder() {
        textView = (TextView) itemView.findViewById(R.id.main_text);
    }

    public static FCMoreButtonViewHolder getViewHolder(ViewGroup parent, View.OnClickListener listener) {
        FCMoreButtonViewHolder viewHolder;
        View view = inflateItem(R.layout.item_more_button, parent);
        viewHolder = new FCMoreButtonViewHolder(view);
        // Any exception while setting the label or listener is only logged, and the holder is
        // still returned.
        try {
            viewHolder.textView.setText("더보기");
            // Without a listener the row is built but does nothing when tapped.
            if (listener!=null) {
                viewHolder.itemView.setOnClickListener(listener);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return viewHolder;
    }

    public void bindViewHolder(View.OnClickListener listener) {
    }

    /**
     * true shows the loading message, and false restores the idle "더보기" label.
     */
    public void setButtonText(boolean bWorking) {
        textView.setText((bWorking ? "불러오는 중입니다." : "더보기"));
    }
}
