/*
 * Adapts one object to many callback interfaces, sending each callback to a target whose type
 * depends on the kind number given at construction. Most methods switch on kind, cast target to
 * the class that kind stands for and change that screen's fields or queue one of its tasks; a few
 * always expect one target type. The native ad callbacks share state on one DrariRexFragment:
 * onAdImpression writes per-ad impression counts and times, and onAdLoaded reads them to refuse
 * ads over the frequency cap or still inside the cool time. The image pick callbacks onFileReady
 * and onCancelled both clear the owning activity's imagePicker, so each pick ends with that field
 * reset.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.fasterxml.jackson.core.JsonToken;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCImagePageActivity;
import com.dralevel.somoim.ui.FCMakeEventMeetingActivity;
import com.dralevel.somoim.ui.FCMyInfoActivity;
import com.dralevel.somoim.ui.FCNGCommentActivity;
import com.dralevel.somoim.ui.FCNGCreateArticleActivity;
import com.dralevel.somoim.ui.FCPublicEventActivity;
import com.dralevel.somoim.ui.FCReportIllegalContentActivity;
import com.dralevel.somoim.ui.FCSelectInterest2Activity;
import com.dralevel.somoim.ui.FCShowBigImageActivity;
import com.dralevel.somoim.ui.FCShowChatPhotoActivity;
import com.dralevel.somoim.ui.FCShowCommentPhotoActivity;
import com.dralevel.somoim.ui.FCStoreTodayEventActivity;
import com.dralevel.somoim.ui.FCStoreTodayEventArticleActivity;
import com.dralevel.somoim.ui.FCTabBarActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import com.dralevel.somoim.ui.FCTabSearchActivity;
import com.dralevel.somoim.ui.FCTripArticleActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;

import io.adrop.ads.model.AdropErrorCode;
import io.adrop.ads.nativeAd.AdropNativeAd;
import io.adrop.ads.nativeAd.AdropNativeAdListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import gb.TempImage;
import java.util.Objects;

import app.adrop.AdropUtils;
import app.base.RecyclerFragment;
import app.core.AppContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.db.TodayEventInfosHelper;
import app.driver.SessionDriver;
import app.endpoint.EndpointSession;
import app.json.JsonReader;
import app.listener.RecommendClickListener;
import app.model.AppConfig;
import app.model.Article;
import app.model.Comment3;
import app.model.EntryList;
import app.model.Event;
import app.model.GroupEvent;
import app.model.Interest2;
import app.model.ItemList;
import app.model.PhotoComment;
import app.model.PhotoItem;
import app.model.SearchHistory;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.payload.EmptyPayload;
import app.session.SessionFactory;
import app.session.SessionRequest;
import app.text.Utils;
import app.ui.DismissListener;
import app.ui.PageListener;
import app.ui.TextResultListener;
import app.ui.TodayEventPopup2;
import app.ui.ViewHelper;
import app.util.BundleEventListener;
import app.util.CompletionCallback;
import app.util.ImagePicker;
import app.util.ImageUtils;
import app.util.IndexSelectionListener;
import app.util.PickResultListener;
import app.util.PurchaseHelper;
import app.util.ResultCallback;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.util.ValueChangeListener;

/**
 * Dispatches callbacks to their target according to the kind it was created with.
 */
