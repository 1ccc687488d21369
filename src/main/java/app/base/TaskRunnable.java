/*
 * Runs one of many deferred UI and housekeeping jobs, picked by the immutable kind and applied to
 * target, which each branch casts to the one type that kind expects. A mismatched pair throws
 * ClassCastException out of run(). Most branches run once and return, but kinds 9 and 11 post this
 * same instance again, so the object serves as its own loop step until a stop condition holds.
 * Several kinds reach through a holder such as BroadcastDispatcher, TripImageCallback,
 * EventActivityListener or BackgroundTask to the activity or fragment they act on. Branches that
 * touch views mostly catch and log exceptions instead of throwing.
 */
package app.base;

import static app.util.SomoimHelper.logException;

import app.core.AppContext;
import app.model.UserInfo;
import app.net.ApiClient;
import app.analytics.BackgroundTask;
import app.dialog.BroadcastDispatcher;
import app.handlers.ActivityListAdapter;
import app.sync.MessageSyncer;
import com.dralevel.somoim.helper.FCAlertDialog;
import app.util.ApiRequest;
import app.util.ImageRequest;
import app.util.SomoimUtil;
import app.widget.AutoRepeater;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCAppActivity;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCBlockMemberActivity;
import com.dralevel.somoim.ui.FCCreateTripActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCFeedArticleActivity;
import com.dralevel.somoim.ui.FCFeedPhotoEditorActivity;
import com.dralevel.somoim.ui.FCFeedProfileActivity;
import com.dralevel.somoim.ui.FCFeedReplyActivity;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCFirstRegistrationActivity;
import com.dralevel.somoim.ui.FCGKeepedRcmdEventListActivity;
import com.dralevel.somoim.ui.FCGNewUserEventListActivity;
import com.dralevel.somoim.ui.FCGRcmdEventListActivity;
import com.dralevel.somoim.ui.FCOnboardingActivity;
import com.dralevel.somoim.ui.FCSMSVerificationActivity;
import com.dralevel.somoim.ui.FCSelectInterest1Activity;
import com.android.billingclient.api.BillingResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.util.AbstractCollection;
import java.util.ArrayList;

import androidx.appcompat.widget.DropDownListView;

import org.json.JSONArray;
import org.json.JSONObject;


import app.handlers.EventActivityListener;
import app.handlers.EventActivityRunnable;
import app.handlers.EventChatFragment;
import app.handlers.EventGroupInfoFragment;
import app.handlers.FeedPhotoEditorFragment;
import app.handlers.FeedProfileActionHandler;
import app.handlers.PhotoFragment;
import app.handlers.TodayEventCallbacks;
import app.handlers.TripImageCallback;

// kind 決定要對 target 執行的延遲工作
public final class TaskRunnable implements Runnable {

