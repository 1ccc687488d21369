package push;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.ChatIdMap;
import app.model.Event;
import app.model.GroupMember;
import app.model.MoimGroup;
import app.state.MemberViewHolder;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCPublicEventActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;

/**
 * Applies a push setting result on the UI thread; kind tells the screen. 1: the board article
 * screen's comment push that the server refused - the original value is put back and the
 * server's message shown. 2: the public event screen's synced group, event, joiners and admin
 * (a null group, event or admin keeps the current one) - joining is offered when both group and
 * event came, and the header, join button and list are shown again. 3: the feed tab's joined
 * groups (sorted), their id map, all their events and the attendee table per group id, as
 * loadFeedGroups built them.
 */
public final class PushSettingRunnable implements Runnable {
    public final Object activity;
    public final Object value;
    public final Object originalValue;
    public final Object holder;
    public final Object message;
    public final int kind;

    public PushSettingRunnable(Object activity, Object value, Object originalValue, Object holder, Object message, int kind) {
        this.activity = activity;
        this.value = value;
        this.originalValue = originalValue;
        this.holder = holder;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                FCArticleActivity.onCommentPushSaved((FCArticleActivity) activity, false, (String) value,
                        (String) originalValue, (MemberViewHolder) holder, (String) message, false);
                return;
            case 2: {
                FCPublicEventActivity publicEventActivity = (FCPublicEventActivity) activity;
                try {
                    if (value != null) {
                        publicEventActivity.group = (MoimGroup) value;
                    }
                    if (originalValue != null) {
                        publicEventActivity.eventInfo = (Event) originalValue;
                    }
                    publicEventActivity.memberList = (ArrayList) holder;
                    if (message != null) {
                        publicEventActivity.shareInfo = (GroupMember) message;
                    }
                    // Joining is offered once the server has confirmed the group and the event.
                    publicEventActivity.canJoin = value != null && originalValue != null;
                    publicEventActivity.bindHeaderViews();
                    publicEventActivity.setupJoinButton();
                    publicEventActivity.reloadData();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 3: {
                FCTabFeedActivity tabFeedActivity = (FCTabFeedActivity) activity;
                tabFeedActivity.pendingGroups = (ArrayList) value;
                tabFeedActivity.pendingGroupList = (ChatIdMap) originalValue;
                tabFeedActivity.pendingItems = (ArrayList) holder;
                tabFeedActivity.groupDetailMap = (HashMap) message;
                return;
            }
            default:
                return;
        }
    }
}
