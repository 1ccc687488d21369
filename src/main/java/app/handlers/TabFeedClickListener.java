package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCTabFeedActivity;

import app.model.Event;
import app.model.MoimGroup;
import app.util.SomoimHelper;

/**
 * 이벤트 데이터를 담고 있는 뷰의 클릭을 처리하는 리스너
 */
public final class TabFeedClickListener implements View.OnClickListener {

    /**
     * 모드
     */
    public final int mode;

    /**
     * 이벤트를 처리하는 객체 (TabFeedHorizontalAdapter)
     */
    public final TabFeedHorizontalAdapter owner;

    /**
     * 클릭 이벤트와 연결된 이벤트 정보
     */
    public final MoimGroup article;

    /**
     * 이벤트 객체를 담고 있는 뷰 홀더
     */
    public final Event holder;

    /**
     * 생성자
     *
     * @param handler  이벤트를 처리하는 객체 (TabFeedHorizontalAdapter)
     * @param entry    클릭 이벤트와 연결된 이벤트 정보
     * @param viewHolder 이벤트 객체를 담고 있는 뷰 홀더
     * @param mode     모드
     */
    public TabFeedClickListener(TabFeedHorizontalAdapter handler, MoimGroup entry, Event viewHolder, int mode) {
        this.mode = mode;
        this.owner = handler;
        this.article = entry;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        // Modes 0 and 1 read the group index from the view's tag, which must be a non-null Integer
        // or unboxing fails. Mode 0 passes "N" and mode 1 passes "Y".
        switch (mode) {
            case 0: {
                int groupIndex = (Integer) v.getTag();
                // Type-two articles go through the join confirmation. All others go through the
                // toggle confirmation.
                if (article.isTypeTwo()) {
                    FCTabFeedActivity.confirmJoinEvent(owner.activity, "N", groupIndex, article, holder);
                } else {
                    FCTabFeedActivity.confirmEventToggle(owner.activity, "N", groupIndex, article, holder);
                }
                break;
            }
            case 1: {
                int groupIndex = (Integer) v.getTag();
                if (article.isTypeTwo()) {
                    FCTabFeedActivity.confirmJoinEvent(owner.activity, "Y", groupIndex, article, holder);
                } else {
                    FCTabFeedActivity.confirmEventToggle(owner.activity, "Y", groupIndex, article, holder);
                }
                break;
            }
            // Any other mode logs the click and sets amIMember to "Y" on the article. The article
            // then carries that value into openEventDetail.
            default: {
                owner.activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/clickEventInTabFeed"));
                article.amIMember = "Y";
                owner.activity.openEventDetail(article, holder, true);
                break;
            }
        }
    }
}
