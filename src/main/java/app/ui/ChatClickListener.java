/*
 * Routes taps inside the TodayEventPopup2 popup to one action, picked by the kind code fixed when
 * the listener is built. Codes 0–14 have their own branches, and any other code toggles ban mode.
 * Every branch reads and changes state on the shared popup: the input text, comments looked up by
 * the id in the tapped view's tag, the profile overlay, the emoticon panel and the result
 * listener. Most branches wrap their work in try/catch and only log failures, so a failing step
 * skips the rest of that branch. Later view work is queued through runOnUiThread or a delayed
 * Handler post.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.AppContext;
import app.db.EmoticonDatabase;
import app.model.AppConfig;
import app.model.Comment;
import app.model.GroupEvent;
import app.model.UserInfo;
import app.net.ApiClient;
import app.util.ImageRequest;
import app.util.ImageUtils;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCEventActivity;
import androidx.fragment.app.FragmentActivity;

public final class ChatClickListener implements View.OnClickListener {
    /**
     * The popup whose fields and methods every branch reads and changes; one listener instance is
     * bound to one popup.
     */
    public final TodayEventPopup2 target;
    /**
     * Selects the branch in onClick; values 0–14 have dedicated cases.
     */
    public final int kind;

    public ChatClickListener(TodayEventPopup2 target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int ki = this.kind ;
        TodayEventPopup2 ev = this.target;
        // Each case ends in return, so branches never fall through even though break is not used.
        switch (ki) {
            case 0: {
                try {
                    // Case 0 sends the trimmed text of the input box as a new comment.
                    String msg = ViewHelper.getTrimmedText(ev.inputEditText);

                    ev.writeComment(msg);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            return;
            case 1: {
                // Case 1 resends a comment; the tag must be a non-null Integer comment id, and
                // this unboxing sits outside the try.
                int cid = (int) view.getTag();

                try {
                    Comment cmt = ev.getComment(cid) ;
                    if (cmt == null) {
                        SomoimHelper.logError("messages error");
                        return;
                    }
                    // Checked before any change, so without network the original comment is
                    // neither removed nor rewritten.
                    if (!ApiClient.isNetworkAvailable()) {
                        PurchaseHelper.showServerError(ev.fragmentActivity);
                        return;
                    }
                    // Restores the comment's emoticon for the resend only when it has one (neither
                    // null nor "N") and no emoticon is already selected; an existing selection
                    // wins.
                    if (cmt.emoticonId != null && !cmt.emoticonId.equals("N")) {
                        if (ev.selectedEmoticon == null) {
                            ev.selectedEmoticon = EmoticonDatabase.getEmoticon(cmt.emoticonId);
                        }
                    }
                    // The old entry is removed and the view refreshed before writing, so the list
                    // never shows the original next to the resent copy.
                    ev.removeComment(cmt.commentId);
                    ev.refreshView();

                    ev.writeComment(cmt.content);

                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            return;
            case 2: {
                // Case 2 opens the profile menu for a comment's writer; here the tag holds the
                // Comment object itself, not an id.
                FragmentActivity af = ev.fragmentActivity;

                try {
                    app.model.Comment cmt = (app.model.Comment) view.getTag();
                    String userId = cmt.writerId;

                    ev.overlayLayout = (RelativeLayout) ev.popupView.findViewById(R.id.event_chatprofilemenu_layout);
                    if (ev.overlayLayout != null) {
                        Context context = AppContext.applicationContext;
                        try {
                            // Elevation is set in its own try, so a missing dimension is only
                            // logged and the menu still opens.
                            int df = AppContext.applicationContext.getResources().getDimensionPixelSize(R.dimen.dp_4);
                            ev.overlayLayout.setElevation(df);
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    }
                    RelativeLayout overlayLayout = ev.overlayLayout ;
                    ev.emoticonButton = (ImageView) overlayLayout.findViewById(R.id.face_image);

                    app.util.ImageRequest req = app.util.ImageRequest.createProfileThumbnail(userId);
                    req.imageTime = req.getCachedSize();

                    // Caching can be turned off only for entry type 2 with a non-null event
                    // activity; in every other case the thumbnail request stays persistent.
                    boolean skipCache = false;
                    try {
                        if (ev.entryType == 2) {
                            FCEventActivity eventActivity = ev.eventActivity;
                            if (eventActivity != null) {
                                skipCache = eventActivity.skipImageCache;
                            }
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                    req.persistent = !skipCache;

                    // The face and tag rows get ActionClickListener3 with actions 0 and 1 for the
                    // same writer id, and the whisper row is hidden for this menu.
                    FCGlide.displayImage(af, req, ev.emoticonButton, null);
                    ((TextView) overlayLayout.findViewById(R.id.name_text)).setText(cmt.writerName);
                    (overlayLayout.findViewById(R.id.face_layout)).setOnClickListener(new ActionClickListener3(ev, userId, 0));
                    ((TextView) overlayLayout.findViewById(R.id.tag_text)).setText("태그메시지");
                    (overlayLayout.findViewById(R.id.tag_layout)).setOnClickListener(new ActionClickListener3(ev, userId, 1));

                    (overlayLayout.findViewById(R.id.whisper_layout)).setVisibility(View.GONE);

                    // Both positions are window coordinates, so the tapped view and the input bar
                    // are compared in the same space; only the y value at index 1 is used.
                    int[] buttonLocation = new int[]{0, 0};
                    view.getLocationInWindow(buttonLocation);

                    int[] inputLocation = new int[]{0, 0};
                    ev.inputLayout.getLocationInWindow(inputLocation);

                    RelativeLayout layout = (RelativeLayout) ev.popupView.findViewById(R.id.inner_layout);
                    RelativeLayout layoutHelper = overlayLayout;

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutHelper.getLayoutParams();
                    // Example: with the button at y=1500, the menu's top margin starts at 1500
                    // minus chat_profile_marginTop3 pixels.
                    layoutParams.topMargin = buttonLocation[1] -  SomoimUtil.getDimenPixelSize(af, R.dimen.chat_profile_marginTop3);

                    // Shift the menu up when it would overlap the input area
                    if (buttonLocation[1] > inputLocation[1] - layoutParams.height) {
                        // Example: button y=1500, input y=1800, menu height 400; since 1500 >
                        // 1400, the margin drops by 400 - 300 = 100, the amount the menu would
                        // otherwise reach past the input's top.
                        layoutParams.topMargin -= (layoutParams.height - (inputLocation[1] - buttonLocation[1]));
                    }
                    // The overlay is detached from inner_layout and then from any other parent,
                    // because addView fails for a view that still has one; re-adding also applies
                    // the new margins.
                    layout.removeView(overlayLayout);
                    ViewGroup parent = (ViewGroup) overlayLayout.getParent();
                    if (parent != null) {
                        parent.removeView(overlayLayout);
                    }
                    layout.addView(overlayLayout, layoutParams);
                    overlayLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            return;

            case 3: {
                try {
                    // Case 3 starts GIF animation when the tapped view is an ImageView, then
                    // passes its String tag as the image id to insertMention.
                    if (view instanceof ImageView) {
                        ImageUtils.startGifAnimation((ImageView) view);
                    }

                    String imageId = (String) view.getTag();

                    TodayEventPopup2.insertMention(ev, imageId);


                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            return;

            case 4: {

                try {
                    // Case 4 hides the overlay, then reports state true to the popup.
                    TodayEventPopup2.hideOverlay(ev);

                    ev.notifyEventState(true);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            return;
            case 5: {
                try {
                    // Case 5 opens the edit dialog for the comment whose Integer id is in the tag;
                    // the inner rethrow hands lookup failures to the outer catch, which only logs
                    // them.
                    int cid = (int) view.getTag();
                    app.model.Comment cmt;
                    try {
                        cmt = ev.getComment(cid);
                    } catch (Exception e) {
                        throw e;
                    }
                    if (cmt == null) {
                        SomoimHelper.logError("cmt is null error");
                        return;
                    }

                    try {

                        CommentEditDialog commentEditDialog = new CommentEditDialog(ev.fragmentActivity, ev.dialogOwner);
                        // The dialog is primed with mode 2, a copy() of the comment and its
                        // current text.
                        commentEditDialog.inputType = 2;
                        commentEditDialog.commentDraft = cmt.copy();
                        commentEditDialog.showText(cmt.content);
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            return;

            case 6: {

                try {
                    // Case 6 queues UI task 5, then tells the popup its data changed.
                    ev.runOnUiThread(new UiTaskRunnable(ev, 5));

                    ev.notifyDataChanged();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            return;
            case 7: {
                // Case 7 hides the emoticon panel, with a null check that case 8 does not make.
                if (ev.emoticonPanel != null) {
                    ev.emoticonPanel.hide();
                }
            }
            return;
            case 8: {
                try {
                    // Case 8 shows the panel at once when it is already showing or the keyboard is
                    // down. Otherwise it reports state false and runs UI task 6 after 300 ms
                    // through a Handler bound to the calling thread's looper.
                    if (ev.emoticonPanel.isShowing()
                            || !ev.emoticonPanel.keyboardShown) {
                        ev.emoticonPanel.show();

                    } else {
                        ev.notifyEventState(false);

                        final Handler handler = new Handler();
                        handler.postDelayed(new UiTaskRunnable(ev, 6), 300);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            return;
            case 9: {
                // Case 9 only queues UI task 7.
                ev.runOnUiThread(new UiTaskRunnable(ev, 7));
            }
            return;
            case 10: {
                // Case 10 forwards the String package id from the tag, together with eventInfo, to
                // the listener when one is set.
                String packageId = (String) view.getTag();

                if (ev.listener != null) {
                    ev.listener.onResult(packageId, ev.eventInfo);
                }
            }
            return;
            case 11: {

                try {
                    // Case 11: tag 0 runs PopupToggleTask mode 0 for anyone; tag 1 runs mode 1
                    // only for joined users and shows a toast to others; any other tag does
                    // nothing.
                    int tag = (int) view.getTag();

                    if (tag == 0) {
                        ev.runOnUiThread(new PopupToggleTask(ev, false, 0));
                    } else if (tag == 1) {
                        boolean joined = ev.isJoined();
                        if (joined) {
                            ev.runOnUiThread(new PopupToggleTask(ev, false, 1));
                        } else {
                            PurchaseHelper.showToastOnUi(0, ev.fragmentActivity, "참석한 회원만 볼 수 있습니다.");
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            return;
            case 12: {
                // Case 12 queues UI task 7, then closes the emoticon panel if it is showing, or
                // else hides and refreshes the popup; with the panel open, the first tap closes
                // the panel and the second closes the popup.
                ev.runOnUiThread(new UiTaskRunnable(ev, 7));
                if (ev.emoticonPanel == null || !ev.emoticonPanel.isShowing()) {
                    ev.hideAndRefresh();
                } else {
                    ev.emoticonPanel.hide();
                }
            }
            return;
            case 13: {
                try {

                    if (ev.listener != null) {
                        // Case 13 hands the current today event to the listener's onSelect.
                        ev.listener.onSelect(ev.todayEvent);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            return;
            case 14: {
                FragmentActivity af = ev.fragmentActivity;

                try {
                    // Case 14 decides whether the event may be deleted: a public free-notice
                    // event, or an event owned by the current user's id, gets an error dialog
                    // instead.
                    boolean isPublic = ev.todayEvent.isPublic();
                    if (SomoimHelper.isTodayFreeNotice(ev.todayEvent) && isPublic) {
                        String content = "아이템 사용중으로\n삭제가 불가능합니다.\n(익일 자동삭제됩니다.)";
                        PurchaseHelper.showPurchaseError(af, content);
                    } else {
                        GroupEvent eventInfo = ev.todayEvent;

                        String id = UserInfo.getInstance().fcid;

                        if (eventInfo != null && eventInfo.ownerId.equals(id)) {
                            String content2 = "아이템 사용중으로\n삭제가 불가능합니다.\n(익일 자동삭제됩니다.)";
                            PurchaseHelper.showPurchaseError(af, content2);

                        } else {
                            AppConfig.isUseTodayEvent();
                            String message;
                            // Only events that pass both checks reach the confirm dialog, whose
                            // wording depends on isPublic; what happens on confirm is left to
                            // CancelAction mode 2.
                            if (isPublic) {
                                message = "아이템 사용중으로\n삭제 시 재사용이 불가능합니다.\n삭제하시겠습니까?";
                            } else {
                                message = "벙개를 삭제하시겠습니까?";
                            }
                            PurchaseHelper.showConfirmDialogDefault(af, "벙개 삭제", message, new CancelAction(ev, 2));
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            return;

            // Every kind outside 0–14 toggles the joiner management (ban) mode.
            default: {
                try {
                    // The flag is flipped before refreshView so the refresh draws the new mode; UI
                    // task 1 is queued afterwards.
                    ev.banMode = !ev.banMode;
                    ev.refreshView();

                    ev.runOnUiThread(new UiTaskRunnable(ev, 1));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
        }
    }
}
