/*
 * Bridges several listener interfaces to one event chat fragment, so purchase results, today-event
 * changes, emoticon loads, location picking and the chat input can update it. Several handlers
 * store a today event on the fragment, refresh its chat list and, when a popup is open, push the
 * same event into it. Most handlers catch and log exceptions instead of throwing. onIndexSelected
 * turns purchase outcome codes into messages and into refresh flags for other tabs.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCSelectLocationActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;

import app.base.BaseActivity;
import app.core.AppContext;
import app.model.AppConfig;
import app.model.Emoticon;
import app.model.GroupEvent;
import app.base.TaskRunnable;
import app.db.TodayEventInfosHelper;
import app.check.MiscUtils;
import app.ui.ListChangeListener;
import app.ui.ListenerCallbacks;
import app.ui.PageListener;
import app.ui.TodayEventPopup2;
import app.util.ImageRequest;
import app.util.IndexSelectionListener;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TaggedHolder;

public final class TodayEventCallbacks implements ListenerCallbacks, ListChangeListener, IndexSelectionListener, PageListener {
  public final EventChatFragment fragment;

  public TodayEventCallbacks(EventChatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onOpen(GroupEvent event) {
    EventChatFragment.applyTodayEvent(fragment, event);
  }

  @Override
  public void onIndexSelected(int index) {
    EventChatFragment fragment = this.fragment;
    try {
      // Code 10 means the item was applied. Besides the toast, it flags the today tab (only when
      // that feature is on) and the neighbor tab to reload. It also re-reads this group's event
      // from the local table.
      if (index == 10) {
        PurchaseHelper.showPurchaseError(fragment.getActivity(), "아이템이 적용되었습니다.");
        if (AppConfig.isUseTodayEvent()) {
          FCTabTodayActivity activity = FCTabTodayActivity.getInstance();
          if (activity != null) {
            // The live instance, if there is one, gets pendingLoad. The static needsRefresh is set
            // whether or not an instance exists.
            activity.pendingLoad = true;
          }
          FCTabTodayActivity.needsRefresh = true;
        }
        FCTabNeighborActivity.needsRefresh = true;
        // When the view has not been created, the chat list and popup are left alone and only the
        // flags above change.
        if (fragment.isViewCreated) {
          GroupEvent event = TodayEventInfosHelper.getTodayEventInfoByGroupId(fragment.getGroup().groupId);
          try {
            fragment.todayEvent = event;
            fragment.refreshChatList();
            TodayEventPopup2 popup = fragment.todayEventPopup;
            if (popup != null) {
              popup.todayEvent = event;
              popup.refreshView();
            }
          } catch (Exception e) {
            SomoimHelper.logException(e);
          }
        }
      } else if (index == 11) {
        // Code 11 means this group already uses the item, and -1 means a server error. Any other
        // index is ignored.
        PurchaseHelper.showPurchaseError(fragment.getActivity(), "아이템을\n이미 사용중인 모임입니다.");
      } else if (index == -1) {
        PurchaseHelper.showServerError(fragment.getActivity());
      }
    } catch (Exception e) {
      SomoimHelper.logException(e);
    }
  }

  @Override
  public void onStart() {
    Context ctx = AppContext.context;
    // On API level 36 and above the fragment applies edge-to-edge insets; on earlier levels
    // nothing happens.
    if (Build.VERSION.SDK_INT >= 36) {
      fragment.applyEdgeToEdgeInsets();
    }
  }

  @Override
  public void onFinish() { }

  @Override
  public void onLoaded(Emoticon item) {
    EventChatFragment fragment = this.fragment;
    try {
      // The holder's primary view is shown and, when clicked, triggers ChatActionClickListener
      // action 2. The tertiary view is selected when isFavorite is a yes flag, and the secondary
      // image view receives the emoticon, looked up by its id and imageTime.
      fragment.selectedEmoticon = item;
      TaggedHolder holder = fragment.selectedEmoticonHolder;
      View label = (View) holder.primary;
      label.setVisibility(View.VISIBLE);
      label.setOnClickListener(new ChatActionClickListener(fragment, 2));
      View fav = (View) holder.tertiary;
      boolean selected = MiscUtils.isYesFlag(item.isFavorite);
      fav.setSelected(selected);
      ImageRequest request = ImageRequest.createEmoticon();
      request.imageName = item.emoticonId;
      request.imageTime = item.imageTime;
      FCGlide.displayImage(fragment.getActivity(), request, (ImageView) holder.secondary, null);
      TaggedHolder holder2 = fragment.selectedEmoticonHolder;
      if (holder2 != null) {
        holder2.showViewIfAlive(fragment.getActivity());
      }
    } catch (Exception e) {
      SomoimHelper.logException(e);
    }
  }

  @Override
  public void onRefresh() {
    EventChatFragment fragment = this.fragment;
    FCEventActivity activity = (FCEventActivity) fragment.activity;
    if (activity != null) {
      // Sets the activity's pendingRequestCode to 20, the same request code that launchForResult
      // uses below.
      activity.pendingRequestCode = 20;
    }
    Intent intent = FCSelectLocationActivity.createIntent(4, fragment.getActivity(), null);
    BaseActivity activity2 = fragment.activity;
    // Without an activity nothing is launched, even though the intent is already built.
    if (activity2 == null) return;
    activity2.launchForResult(intent, 20, null);
  }

  @Override
  public void onItemStatusChanged(GroupEvent event, int status) {
    EventChatFragment fragment = this.fragment;
    try {
      // The fragment is updated and redrawn before the two analytics events are logged. A failure
      // while logging is caught after the UI has already changed.
      fragment.todayEvent = event;
      fragment.hasPendingUpdate = false;
      fragment.refreshChatList();
      fragment.analytics.logEvent("fc_make_todayevent", SomoimHelper.buildMemberBundle(fragment.getGroup()));
      fragment.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("today_event", "/createTodayEvent"));
    } catch (Exception e) {
      SomoimHelper.logException(e);
    }
  }

  @Override
  public void onItemRemoved(GroupEvent event) {
    Context ctx = AppContext.context;
    EventChatFragment fragment = this.fragment;
    fragment.todayEvent = event;
    // The refresh is posted to the UI thread as TaskRunnable 17 carrying this callbacks object,
    // rather than run here.
    fragment.runOnUi(new TaskRunnable(17, this));
  }

  @Override
  public void onItemAdded(GroupEvent event) {
    EventChatFragment fragment = this.fragment;
    try {
      // A null event is logged and ignored. Unlike the handlers above, this one does not write
      // fragment.todayEvent and only hands the event to the popup.
      if (event == null) {
        SomoimHelper.logError("tei is null error");
        return;
      }
      fragment.refreshChatList();
      TodayEventPopup2 popup = fragment.todayEventPopup;
      if (popup != null) {
        popup.todayEvent = event;
        popup.refreshView();
      }
    } catch (Exception e) {
      SomoimHelper.logException(e);
    }
  }

  @Override
  public void onPrevious() {
    EventChatFragment fragment = this.fragment;
    try {
      String status = fragment.chatActivated;
      // When chat is marked "N", activation is recorded first, and the local flag becomes "Y" only
      // if recordChatActivation returns true. The current input text is sent either way.
      if (status != null && status.equals("N")) {
        if (EventChatFragment.recordChatActivation(fragment)) {
          fragment.chatActivated = "Y";
        }
      }
      String text = fragment.inputBar.editText.getText().toString();
      fragment.sendMessage(text, null);
    } catch (Exception e) {
      SomoimHelper.logException(e);
    }
  }

  @Override
  public void onNext() { }
}
