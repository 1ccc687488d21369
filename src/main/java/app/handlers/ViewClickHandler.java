/*
 * One click listener is shared by many screens and adapters. The kind code picks a branch, and
 * target is cast to the type that branch expects, so a mismatched pair throws ClassCastException.
 * Some branches read a position or a group from the view's tag or id and then open a context menu,
 * a profile or an event. Others finish a selection screen with a result intent or toggle a photo
 * viewer's bottom bubble. Group keep buttons log analytics events. Load-more footers store the
 * last item position in a paging state and then ask the host to fetch through a worker job or a
 * posted runnable. Most branches with several steps catch and log exceptions.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;
import app.check.MiscUtils;
import app.core.AppContext;
import app.model.ChatMessage;
import app.model.CommentItem;
import app.model.Event;
import app.model.Interest;
import app.model.LocalArea;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.Region;
import app.model.UserProfile2;
import app.state.InterestPagingState;
import app.state.PagingState;
import app.tab.handlers.TabHomeFeedAdapter;
import app.ui.ChatItemViewHolder;
import app.util.IntentHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCReportIllegalContentActivity;
import com.dralevel.somoim.ui.FCSearchLocation4Activity;
import com.dralevel.somoim.ui.FCSelectInterest1Activity;
import com.dralevel.somoim.ui.FCSelectLocationActivity;
import com.dralevel.somoim.ui.FCShowBigImageActivity;
import com.dralevel.somoim.ui.FCShowChatPhotoActivity;
import com.dralevel.somoim.ui.FCShowCommentPhotoActivity;
import com.dralevel.somoim.ui.FCStoreActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.ui.FCTabCategoryActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.ui.FCTabInterestActivity;
import com.dralevel.somoim.ui.FCTripArticleActivity;
import com.dralevel.somoim.ui.FCTripListActivity;
import com.dralevel.somoim.ui.FCVersionActivity;
import com.dralevel.somoim.ui.FCViewedListActivity;
import com.dralevel.somoim.ui.backup.FCTabHomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import drarirex.MoimFragmentOwner;
import drarirex.InterestAdapter;
import android.app.Activity;

public final class ViewClickHandler implements View.OnClickListener {
    /**
     * Values 0 to 27 select their own branch; any other value takes the home-feed load-more
     * default.
     */
    public final int kind;
    /**
     * An activity, a fragment or an adapter, depending on kind; each branch casts it without
     * checking.
     */
    public final Object target;

    public ViewClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                // The tag holds the index of the chosen report item; it is stored before the menu
                // opens so the menu callbacks can read it.
                int selected = ((Integer) view.getTag()).intValue();
                FCReportIllegalContentActivity fCReportIllegalContentActivity = (FCReportIllegalContentActivity) obj;
                fCReportIllegalContentActivity.selectedIndex = selected;
                try {
                    fCReportIllegalContentActivity.hideKeyboard();
                    // The context menu is anchored to the window's content view, with menuState 1
                    // set before it opens.
                    View findViewById = fCReportIllegalContentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                    fCReportIllegalContentActivity.menuState = 1;
                    fCReportIllegalContentActivity.registerForContextMenu(findViewById);
                    fCReportIllegalContentActivity.openContextMenu(findViewById);
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 1:
                // Case 1: the target is the adapter, and the tapped view's id is used as the index
                // into locations.
                FCSearchLocation4Activity fCSearchLocation4Activity = ((SearchLocationAdapter) obj).activity;
                try {
                    fCSearchLocation4Activity.onCleanup();
                    int id = view.getId();
                    LocationDetail locationDetail = (LocationDetail) fCSearchLocation4Activity.locations.get(id);
                    // Type 1 finishes with the location as the result. Types 2 and 3 run
                    // cancellable task 1 or 2 in modificationMode and otherwise finish with the
                    // result. Any other type does nothing; for example, type 3 in modificationMode
                    // runs task 2 with the detail.
                    int i = fCSearchLocation4Activity.type;
                    if (i != 1) {
                        if (i != 2) {
                            if (i == 3) {
                                if (fCSearchLocation4Activity.modificationMode) {
                                    fCSearchLocation4Activity.executeCancellable(2, locationDetail);
                                    return;
                                } else {
                                    fCSearchLocation4Activity.finishWithResult(locationDetail);
                                    return;
                                }
                            }
                            return;
                        } else if (fCSearchLocation4Activity.modificationMode) {
                            fCSearchLocation4Activity.executeCancellable(1, locationDetail);
                            return;
                        } else {
                            fCSearchLocation4Activity.finishWithResult(locationDetail);
                            return;
                        }
                    }
                    fCSearchLocation4Activity.finishWithResult(locationDetail);
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
            case 2:
                // Case 2: the tag is an index into allInterests, and the tapped interest's id
                // drives every path below.
                int intValue = ((Integer) view.getTag()).intValue();
                FCSelectInterest1Activity fCSelectInterest1Activity = (FCSelectInterest1Activity) ((MultiTypeAdapter) obj).host;
                int i10 = FCSelectInterest1Activity.DEFAULT_MODE;
                try {
                    String str = ((Interest) fCSelectInterest1Activity.allInterests.get(intValue)).id;
                    int i2 = fCSelectInterest1Activity.selectMode;
                    // Any selectMode except 1 toggles the id in selectedInterest1Ids. In mode 2,
                    // an eighth id is refused with an error message, so with 7 ids already stored
                    // the new one is not added.
                    if (i2 != 1) {
                        ArrayList arrayList = fCSelectInterest1Activity.selectedInterest1Ids;
                        Iterator it = arrayList.iterator();
                        boolean z = false;
                        while (true) {
                            // A linear search with equals; remove(str) then drops the first equal
                            // entry.
                            if (!it.hasNext()) {
                                break;
                            }
                            if (((String) it.next()).equals(str)) {
                                z = true;
                                break;
                            }
                        }
                        if (z) {
                            fCSelectInterest1Activity.selectedInterest1Ids.remove(str);
                        } else {
                            int i3 = fCSelectInterest1Activity.selectMode;
                            if (i3 == 1) {
                                if (fCSelectInterest1Activity.selectedInterest1Ids.size() >= 1) {
                                    PurchaseHelper.showPurchaseError(fCSelectInterest1Activity, "1개의 관심사만 선택 가능합니다.");
                                    Context context = AppContext.context;
                                    return;
                                }
                            } else if (i3 == 2 && fCSelectInterest1Activity.selectedInterest1Ids.size() >= 7) {
                                PurchaseHelper.showPurchaseError(fCSelectInterest1Activity, "7개의 관심사만 선택 가능합니다.");
                                Context context2 = AppContext.context;
                                return;
                            }
                            fCSelectInterest1Activity.selectedInterest1Ids.add(str);
                        }
                        fCSelectInterest1Activity.reloadData();
                        View view2 = fCSelectInterest1Activity.nextButton;
                        if (view2 != null) {
                            // Next is enabled only while at least one id is selected; removing the
                            // last one disables it.
                            view2.setEnabled(!fCSelectInterest1Activity.selectedInterest1Ids.isEmpty());
                            return;
                        }
                        return;
                    } else if (!fCSelectInterest1Activity.isModificationMode) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long j = fCSelectInterest1Activity.startTime;
                        // Ignore taps that arrive within 200 ms of loading
                        if (j <= 0 || Math.abs(currentTimeMillis - j) >= 200) {
                            // With startTime 1000 and now 1150, the difference is 150, so the tap
                            // is only logged; at now 1250 or with startTime 0 it finishes with
                            // result code 10 and the interestId extra.
                            fCSelectInterest1Activity.startTime = 0L;
                            Intent intent = new Intent();
                            intent.putExtra("interestId", str);
                            fCSelectInterest1Activity.setResult(10, intent);
                            fCSelectInterest1Activity.finish();
                            return;
                        }
                        SomoimHelper.logError("loading time");
                        return;
                    } else {
                        // In modification mode the previous selection is saved as a clone in
                        // pendingInterest1Ids before the selection is replaced by the single
                        // tapped id and the next step runs.
                        fCSelectInterest1Activity.pendingInterest1Ids = (ArrayList) fCSelectInterest1Activity.selectedInterest1Ids.clone();
                        fCSelectInterest1Activity.selectedInterest1Ids.clear();
                        fCSelectInterest1Activity.selectedInterest1Ids.add(str);
                        fCSelectInterest1Activity.reloadData();
                        fCSelectInterest1Activity.onNextClicked();
                        return;
                    }
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                    return;
                }
            case 3:
                FCSelectLocationActivity fCSelectLocationActivity = (FCSelectLocationActivity) ((MultiTypeAdapter) obj).host;
                try {
                    // Case 3: the view id indexes locations, and the chosen area is kept in the
                    // activity's location field.
                    int id2 = view.getId();
                    fCSelectLocationActivity.location = (LocalArea) fCSelectLocationActivity.locations.get(id2);
                    String str3 = fCSelectLocationActivity.location.localId;
                    int i4 = fCSelectLocationActivity.selectMode;
                    // Mode 0 only sets the result and then falls through to the shared tail below.
                    if (i4 == 0) {
                        Intent intent3 = new Intent();
                        intent3.putExtra("locationId", str3);
                        fCSelectLocationActivity.setResult(Activity.RESULT_OK, intent3);
                    } else if (i4 == 1) {
                        // A code that Region.isSupportedCode accepts opens the second-level picker
                        // directly, without setting a result.
                        if (Region.isSupportedCode(str3)) {
                            FCSelectLocationActivity.startLocation2Activity(fCSelectLocationActivity, fCSelectLocationActivity.location);
                            return;
                        }
                        String str4 = fCSelectLocationActivity.group.local1Id;
                        // Choosing the group's current first-level id only logs and finishes with
                        // no result. A different id either runs task 1 in modificationMode or
                        // finishes with locationId and location2 "N".
                        if (str4 == null || !str4.equals(str3)) {
                            if (fCSelectLocationActivity.modificationMode) {
                                fCSelectLocationActivity.executeCancellable(1);
                                return;
                            }
                            Intent intent4 = new Intent();
                            intent4.putExtra("locationId", str3);
                            intent4.putExtra("location2", "N");
                            fCSelectLocationActivity.setResult(Activity.RESULT_OK, intent4);
                            fCSelectLocationActivity.finish();
                            return;
                        }
                        SomoimHelper.logError("same group location1");
                        fCSelectLocationActivity.finish();
                        return;
                    } else if (i4 == 2) {
                        // The preference value is read but not used
                        try {
                            SomoimUtil.getPrefs().getString("manualLocation", "N");
                        } catch (Exception e4) {
                            SomoimHelper.logException(e4);
                        }
                    } else if (i4 == 3) {
                        // Modes 3 and 4 clear any earlier second-level choice and set a result
                        // only for codes that have no second-level picker.
                        fCSelectLocationActivity.selectedLocation2Ids = null;
                        if (!Region.isSupportedCode(str3)) {
                            Intent intent6 = new Intent();
                            intent6.putExtra("locationId", str3);
                            fCSelectLocationActivity.setResult(Activity.RESULT_OK, intent6);
                        }
                    } else if (i4 == 4) {
                        fCSelectLocationActivity.selectedLocation2Ids = null;
                        if (!Region.isSupportedCode(str3)) {
                            Intent intent5 = new Intent();
                            intent5.putExtra("locationId", str3);
                            fCSelectLocationActivity.setResult(Activity.RESULT_OK, intent5);
                        }
                    }
                    // The shared tail for modes 0, 2, 3, 4 and any unknown mode: it opens the
                    // second-level picker for accepted codes and otherwise finishes.
                    if (Region.isSupportedCode(str3)) {
                        FCSelectLocationActivity.startLocation2Activity(fCSelectLocationActivity, fCSelectLocationActivity.location);
                        return;
                    }
                    fCSelectLocationActivity.finish();
                    return;
                } catch (Exception e5) {
                    SomoimHelper.logException(e5);
                    return;
                }
            case 4:
                FCShowBigImageActivity fCShowBigImageActivity = (FCShowBigImageActivity) ((ScreenAdapter) obj).activity;
                // Case 4 and its twins for chat photos (6) and comment photos (8) hide the
                // navigation bar and toggle the bubble; a visibility of 0 is View.VISIBLE.
                fCShowBigImageActivity.hideNavigationBar();
                ChatItemViewHolder bottomBar = fCShowBigImageActivity.bottomBar;
                if (bottomBar != null) {
                    if (bottomBar.bubbleLayout.getVisibility() == 0) {
                        fCShowBigImageActivity.bottomBar.bubbleLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        fCShowBigImageActivity.bottomBar.bubbleLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            case 5:
                FCShowChatPhotoActivity fCShowChatPhotoActivity = (FCShowChatPhotoActivity) obj;
                try {
                    // Case 5: the tag is the chat index; a null chat does nothing, and errors are
                    // logged.
                    int intValue2 = ((Integer) view.getTag()).intValue();
                    int i5 = FCShowChatPhotoActivity.DEFAULT_INDEX;
                    ChatMessage chat = fCShowChatPhotoActivity.getChat(intValue2);
                    if (chat != null) {
                        FCShowChatPhotoActivity.showProfile(fCShowChatPhotoActivity, new UserProfile2(chat), chat);
                        return;
                    }
                    return;
                } catch (Exception e6) {
                    SomoimHelper.logException(e6);
                    return;
                }
            case 6:
                FCShowChatPhotoActivity fCShowChatPhotoActivity2 = (FCShowChatPhotoActivity) ((ScreenAdapter) obj).activity;
                fCShowChatPhotoActivity2.hideNavigationBar();
                ChatItemViewHolder bottomBar2 = fCShowChatPhotoActivity2.bottomBar;
                if (bottomBar2 != null) {
                    if (bottomBar2.bubbleLayout.getVisibility() == 0) {
                        fCShowChatPhotoActivity2.bottomBar.bubbleLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        fCShowChatPhotoActivity2.bottomBar.bubbleLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            case 7:
                FCShowCommentPhotoActivity fCShowCommentPhotoActivity = (FCShowCommentPhotoActivity) obj;
                try {
                    // Case 7 does the same as case 5 for a comment photo, building the profile
                    // from the comment.
                    int intValue3 = ((Integer) view.getTag()).intValue();
                    int i6 = FCShowCommentPhotoActivity.DEFAULT_INDEX;
                    CommentItem comment = fCShowCommentPhotoActivity.getComment(intValue3);
                    if (comment != null) {
                        FCShowCommentPhotoActivity.showProfile(fCShowCommentPhotoActivity, new UserProfile2(comment), comment);
                        return;
                    }
                    return;
                } catch (Exception e7) {
                    SomoimHelper.logException(e7);
                    return;
                }
            case 8:
                FCShowCommentPhotoActivity fCShowCommentPhotoActivity2 = (FCShowCommentPhotoActivity) ((ScreenAdapter) obj).activity;
                fCShowCommentPhotoActivity2.hideNavigationBar();
                ChatItemViewHolder bottomBar3 = fCShowCommentPhotoActivity2.bottomBar;
                if (bottomBar3 != null) {
                    if (bottomBar3.bubbleLayout.getVisibility() == 0) {
                        fCShowCommentPhotoActivity2.bottomBar.bubbleLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        fCShowCommentPhotoActivity2.bottomBar.bubbleLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            case 9:
                FCStoreActivity fCStoreActivity = (FCStoreActivity) obj;
                try {
                    // Case 9: the view id picks the subscription or the history tab; clicks from
                    // any other id are ignored.
                    if (view.getId() == R.id.store_tabbutton1) {
                        FCStoreActivity.showSubsTab(fCStoreActivity);
                        return;
                    } else if (view.getId() == R.id.store_tabbutton2) {
                        FCStoreActivity.showHistoryTab(fCStoreActivity);
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e8) {
                    SomoimHelper.logException(e8);
                    return;
                }
            case 10:
                FCTabCategoryActivity fCTabCategoryActivity = (FCTabCategoryActivity) obj;
                try {
                    // The tag holds the MoimGroup, and tag_from_type holds the source code passed
                    // to submitGroupAction and to the analytics bundle.
                    MoimGroup moimGroup = (MoimGroup) view.getTag();
                    // The source code is 420 when the view has no tag_from_type, so such a keep is
                    // reported with 420.
                    int intValue4 = view.getTag(R.id.tag_from_type) != null ? ((Integer) view.getTag(R.id.tag_from_type)).intValue() : 420;
                    Objects.toString(moimGroup);
                    Context context3 = AppContext.context;
                    // A group that isFavoriteGroup finds kept gets a message and an /unKeepGroup page
                    // view instead of the group action. Kinds 11 and 27 follow the same rule.
                    if (SomoimUtil.isFavoriteGroup(moimGroup.groupId)) {
                        PurchaseHelper.showActivityMessage(fCTabCategoryActivity, moimGroup.groupId);
                        fCTabCategoryActivity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/unKeepGroup"));
                        return;
                    }
                    PurchaseHelper.submitGroupAction(fCTabCategoryActivity, moimGroup, intValue4);
                    fCTabCategoryActivity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/keepGroup"));
                    fCTabCategoryActivity.analytics.logEvent("fc_keepGroup", SomoimHelper.buildGroupBaseBundle(intValue4, moimGroup));
                    return;
                } catch (Exception e9) {
                    SomoimHelper.logException(e9);
                    return;
                }
            case 11:
                // Case 11 follows case 10 for a fragment, using its hosting activity as the
                // context for the message and the action.
                CategoryGroupFragment categoryFragment = (CategoryGroupFragment) obj;
                try {
                    MoimGroup moimGroup2 = (MoimGroup) view.getTag();
                    int intValue5 = view.getTag(R.id.tag_from_type) != null ? ((Integer) view.getTag(R.id.tag_from_type)).intValue() : 420;
                    Objects.toString(moimGroup2);
                    Context context4 = AppContext.context;
                    if (SomoimUtil.isFavoriteGroup(moimGroup2.groupId)) {
                        PurchaseHelper.showActivityMessage(categoryFragment.getActivity(), moimGroup2.groupId);
                        categoryFragment.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/unKeepGroup"));
                        return;
                    }
                    PurchaseHelper.submitGroupAction(categoryFragment.getActivity(), moimGroup2, intValue5);
                    categoryFragment.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/keepGroup"));
                    categoryFragment.analytics.logEvent("fc_keepGroup", SomoimHelper.buildGroupBaseBundle(intValue5, moimGroup2));
                    return;
                } catch (Exception e10) {
                    SomoimHelper.logException(e10);
                    return;
                }
            case 12:
                TabFeedCategoryEventAdapter feedEventAdapter = (TabFeedCategoryEventAdapter) obj;
                FCTabFeedActivity fCTabFeedActivity = feedEventAdapter.activity;
                try {
                    // The tag is an index into events; the event's group comes from
                    // categoryInfoMap, and a missing group fails on penName and is logged.
                    int intValue6 = ((Integer) view.getTag()).intValue();
                    Event event = (Event) feedEventAdapter.events.get(intValue6);
                    MoimGroup moimGroup3 = (MoimGroup) feedEventAdapter.categoryInfoMap.get(event.groupId);
                    String str5 = moimGroup3.penName;
                    // A null or no-flag penName opens the event detail with true. Any other value
                    // sets extraCount to 270 and opens the public event view.
                    if (str5 == null || MiscUtils.isNoFlag(str5)) {
                        boolean z2 = FCTabFeedActivity.isReady;
                        fCTabFeedActivity.openEventDetail(moimGroup3, event, true);
                        return;
                    }
                    moimGroup3.extraCount = 270;
                    boolean z5 = FCTabFeedActivity.isReady;
                    fCTabFeedActivity.openPublicEvent(event, moimGroup3);
                    return;
                } catch (Exception e11) {
                    SomoimHelper.logException(e11);
                    return;
                }
            case 13:
                FCTabFeedActivity fCTabFeedActivity2 = ((FeedTabAdapter) obj).tabActivity;
                FirebaseAnalytics firebaseAnalytics = fCTabFeedActivity2.analytics;
                int i8 = FCStoreMemberActivity.DEFAULT_CODE;
                // Case 13 logs the purchase page-view event before showing the dialog with a null
                // second argument.
                firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForHide"));
                FCStoreMemberActivity.showLoginDialog(fCTabFeedActivity2, null);
                return;
            case 14:
                InterestAdapter interestTabAdapter = (InterestAdapter) obj;
                // Load-more footer: the last shown position is itemCount - 1, so 30 items store
                // 29, and then ActionRunnable 20 is posted with this handler.
                interestTabAdapter.mainList.latestGetMorePosition = interestTabAdapter.itemCount - 1;
                interestTabAdapter.activity.postToApp(new ActionRunnable(20, this));
                return;
            case 15:
                InterestSectionAdapter interestSectionAdapter = (InterestSectionAdapter) obj;
                // Cases 15 to 18 repeat the footer step on FCTabInterestActivity, posting
                // ActionRunnable 22, 23, 25 or 27.
                interestSectionAdapter.pageData.latestGetMorePosition = interestSectionAdapter.itemCount - 1;
                ((FCTabInterestActivity) interestSectionAdapter.host).postToApp(new ActionRunnable(22, this));
                return;
            case 16:
                MultiViewAdapter multiViewAdapter = (MultiViewAdapter) obj;
                // dataHolder is cast to InterestPagingState; any other holder type throws
                // ClassCastException.
                InterestPagingState interestPagingState = (InterestPagingState) multiViewAdapter.dataHolder;
                interestPagingState.latestGetMorePosition = multiViewAdapter.itemCount - 1;
                ((FCTabInterestActivity) multiViewAdapter.activity).postToApp(new ActionRunnable(23, this));
                return;
            case 17:
                TabInterestAdapter tabInterestAdapter = (TabInterestAdapter) obj;
                // This footer counts only the new section, so its position comes from
                // newItemCount, not from itemCount.
                tabInterestAdapter.newSection.latestGetMorePosition = tabInterestAdapter.newItemCount - 1;
                ((FCTabInterestActivity) tabInterestAdapter.mHost).postToApp(new ActionRunnable(25, this));
                return;
            case 18:
                MultiViewAdapter multiViewAdapter2 = (MultiViewAdapter) obj;
                InterestPagingState interestPagingState2 = (InterestPagingState) multiViewAdapter2.dataHolder;
                interestPagingState2.latestGetMorePosition = multiViewAdapter2.itemCount - 1;
                ((FCTabInterestActivity) multiViewAdapter2.activity).postToApp(new ActionRunnable(27, this));
                return;
            case 19:
                MoimFragmentOwner interestTabAdapter2 = (MoimFragmentOwner) obj;
                // The loading footer of the group list: its paging state and its group count.
                interestTabAdapter2.tabState.latestGetMorePosition = interestTabAdapter2.groupCount - 1;
                // Cases 19 to 23 post SwitchRunnable 14, 16, 17, 19 or 21 to the host instead of
                // ActionRunnable.
                interestTabAdapter2.host.postToApp(new SwitchRunnable(14, this));
                return;
            case 20:
                InterestSectionAdapter interestSectionAdapter2 = (InterestSectionAdapter) obj;
                interestSectionAdapter2.pageData.latestGetMorePosition = interestSectionAdapter2.itemCount - 1;
                ((TabInterestFragment) interestSectionAdapter2.host).postToApp(new SwitchRunnable(16, this));
                return;
            case 21:
                MultiViewAdapter multiViewAdapter3 = (MultiViewAdapter) obj;
                InterestPagingState interestPagingState3 = (InterestPagingState) multiViewAdapter3.dataHolder;
                interestPagingState3.latestGetMorePosition = multiViewAdapter3.itemCount - 1;
                ((TabInterestFragment) multiViewAdapter3.activity).postToApp(new SwitchRunnable(17, this));
                return;
            case 22:
                TabInterestAdapter tabInterestAdapter2 = (TabInterestAdapter) obj;
                tabInterestAdapter2.newSection.latestGetMorePosition = tabInterestAdapter2.newItemCount - 1;
                ((TabInterestFragment) tabInterestAdapter2.mHost).postToApp(new SwitchRunnable(19, this));
                return;
            case 23:
                MultiViewAdapter multiViewAdapter4 = (MultiViewAdapter) obj;
                InterestPagingState interestPagingState4 = (InterestPagingState) multiViewAdapter4.dataHolder;
                interestPagingState4.latestGetMorePosition = multiViewAdapter4.itemCount - 1;
                ((TabInterestFragment) multiViewAdapter4.activity).postToApp(new SwitchRunnable(21, this));
                return;
            case 24:
                ArticleListAdapter articleListAdapter = (ArticleListAdapter) obj;
                BaseActivity fCTripArticleActivity = (FCTripArticleActivity) articleListAdapter.host;
                int i9 = FCTripArticleActivity.DEFAULT_TYPE;
                PagingState pagingState = fCTripArticleActivity.dataModel;
                // Only this footer clears shouldStopAutoGetMore before storing the position, so
                // automatic loading is allowed again before worker job 1 runs.
                pagingState.shouldStopAutoGetMore = false;
                pagingState.latestGetMorePosition = articleListAdapter.primaryCount - 1;
                fCTripArticleActivity.runOnWorker(1);
                return;
            case 25:
                ItemAdapter itemAdapter = (ItemAdapter) obj;
                BaseActivity fCTripListActivity = (FCTripListActivity) itemAdapter.host;
                boolean z3 = FCTripListActivity.needsReload;
                // Case 25 stores the last position and starts worker job 1 on the trip list.
                fCTripListActivity.dataModel.latestGetMorePosition = itemAdapter.itemCount - 1;
                fCTripListActivity.runOnWorker(1);
                return;
            case 26:
                // Case 26 opens the store page from the version screen.
                IntentHelper.openPlayStore((FCVersionActivity) obj);
                return;
            case 27:
                FCViewedListActivity fCViewedListActivity = (FCViewedListActivity) obj;
                try {
                    MoimGroup moimGroup4 = (MoimGroup) view.getTag();
                    // Viewed-list keeps always report source 220, because this branch does not
                    // read a source code from the tag.
                    int intValue7 = 220;
                    if (SomoimUtil.isFavoriteGroup(moimGroup4.groupId)) {
                        PurchaseHelper.showActivityMessage(fCViewedListActivity, moimGroup4.groupId);
                        fCViewedListActivity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/unKeepGroup"));
                        return;
                    }
                    PurchaseHelper.submitGroupAction(fCViewedListActivity, moimGroup4, intValue7);
                    fCViewedListActivity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/keepGroup"));
                    fCViewedListActivity.analytics.logEvent("fc_keepGroup", SomoimHelper.buildGroupBaseBundle(intValue7, moimGroup4));
                    return;
                } catch (Exception e12) {
                    SomoimHelper.logException(e12);
                    return;
                }
            default:
                TabHomeFeedAdapter tabHomeFeedAdapter = (TabHomeFeedAdapter) obj;
                BaseActivity baseActivity = tabHomeFeedAdapter.activity;
                boolean z4 = FCTabHomeActivity.needsReload;
                // Default footer: the last position goes into the activity's dataModel and worker
                // job 2 fetches the next page.
                baseActivity.dataModel.latestGetMorePosition = tabHomeFeedAdapter.itemCount - 1;
                baseActivity.runOnWorker(2);
                return;
        }
    }

}
