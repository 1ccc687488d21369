/*
 * Routes clicks from many lists and screens: kind selects one of 30 branches (kinds 0 to 28 plus a
 * default), and target and payload are cast to the types that branch expects. Most branches build
 * an intent from the payload, such as a group, lesson, comment photo, chat partner or category,
 * and launch it through an activity or fragment reached from target. Others change state in place:
 * they clear and send a comment, switch an article category, hide a reply bar, toggle the
 * upcoming-events list, copy an event into a form, or record a selected article. Menu branches
 * build numbered option lists and post a popup task to the UI thread. Many branches catch any
 * exception and only log it, so a failed click has no effect.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ProfileUpdateTask;
import app.base.BaseActivity;
import app.base.SectionListAdapter;
import app.model.ChatMessage;
import app.model.CommentItem;
import app.model.Event;
import app.model.GroupMember;
import app.model.Interest;
import app.model.Lesson;
import app.model.MoimGroup;
import app.model.Place;
import app.model.UserProfile2;
import app.state.ArticleViewHolder;
import app.util.ColorPalette;
import app.util.MenuItemHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.amplifyframework.devmenu.DevMenuFileIssueFragment;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCClassListActivity;
import com.dralevel.somoim.ui.FCCommentActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCGActiveGroupListActivity;
import com.dralevel.somoim.ui.FCGActiveLessonListActivity;
import com.dralevel.somoim.ui.FCGDiscoveryMoimListActivity;
import com.dralevel.somoim.ui.FCGViewedClusterListActivity;
import com.dralevel.somoim.ui.FCJoinGroupNowActivity;
import com.dralevel.somoim.ui.FCLessonArticleActivity;
import com.dralevel.somoim.ui.FCMakeEventMeetingActivity;
import com.dralevel.somoim.ui.FCPhotoActivity;
import com.dralevel.somoim.ui.FCPrivateChatActivity;
import com.dralevel.somoim.ui.FCPublicEventActivity;
import com.dralevel.somoim.ui.FCSelectEventArticleActivity;
import com.dralevel.somoim.ui.FCShowCommentPhotoActivity;
import com.dralevel.somoim.ui.FCTabCategoryActivity;

import java.util.ArrayList;

import app.handlers.ActivityListAdapter;
import app.handlers.CategoryGroupFragment;
import app.handlers.CategoryGroupsAdapter;
import app.handlers.CategoryRowAdapter;
import app.handlers.EventActivityListener;
import app.handlers.EventArticleFragment;
import app.handlers.EventChatFragment;
import app.handlers.EventChatMenuListener;
import app.handlers.EventGroupInfoFragment;
import app.handlers.EventListAdapter;
import app.handlers.FeedProfileAdapter;
import app.handlers.GroupInfoAdapter;
import app.handlers.ItemAdapter;
import app.handlers.ListRowAdapter;
import app.handlers.MultiViewAdapter;
import app.handlers.ScreenAdapter;
import app.handlers.SelectedArticle;
import app.handlers.ChatMenuItemClickListener;

public final class ReceiptRunnable implements View.OnClickListener {
    // kind selects which click action runs; target and payload depend on it
    public final int kind;
    public final Object target;
    public final Object payload;

    public ReceiptRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // The casts in each branch run before or outside that branch's try, so a target or payload
        // of the wrong type throws ClassCastException instead of being logged.
        Object target = this.target;
        Object payload = this.payload;
        switch (kind) {
            case 0: {
                MoimGroup group = (MoimGroup) payload;
                EventActivityListener client = (EventActivityListener) ((ClientHolder) ((app.ui.ScreenAdapter) target).host).client;
                // The chain from target through host to client must be set up; when no client is
                // attached the click is ignored.
                if (client == null) {
                    return;
                }
                // extraCount is set on the payload group before the intent is built and reset to 0
                // only after launch returns normally. If createIntent or launch throws, the group
                // keeps 304.
                group.extraCount = 304;
                BaseActivity activity = client.activity;
                try {
                    // ownerId is written before createIntent so the intent is built from the
                    // updated group. Kinds 14 to 16 do the same.
                    group.ownerId = "somoim";
                    activity.launch(FCEventActivity.createIntent(activity, group, group.extraCount));
                    group.extraCount = 0;
                    return;
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    return;
                }
            }
            case 1: {
                // Hands the click to DevMenuFileIssueFragment.i, with payload as the Context and
                // the clicked view passed through.
                DevMenuFileIssueFragment.i((DevMenuFileIssueFragment) target, (Context) payload, view);
                return;
            }
            case 2: {
                FCArticleActivity p0 = (FCArticleActivity) target;
                InputTextBar inputBar = p0.inputBar;
                // The input bar and its text field may both be absent. When present, the field is
                // emptied before the payload text is sent.
                if (inputBar != null) {
                    TextView inputText = inputBar.editText;
                    if (inputText != null) {
                        inputText.setText("");
                    }
                }
                // The flag is set before sendComment runs, so it is already true during the send.
                p0.clickWriteCommentButton = true;
                p0.sendComment((String) payload, null);
                return;
            }
            case 3: {
                ItemAdapter adapter = (ItemAdapter) target;
                CommentItem item = (CommentItem) payload;
                FCArticleActivity p0 = (FCArticleActivity) adapter.host;
                try {
                    // Opens the comment photo viewer at index 0 with the host's group. The groupId
                    // extra is null when the host has no group. The clicked view supplies the
                    // transition bundle for launchForResult.
                    Intent intent = FCShowCommentPhotoActivity.createIntent(p0, item, 0, p0.group);
                    MoimGroup group = p0.group;
                    intent.putExtra("groupId", group != null ? group.groupId : null);
                    p0.launchForResult(intent, -1, p0.makeTransitionBundle(view));
                    return;
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    return;
                }
            }
            case 4: {
                Lesson lesson = (Lesson) payload;
                FCClassListActivity p0 = (FCClassListActivity) ((ListRowAdapter) target).host;
                // The lesson is turned into an article with toArticle before the lesson article
                // screen is built.
                p0.launch(FCLessonArticleActivity.createIntent(p0, lesson.toArticle(), 204));
                return;
            }
            case 5: {
                ItemAdapter adapter = (ItemAdapter) target;
                CommentItem item = (CommentItem) payload;
                // Same flow as kind 3, except the adapter's host is an FCCommentActivity.
                FCCommentActivity p0 = (FCCommentActivity) adapter.host;
                try {
                    Intent intent = FCShowCommentPhotoActivity.createIntent(p0, item, 0, p0.group);
                    MoimGroup group = p0.group;
                    intent.putExtra("groupId", group != null ? group.groupId : null);
                    p0.launchForResult(intent, -1, p0.makeTransitionBundle(view));
                    return;
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    return;
                }
            }
            case 6: {
                ItemAdapter adapter = (ItemAdapter) target;
                String p0 = (String) payload;
                EventArticleFragment p1 = (EventArticleFragment) adapter.host;
                try {
                    // The chosen category is stored before checkNewArticles runs so the check uses
                    // it. The reload flag is set only when the fragment has an FCEventActivity.
                    p1.category = p0;
                    FCEventActivity p02 = (FCEventActivity) p1.activity;
                    if (p02 != null) {
                        p02.needsArticleReload = true;
                    }
                    p1.checkNewArticles();
                    return;
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    return;
                }
            }
            case 7: {
                FCEventChatActivity p0 = (FCEventChatActivity) target;
                View p1 = (View) payload;
                try {
                    ArrayList<MenuItemHelper> options = new ArrayList<>();
                    // The first option's label depends on isMeetingChat, while its id stays 1. The
                    // delete option is always id 2.
                    String shareText = p0.isMeetingChat() ? "정모 공유하기" : "모임URL 공유하기";
                    options.add(new MenuItemHelper(1, shareText));
                    options.add(new MenuItemHelper(2, "채팅메시지 삭제"));
                    EventChatMenuListener listener = new EventChatMenuListener(p0, 1);
                    // The menu popup is posted with runOnUiThread, anchored at the payload view
                    // and given the options and a listener built with 1.
                    p0.runOnUiThread(new ProfileUpdateTask(p0, p1, options, listener, 6));
                    return;
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    return;
                }
            }
            case 8: {
                FCEventChatActivity p0 = (FCEventChatActivity) target;
                ChatMessage msg = (ChatMessage) payload;
                try {
                    // The analytics event is logged first, then loading and cleanup run, and only
                    // then is the private chat opened with a profile built from the clicked
                    // message.
                    p0.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/clickPrivateChatBtnOnEventChat"));
                    p0.hideLoading();
                    p0.onCleanup();
                    UserProfile2 profile = new UserProfile2(msg);
                    Intent intent = FCPrivateChatActivity.createIntent(p0, profile.fcid, profile, p0.group);
                    p0.launch(intent);
                    return;
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    return;
                }
            }
            case 9: {
                FCEventChatActivity p0 = (FCEventChatActivity) target;
                ImageView p1 = (ImageView) payload;
                try {
                    ArrayList<MenuItemHelper> options = new ArrayList<>();
                    options.add(new MenuItemHelper(1, "푸시알림"));
                    options.add(new MenuItemHelper(2, "무음알림(팝업)"));
                    options.add(new MenuItemHelper(3, "알림없음"));
                    // Three notification choices with ids 1 to 3. Unlike kind 7, the listener is
                    // built with 0.
                    EventChatMenuListener listener = new EventChatMenuListener(p0, 0);
                    p0.runOnUiThread(new ProfileUpdateTask(p0, p1, options, listener, 6));
                    return;
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    return;
                }
            }
            case 10: {
                EventChatFragment p1 = (EventChatFragment) target;
                ChatMessage msg = (ChatMessage) payload;
                try {
                    p1.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/clickPrivateChatBtnOnEventChat"));
                    // Fragment counterpart of kind 8. The private chat is launched through the
                    // fragment's FCEventActivity, whose group is passed along.
                    p1.hideBottomLayout();
                    p1.requestMessageRefresh();
                    UserProfile2 profile = new UserProfile2(msg);
                    FCEventActivity p02 = (FCEventActivity) p1.activity;
                    Intent intent = FCPrivateChatActivity.createIntent(p02, profile.fcid, profile, p02.group);
                    p02.launch(intent);
                    return;
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    return;
                }
            }
            case 11: {
                EventChatFragment p0 = (EventChatFragment) target;
                LinearLayout p1 = (LinearLayout) payload;
                // Ends reply mode by clearing the flag and hiding the payload layout.
                p0.isReplying = false;
                p1.setVisibility(View.GONE);
                return;
            }
            case 12: {
                GroupInfoAdapter adapter = (GroupInfoAdapter) target;
                ArticleViewHolder holder = (ArticleViewHolder) payload;
                EventGroupInfoFragment fragment = adapter.owner;
                // Toggles the list. If upcoming events are showing, they are hidden and the list
                // is scrolled; otherwise a reload starts.
                if (fragment.showUpcoming) {
                    fragment.showUpcoming = false;
                    // init runs after showUpcoming is cleared, so the adapter is rebuilt from the
                    // new state before positions are computed.
                    adapter.init();
                    try {
                        RecyclerView recyclerView = fragment.recyclerView;
                        if (recyclerView != null) {
                            SectionListAdapter flatAdapter = (GroupInfoAdapter) recyclerView.getAdapter();
                            if (flatAdapter != null) {
                                // getFlatPosition receives 8 and the last visible index: with
                                // visibleCount 5 it gets 4. The row is then placed a third of the
                                // list height from the top, for example 300 px in a 900 px list.
                                int scrollTo = flatAdapter.getFlatPosition(8, adapter.visibleCount - 1);
                                LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
                                if (layoutManager != null) {
                                    layoutManager.scrollToPositionWithOffset(scrollTo, fragment.recyclerView.getHeight() / 3);
                                }
                            }
                        }
                        return;
                    } catch (Exception ex) {
                        SomoimHelper.logException(ex);
                        return;
                    }
                }
                // The label shows a loading text and is disabled, so repeat taps do nothing while
                // the background task runs.
                holder.titleText.setText("로딩중...");
                holder.titleText.setEnabled(false);
                // The old upcoming events are dropped before executeBackground(23) starts the
                // load.
                fragment.upcomingEvents = null;
                fragment.executeBackground(23);
                return;
            }
            case 13: {
                FeedProfileAdapter adapter = (FeedProfileAdapter) target;
                MoimGroup group = (MoimGroup) payload;
                BaseActivity activity = adapter.activity;
                // The event screen opens directly, with no ownerId or extraCount change, unlike
                // kinds 0 and 14 to 16.
                activity.launch(FCEventActivity.createIntent(activity, group, 15));
                return;
            }
            case 14: {
                ActivityListAdapter adapter = (ActivityListAdapter) target;
                MoimGroup group = (MoimGroup) payload;
                FCGActiveGroupListActivity p0 = (FCGActiveGroupListActivity) adapter.activity;
                try {
                    group.ownerId = "somoim";
                    // Kinds 14, 15 and 16 differ only in the host activity type and the code
                    // passed to createIntent. This branch uses 289.
                    Intent intent = FCEventActivity.createIntent(p0, group, 289);
                    p0.launch(intent);
                    return;
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    return;
                }
            }
            case 15: {
                ActivityListAdapter adapter = (ActivityListAdapter) target;
                MoimGroup group = (MoimGroup) payload;
                FCGActiveLessonListActivity p0 = (FCGActiveLessonListActivity) adapter.activity;
                try {
                    group.ownerId = "somoim";
                    Intent intent = FCEventActivity.createIntent(p0, group, 290);
                    p0.launch(intent);
                    return;
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    return;
                }
            }
            case 16: {
                ActivityListAdapter adapter = (ActivityListAdapter) target;
                MoimGroup group = (MoimGroup) payload;
                FCGDiscoveryMoimListActivity p0 = (FCGDiscoveryMoimListActivity) adapter.activity;
                try {
                    group.ownerId = "somoim";
                    Intent intent = FCEventActivity.createIntent(p0, group, 287);
                    p0.launch(intent);
                    return;
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    return;
                }
            }
            case 17: {
                ActivityListAdapter adapter = (ActivityListAdapter) target;
                MoimGroup group = (MoimGroup) payload;
                FCGViewedClusterListActivity p0 = (FCGViewedClusterListActivity) adapter.activity;
                try {
                    // Unlike kinds 14 to 16, ownerId is left as it is.
                    Intent intent = FCEventActivity.createIntent(p0, group, 303);
                    p0.launch(intent);
                    return;
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    return;
                }
            }
            case 18: {
                MultiViewAdapter adapter = (MultiViewAdapter) target;
                MoimGroup group = (MoimGroup) payload;
                FCJoinGroupNowActivity p0 = (FCJoinGroupNowActivity) adapter.activity;
                // There is no try here, so an exception from createIntent or launch reaches the
                // caller of onClick.
                Intent intent = FCEventActivity.createIntent(p0, group, 31);
                p0.launch(intent);
                return;
            }
            case 19: {
                FCMakeEventMeetingActivity p0 = (FCMakeEventMeetingActivity) target;
                Event event1 = (Event) payload;
                // Copies the payload event's details into the form's event field by field.
                p0.event.eventName = event1.eventName;
                // The date is not copied. It is set to today's date from getTodayYymmdd.
                p0.event.eventDate = SomoimUtil.getTodayYymmdd();
                p0.event.eventTime = event1.eventTime;
                p0.event.eventLocation = event1.eventLocation;
                // Coordinates replace the form's value only when the source text passes
                // Place.isValidText; otherwise the form keeps its current value.
                if (Place.isValidText(event1.eventMapLatLng)) {
                    p0.event.eventMapLatLng = event1.eventMapLatLng;
                }
                p0.event.eventExpenses = event1.eventExpenses;
                p0.event.eventMaxMember = event1.eventMaxMember;
                // The form is refilled after all fields are written, so it shows the combined
                // result in one pass.
                p0.fillFormFromEvent();
                return;
            }
            case 20: {
                ItemAdapter adapter = (ItemAdapter) target;
                CommentItem item = (CommentItem) payload;
                // Same flow as kind 3, with an FCPhotoActivity as the adapter's host.
                FCPhotoActivity p0 = (FCPhotoActivity) adapter.host;
                try {
                    Intent intent = FCShowCommentPhotoActivity.createIntent(p0, item, 0, p0.group);
                    MoimGroup group = p0.group;
                    intent.putExtra("groupId", group != null ? group.groupId : null);
                    p0.launchForResult(intent, -1, p0.makeTransitionBundle(view));
                    return;
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    return;
                }
            }
            case 21: {
                FCPrivateChatActivity p0 = (FCPrivateChatActivity) target;
                View p1 = (View) payload;
                try {
                    ArrayList<MenuItemHelper> options = new ArrayList<>();
                    options.add(new MenuItemHelper(1, "채팅메시지 삭제"));
                    // The label of option 2 follows isBlocked, so the same id means block or
                    // unblock depending on the current state.
                    String blockText = p0.isBlocked ? "차단 해제" : "이 회원의 글 차단하기";
                    options.add(new MenuItemHelper(2, blockText));
                    options.add(new MenuItemHelper(3, "신고하기"));
                    ChatMenuItemClickListener listener = new ChatMenuItemClickListener(p0, 0);
                    p0.runOnUiThread(new ProfileUpdateTask(p0, p1, options, listener, 6));
                    return;
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    return;
                }
            }
            case 22: {
                ScreenAdapter adapter = (ScreenAdapter) target;
                GroupMember item = (GroupMember) payload;
                FCPublicEventActivity p0 = (FCPublicEventActivity) adapter.activity;
                try {
                    // The chat partner's profile is built from the group member row, and the
                    // host's group goes into the chat intent.
                    UserProfile2 profile = new UserProfile2(item);
                    Intent intent = FCPrivateChatActivity.createIntent(p0, profile.fcid, profile, p0.group);
                    p0.launch(intent);
                    return;
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    return;
                }
            }
            case 23: {
                EventListAdapter adapter = (EventListAdapter) target;
                SelectedArticle item = (SelectedArticle) payload;
                FCSelectEventArticleActivity p0 = (FCSelectEventArticleActivity) adapter.host;
                // The selection is stored and the rows are redrawn. The menu button then turns the
                // accent colour when a selection exists, and the border colour only when the
                // payload was null.
                p0.selectedArticle = item;
                adapter.notifyDataSetChanged();
                SelectedArticle selected = p0.selectedArticle;
                TextView button = p0.menuButtonText;
                if (selected != null) {
                    button.setTextColor(ColorPalette.colorAccent);
                    return;
                }
                button.setTextColor(ColorPalette.colorBorder);
                return;
            }
            case 24: {
                CategoryRowAdapter adapter = (CategoryRowAdapter) target;
                MoimGroup group = (MoimGroup) payload;
                // extraCount is set to the same 420 passed to createIntent and, unlike kind 0, is
                // never reset.
                group.extraCount = 420;
                BaseActivity activity = adapter.activity;
                activity.launch(FCEventActivity.createIntent(activity, group, 420));
                return;
            }
            case 25: {
                ListRowAdapter adapter = (ListRowAdapter) target;
                Interest interest = (Interest) payload;
                FCTabCategoryActivity p0 = (FCTabCategoryActivity) adapter.host;
                // The interest id is the search key. The screen is launched before the analytics
                // event is logged, the opposite order to kind 26.
                Intent intent = FCFindGroupInCategoryActivity.createIntent(p0, interest.id, 420, null);
                p0.launch(intent);
                p0.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/clickItrest1BtnFromTabCategory"));
                return;
            }
            case 26: {
                ListRowAdapter adapter = (ListRowAdapter) target;
                String title = (String) payload;
                FCTabCategoryActivity p0 = (FCTabCategoryActivity) adapter.host;
                p0.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(420, null));
                // Same target screen as kind 25, keyed by the payload title instead of an interest
                // id.
                Intent intent = FCFindGroupInCategoryActivity.createIntent(p0, title, 420, null);
                p0.launch(intent);
                return;
            }
            case 27: {
                CategoryGroupsAdapter adapter = (CategoryGroupsAdapter) target;
                MoimGroup group = (MoimGroup) payload;
                group.extraCount = 420;
                CategoryGroupFragment fragment = adapter.owner;
                // The fragment launches the event screen, using its own getActivity() as the
                // intent context.
                fragment.launch(FCEventActivity.createIntent(fragment.getActivity(), group, 420));
                return;
            }
            case 28: {
                ListRowAdapter adapter = (ListRowAdapter) target;
                String title = (String) payload;
                CategoryGroupFragment fragment = (CategoryGroupFragment) adapter.host;
                fragment.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(420, null));
                // openFindGroups gets the title with true here, while the default branch passes an
                // interest id with false.
                CategoryGroupFragment.openFindGroups(fragment, title, true);
                return;
            }
            default: {
                // The default branch takes every kind outside 0 to 28, so any such kind is treated
                // as an interest row in a CategoryGroupFragment. Target and payload must then be a
                // ListRowAdapter and an Interest.
                ListRowAdapter adapter = (ListRowAdapter) target;
                Interest interest = (Interest) payload;
                CategoryGroupFragment fragment = (CategoryGroupFragment) adapter.host;
                // Opens the group search before logging the same page-view event as kind 25.
                CategoryGroupFragment.openFindGroups(fragment, interest.id, false);
                fragment.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/clickItrest1BtnFromTabCategory"));
            }
            // Only the default branch reaches this return, since every numbered case returns
            // inside its own block.
            return;
        }
    }
}
