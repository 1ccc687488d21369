/*
 * Routes callbacks from many screens through one object. The integer kind picks the branch inside
 * methods that several screens share, and target holds the screen, fragment, map, stack or list
 * each branch casts to and acts on. Banner ad callbacks share per-key counters and timestamps on a
 * DrariRexFragment, so impressions recorded in onAdImpression limit which later banners
 * onAdReceived accepts. When target is an ArrayDeque, currentScope, checkScope and checkCompleted
 * read it as a stack of long scopes; when it is a ConcurrentHashMap, computeIfAbsentCached uses it
 * as a two-level cache. Callbacks cast target without a type check, so a target of the wrong type
 * fails at the cast.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.fasterxml.jackson.core.JsonToken;
import com.dralevel.somoim.ui.FCMakePhotoActivity;
import com.dralevel.somoim.ui.FCNGCommentActivity;
import com.dralevel.somoim.ui.FCProfileActivity;
import com.dralevel.somoim.ui.FCPublicEventActivity;
import com.dralevel.somoim.ui.FCReportContentActivity;
import com.dralevel.somoim.ui.FCSearchMoimActivity;
import com.dralevel.somoim.ui.FCShowBigImageActivity;
import com.dralevel.somoim.ui.FCShowChatPhotoActivity;
import com.dralevel.somoim.ui.FCShowCommentPhotoActivity;
import com.dralevel.somoim.ui.FCStoreTodayEventActivity;
import com.dralevel.somoim.ui.FCStoreTodayEventArticleActivity;
import com.dralevel.somoim.ui.FCTabBarActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.ui.backup.FCTabHomeActivity;

import app.adrop.AdropUtils;
import app.base.RecyclerFragment;
import app.core.AppContext;
import kotlin.jvm.functions.Function0;
import app.json.JsonReader;
import androidx.arch.core.util.Function;
import app.model.AppConfig;
import app.model.ChannelInfo;
import app.model.ChannelInfoList;
import app.model.ChatIdMap;
import app.model.Comment;
import app.model.Comment3;
import app.model.CommentItem;
import app.model.Interest2;
import app.model.ItemList;
import app.model.SearchHistory;
import app.model.ShopItem;
import app.model.UserProfile2;
import app.listener.RecommendClickListener;
import kotlin.reflect.KClass;
import app.state.PagingState;
import app.text.Utils;
import java.util.List;
import app.ui.ConditionVisitor;
import app.ui.DismissListener;
import app.ui.Refreshable;
import app.ui.TextCallback;
import app.ui.TextResultListener;
import app.util.BundleEventListener;
import app.util.ImageStateListener;
import app.util.PermissionHelper;
import app.util.PurchaseHelper;
import app.util.ResultCallback;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.util.ValueChangeListener;

import io.adrop.ads.banner.AdropBanner;
import io.adrop.ads.banner.AdropBannerListener;
import io.adrop.ads.model.AdropErrorCode;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * kind 값에 따라 여러 화면의 콜백을 하나의 클래스에서 처리한다.
 */
