package app.dispatch;

import android.view.View;

import app.handlers.ChatPhotoFolderLoader;
import app.handlers.FindGroupCategoryAdapter;
import app.json.JsonReader;
import app.listener.RecommendClickListener;
import app.model.GroupMember;
import app.model.Interest2;
import app.model.ReplyInfo;
import app.model.ReplyItem;
import app.ui.ItemFilter;
import app.ui.PageListener;
import app.util.ImageStateListener;
import app.util.PermissionHelper;
import app.util.ResultCallback;
import app.util.SomoimHelper;
import app.util.ValueChangeListener;

import com.dralevel.somoim.ui.FCChatSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCEventMemberActivity;
import com.dralevel.somoim.ui.FCFeedSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCImagePageActivity;
import com.dralevel.somoim.ui.FCKeepGroupEventActivity;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.List;

/**
 * One callback object for several screens. type selects what each callback does and what target
 * is: the screen itself for most types, or the list a response is parsed into (22 and 29).
 */
public final class MultiTypeDispatcher implements ValueChangeListener, ResultCallback, ItemFilter, PageListener,
        ImageStateListener, RecommendClickListener {
    public final int type;
    public final Object target;

    public MultiTypeDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * A permission answer. Photo access (request code 3) loads the photo folders; notification
     * access (code 5) closes the push prompt.
     */
    @Override
    public final void onValueChanged(int requestCode, boolean granted) {
        try {
            switch (this.type) {
                case 15: {
                    FCChatSelectPhotoFolderActivity activity = (FCChatSelectPhotoFolderActivity) this.target;
                    if (requestCode != 3 || !granted) {
                        return;
                    }
                    // Level 2 is full access and 1 access to the picked photos only, as onCreate
                    // tells them apart.
                    int state = PermissionHelper.checkPermissionState(activity);
                    if (state == 2) {
                        activity.isFromCamera = true;
                    } else if (state == 1) {
                        activity.isFromGallery = true;
                    }
                    activity.postToApp(new ChatPhotoFolderLoader(activity, 0));
                    return;
                }
                case 24: {
                    FCFeedSelectPhotoFolderActivity activity = (FCFeedSelectPhotoFolderActivity) this.target;
                    if (requestCode != 3 || !granted) {
                        return;
                    }
                    int status = PermissionHelper.getStatus(activity);
                    if (status == 2) {
                        activity.fullAccess = true;
                    } else if (status == 1) {
                        activity.limitedAccess = true;
                    }
                    activity.loadPhotos();
                    activity.selectFolder(0);
                    return;
                }
                case 27: {
                    FCKeepGroupEventActivity activity = (FCKeepGroupEventActivity) this.target;
                    // Without the grant the prompt stays pending, and onStart closes it on return
                    // from the settings.
                    if (requestCode == 5 && granted) {
                        activity.pendingPushAlert = false;
                        activity.dismissPushAlert();
                    }
                    return;
                }
                default:
                    return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Reads the "ls" array of a love list reply into target: ReplyInfo rows for feed loves (22),
     * ReplyItem rows for article loves (29).
     */
    @Override
    public final void onResult(JsonReader reader) {
        try {
            if (!"ls".equals(reader.getCurrentName())) {
                return;
            }
            List list = (List) this.target;
            JsonToken token = reader.nextToken();
            if (token != JsonToken.START_ARRAY) {
                return;
            }
            while (token != JsonToken.END_ARRAY) {
                token = reader.nextToken();
                if (token != JsonToken.START_OBJECT) {
                    continue;
                }
                switch (this.type) {
                    case 22: {
                        ReplyInfo love = new ReplyInfo();
                        while (reader.nextToken() == JsonToken.FIELD_NAME) {
                            String name = reader.getCurrentName();
                            if (reader.nextToken() != JsonToken.VALUE_NULL) {
                                love.readJsonField(reader, name);
                            }
                            skipUnread(reader);
                        }
                        list.add(love);
                        break;
                    }
                    case 29: {
                        ReplyItem love = new ReplyItem();
                        while (reader.nextToken() == JsonToken.FIELD_NAME) {
                            String name = reader.getCurrentName();
                            if (reader.nextToken() != JsonToken.VALUE_NULL) {
                                love.readJsonField(reader, name);
                            }
                            skipUnread(reader);
                        }
                        list.add(love);
                        break;
                    }
                    default:
                        reader.parser.skipChildren();
                        break;
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * An object or array value that the field reader left unread is skipped whole, so the next
     * field name comes next.
     */
    public static void skipUnread(JsonReader reader) throws IOException {
        JsonToken token = reader.getToken();
        if (token == JsonToken.START_OBJECT || token == JsonToken.START_ARRAY) {
            reader.parser.skipChildren();
        }
    }

    /**
     * The ban dialog's answer (type 20): the member carries the reason, and the ban request runs.
     * Returning true closes the dialog.
     */
    @Override
    public final boolean matches(GroupMember member) {
        FCEventMemberActivity activity = (FCEventMemberActivity) this.target;
        activity.executeCancellable(8, new Object[]{member, "Y"});
        return true;
    }

    @Override
    public final void onDismiss() {
    }

    /**
     * The lesson preview (type 28) hides its input bar, so nothing is sent from it.
     */
    @Override
    public final void onNext() {
    }

    @Override
    public final void onPrevious() {
    }

    /**
     * The image pager (type 26) keeps its pages while an image is zoomed; the pager has no switch
     * for swipes.
     */
    @Override
    public final void onZoomStateChanged(boolean zoomed) {
    }

    /**
     * A single tap on an unzoomed image shows or hides the bottom bar (type 26).
     */
    @Override
    public final void onImageReset() {
        FCImagePageActivity activity = (FCImagePageActivity) this.target;
        if (activity.bottomBar == null || activity.bottomBar.bubbleLayout == null) {
            return;
        }
        View bar = activity.bottomBar.bubbleLayout;
        bar.setVisibility(bar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * A tapped sub-category chip of a category page (25): the screen's worker case 4 selects it and
     * loads that sub-category's groups.
     */
    @Override
    public void onRecommendClick(Interest2 item) {
        if (type == 25) {
            ((FindGroupCategoryAdapter) target).activity.runOnWorker(4, item);
        }
    }
}
