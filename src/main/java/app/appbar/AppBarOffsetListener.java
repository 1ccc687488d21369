package app.appbar;

import com.google.android.material.appbar.AppBarLayout;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.ui.FCPublicEventActivity;

/**
 * Follows a screen's collapsing header. Kind 1 (FCPublicEventActivity): the event's name shows in
 * the bar once the header image has scrolled away, and leaves again when it comes back.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final Object owner;
    public final int kind;

    public AppBarOffsetListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        try {
            if (kind == 1) {
                FCPublicEventActivity activity = (FCPublicEventActivity) owner;
                boolean collapsed = appBarLayout.getTotalScrollRange() + verticalOffset <= 0;
                activity.setTitleText(collapsed && activity.eventInfo != null ? activity.eventInfo.eventName : "");
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}