public final class MultiListener
    implements
    BundleEventListener,
    TextCallback,
    ImageStateListener,
    ConditionVisitor,
    DismissListener,
    Refreshable,
    RecommendClickListener,
    ResultCallback,
    ValueChangeListener,
    TextResultListener,
    AdropBannerListener,
    Function
 {
    /**
     * Selects the branch in the methods that switch on it; the one-argument constructor also uses
     * it to choose target's type.
     */
    public final int kind;
    /**
     * The object each callback casts and acts on; which type it must be depends on the callback
     * and on kind.
     */
    public final Object target;

    /**
     * Builds its own target: kind 18 gets an empty ConcurrentHashMap for computeIfAbsentCached,
     * and any other kind gets an empty ArrayDeque used as the scope stack.
     */
    public MultiListener(int kind) {
        this.kind = kind;
        target = switch (kind) {
            case 18 -> new ConcurrentHashMap<>(16);
            default -> new ArrayDeque<>(16);
        };
    }

    /**
     * Wraps a target supplied by the caller; the callback later invoked must match that target's
     * type.
     */
    public MultiListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Hands the event type and bundle straight to the tab bar screen's purchase-result handling.
     */
    @Override
    public void onEvent(int type, Bundle bundle) {
        FCTabBarActivity activity = (FCTabBarActivity) this.target;
        WeakReference instanceRef = FCTabBarActivity.sInstance;
        activity.handlePurchaseResult(type, bundle);
    }

    @Override
    public void onValue(String text) {
        Object[] args = new Object[1];
        FCProfileActivity activity = (FCProfileActivity) this.target;
        // Marks the text as meant only for the shown profile's person; for example, name A and
        // text "hi" give "(A에게만) hi", which is passed as the only argument of task 5.
        args[0] = "(" + activity.person.name + "에게만) " + text;
        activity.executeTask(5, args);
    }

    /**
     * On a banner click, flags the fragment with skipBanner and logs a click event tagged with the
     * unit, campaign and creative ids; any exception is logged rather than thrown.
     */
    @Override
    public void onAdClicked(AdropBanner banner) {
        AdropUtils.describeBanner(banner);
        Context appContext = AppContext.context;

        try {
            String unitId = banner.getUnitId();
            banner.getTxId();
            String campaignId = banner.getCampaignId();
            String creativeId = banner.getCreativeId();

            DrariRexFragment fragment = (DrariRexFragment) this.target;
            fragment.skipBanner = true;
            fragment.analytics.logEvent("fc_ad_adrop_click", SomoimHelper.buildTestBundleFull("DrariRexBanner", unitId, campaignId, creativeId));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Records one impression under the same key that onAdReceived checks, so the counters written
     * here drive its frequency and cool-down limits.
     */
    @Override
    public void onAdImpression(AdropBanner banner) {
        DrariRexFragment fragment = (DrariRexFragment) this.target;
        AdropUtils.describeBanner(banner);
        Context appContext = AppContext.context;

        try {
            String unitId = banner.getUnitId();
            banner.getTxId();
            String campaignId = banner.getCampaignId();
            String creativeId = banner.getCreativeId();

            // With a campaign id configured, counts are kept per campaign; otherwise they are kept
            // per creative. onAdReceived picks its key by the same rule, and the two must agree
            // for the limits to apply.
            String key;
            if (AppConfig.hasAdropCampaignId()) {
                key = campaignId;
            } else {
                key = creativeId;
            }
            TextHelper.safeEquals(key, campaignId);

            int i2;
            // A missing count is read as 0, so the first impression stores 1 and a key already at
            // 2 becomes 3.
            Integer num = (Integer) fragment.cardCounts1.get(key);
            if (num != null) {
                i2 = num.intValue();
            } else {
                i2 = 0;
            }
            fragment.cardCounts1.put(key, i2 + 1);

            // Stores the impression time in epoch ms; onAdReceived later subtracts it to enforce
            // the cool-down.
            fragment.cardCounts2.put(key, System.currentTimeMillis());

            // The per-unit map is created lazily, so it may be null until the first impression.
            if (fragment.bannerShownCounts == null) {
                fragment.bannerShownCounts = new HashMap<>();
            }

            Integer unitCount = (Integer) fragment.bannerShownCounts.get(unitId);
            int unitCountVal = 0;
            if (unitCount != null) {
                unitCountVal = unitCount.intValue();
            }
            // Per-unit counts are kept apart from the per-key counts in cardCounts1.
            fragment.bannerShownCounts.put(unitId, unitCountVal + 1);

            AdropUtils.recordUnitCap(unitId);
            // Set only after the counts are stored; onAdReceived sets it back to false when it
            // accepts a new banner.
            fragment.initialized = true;

            fragment.analytics.logEvent("fc_ad_adrop_impression", SomoimHelper.buildTestBundleFull("DrariRexBanner", unitId, campaignId, creativeId));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Calls the wrapped function and wraps its result in an Optional, so a null result comes back
     * as Optional.empty() rather than null.
     */
    @Override
    public Object apply(Object input) {
        Object element = input;
        return Optional.ofNullable(((Function) target).apply(element));
    }

    /**
     * Decides whether a freshly loaded banner may replace the current one. The banner is destroyed
     * without being shown when the host activity is gone, when its key's impression count has
     * reached bannerLimit1, or when fewer than bannerLimit2 ms have passed since its last
     * impression.
     */
    @Override
    public void onAdReceived(AdropBanner banner) {
        DrariRexFragment activity = (DrariRexFragment) this.target;
        AdropUtils.describeBanner(banner);
        Context appContext = AppContext.context;

        try {
            banner.getUnitId();
            banner.getTxId();
            String campaignId = banner.getCampaignId();
            String creativeId = banner.getCreativeId();

            // This check comes before any counter is read, so a banner that arrives after the
            // screen has closed is released at once.
            Activity activity2 = activity.getActivity();
            if (activity2 == null || activity2.isFinishing() || activity2.isDestroyed()) {
                banner.destroy();
                return;
            }

            if (AppConfig.hasAdropCampaignId()) {
                creativeId = campaignId;
            }
            TextHelper.safeEquals(creativeId, campaignId);

            int i2;
            Integer num = (Integer) activity.cardCounts1.get(creativeId);
            if (num != null) {
                i2 = num.intValue();
            } else {
                i2 = 0;
            }

            // 세션당 노출 횟수 제한
            if (i2 >= activity.bannerLimit1) {
                // Example: with bannerLimit1 = 3, a stored count of 3 rejects the banner, because
                // the test is >=.
                SomoimHelper.logError("over session frequency!! banner(" + creativeId + ") " + i2 + "/" + activity.bannerLimit1);
                banner.destroy();
                return;
            }

            long lastTime;
            // With no stored time the value is 0, so elapsed becomes the current epoch time and a
            // key that was never shown effectively has no cool-down.
            Long longObj = (Long) activity.cardCounts2.get(creativeId);
            if (longObj != null) {
                lastTime = longObj.longValue();
            } else {
                lastTime = 0L;
            }

            long elapsed = System.currentTimeMillis() - lastTime;

            // 비교는 ms 단위, 로그에만 가공한 문자열을 쓴다
            String elapStr = SomoimUtil.formatDurationMillis(elapsed);

            // 마지막 노출 이후 최소 대기 시간(ms) 제한
            if (elapsed < activity.bannerLimit2) {
                // Example: with bannerLimit2 = 60000 and the last impression 45000 ms ago, 45000 <
                // 60000, so the banner is dropped and the log shows the limit as 60초.
                SomoimHelper.logError("not yet cool time!! banner(" + creativeId + ") " + elapStr + "/" + (activity.bannerLimit2 / 1000L) + "초");
                banner.destroy();
                return;
            }

            // Cleared for the new banner; onAdImpression and onAdFailedToReceive set it back to
            // true.
            activity.initialized = false;

            // The previous banner is detached from its FrameLayout parent and destroyed before the
            // new one is stored, so the fragment holds one banner at a time.
            if (activity.banner != null) {
                if (activity.banner.getParent() != null) {
                    if (activity.banner.getParent() instanceof FrameLayout) {
                        ((FrameLayout) activity.banner.getParent()).removeView(activity.banner);
                    }
                }
                activity.banner.destroy();
            }

            activity.banner = banner;

            // A positive bannerLimit3 marks the ad as loaded and, after showBanner, schedules a
            // SwitchRunnable with kind 24 and this listener after that many ms; a value of zero or
            // less schedules nothing.
            if (activity.bannerLimit3 > 0L) {
                activity.adLoaded = true;
            }

            activity.showBanner();

            long delay = activity.bannerLimit3;
            if (delay > 0L) {
                RecyclerFragment.postDelayed3(new SwitchRunnable(24, this), delay);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Reacts to an image reset on one of three photo viewers chosen by kind: 7 is the big image
     * viewer, 8 the chat photo viewer, and any other kind the comment photo viewer.
     */
    @Override
    public void onImageReset() {
        switch (this.kind) {
            case 7: {
                FCShowBigImageActivity activity0 = (FCShowBigImageActivity) this.target;
                // With a photo list present, hides the navigation bar and toggles the bottom bar's
                // bubble: VISIBLE becomes GONE, and any other state becomes VISIBLE. Without a
                // list, the big image is shown again instead.
                if (activity0.photoList != null) {
                    activity0.hideNavigationBar();
                    if (activity0.bottomBar != null) {
                        if (activity0.bottomBar.bubbleLayout.getVisibility() == View.VISIBLE) {
                            activity0.bottomBar.bubbleLayout.setVisibility(View.GONE);
                        } else {
                            activity0.bottomBar.bubbleLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    try {
                        activity0.showBigImage();
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                }
                return;
            }
            case 8: {
                FCShowChatPhotoActivity activity0 = (FCShowChatPhotoActivity) this.target;
                // Same toggle as the big image viewer, but without the photo-list check.
                activity0.hideNavigationBar();
                if (activity0.bottomBar != null) {
                    if (activity0.bottomBar.bubbleLayout.getVisibility() == View.VISIBLE) {
                        activity0.bottomBar.bubbleLayout.setVisibility(View.GONE);
                    } else {
                        activity0.bottomBar.bubbleLayout.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            default: {
                FCShowCommentPhotoActivity activity0 = (FCShowCommentPhotoActivity) this.target;
                activity0.hideNavigationBar();
                if (activity0.bottomBar != null) {
                    if (activity0.bottomBar.bubbleLayout.getVisibility() == View.VISIBLE) {
                        activity0.bottomBar.bubbleLayout.setVisibility(View.GONE);
                    } else {
                        activity0.bottomBar.bubbleLayout.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
        }
    }

    /**
     * Always reports that the comment does not trigger.
     */
    @Override
    public boolean visitTrigger(Comment comment) {
        return false;
    }

    /**
     * Marks the fragment initialized even on failure and logs every error code except the
     * inactive-ad one; the finally block destroys the banner whether or not logging throws.
     */
    @Override
    public void onAdFailedToReceive(AdropBanner banner, AdropErrorCode errorCode) {
        try {
            banner.getUnitId();
            banner.getTxId();
            banner.getCampaignId();
            banner.getCreativeId();
            ((DrariRexFragment) this.target).initialized = true;
            if (errorCode != AdropErrorCode.ERROR_CODE_AD_INACTIVE) {
                SomoimHelper.logError("adrop banner failed => errorCode(" + errorCode + ") " + AdropUtils.describeBanner(banner));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            banner.destroy();
        }
    }

    /**
     * Returns true only when executeTask(3, comment) returns normally; an exception is logged and
     * reported as false.
     */
    @Override
    public boolean visitAction(Comment3 comment) {
        try {
            ((FCNGCommentActivity) this.target).executeTask(3, comment);
            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return false;
        }
    }

    /**
     * Turns off ViewPager2 swiping while an image is zoomed and turns it back on when zoom ends,
     * on the viewer chosen by kind (7, 8 or any other); a null pager is skipped.
     */
    @Override
    public void onZoomStateChanged(boolean zoomed) {
        switch (this.kind) {
            case 7: {
                ViewPager2 viewPager = ((FCShowBigImageActivity) this.target).viewPager;
                if (viewPager != null) {
                    viewPager.setUserInputEnabled(!zoomed);
                }
                return;
            }
            case 8: {
                ViewPager2 viewPager = ((FCShowChatPhotoActivity) this.target).viewPager;
                if (viewPager != null) {
                    viewPager.setUserInputEnabled(!zoomed);
                }
                return;
            }
            default: {
                ViewPager2 viewPager = ((FCShowCommentPhotoActivity) this.target).viewPager;
                if (viewPager != null) {
                    viewPager.setUserInputEnabled(!zoomed);
                }
                return;
            }
        }
    }

    /**
     * Labels the search as a recommended-word click and logs two analytics events. It then builds
     * a search history entry from the word's name and posts it to the UI thread as list update 29.
     */
    @Override
    public void onRecommendClick(Interest2 word) {
        FCSearchMoimActivity activity = (FCSearchMoimActivity) this.target;
        activity.searchLabel = "clickRcmdWord";
        activity.mFirebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "allClickSearchInSearchUI"));
        activity.mFirebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickRcmdWordInSearchUI"));
        SearchHistory searchHistory = new SearchHistory(word.name, word);
        activity.runOnUiThread(new ListUpdateTask5(activity, 29, searchHistory));
    }

    /**
     * 두 단계 키로 값을 캐시하고, 없으면 factory로 만들어 저장한다.
     */
    public Object computeIfAbsentCached(KClass typeKey, List typeArgs, Function0 factory) {
        // The outer map is keyed by type and each inner map by its type-argument list; a null
        // inner result counts as a miss.
        ConcurrentHashMap<Object, Object> map = (ConcurrentHashMap<Object, Object>) this.target;
        Object obj = map.get(typeKey);
        Object obj2 = null;
        if (obj != null) {
            obj2 = ((Map) obj).get(typeArgs);
        }
        if (obj2 != null) {
            return obj2;
        }
        // Inner maps created here are ConcurrentHashMaps, which reject null values, so a factory
        // returning null makes the put below throw NullPointerException.
        Object value = factory.invoke();
        // The outer map is read again after the factory runs, and an inner map with capacity 2 is
        // created only if the type has none yet.
        obj2 = map.get(typeKey);
        if (obj2 == null) {
            obj2 = new ConcurrentHashMap(2);
            map.put(typeKey, obj2);
        }
        ((Map<Object, Object>) obj2).put(typeArgs, value);
        return value;
    }

    /**
     * Kind 10 handles the today-event screen and any other kind the article screen. Both log the
     * error, show the message as a toast only when it is non-null, and close the screen.
     */
    public void onPaymentError(String str) {
        switch (this.kind) {
            case 10 -> {
                FCStoreTodayEventActivity activity3 = (FCStoreTodayEventActivity) this.target;
                SomoimHelper.logError("sync payment error!!");
                if (str != null) {
                    PurchaseHelper.showToastOnUi(1, activity3, str);
                }

                activity3.finish();
            }
            default -> {
                FCStoreTodayEventArticleActivity activity2 = (FCStoreTodayEventArticleActivity) this.target;
                SomoimHelper.logError("sync payment error!!");
                if (str != null) {
                    PurchaseHelper.showToastOnUi(1, activity2, str);
                }
                activity2.finish();
            }
        }
    }

    /**
     * Resolves the shop item for the screen. For kind 10, groupType 1 looks up the first id and
     * groupType 2 the second; a missing item shows the update dialog and skips the reload, and any
     * other groupType reloads without changing item.
     */
    public void onItemsLoaded(String str, String str2) {
        switch (this.kind) {
            case 10 -> {
                FCStoreTodayEventActivity activity0 = (FCStoreTodayEventActivity) this.target;
                int groupType = activity0.groupType;
                if (groupType == 1) {
                    ShopItem shopItem1 = ShopItem.findByItemId(str);
                    if (shopItem1 == null) {
                        FCStoreTodayEventActivity.showUpdateDialog(activity0);
                        return;
                    }
                    activity0.item = shopItem1;
                } else if (groupType == 2) {
                    ShopItem shopItem2 = ShopItem.findByItemId(str2);
                    if (shopItem2 == null) {
                        FCStoreTodayEventActivity.showUpdateDialog(activity0);
                        return;
                    }
                    activity0.item = shopItem2;
                }

                activity0.reloadData();
            }
            default -> {
                // Any other kind always uses the second id. A missing item shows a confirm dialog
                // saying a version update is needed, with UpdateDialogAction kinds 0 and 1 as its
                // actions, and nothing is reloaded.
                ShopItem shopItem = ShopItem.findByItemId(str2);
                FCStoreTodayEventArticleActivity activity1 = (FCStoreTodayEventArticleActivity) this.target;
                if (shopItem == null) {
                    int defValue = FCStoreTodayEventArticleActivity.DEFAULT_VALUE;
                    try {
                        Context appContext = AppContext.context;
                        PurchaseHelper.showConfirmDialogWithCancel(activity1, null,
                                "버전업데이트가 필요합니다.",
                                new UpdateDialogAction(activity1, 0), new UpdateDialogAction(activity1, 1));
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                } else {
                    activity1.item = shopItem;
                    activity1.reloadData();
                }
            }
        }
    }

    @Override
    public void onDismiss() {
        switch (this.kind) {
            case 1: {
                ItemList itemList = FCNGCommentActivity.pendingReplyList;
                return;
            }
            case 3: {
                int i2 = FCProfileActivity.NONE;
                return;
            }
            case 4: {
                boolean z = FCPublicEventActivity.needsRefresh;
                return;
            }
            default: {
                int i2 = FCReportContentActivity.initialValue;
                return;
            }
        }
    }

    @Override
    public boolean visitCondition(CommentItem item) {
        return false;
    }

    /**
     * Parses channel entries only when the reader sits on a field named "ls" whose value is an
     * array. Tokens are read until END_ARRAY, and each START_OBJECT is read into a new ChannelInfo
     * and appended to the target list; scalar elements are passed over.
     */
    @Override
    public void onResult(JsonReader reader) {
        try {
            if ("ls".equals(reader.getCurrentName())) {
                JsonToken token = reader.nextToken();
                if (token == JsonToken.START_ARRAY) {
                    while (token != JsonToken.END_ARRAY) {
                        token = reader.nextToken();
                        if (token == JsonToken.START_OBJECT) {
                            ChannelInfo channelInfo = new ChannelInfo();
                            channelInfo.readJsonObject(reader);
                            ((ChannelInfoList) this.target).add(channelInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            StringBuilder append = new StringBuilder("parseJSON : exception = ");
            Utils.appendExceptionMessage(e, append);
        }
    }

    /**
     * Handles a permission result for the photo screen (kind 0) or the tab bar screen (any other
     * kind); on either screen, a grant drops the stored permission helper.
     */
    @Override
    public void onValueChanged(int requestCode, boolean granted) {
        switch (this.kind) {
            case 0:
                FCMakePhotoActivity photoActivity = (FCMakePhotoActivity) this.target;
                if (granted) {
                    photoActivity.permissionHelper = null;
                }

                // For a granted request 3, the recorded source sets the pending flag: 2 marks the
                // camera, 1 the gallery, and anything else neither. ActionTask2 16 is posted in
                // every such case.
                if (requestCode == 3 && granted) {
                    int permissions = PermissionHelper.getRequestedSource(photoActivity);
                    Context appContext = AppContext.context;
                    if (permissions == 2) {
                        photoActivity.isCameraPending = true;
                    } else if (permissions == 1) {
                        photoActivity.isGalleryPending = true;
                    }
                    photoActivity.postToApp(new ActionTask2(16, photoActivity));
                }
                break;
            default:
                if (granted) {
                    ((FCTabBarFragmentActivity) this.target).permissionRequester = null;
                }

                if (requestCode == 5) {
                    if (granted) {
                        Context appContext = AppContext.context;
                    } else {
                        Context appContext = AppContext.context;
                    }
                }
                break;
        }
    }

    /**
     * Builds a profile from the nickname and phone number, then runs task 5 for a member or task 4
     * otherwise.
     */
    @Override
    public void deliver(String nickname, int index, String phoneNum) {
        try {
            UserProfile2 userProfile = new UserProfile2();
            userProfile.nickname = nickname;
            userProfile.phoneNum = phoneNum;

            FCPublicEventActivity activity = (FCPublicEventActivity) this.target;
            if (activity.isMember) {
                activity.executeTask(5, userProfile);
            } else {
                activity.executeTask(4, userProfile);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Throws when the scope stack still holds entries, reporting its size and top scope; an empty
     * stack passes.
     */
    public void checkCompleted() throws IOException {
        ArrayDeque<?> stack = (ArrayDeque<?>) this.target;
        if (!stack.isEmpty()) {
            throw new IOException("data item not completed, stackSize: " + stack.size() + " scope: " + currentScope());
        }
    }

    /**
     * Kind 14 refreshes the feed screen; any other kind rebuilds the home screen's paging state,
     * article list and chat id map and then reloads it.
     */
    @Override
    public void refresh() {
        switch (this.kind) {
            case 14 -> {
                FCTabFeedActivity activity1 = (FCTabFeedActivity) this.target;
                boolean isReady = FCTabFeedActivity.isReady;
                activity1.loadShuffledGroups();
                activity1.reloadFeed();
                // The kept groups are loaded in the background only after both reloads have been started.
                activity1.postToApp(new FeedTabRunnable(activity1, 5));
            }
            default -> {
                FCTabHomeActivity activity0 = (FCTabHomeActivity) this.target;
                boolean isLoaded = FCTabHomeActivity.needsReload;
                try {
                    // The paging state, item list and chat ids are reset together before the
                    // reload. If one of them throws, reloadData still runs with whatever was set.
                    activity0.dataModel = new PagingState();
                    activity0.articleList = new ItemList(0);
                    activity0.chatIdMap = ChatIdMap.fromStoredList();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                activity0.reloadData();
            }
        }
    }

    /**
     * Only a mismatch whose top scope is -1 or -2 throws. A match, or a mismatch with any other
     * value (including 0 for an empty stack), returns normally.
     */
    public void checkScope(long expected) throws IOException {
        long scope = currentScope();
        if (scope != expected) {
            if (scope == -1 || scope == -2) {
                throw new IOException("expected non-string scope or scope " + expected + " but found " + scope);
            }
            return;
        }
    }

    /**
     * Peeks at the top of the stack without removing it, and an empty stack reads as 0; entries
     * must be Long or the cast fails.
     */
    public long currentScope() {
        ArrayDeque<?> stack = (ArrayDeque<?>) this.target;
        return stack.isEmpty() ? 0L : ((Long) stack.peek()).longValue();
    }
}