public final class CallbackDispatcher implements RecommendClickListener,
        ValueChangeListener, PickResultListener, CompletionCallback,
        PageListener, ResultCallback, IndexSelectionListener,
        BundleEventListener, TextResultListener, AdropNativeAdListener,
        DismissListener, SessionFactory {

    /**
     * Chooses the branch in every switch below, and so which class target is cast to. For example
     * 2 means FCMakeEventMeetingActivity in the image callbacks, and 13 means
     * FCStoreTodayEventActivity in onIndexSelected.
     */
    public final int kind;
    /**
     * The object each callback acts on. Its runtime class must match the cast made for kind in
     * whichever callback fires, or that callback throws ClassCastException.
     */
    public final Object target;

    /**
     * Stores both values without checks. A wrong kind and target pair shows up only later, when a
     * callback casts target.
     */
    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Turns a picked temp image into a cached upload file and a 480x480 thumbnail for one of three
     * screens. Kind 2 always resizes through ImagePicker. Kind 5 and the default branch copy small
     * files unchanged and rescale larger ones to 1250x1250. In every branch the finally block
     * deletes the temp file and clears imagePicker, also after an early return.
     */
    @Override
    public void onFileReady(final File tempFile) {
        switch (kind) {
            case 2: {
                FCMakeEventMeetingActivity activity = (FCMakeEventMeetingActivity) target;
                try {
                    Uri cropUri = Uri.fromFile(tempFile);
                    String pathStr = tempFile.getPath();
                    long fileSz = tempFile.length();

                    // The cache name is a fixed prefix plus the time from SomoimUtil.nowTimeInt(),
                    // and the same name is stored in the photo item. This lets the upload step
                    // find the cached file later.
                    long currentTime = SomoimUtil.nowTimeInt();
                    String tempFilename = "temp_article__event_" + currentTime;
                    String cachePath = ImageUtils.buildCachePath(100, tempFilename);
                    int idx = activity.images.size();
                    // The new photo goes to the next slot, capped at maxImageCount. With 2 photos
                    // the slot is 2; with maxImageCount 5 and 6 photos it stays 5.
                    if (idx > activity.maxImageCount) idx = activity.maxImageCount;

                    // 이미지 압축
                    int result = ImagePicker.resizeImageTo(idx, cropUri, -1, cachePath, 1250, 1250);
                    // A positive result counts as a failure, and its value becomes part of the
                    // toast code, so 3 shows as MEMA3. Zero or a negative result goes on to the
                    // thumbnail.
                    if (result > 0) {
                        SomoimHelper.logError("#" + idx + " 큰 이미지 리사이즈 fail (" + result + ")");
                        PurchaseHelper.showToastOnUi(0, activity, "이미지 처리중 오류가 발생하였습니다.(MEMA" + result + ")");
                    } else {
                        // 썸네일 생성
                        Bitmap thumbnail = ImageUtils.loadScaledBitmap(pathStr, 480, 480);
                        // The thumbnail is decoded from the original temp file, not from the
                        // resized cache copy. A null bitmap here shows MEMA108 and adds no photo.
                        if (thumbnail == null) {
                            PurchaseHelper.showToastOnUi(0, activity, "이미지 처리중 오류가 발생하였습니다.(MEMA108)");
                        } else {
                            TempImage photoItem = new TempImage();
                            photoItem.tempFileName = tempFilename;
                            photoItem.bitmap = thumbnail;
                            photoItem.uploaded = "N";
                            // setImage puts the item into the capped slot, and showPictureLayout
                            // then shows the picture area with it.
                            activity.setImage(idx, photoItem);
                            activity.showPictureLayout();
                        }
                    }
                } catch (Exception ex) {
                    SomoimHelper.logError("CROP : exception = " + ex.getMessage());
                    PurchaseHelper.showToastOnUi(0, activity, "이미지 처리중 오류가 발생하였습니다.(MEMA199): " + ex.getMessage());
                } finally {
                    // temp이미지파일 삭제
                    SomoimUtil.deleteFileQuietly(tempFile);
                    // Reached after success, after each error toast and after an exception, so the
                    // activity never keeps a finished picker. onCancelled clears the same field
                    // when the pick is abandoned.
                    activity.imagePicker = null;
                }
                break;
            }
            case 5: {
                FCNGCreateArticleActivity activity = (FCNGCreateArticleActivity) target;
                try {
                    String pathStr = tempFile.getPath();

                    long fileSz = tempFile.length();
                    // A GIF is sent to the rescale branch below even when it is small, because the
                    // copy branch requires isGif to be false.
                    boolean isGif = ImageUtils.isGifUri(Uri.fromFile(tempFile));
                    if (isGif) {
                        SomoimHelper.logError("GIF 이미지 : tempFile = " + Uri.fromFile(tempFile));
                    }
                    long currentTime = SomoimUtil.nowTimeInt();
                    String tempFilename = "temp_article__ng_article_" + currentTime;
                    // The limit is 300 * 1000 = 300,000 bytes. A 250,000 byte JPEG is copied byte
                    // for byte. A 400,000 byte JPEG, or a GIF of any size, is decoded and saved
                    // scaled to at most 1250x1250.
                    if (fileSz < 300 * 1000 && !isGif) {
                        String fszStr = SomoimHelper.formatByteSize(fileSz);
                        Context context = AppContext.context;
                        String copyPath = ImageUtils.buildCachePath(100, tempFilename);
                        boolean result = SomoimUtil.copyFile(pathStr, copyPath);
                        if (!result) {
                            PurchaseHelper.showToastOnUi(0, activity, "이미지 처리중 오류가 발생하였습니다.(NCAA114)");
                            // Returning from inside try still runs the finally block, so the temp
                            // file is deleted and imagePicker cleared before leaving.
                            return;
                        }
                    } else {
                        // 이미지 압축
                        String fszStr = SomoimHelper.formatByteSize(fileSz);
                        Context context = AppContext.context;
                        Bitmap bitmap = ImageUtils.loadScaledBitmap(pathStr, 1250, 1250);
                        if (bitmap == null) {
                            PurchaseHelper.showToastOnUi(0, activity, "이미지 처리중 오류가 발생하였습니다.(NCAA102)");
                            return;
                        }
                        // Saves under the same tempFilename that the copy branch would use, so the
                        // photo item below looks the same whichever branch made the cache file.
                        boolean result = ImageUtils.saveCachedBitmap(100, tempFilename, bitmap);
                        if (!result) {
                            PurchaseHelper.showToastOnUi(0, activity, "이미지 처리중 오류가 발생하였습니다.(NCAA104)");
                            return;
                        }
                    }
                    // 썸네일 생성
                    Bitmap thumbnail = ImageUtils.loadScaledBitmap(pathStr, 480, 480);
                    if (thumbnail == null) {
                        PurchaseHelper.showToastOnUi(0, activity, "이미지 처리중 오류가 발생하였습니다.(NCAA108)");
                    } else {
                        int idx = activity.photoItems.size();
                        // maxPhotoCount caps the slot here, as maxImageCount does in kind 2.
                        if (idx > activity.maxPhotoCount) idx = activity.maxPhotoCount;
                        PhotoItem photoItem = new PhotoItem();
                        photoItem.tempFileName = tempFilename;
                        photoItem.thumbnail = thumbnail;
                        photoItem.uploadStatus = "N";

                        // setPhotoItem is static and takes the activity as an argument.
                        // updatePhotoViews then redraws the photo row with the new thumbnail.
                        FCNGCreateArticleActivity.setPhotoItem(activity, idx, photoItem);
                        activity.updatePhotoViews();
                    }
                } catch (Exception ex) {
                    SomoimHelper.logError("CROP : exception = " + ex.getMessage());
                    PurchaseHelper.showToastOnUi(0, activity, "이미지 처리중 오류가 발생하였습니다.(NCAA199): " + ex.getMessage());
                } finally {
                    // temp이미지파일 삭제
                    SomoimUtil.deleteFileQuietly(tempFile);
                    activity.imagePicker = null;
                }
                break;
            }
            default: {
                FCReportIllegalContentActivity activity = (FCReportIllegalContentActivity) target;
                try {
                    String pathStr = tempFile.getPath();

                    long fileSz = tempFile.length();

                    long currentTime = SomoimUtil.nowTimeInt();
                    // The user's fcid and the time are joined with no separator. For example fcid
                    // abc and time 123 give temp_article_abc123.
                    String tempFilename = "temp_article_" + UserInfo.getInstance().fcid + currentTime;

                    // This branch has no GIF test, so a small GIF is copied as is and a large one
                    // is rescaled like any other image.
                    if (fileSz < 300 * 1000) {
                        String fszStr = SomoimHelper.formatByteSize(fileSz);
                        Context context = AppContext.context;
                        String copyPath = ImageUtils.buildCachePath(100, tempFilename);
                        boolean result = SomoimUtil.copyFile(pathStr, copyPath);
                        if (!result) {
                            PurchaseHelper.showToastOnUi(0, activity, "이미지 처리중 오류가 발생하였습니다.(RICA114)");
                            return;
                        }
                    } else {
                        // 이미지 압축
                        String fszStr = SomoimHelper.formatByteSize(fileSz);
                        Context context = AppContext.context;
                        Bitmap bitmap = ImageUtils.loadScaledBitmap(pathStr, 1250, 1250);
                        if (bitmap == null) {
                            PurchaseHelper.showToastOnUi(0, activity, "이미지 처리중 오류가 발생하였습니다.(RICA102)");
                            return;
                        }
                        boolean result = ImageUtils.saveCachedBitmap(100, tempFilename, bitmap);
                        if (!result) {
                            PurchaseHelper.showToastOnUi(0, activity, "이미지 처리중 오류가 발생하였습니다.(RICA104)");
                            return;
                        }
                    }
                    // 썸네일 생성
                    Bitmap thumbnail = ImageUtils.loadScaledBitmap(pathStr, 480, 480);
                    if (thumbnail == null) {
                        PurchaseHelper.showToastOnUi(0, activity, "이미지 처리중 오류가 발생하였습니다.(RICA108)");
                    } else {
                        int idx = activity.photoList.size();
                        // maxImages caps the slot in the same way as in the other branches.
                        if (idx > activity.maxImages) idx = activity.maxImages;
                        // Image names are 1-based: slot 0 becomes reportId + "1".
                        String imageName = activity.reportId + (idx + 1);
                        TempImage photoItem = new TempImage();
                        photoItem.id = imageName;
                        photoItem.tempFileName = tempFilename;
                        photoItem.bitmap = thumbnail;
                        photoItem.uploaded = "N";

                        // putTempImage stores the item, named with the 1-based image name, at the
                        // capped slot. refreshList then shows it.
                        activity.putTempImage(idx, photoItem);
                        activity.refreshList();
                    }
                } catch (Exception ex) {
                    SomoimHelper.logError("CROP : exception = " + ex.getMessage());
                    PurchaseHelper.showToastOnUi(0, activity, "이미지 처리중 오류가 발생하였습니다.(RICA199): " + ex.getMessage());
                } finally {
                    // temp이미지파일 삭제
                    SomoimUtil.deleteFileQuietly(tempFile);
                    activity.imagePicker = null;
                }
                break;
            }
        }
    }

    /**
     * Forwards the kind argument of the event, not this dispatcher's kind field, together with the
     * extras to handlePurchaseResult. Whatever kind the dispatcher was built with, target must be
     * an FCTabBarFragmentActivity.
     */
    @Override
    public void onEvent(int kind, Bundle extras) {
        FCTabBarFragmentActivity tabBarActivity = (FCTabBarFragmentActivity) target;
        WeakReference reference = FCTabBarFragmentActivity.activityRef;
        tabBarActivity.handlePurchaseResult(kind, extras);
    }

    /**
     * Uses the same kind to class mapping as onFileReady (2, 5, default), so a cancelled pick
     * clears the imagePicker of the same activity that a finished pick would.
     */
    @Override
    public void onCancelled() {
        switch (kind) {
            case 2:
                FCMakeEventMeetingActivity makeEventMeetingActivity = (FCMakeEventMeetingActivity) target;
                makeEventMeetingActivity.imagePicker = null;
                break;
            case 5:
                FCNGCreateArticleActivity createArticleActivity = (FCNGCreateArticleActivity) target;
                createArticleActivity.imagePicker = null;
                break;
            default:
                FCReportIllegalContentActivity reportActivity = (FCReportIllegalContentActivity) target;
                reportActivity.imagePicker = null;
                break;
        }
    }

    /**
     * idx is a result code: 10 means the item was applied, 11 means the group already uses it, and
     * -1 is a server error. Any other value does nothing. Kind 13 serves the store screen for a
     * group event, and the default serves the article variant.
     */
    @Override
    public void onIndexSelected(final int idx) {
        switch (kind) {
            case 13: {
                try {
                    if (idx == 10) {
                        PurchaseHelper.showPurchaseError((FCStoreTodayEventActivity) target, "아이템이 적용되었습니다.");

                        // The today tab gets pendingLoad only if an instance exists. The static
                        // needsRefresh flags of the today and neighbor tabs are set every time, so
                        // screens made later also reload.
                        FCTabTodayActivity tabTodayActivity = FCTabTodayActivity.getInstance();
                        if (tabTodayActivity != null) tabTodayActivity.pendingLoad = true;
                        FCTabTodayActivity.needsRefresh = true;
                        FCTabNeighborActivity.needsRefresh = true;

                        // When the event screen is open and its chat fragment is active, the
                        // group's today-event info is reloaded from TodayEventInfosHelper and
                        // pushed into the fragment and its popup.
                        FCEventActivity activity = FCEventActivity.getInstance();
                        if (activity != null) {
                            EventChatFragment eventChatFragment = activity.chatFragment;
                            boolean isCommentTab = eventChatFragment != null ?
                                    activity.isChatFragmentActive() : false;
                            if (isCommentTab) {
                                GroupEvent todayEvent = TodayEventInfosHelper.getTodayEventInfoByGroupId(
                                        ((FCStoreTodayEventActivity) target).event.groupId);
                                // The fragment field is read again and the active check repeated
                                // after the lookup. The update then goes to the chatFragment
                                // current at that moment.
                                eventChatFragment = activity.chatFragment;
                                isCommentTab = eventChatFragment != null ?
                                        activity.isChatFragmentActive() : false;
                                if (isCommentTab) {
                                    eventChatFragment = activity.chatFragment;
                                    try {
                                        eventChatFragment.todayEvent = todayEvent;
                                        eventChatFragment.refreshChatList();
                                        TodayEventPopup2 todayEventView = eventChatFragment.todayEventPopup;
                                        if (todayEventView != null) {
                                            todayEventView.todayEvent = todayEvent;
                                            todayEventView.refreshView();
                                        }
                                    } catch (Exception ex) {
                                        // An error while refreshing the chat view is only logged
                                        // here, so the fromType step below still runs.
                                        SomoimHelper.logException(ex);
                                    }
                                }
                            }
                        }

                        FCStoreTodayEventActivity storeActivity = (FCStoreTodayEventActivity) target;
                        // For fromType 1 or 200 the group id goes into AppContext.updatedGroupId,
                        // and the call then waits one second before returning.
                        if (storeActivity.fromType == 1 || storeActivity.fromType == 200) {
                            AppContext.updatedGroupId = storeActivity.event.groupId;
                            // An InterruptedException from sleep is caught by the outer catch and
                            // logged.
                            Thread.sleep(1000);
                        }
                    } else if (idx == 11) {
                        PurchaseHelper.showPurchaseError((FCStoreTodayEventActivity) target, "아이템을\n이미 사용중인 모임입니다.");
                    } else if (idx == -1) {
                        PurchaseHelper.showServerError((FCStoreTodayEventActivity) target);
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            }
            default: {
                // Here only result 10 closes the screen, after a toast whose first argument is 1.
                // Results 11 and -1 show a message and leave the screen open.
                Activity articleActivity = (FCStoreTodayEventArticleActivity) target;
                try {
                    if (idx == 10) {
                        PurchaseHelper.showToastOnUi(1, articleActivity, "아이템이 적용되었습니다.");
                        articleActivity.finish();
                    } else if (idx == 11) {
                        PurchaseHelper.showPurchaseError(articleActivity, "아이템을\n이미 사용중인 모임입니다.");
                    } else if (idx == -1) {
                        PurchaseHelper.showServerError(articleActivity);
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            }
        }
    }

    /**
     * Ignores request and continuation. It wraps target as the SessionDriver of a new
     * EndpointSession with the shared empty payload. A null target throws NullPointerException
     * from requireNonNull.
     */
    @Override
    public Object createSession(SessionRequest request, ContinuationImpl continuation) {
        return new EndpointSession(Objects.requireNonNull((SessionDriver) target), EmptyPayload.INSTANCE);
    }

    /**
     * Marks the fragment so it skips its native ad, then logs fc_ad_adrop_click with the ad's id,
     * tracking key and creative id. If reading any of these throws, the flag is not set and the
     * exception is only logged.
     */
    @Override
    public void onAdClicked(AdropNativeAd nativeAd) {
        String adDesc = AdropUtils.describeNativeAd(nativeAd);
        Context context = AppContext.context;
        try {
            String testIdStr = nativeAd.id;
            String adIdStr = nativeAd.getAdId();
            String keyStr = nativeAd.getTrackingKey();
            String crcStr = nativeAd.host.getCreativeId();

            DrariRexFragment drariRexFragment = (DrariRexFragment) target;
            // The flag is set before the analytics call, so an exception while logging leaves it
            // set.
            drariRexFragment.skipNativeAd = true;

            final String tag = "fc_ad_adrop_click";
            String location = "DrariRexNative";
            Bundle payload = SomoimHelper.buildTestBundleFull(location, testIdStr, keyStr, crcStr);
            drariRexFragment.analytics.logEvent(tag, payload);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Marks the fragment's settings as loaded and logs the failure with the ad's description. The
     * native ad is then destroyed.
     */
    @Override
    public void onAdFailed(AdropNativeAd nativeAd, AdropErrorCode errorCode) {
        try {
            String testIdStr = nativeAd.getAdId();
            String adIdStr = nativeAd.getTrackingKey();
            String keyStr = nativeAd.host.getCreativeId();
            DrariRexFragment drariRexFragment = (DrariRexFragment) target;
            drariRexFragment.settingsLoaded = true;

            // An inactive-ad error is not logged. The fragment flag and the destroy still happen
            // for it.
            if (errorCode != AdropErrorCode.ERROR_CODE_AD_INACTIVE) {
                StringBuilder sb = new StringBuilder();
                sb.append("adrop native failed => errorCode(").append(errorCode)
                        .append(") ")
                        .append(AdropUtils.describeNativeAd(nativeAd));
                SomoimHelper.logError(sb.toString());
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        } finally {
            // Runs in finally, so nativeAd.destroy() is called on every error, even when reading the
            // ad's fields throws.
            nativeAd.destroy();
        }
    }

    /**
     * Records one impression of this ad. It raises the count and stores the time in the fragment
     * maps that onAdLoaded checks, raises a per-id counter, records the unit cap and logs
     * fc_ad_adrop_impression.
     */
    @Override
    public void onAdImpression(AdropNativeAd nativeAd) {
        DrariRexFragment drariRexFragment = (DrariRexFragment) target;
        String adDesc = AdropUtils.describeNativeAd(nativeAd);
        Context context = AppContext.context;

        try {
            String testIdStr = nativeAd.id;
            String adIdStr = nativeAd.getAdId();
            String keyStr = nativeAd.getTrackingKey();
            String crcStr = nativeAd.host.getCreativeId();

            // The map key is the tracking key when an Adrop campaign id is configured, otherwise
            // the creative id. onAdLoaded uses the same rule, so the counts written here are the
            // ones read there.
            String adKey = AppConfig.hasAdropCampaignId() ? keyStr : crcStr;
            TextHelper.safeEquals(adKey, keyStr);
            Integer oldCount = (Integer) drariRexFragment.cardImpressions.get(adKey);
            // A key not yet in the map starts from 0. The first impression stores 1 and the next
            // stores 2.
            int newCount = (oldCount != null ? oldCount : 0) + 1;
            drariRexFragment.cardImpressions.put(adKey, newCount);
            // onAdLoaded compares this time with adConfigTime1 to enforce the cool time.
            drariRexFragment.adImpressionTimes.put(adKey, System.currentTimeMillis());

            // The map is made on first use. Unlike the two maps above, it is keyed by nativeAd.id.
            if (drariRexFragment.nativeAdCounts == null) {
                drariRexFragment.nativeAdCounts = new HashMap<>();
            }
            oldCount = (Integer) drariRexFragment.nativeAdCounts.get(testIdStr);
            newCount = (oldCount != null ? oldCount : 0) + 1;
            drariRexFragment.nativeAdCounts.put(testIdStr, newCount);
            AdropUtils.recordUnitCap(testIdStr);

            // The load time and settingsLoaded are updated only when an impression is recorded,
            // not when the ad merely loads.
            drariRexFragment.nativeAdLoadTime = System.currentTimeMillis();
            drariRexFragment.settingsLoaded = true;

            final String tag = "fc_ad_adrop_impression";
            String location = "DrariRexNative";
            Bundle payload = SomoimHelper.buildTestBundleFull(location, testIdStr, keyStr, crcStr);
            drariRexFragment.analytics.logEvent(tag, payload);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Decides whether a freshly loaded ad may be shown. It refuses the ad when the screen is gone,
     * when the card has reached adFreqLimit impressions, or when the last impression is newer than
     * adConfigTime1 milliseconds. Otherwise it replaces the fragment's current ad and refreshes
     * the list.
     */
    @Override
    public void onAdLoaded(AdropNativeAd nativeAd) {
        DrariRexFragment drariRexFragment = (DrariRexFragment) target;
        String adDesc = AdropUtils.describeNativeAd(nativeAd);
        Context context = AppContext.context;

        try {
            String testIdStr = nativeAd.getAdId();
            String keyStr = nativeAd.getTrackingKey();
            String crcStr = nativeAd.host.getCreativeId();

            Activity activity = drariRexFragment.getActivity();
            // A finishing or destroyed activity, or a fragment with no activity, cannot show the
            // ad, so the else branch destroys it.
            if (activity != null &&
                    activity.isFinishing() == false &&
                    activity.isDestroyed() == false) {
                String cardKey = AppConfig.hasAdropCampaignId() ? keyStr : crcStr;
                TextHelper.safeEquals(cardKey, keyStr);
                Integer impressions = (Integer) drariRexFragment.cardImpressions.get(cardKey);
                int impsCount = impressions != null ? impressions : 0;
                // The cap counts impressions so far. With adFreqLimit 3, a count of 3 is refused
                // and a count of 2 is accepted. With adFreqLimit 0 every ad is refused.
                if (impsCount >= drariRexFragment.adFreqLimit) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("over session frequency!! native(")
                            .append(cardKey)
                            .append(") ")
                            .append(nativeAd.getHeadline())
                            .append(" ")
                            .append(impsCount)
                            .append("/")
                            .append(drariRexFragment.adFreqLimit);
                    SomoimHelper.logError(sb.toString());
                    // Every path that does not keep the ad calls nativeAd.destroy() before leaving:
                    // frequency cap, cool time and a finishing or destroyed activity.
                    nativeAd.destroy();
                    return;
                }
                Long impressionTime = (Long) drariRexFragment.adImpressionTimes.get(cardKey);
                long lastImpressionTime = impressionTime != null ? impressionTime : 0;
                // A card never shown has time 0, so diff equals the current epoch milliseconds and
                // passes any realistic cool time. With adConfigTime1 at 60000 and a last
                // impression 20 seconds ago, diff is 20000 and the ad is refused. The log then
                // shows the limit as 60초.
                long diff = System.currentTimeMillis() - lastImpressionTime;
                String diffStr = SomoimUtil.formatDurationMillis(diff);
                if (diff < drariRexFragment.adConfigTime1) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("not yet cool time!! native(")
                            .append(cardKey)
                            .append(") ")
                            .append(nativeAd.getHeadline())
                            .append(" ")
                            .append(SomoimUtil.formatDurationMillis(diff))
                            .append("/").append(drariRexFragment.adConfigTime1 / 1000).append("초");
                    SomoimHelper.logError(sb.toString());
                    nativeAd.destroy();
                    return;
                }
                // Cleared here and set back to true by onAdImpression and onAdFailed.
                drariRexFragment.settingsLoaded = false;

                if (drariRexFragment.nativeAd != null) {
                    // The previous ad is released before its reference is overwritten, so the
                    // fragment holds only one native ad at a time.
                    drariRexFragment.releaseNativeAd();
                }
                drariRexFragment.nativeAd = nativeAd;
                // A positive adConfigTime2 marks the ad as shown and schedules SwitchRunnable task
                // 25 after that many milliseconds. With zero or less, neither happens.
                if (drariRexFragment.adConfigTime2 > 0)
                    drariRexFragment.adShown = true;
                drariRexFragment.syncGroupsAndRefresh();
                if (drariRexFragment.adConfigTime2 > 0) {
                    RecyclerFragment.postDelayed3(new SwitchRunnable(25, this), drariRexFragment.adConfigTime2);
                }
            } else {
                nativeAd.destroy();
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Kind 0 and kind 9 hand the chosen interest to a worker task of the owning activity. Any
     * other kind treats the chip as a recommended search word: it logs two analytics events and
     * posts task 10 with a SearchHistory entry named after the interest.
     */
    @Override
    public void onRecommendClick(Interest2 recommendItem) {
        switch (kind) {
            case 0:
                FindEventCategoryAdapter adapter = (FindEventCategoryAdapter) target;
                // Case 0 runs task 4 and case 9 task 3 of the owning activity with the chip's
                // interest (sub-category change, interest toggle).
                adapter.activity.runOnWorker(4, recommendItem);
                break;
            case 9:
                ((FCSelectInterest2Activity) ((ActivityRowAdapter) target).activity).runOnWorker(3, recommendItem);
                break;
            default:
                FCTabSearchActivity tabSearchActivity = (FCTabSearchActivity) target;
                // Setting searchSource before posting the task means the search run by task 10 can
                // see where the query came from.
                tabSearchActivity.searchSource = "clickRcmdWord";
                tabSearchActivity.analytics.logEvent("somoim_android_2022",
                        SomoimHelper.buildSingleParamBundle("fc_test", "allClickSearchInSearchUI"));
                tabSearchActivity.analytics.logEvent("somoim_android_2022",
                        SomoimHelper.buildSingleParamBundle("fc_test", "clickRcmdWordInSearchUI"));

                final SearchHistory history = new SearchHistory(recommendItem.name, recommendItem);
                tabSearchActivity.runOnUiThread(new TaskRunnable(tabSearchActivity, 10, history));
                break;
        }
    }

    /**
     * Posts a UiTaskRunnable to the target activity's UI thread, with task 15 for kind 3 and task
     * 18 otherwise. It passes this dispatcher, so the task can reach the same target.
     */
    @Override
    public void onComplete() {
        switch (kind) {
            case 3:
                FCMyInfoActivity updateTabMyInfoAdapter = (FCMyInfoActivity) target;
                updateTabMyInfoAdapter.runOnUiThread(new UiTaskRunnable(15, this));
                break;
            default:
                FCPublicEventActivity updateTabDiaryAdapter = (FCPublicEventActivity) target;
                updateTabDiaryAdapter.runOnUiThread(new UiTaskRunnable(18, this));
                break;
        }
    }

    @Override
    public void onDismiss() {
        switch (kind) {
            case 17: {
                boolean isReady = FCTabFeedActivity.isReady;
                break;
            }
            default: {
                int tripValue = FCTripArticleActivity.DEFAULT_TYPE;
                break;
            }
        }
    }

    /**
     * The parser must be on a field name. Only ps (kind 6) or cs (default) is read, and any other
     * name leaves the parser where it is. Each object in the array is parsed into a model and
     * added to the target list, so an empty array adds nothing. After an exception, items added
     * before it stay in the list.
     */
    @Override
    public void onResult(final JsonReader parser) {
        switch (kind) {
            case 6:
                try {
                    String fieldName = parser.currentName();
                    if ("ps".equals(fieldName)) {
                        JsonToken token = parser.nextToken();
                        if (token == JsonToken.START_ARRAY) {
                            // The loop reads tokens until the END_ARRAY that closes the field's
                            // array. Only START_OBJECT tokens start a new item.
                            while (token != JsonToken.END_ARRAY) {
                                token = parser.nextToken(); /* START_OBJECT, ... , END_OBJECT */
                                if (token == JsonToken.START_OBJECT) {
                                    PhotoComment comment = new PhotoComment();
                                    // readJsonObject must consume the object through its END_OBJECT.
                                    // Otherwise the loop would see inner tokens and could stop at
                                    // a nested END_ARRAY.
                                    comment.readJsonObject(parser);
                                    EntryList commentList = (EntryList) target;
                                    commentList.add(comment);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    Utils.appendExceptionMessage(ex, new StringBuilder("parseJSON : exception = "));
                }
                break;
            default:
                try {
                    String fieldName = parser.currentName();
                    if ("cs".equals(fieldName)) {
                        JsonToken token = parser.nextToken();
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = parser.nextToken(); /* START_OBJECT, ... , END_OBJECT */
                                if (token == JsonToken.START_OBJECT) {
                                    Article topic = new Article();
                                    topic.readJsonObject(parser);
                                    // Articles missing any of articleId, writerId or content are
                                    // dropped. Comments in kind 6 go through no such filter.
                                    if (topic.articleId != null && topic.writerId != null && topic.content != null) {
                                        // This overrides any isNew that readJsonObject read from the
                                        // JSON.
                                        topic.isNew = "N"; // default:N
                                        ItemList topicList = (ItemList) target;
                                        topicList.add(topic);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    Utils.appendExceptionMessage(ex, new StringBuilder("parseJSON : exception = "));
                }
                break;
        }
    }

    /**
     * Handles a permission result. A granted result clears the screen's permission helper. For
     * action 3 a grant also saves the image that was waiting at the stored index, and a denial
     * saves nothing.
     */
    @Override
    public void onValueChanged(int action, boolean value) {
        switch (kind) {
            case 1: // FCImagePageActivity
                FCImagePageActivity imagePageActivity = (FCImagePageActivity) target;
                // The helper is cleared only on a grant, so after a denial the screen still holds
                // it.
                if (value) imagePageActivity.permissionHelper = null;
                if (action == 3) {
                    if (value) imagePageActivity.saveImage(imagePageActivity.pendingImageIndex);
                }
                break;
            case 10: // FCShowBigImageActivity
                FCShowBigImageActivity showBigImageActivity = (FCShowBigImageActivity) target;
                if (value) showBigImageActivity.permissionHelper = null;
                if (action == 3) {
                    if (value) showBigImageActivity.savePhoto(showBigImageActivity.pendingIndex);
                }
                break;
            case 11: // FCShowChatPhotoActivity
                FCShowChatPhotoActivity showChatPhotoActivity = (FCShowChatPhotoActivity) target;
                if (value) showChatPhotoActivity.permissionRequester = null;
                if (action == 3) {
                    if (value) FCShowChatPhotoActivity.savePhoto(showChatPhotoActivity, showChatPhotoActivity.pendingPosition);
                }
                break;
            case 12: // FCShowCommentPhotoActivity
                FCShowCommentPhotoActivity showCommentPhotoActivity = (FCShowCommentPhotoActivity) target;
                if (value) showCommentPhotoActivity.permissionRequester = null;
                if (action == 3) {
                    if (value) FCShowCommentPhotoActivity.savePhoto(showCommentPhotoActivity, showCommentPhotoActivity.pendingPosition);
                }
                break;
            default: // FCTabBarActivity
                if (value == true) ((FCTabBarActivity) target).permissionRequester = null;

                if (action == 5) {
                    if (value == true) {
                        Context context = AppContext.context;
                    } else {
                        Context context = AppContext.context;
                    }
                }
                break;
        }
    }

    /**
     * Builds the four task arguments a profile with the nickname and phone number, then the date
     * and time of the event at matchingIdx, then the index, and runs worker task 2. An index out
     * of range or an element that is not an Event throws inside try, so it is only logged and no
     * task runs.
     */
    @Override
    public void deliver(String nickname, int matchingIdx, String phoneNum) {
        Object[] taskArgs = new Object[4];
        FCTabFeedActivity tabFeedFragment = (FCTabFeedActivity) target;
        try {
            UserProfile2 friend = new UserProfile2();
            friend.nickname = nickname;
            friend.phoneNum = phoneNum;
            taskArgs[0] = friend;

            Event staticEvent = (Event) tabFeedFragment.eventGroups.get(matchingIdx);
            taskArgs[1] = staticEvent.eventDate;
            taskArgs[2] = staticEvent.eventTime;
            taskArgs[3] = matchingIdx;
            tabFeedFragment.runOnWorker(2, taskArgs);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Sends the trimmed comment text to worker task 2, and blank text sends nothing. The text is
     * read before the try block, so an exception while reading it is not caught here.
     */
    @Override
    public void onPrevious() {
        FCNGCommentActivity commentActivity = (FCNGCommentActivity) target;
        String content = ViewHelper.getTrimmedText(commentActivity.inputBar.editText);
        try {
            if (TextHelper.isBlank(content)) {
                return;
            }
            Comment3 comment = new Comment3();
            comment.content = content;
            // For example, a shown comment bar with openCommentBar not attached gives open N, and
            // a hidden bar gives Y.
            boolean isOpen = commentActivity.commentBarShown && !commentActivity.openCommentBar.attached;
            comment.open = isOpen ? "N" : "Y";

            commentActivity.runOnWorker(2, comment);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Only hides the comment input bar. The pending reply list is read but not changed.
     */
    @Override
    public void onNext() {
        FCNGCommentActivity commentActivity = (FCNGCommentActivity) target;
        ItemList comments = FCNGCommentActivity.pendingReplyList;
        commentActivity.hideInputBar();
    }
}
