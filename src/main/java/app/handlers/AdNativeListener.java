/*
 * Keeps an EventGroupInfoFragment's native ad state in step with the Adrop SDK callbacks.
 * onAdImpression raises the per-key view count in the static viewCache, stamps the static
 * adShownTimes and counts per unit id in adShownCounts. onAdLoaded reads the same two static maps
 * to refuse an ad past owner.adRequestCount or inside owner.adLastLoadTime, so one creative's
 * history is shared by every fragment instance. An accepted ad replaces owner.nativeAd and reloads
 * the adapter; the adReady flag is cleared on acceptance and set again on impression or failure.
 * deliver turns a text result into background task 15 on the fragment.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;

import app.adrop.AdropUtils;
import app.core.AppContext;
import app.model.AppConfig;
import app.model.Event;
import app.model.UserProfile2;
import app.ui.DismissListener;
import app.ui.TextResultListener;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import io.adrop.ads.model.AdropErrorCode;
import io.adrop.ads.nativeAd.AdropNativeAd;
import io.adrop.ads.nativeAd.AdropNativeAdListener;

import java.util.HashMap;

/**
 * Native ad listener of {@link EventGroupInfoFragment}. It also receives the fragment's
 * dismiss and text result callbacks.
 */
public final class AdNativeListener implements DismissListener, TextResultListener, AdropNativeAdListener {

    /**
     * Fragment whose ad fields and analytics the ad callbacks update.
     */
    public final EventGroupInfoFragment owner;
    public final int index;

    private void noOpHook() {
    }