    /**
     * Branch selector: kinds 0 to 28 have their own case, and every other value, negatives
     * included, reaches the default branch for FCGRcmdEventListActivity.
     */
    public final int kind;
    /**
     * Object the selected branch works on; its required type differs per kind, and nothing checks
     * it before the cast.
     */
    public final Object target;
    public TaskRunnable(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Casts placed before a try throw to the caller; exceptions inside the guarded bodies are
        // only logged.
        switch(this.kind){
            // Kind 0 asks a NeighborBaseActivity to update its location text; no exception is
            // caught here.
            case 0:
                ((NeighborBaseActivity) this.target).updateLocationText();
                return;
            // Kind 1 passes true to the password visibility toggle request of a TextInputLayout.
            case 1:
                {
                    ((TextInputLayout) this.target).passwordVisibilityToggleRequested(true);
                    return;
                }
            case 2:
                {
                    // Kind 2 drops the list's pending hover runnable reference before refreshing
                    // its drawable state.
                    DropDownListView listView = (DropDownListView) this.target;
                    listView.mResolveHoverRunnable = null;
                    listView.drawableStateChanged();
                    return;
                }
            case 3:
                {
                    // Kind 3: "input_method" is the value of Context.INPUT_METHOD_SERVICE, and
                    // flag 0 asks for the keyboard without extra show flags.
                    SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) this.target;
                    ((InputMethodManager) textView.getContext().getSystemService("input_method")).showSoftInput(textView, 0);
                    return;
                }
            // Kind 4 opens the toolbar's overflow menu.
            case 4:
                {
                    ((Toolbar) this.target).showOverflowMenu();
                    return;
                }
            // Kind 5: a ThreadLocal value is per thread, so TRUE is set only for the thread that
            // runs this task.
            case 5:
                ((ThreadLocal) ((t3.n_2) this.target).d).set(Boolean.TRUE);
                return;
            case 6:
                {
                    // 通知伺服器刪除已處理的訊息
                    ArrayList messageIds = (ArrayList) ((MessageSyncer) this.target).pendingAckIds;
                    // A null or empty id list sends nothing. The ids are read but not removed from
                    // pendingAckIds here, so another run sends the same ids again unless the list
                    // changes.
                    if (messageIds != null) {
                        try {
                            if (!messageIds.isEmpty()) {
                                JSONObject object = ApiRequest.createParams();
                                // The ids go as one JSON array under key "h", added to the params
                                // from ApiRequest.createParams(), to the fc_sqs/delete_msgs path;
                                // the request is marked silent before ApiClient.enqueue takes it.
                                object.put("h", new JSONArray(messageIds));
                                ApiRequest request = ApiRequest.create("fc_sqs/delete_msgs", object, null);
                                request.silent = true;
                                ApiClient.enqueue(request);
                            }
                        } catch (Exception e) {
                            logException(e);
                        }
                    }
                    return;
                }
            case 7:
                {
                    ec.l_2 tracker = (ec.l_2) this.target;
                    // Kind 7 clears flag c on every run, then changes the sheet state only while
                    // the behavior is still STATE_SETTLING; any other state is left as it is.
                    tracker.c = false;
                    BottomSheetBehavior behavior = (BottomSheetBehavior) tracker.b;
                    if (behavior.getState() == BottomSheetBehavior.STATE_SETTLING) {
                        behavior.setState(tracker.d);
                    }
                    return;
                }
            case 8:
                {
                    r8.o_2 connection = (r8.o_2) this.target;
                    r8.a_2 client = connection.b;
                    client.n(0);
                    BillingResult result = r8.z_2.j;
                    client.t(24, 6, result);
                    connection.a(result);
                    return;
                }
            case 9:
                {
                    // 按住期間每 100ms 重複一次
                    AutoRepeater repeater = (AutoRepeater) this.target;
                    // Kind 9 repeats only while pressed is true and cancelled is false. Posting
                    // this same instance 100 ms later keeps the loop going, and the first run
                    // where either check fails posts nothing, which ends it. Held for one second,
                    // that is about ten repeats, not counting handler delay.
                    if (repeater.pressed && !repeater.cancelled) {
                        AutoRepeater.repeat(repeater);
                        repeater.handler.postDelayed(this, 100L);
                    }
                    return;
                }
            case 10:
                FCGlide.logImageLoad((ImageRequest) this.target);
                return;
            case 11:
                {
                    // 自動捲動動畫的一個步驟
                    v0.d_2 helper = (v0.d_2) this.target;
                    DropDownListView listView = helper.c;
                    v0.a_2 scroller = helper.a;
                    // Kind 11 does nothing once x is false, and the loop ends because no further
                    // frame is posted.
                    if (helper.x) {
                        if (helper.m) {
                            helper.m = false;
                            long l = scroller.e = AnimationUtils.currentAnimationTimeMillis();
                            scroller.g = -1L;
                            scroller.f = l;
                            scroller.h = 0.5F;
                        }
                        // Because the start block sets g to -1, the time check cannot stop the
                        // loop until g becomes positive; until then only a false helper.e() ends
                        // it.
                        if (scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i || !helper.e()) {
                            helper.x = false;
                        } else {
                            if (helper.r) {
                                helper.r = false;
                                long uptimeMillis;
                                // Action 3 is MotionEvent.ACTION_CANCEL. While r is set, one
                                // cancel event at 0,0 goes to the list so its current touch
                                // gesture ends before scrolling, and the event is recycled after
                                // use.
                                MotionEvent event = MotionEvent.obtain(uptimeMillis = SystemClock.uptimeMillis(),
                                        uptimeMillis, 3, 0.0F, 0.0F, 0);
                                listView.onTouchEvent(event);
                                event.recycle();
                            }
                            // f is nonzero after the start block above; while it is still zero the
                            // error call is made instead of scrolling, and no frame is posted.
                            if (scroller.f != 0L) {
                                long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                                float value = scroller.a(currentAnimationTimeMillis);
                                long elapsed = currentAnimationTimeMillis - scroller.f;
                                scroller.f = currentAnimationTimeMillis;
                                // value*4 - 4*value² equals 4v(1-v): 0 at v = 0 or 1 and 1 at v =
                                // 0.5. With elapsed 16 and v = 0.5, delta is 16 × d truncated to
                                // int; with v = 0.25 the factor is 0.75, giving 12 × d.
                                int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * scroller.d);
                                helper.D.scrollListBy(delta);
                                // Posting on the next animation frame is what repeats the step; f
                                // was moved to now first, so the next elapsed time covers only one
                                // frame.
                                listView.postOnAnimation(this);
                            } else {
                                t2.a_2.k("Cannot compute scroll delta before calling start()");
                            }
                        }
                    }
                    return;
                }
            case 12:
                {
                    // 依註冊狀態決定下一個畫面
                    FCAppActivity activity = (FCAppActivity) this.target;
                    try {
                        // Step 0 or 1 goes to onboarding when didShowOnboarding is false, else to
                        // SMS verification. Step 2 goes to first registration. Any other step goes
                        // to the tab bar when isInterestSelected is true, else to interest
                        // selection built with arguments 2 and false. For example, step 3 with
                        // isInterestSelected false opens FCSelectInterest1Activity.
                        int joinStatus = UserInfo.getInstance().step;
                        if (joinStatus != 0 && joinStatus != 1) {
                            if (joinStatus != 2) {
                                if (SomoimUtil.getPrefBoolean("isInterestSelected")) {
                                    activity.openTabBarScreen();
                                } else {
                                    activity.launch(FCSelectInterest1Activity.createIntent(activity, 2, false));
                                }
                            } else {
                                activity.launch(new Intent(activity, FCFirstRegistrationActivity.class));
                            }
                        } else if (!SomoimUtil.getPrefBoolean("didShowOnboarding")) {
                            Intent intent = new Intent(activity, FCOnboardingActivity.class);
                            Context context = AppContext.context;
                            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target
                            // activity in the task and clears the activities above it, instead of
                            // stacking a new one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.launch(intent);
                        } else {
                            Intent intent = new Intent(activity, FCSMSVerificationActivity.class);
                            Context context = AppContext.context;
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.launch(intent);
                        }
                    } catch (Exception e) {
                        logException(e);
                        // A failure while reading the step or a preference, or while launching, is
                        // logged, and an alert is shown on this activity.
                        FCAlertDialog.showAlertDialog(activity,
                                "\uc11c\ube44\uc2a4 \uc2e4\ud589\uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4.(AA200)");
                    } finally {
                        // finish() runs in finally, so this activity closes on every path, after a
                        // launch or after the alert.
                        activity.finish();
                    }
                    return;
                }
            // Kinds 13 and 19 finish the activity held by a BroadcastDispatcher; the cast fixes
            // which activity class each kind expects.
            case 13:
                ((FCArticleActivity) ((BroadcastDispatcher) this.target).target).finish();
                return;
            case 14:
                {
                    FCBlockMemberActivity activity = (FCBlockMemberActivity) this.target;
                    try {
                        // The empty-state view is looked up and its text set only on the first
                        // run; later runs reuse the stored contentView.
                        if (activity.contentView == null) {
                            activity.contentView = activity.findViewById(R.id.nocontent_layout);
                            ((TextView) activity.findViewById(R.id.nocontent_text))
                                    .setText("\ucc28\ub2e8\ud55c \ud68c\uc6d0\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
                        }
                        ArrayList list = activity.blockMembers;
                        // A null or empty blockMembers list counts as empty: refreshScrollPosition
                        // runs and the empty view is shown. Otherwise refreshEmptyState runs and
                        // the view is hidden.
                        if (list != null && list.size() > 0) {
                            activity.refreshEmptyState();
                            activity.contentView.setVisibility(View.GONE);
                        } else {
                            activity.refreshScrollPosition();
                            activity.contentView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        logException(e);
                    }
                    return;
                }
            case 15:
                {
                    FCCreateTripActivity activity = ((TripImageCallback) this.target).activity;
                    // uploadTask is cleared before the location picker shows again, so it no
                    // longer refers to this finished run.
                    activity.uploadTask = null;
                    // The location dialog is shown only when it exists; with a null dialog,
                    // clearing uploadTask is the only effect.
                    if (activity.locationDialog != null) {
                        activity.locationDialog.show();
                    }
                    return;
                }
            case 16:
                {
                    FCEventActivity activity = ((EventActivityListener) this.target).activity;
                    // pendingTask is cleared whether or not a chat fragment exists.
                    activity.pendingTask = null;
                    EventChatFragment fragment = activity.chatFragment;
                    if (fragment != null) {
                        // The chat fragment gets a UiRunnable of kind 2 through its runOnUi.
                        fragment.runOnUi(new UiRunnable(fragment, 2));
                    }
                    return;
                }
            case 17:
                {
                    EventChatFragment fragment = ((TodayEventCallbacks) this.target).fragment;
                    // The chat list is rebuilt with the today event that was stored before this
                    // task was posted.
                    fragment.refreshChatList();
                    return;
                }
            case 18:
                {
                    PhotoFragment fragment = (PhotoFragment) this.target;
                    try {
                        // Without a fragment view no child lookup is made, and nothing is shown or
                        // hidden.
                        if (fragment.getView() == null) {
                            Context context = AppContext.context;
                        } else {
                            View view = fragment.findChildView(R.id.nocontent_layout);
                            AbstractCollection items = fragment.photoList;
                            if (items != null && !items.isEmpty()) {
                                // recyclerAttached picks runnable kinds 0 and 1, or 7 and 8, for the
                                // filled and empty states.
                                if (fragment.recyclerAttached) {
                                    fragment.runOnUi(new UiRunnable(fragment, 0));
                                } else {
                                    fragment.runOnUi(new UiRunnable(fragment, 7));
                                }
                                // After the runnable is handed over, the no-content layout is
                                // hidden for a non-empty photoList and shown, with its text set,
                                // for a null or empty one.
                                view.setVisibility(View.GONE);
                            } else {
                                if (fragment.recyclerAttached) {
                                    fragment.runOnUi(new UiRunnable(fragment, 1));
                                } else {
                                    fragment.runOnUi(new UiRunnable(fragment, 8));
                                }
                                view.setVisibility(View.VISIBLE);
                                ((TextView) fragment.findChildView(R.id.nocontent_text))
                                        .setText("\uba64\ubc84\ub4e4\uacfc \uacf5\uc720\ud558\ub294\n\uc0ac\uc9c4\ucca9\uc785\ub2c8\ub2e4.");
                            }
                        }
                    } catch (Exception e) {
                        logException(e);
                    }
                    return;
                }
            case 19:
                ((FCFeedArticleActivity) ((BroadcastDispatcher) this.target).target).finish();
                return;
            case 20:
                {
                    FCFeedPhotoEditorActivity activity = (FCFeedPhotoEditorActivity) ((BroadcastDispatcher) this.target).target;
                    // size() - 1 is the last photo index, so 5 photos move to index 4; an empty
                    // list passes -1.
                    FCFeedPhotoEditorActivity.moveToPhoto(activity, activity.feedPhotos.size() - 1);
                    return;
                }
            case 21:
                try {
                    // refresh() reruns the adapter's init() and then notifies that the whole data
                    // set changed; a null colorAdapter is skipped.
                    SectionListAdapter adapter = ((FeedPhotoEditorFragment) this.target).colorAdapter;
                    if (adapter != null) {
                        adapter.refresh();
                    }
                } catch (Exception e) {
                    logException(e);
                }
                return;
            case 22:
                {
                    FCFeedProfileActivity activity = ((FeedProfileActionHandler) this.target).activity;
                    // splashController is cleared on every run, before the pendingFlag check.
                    activity.splashController = null;
                    // Reloads only when pendingFlag is set. The flag is not cleared here.
                    if (activity.pendingFlag) {
                        activity.reloadData();
                    }
                    return;
                }
            case 23:
                // Kind 23 passes the reply activity to its static reload-if-connected helper.
                FCFeedReplyActivity.reloadIfConnected((FCFeedReplyActivity) this.target);
                return;
            case 24:
                {
                    BackgroundTask request = (BackgroundTask) this.target;
                    // BackgroundTask carries three values: target is cast to the activity, payload
                    // to the HorizontalScrollView, and extra to the view passed as the third
                    // argument.
                    FCFindGroupInCategoryActivity.scrollTabIntoView((FCFindGroupInCategoryActivity) request.target,
                            (HorizontalScrollView) request.payload, (View) request.extra);
                    return;
                }
            case 25:
                // Kind 25 calls the static tab selection update for this activity with true.
                FCFindGroupInCategoryActivity.updateTabSelection((FCFindGroupInCategoryActivity) this.target, true);
                return;
            case 26:
                try {
                    EditText[] texts = new EditText[1];
                    // Kind 26 passes the name field's window token to hideSoftInputFromWindow with
                    // flags 0, which closes the soft keyboard for that window.
                    FCFirstRegistrationActivity activity = (FCFirstRegistrationActivity) this.target;
                    texts[0] = activity.nameInput;
                    // A null nameInput makes getWindowToken throw, and the exception is only
                    // logged.
                    View view = texts[0];
                    ((InputMethodManager) activity.getSystemService("input_method"))
                            .hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {
                    logException(e);
                }
                return;
            case 27:
                {
                    FCGKeepedRcmdEventListActivity activity = (FCGKeepedRcmdEventListActivity) this.target;
                    try {
                        // Kinds 27, 28 and the default share this logic for three event list
                        // activities: the no-content view and its text are set up once and stored
                        // in view.
                        if (activity.view == null) {
                            activity.view = activity.findViewById(R.id.nocontent_layout);
                            ((TextView) activity.findViewById(R.id.nocontent_text))
                                    .setText("\uc815\ubaa8\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
                        }
                        View view = activity.findViewById(R.id.main_layout);
                        ActivityListAdapter adapter = (ActivityListAdapter) activity.recyclerAdapter;
                        // itemCount above 0 shows main_layout and hides the no-content view; a
                        // null adapter or zero items does the reverse. For example, an adapter
                        // with 3 items shows the list.
                        if (adapter != null && adapter.itemCount > 0) {
                            view.setVisibility(View.VISIBLE);
                            activity.view.setVisibility(View.GONE);
                        } else {
                            view.setVisibility(View.GONE);
                            activity.view.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        logException(e);
                    }
                    return;
                }
            case 28:
                {
                    FCGNewUserEventListActivity activity = (FCGNewUserEventListActivity) this.target;
                    try {
                        // Same one-time lookup as kind 27, here for the new user event list
                        // activity.
                        if (activity.view == null) {
                            activity.view = activity.findViewById(R.id.nocontent_layout);
                            ((TextView) activity.findViewById(R.id.nocontent_text))
                                    .setText("\uc815\ubaa8\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
                        }
                        View view = activity.findViewById(R.id.main_layout);
                        ActivityListAdapter adapter = (ActivityListAdapter) activity.recyclerAdapter;
                        if (adapter != null && adapter.itemCount > 0) {
                            view.setVisibility(View.VISIBLE);
                            activity.view.setVisibility(View.GONE);
                        } else {
                            view.setVisibility(View.GONE);
                            activity.view.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        logException(e);
                    }
                    return;
                }
            // Reached by kind 29 and above and by every negative kind, so any such kind casts
            // target to FCGRcmdEventListActivity, and that cast, placed before the try, throws
            // ClassCastException if target has another type.
            default:
                {
                    FCGRcmdEventListActivity activity = (FCGRcmdEventListActivity) this.target;
                    try {
                        if (activity.view == null) {
                            activity.view = activity.findViewById(R.id.nocontent_layout);
                            ((TextView) activity.findViewById(R.id.nocontent_text))
                                    .setText("\uc815\ubaa8\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
                        }
                        View view = activity.findViewById(R.id.main_layout);
                        ActivityListAdapter adapter = (ActivityListAdapter) activity.recyclerAdapter;
                        if (adapter != null && adapter.itemCount > 0) {
                            view.setVisibility(View.VISIBLE);
                            activity.view.setVisibility(View.GONE);
                        } else {
                            view.setVisibility(View.GONE);
                            activity.view.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        logException(e);
                    }
                    return;
                }
        }

    }


}