    /** Logs a click on the native ad. */
    @Override
    public void onAdClicked(AdropNativeAd adropNativeAd) {
        AdropUtils.describeNativeAd(adropNativeAd);
        Context context = AppContext.context;
        try {
            final String unitId = adropNativeAd.id;
            adropNativeAd.getAdId();
            final String trackingKey = adropNativeAd.getTrackingKey();
            // If host is null this call throws and the catch logs it, so neither adSkipNext nor
            // the click event is set.
            final String campaignId = adropNativeAd.host.getCreativeId();

            // Set before logging, so the flag stays set even if building the bundle or logging
            // throws.
            owner.adSkipNext = true;
            owner.analytics.logEvent("fc_ad_adrop_click",
                    SomoimHelper.buildTestBundleFull("EventNative", unitId, trackingKey,
                            campaignId));

        } catch (final Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /** Handles a failed load; the ad is always released. */
    @Override
    public void onAdFailed(AdropNativeAd adropNativeAd, AdropErrorCode adropErrorCode) {
        try {
            adropNativeAd.getAdId();
            adropNativeAd.getTrackingKey();
            adropNativeAd.host.getCreativeId();

            // adReady is set for every failure, including an inactive ad, which only skips the
            // error log.
            owner.adReady = true;
            if (adropErrorCode != AdropErrorCode.ERROR_CODE_AD_INACTIVE) {
                SomoimHelper.logError(
                        "adrop native failed => errorCode(" + adropErrorCode + ") "
                                + AdropUtils.describeNativeAd(adropNativeAd));
            }

        } catch (final Exception e) {
            SomoimHelper.logException(e);
        } finally {
            adropNativeAd.destroy();
            Context context = AppContext.context;
        }

    }

    /** Counts the impression per creative and per unit and logs it. */
    @Override
    public void onAdImpression(AdropNativeAd adropNativeAd) {

        final EventGroupInfoFragment owner = this.owner;

        AdropUtils.describeNativeAd(adropNativeAd);
        Context context = AppContext.context;
        try {
            final String unitId = adropNativeAd.id;
            adropNativeAd.getAdId();
            final String trackingKey = adropNativeAd.getTrackingKey();
            final String campaignId = adropNativeAd.host.getCreativeId();

            // Must be chosen the same way as in onAdLoaded, or the frequency and cool time checks
            // would read counts stored under another key.
            final String cacheKey = AppConfig.hasAdropCampaignId() ? trackingKey : campaignId;

            TextHelper.safeEquals(cacheKey, trackingKey);
            Integer count = (Integer) EventGroupInfoFragment.viewCache.get(cacheKey);

            // A missing entry counts as 0: the first impression stores 1, and a stored 2 becomes
            // 3.
            count = (count != null ? count : 0) + 1;
            EventGroupInfoFragment.viewCache.put(cacheKey, count);
            // onAdLoaded subtracts this timestamp from the current time for its cool time check.
            EventGroupInfoFragment.adShownTimes.put(cacheKey, System.currentTimeMillis());

            // Created lazily here, unlike viewCache and adShownTimes, which are used without a
            // null check.
            if (EventGroupInfoFragment.adShownCounts == null) {
                EventGroupInfoFragment.adShownCounts = new HashMap<>();
            }

            // Counted per unit id, not per creative key, so different creatives of one unit add to
            // the same total.
            Integer unitCount = (Integer) EventGroupInfoFragment.adShownCounts.get(unitId);

            unitCount = (unitCount != null ? unitCount : 0) + 1;
            EventGroupInfoFragment.adShownCounts.put(unitId, unitCount);

            AdropUtils.recordUnitCap(unitId);

            // Stamped at impression time, not when the ad was loaded.
            owner.adLoadedTime = System.currentTimeMillis();
            owner.adReady = true;

            owner.analytics.logEvent("fc_ad_adrop_impression",
                    SomoimHelper.buildTestBundleFull("EventNative", unitId, trackingKey,
                            campaignId));

        } catch (final Exception e) {
            SomoimHelper.logException(e);
        }

    }

    /**
     * Takes a loaded ad unless the screen is gone, the session frequency is reached or the
     * cool time has not passed yet; a refused ad is released.
     */
    @Override
    public void onAdLoaded(AdropNativeAd adropNativeAd) {

        final EventGroupInfoFragment owner = this.owner;

        AdropUtils.describeNativeAd(adropNativeAd);
        Context context = AppContext.context;
        try {
            adropNativeAd.getAdId();
            final String trackingKey = adropNativeAd.getTrackingKey();
            final String campaignId = adropNativeAd.host.getCreativeId();

            final Activity activity = owner.getActivity();

            // A finished or destroyed screen gets no ad, and the ad is destroyed at once since no
            // view will hold it.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                adropNativeAd.destroy();
                return;
            }

            final String cacheKey = AppConfig.hasAdropCampaignId() ? trackingKey : campaignId;

            TextHelper.safeEquals(cacheKey, trackingKey);
            int adShownCount = 0;
            // An ad never shown counts 0. Example: with adRequestCount 3, a stored count of 3
            // refuses the ad and a count of 2 lets it on to the cool time check.
            adShownCount = EventGroupInfoFragment.viewCache.get(cacheKey) != null
                    ? (Integer) EventGroupInfoFragment.viewCache.get(cacheKey)
                    : adShownCount;

            if (adShownCount >= owner.adRequestCount) {
                SomoimHelper.logError(
                        "over session frequency!! native(" + cacheKey + ") "
                                + adropNativeAd.getHeadline() + " " + adShownCount + "/"
                                + owner.adRequestCount);
                adropNativeAd.destroy();
                return;
            }

            long lastShown = 0;

            // Without a stored time lastShown stays 0, so elapsed equals the current epoch millis
            // and passes any realistic cool time.
            lastShown = EventGroupInfoFragment.adShownTimes.get(cacheKey) != null
                    ? (Long) EventGroupInfoFragment.adShownTimes.get(cacheKey)
                    : lastShown;

            final long elapsed = System.currentTimeMillis() - lastShown;

            SomoimUtil.formatDurationMillis(elapsed);
            // adLastLoadTime is used as the cool time in milliseconds; the log divides it by 1000
            // to show seconds. Example: 60000 with the last impression 20000 ms ago refuses the
            // ad.
            final long coolTimeMs = owner.adLastLoadTime;

            if (elapsed < coolTimeMs) {
                SomoimHelper.logError("not yet cool time!! native(" + cacheKey + ") "
                        + adropNativeAd.getHeadline() + " "
                        + SomoimUtil.formatDurationMillis(elapsed) + "/"
                        + owner.adLastLoadTime / 1000L + "초");
                adropNativeAd.destroy();
            } else {
                // Cleared while an ad is held; onAdImpression or onAdFailed sets it again.
                owner.adReady = false;

                // The previous ad goes through owner.destroyNativeAd() before the field is
                // overwritten.
                if (owner.nativeAd != null) {
                    owner.destroyNativeAd();
                }

                owner.nativeAd = adropNativeAd;

                // Called after nativeAd is assigned, so the reload sees the new ad.
                owner.reloadAdapter();
            }

        } catch (final Exception e) {
            SomoimHelper.logException(e);
        }

    }

    @Override
    public void onDismiss() {
        int index = this.index;
    }

    @Override
    public void deliver(String text, int position, String extra) {

        // Argument order for task 15: profile, event date, event time, position.
        final Object[] args = new Object[4];

        final EventGroupInfoFragment owner = this.owner;

        try {
            // Only nickname and phoneNum are filled, from text and extra.
            UserProfile2 userProfile2 = new UserProfile2();

            userProfile2.nickname = text;
            userProfile2.phoneNum = extra;

            args[0] = userProfile2;

            Context context = AppContext.context;

            owner.getGroupInfo();

            Event event = owner.getEventAt(position);

            // If getEventAt returns null, reading eventDate below throws, the catch logs it and
            // executeBackground is not called.
            owner.pendingEvent = event;

            owner.keyword = null;

            args[1] = event.eventDate;
            args[2] = event.eventTime;
            args[3] = position;

            owner.executeBackground(15, args);

        } catch (final Exception e) {
            SomoimHelper.logException(e);
        }

    }

    private void noOpCallback() {
    }

    private void noOpHandler() {
    }

    public AdNativeListener(EventGroupInfoFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

}
