/*
 * Groups several separate jobs behind one class whose untyped public fields change role depending
 * on how the instance was set up. These jobs are a profile-photo picker and reset flow,
 * registering billing purchase receivers, splash theme and view setup, a Crashlytics collection
 * check, and forwarding connection results to a GoogleApiManager. Each method casts the fields to
 * the types its own setup stored, so it only works on an instance prepared for that role. In the
 * splash role, applySplashTheme must run before applySplashView, because the view step reads the
 * fields the theme step fills.
 */
package app.permission;

import com.google.android.gms.common.api.internal.GoogleApiManager;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import app.dialog.DispatchAdapter;
import app.core.AppContext;
import app.common.EventSink;
import app.drawable.ScaledIconDrawable;
import app.handlers.ProfileTabFragment;
import app.layout.LayoutListener;
import app.model.UserInfo;
import app.net.ApiClient;
import app.core2.PurchaseReceiver;
import app.db.MyInfoDbHelper;
import com.google.firebase.FirebaseApp;
import androidx.core.splashscreen.SplashScreenViewProvider;
import app.sync.support.ItemClickCallback;
import app.strings.StringUtil;
import keys.ItemKey;
import app.ui.EventRunnable;
import app.util.SplashViewModel;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.CompletionCallback;
import app.util.ImagePicker;
import app.util.ImageUtils;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import billing.BillingManager;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCTabProfileActivity;
import com.dralevel.somoim.ui.FCTabSettingActivity;

import io.adrop.ads.splash.AdropSplashAdActivity;

import org.json.JSONObject;

public class SplashController implements EventSink {
    /**
     * The photo role uses this as the picker's tab-bar flag, billing as the alternative-billing
     * choice, splash as "icon has a background", and logging to pick the manifest-flag source.
     */
    public boolean iconBackground;
    /**
     * Holds the DispatchAdapter (photo), the local-broadcast PurchaseReceiver (billing), the
     * SplashViewModel once applySplashView runs, or a GoogleApiManager (event forwarding).
     */
    public Object playReceiver;
    /**
     * Holds the Activity (photo), the ItemClickCallback (billing), or the splash background colour
     * as an Integer.
     */
    public Object activity;
    /**
     * Holds the picker tag and error-code prefix String (photo), the BillingManager, the splash
     * background resource id as an Integer, or the ItemKey used by dispatchEvent.
     */
    public Object intentFilter;
    /**
     * Holds the CompletionCallback (photo), the Play-broadcast PurchaseReceiver (billing), the
     * splash icon Drawable, or a Boolean Crashlytics override.
     */
    public Object completion;
    /**
     * Holds the ImagePicker once startUpload runs, the Context (billing), the
     * AdropSplashAdActivity, or a FirebaseApp.
     */
    public Object worker;

    /**
     * Shows a confirm dialog asking the user to register a profile photo, passing the listener
     * through with no title.
     */
    public static void showRegisterPhotoDialog(Activity activity, DialogInterface.OnClickListener listener) {
        PurchaseHelper.showConfirmDialog(activity, null, "프로필 사진을 등록해주세요.", listener, true);
    }

    /**
     * Builds a picker from the stored activity, tag string and adapter, then launches the gallery;
     * any exception is logged rather than thrown.
     */
    public void startUpload() {
        try {
            DispatchAdapter adapter = (DispatchAdapter) playReceiver;
            ImagePicker picker = new ImagePicker((Activity) activity, (String) intentFilter, adapter, 3);
            // Stored before the launch so that later onActivityResult and
            // onRequestPermissionsResult calls reach this picker.
            worker = picker;
            picker.useTabBarActivity = iconBackground;
            picker.launchGallery();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Clears the profile image on the server, then mirrors the server's new timestamp "t" into the
     * local DB and the UserInfo singleton, drops the cached images, flags the screens to reload
     * and fires the callback.
     */
    public void markImageUpdated() {
        try {
            JSONObject jo = requestImageUpdate("N");
            if (jo != null) {
                int newTime = jo.getInt("t");
                ContentValues cv = new ContentValues();
                cv.put("image", "N");
                cv.put("image1_time", newTime);
                if (MyInfoDbHelper.updateMyInfo(cv)) {
                    Context appContext = AppContext.context;
                    UserInfo ui = UserInfo.getInstance();
                    ui.image = "N";
                    ui.image1Time = newTime;
                    // A failure to delete the cache is only logged; it does not stop the refresh
                    // and callback.
                    try {
                        String fcid = UserInfo.getInstance().fcid;
                        ImageUtils.deleteCachedImage(1, fcid);
                        ImageUtils.deleteCachedImage(2, fcid);
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                    AppContext.refresh();
                    FCTabSettingActivity.needsRefresh = true;
                    FCTabProfileActivity.needsRefresh = true;
                    ProfileTabFragment.pendingReload = true;
                    CompletionCallback callback = (CompletionCallback) completion;
                    if (callback != null) {
                        callback.onComplete();
                    }
                    // Returning here skips the server-error dialog, which is shown only for a null
                    // response, a DB update that returns false, or an exception.
                    return;
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError((Activity) activity);
    }

    /**
     * The code shown to the user is the tag string followed by the number, so prefix "P" with 5
     * displays "(P5)".
     */
    public void showImageError(final int errorNumber) {
        PurchaseHelper.showPurchaseError((Activity) activity, "이미지 처리중 오류가 발생하였습니다. (" + (String) intentFilter + errorNumber + ")");
    }

    /**
     * Sends the image value as "i" along with "utb"="Y". It returns the result JSON only when the
     * response has no error and resultCode is 100; otherwise, including on any exception, it
     * returns null.
     */
    public JSONObject requestImageUpdate(String image) {
        try {
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("i", image);
            params.put("utb", "Y");
            ApiResponse res = ApiClient.performRequest(ApiRequest.create("members/update_image", params, (Activity) activity));
            if (!res.hasError && res.resultCode == 100) {
                return res.resultJson;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return null;
    }

    /**
     * Registers playReceiver for the local purchase-update and alternative-billing actions.
     * completion is registered for the Play purchase-update action, through registerAlternative
     * when alternative is true.
     */
    public void registerPurchaseReceivers(boolean alternative) {
        // This local variable shadows the field of the same name; the field is left untouched.
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        IntentFilter localFilter = new IntentFilter("com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED");
        localFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");

        this.iconBackground = alternative;
        PurchaseReceiver localReceiver = (PurchaseReceiver) this.playReceiver;
        Context context = (Context) this.worker;
        localReceiver.register(context, localFilter);
        boolean useAlternative = iconBackground;
        PurchaseReceiver receiver = (PurchaseReceiver) this.completion;
        if (!useAlternative) {
            receiver.register(context, intentFilter);
        } else {
            receiver.registerAlternative(context, intentFilter);
        }
    }

    /**
     * Expects playReceiver to be a GoogleApiManager. The event is handled later on that manager's
     * handler, not on the calling thread.
     */
    @Override
    public void postEvent(ConnectionResult event) {
        ((GoogleApiManager) playReceiver).handler.post(new EventRunnable(this, 17, event));
    }

    /**
     * Looks up the client under the ItemKey stored in intentFilter and does nothing if no client
     * is registered.
     */
    public void dispatchEvent(ConnectionResult event) {
        CategoryRepository clientAssistant = ((GoogleApiManager) playReceiver).clients.get((ItemKey) intentFilter);
        if (clientAssistant != null) {
            clientAssistant.onEvent(event);
        }
    }

    /**
     * Splash role: only the activity is stored here; applySplashTheme fills the other fields.
     */
    public SplashController(AdropSplashAdActivity adropSplashAdActivity) {
        worker = adropSplashAdActivity;
    }

    /**
     * Billing role: completion gets a PurchaseReceiver built with true and playReceiver one built
     * with false, matching how registerPurchaseReceivers uses each.
     */
    public SplashController(Context context, BillingManager billingManager, ItemClickCallback commands) {
        this.worker = context;
        this.intentFilter = billingManager;
        this.activity = commands;
        this.completion = new PurchaseReceiver(this, true);
        this.playReceiver = new PurchaseReceiver(this, false);
    }

    /**
     * Photo role. iconBackground starts false, so the picker is not in tab-bar mode unless the
     * field is changed before startUpload.
     */
    public SplashController(Activity activity, String intentFilter, CompletionCallback completion) {
        this.iconBackground = false;
        this.playReceiver = new DispatchAdapter(27, this);
        this.activity = activity;
        this.intentFilter = intentFilter;
        this.completion = completion;
    }

    /**
     * Leaves every field null. isCrashlyticsEnabled and the event methods read fields that no
     * other constructor sets, so those fields must be assigned directly.
     */
    public SplashController() {}

    /**
     * Each attribute that fails to resolve leaves its field untouched, so applySplashView falls
     * back to its defaults.
     */
    public void applySplashTheme() {

        TypedValue typedValue = new TypedValue();
        AdropSplashAdActivity splashActivity = (AdropSplashAdActivity) worker;
        Resources.Theme theme = splashActivity.getTheme();

        if (theme.resolveAttribute(R.attr.windowSplashScreenBackground, typedValue, true)) {
            // Both ints are autoboxed to Integer; applySplashView casts them back.
            intentFilter = typedValue.resourceId;
            activity = typedValue.data;
        }

        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, typedValue, true)) {
            completion = theme.getDrawable(typedValue.resourceId);
        }

        if (theme.resolveAttribute(R.attr.splashScreenIconSize, typedValue, true)) {
            // Compares the referenced resource itself rather than its pixel value.
            iconBackground = (typedValue.resourceId == R.dimen.splashscreen_icon_size_with_background);
        }

        // The theme switch comes last, after every splash attribute has been read.
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true)) {
            int postSplashScreenThemeResId = typedValue.resourceId;
            if (postSplashScreenThemeResId != 0) {
                splashActivity.setTheme(postSplashScreenThemeResId);
            }
        }
    }

    /**
     * The background uses a non-zero resource id first, then the colour, then the window's decor
     * background. For example, an id of 0 with a stored colour gives a colour fill.
     */
    public void applySplashView(final SplashViewModel model) {

        this.playReceiver = model;

        final AdropSplashAdActivity splashActivity;
        final SplashScreenViewProvider signature = new SplashScreenViewProvider(splashActivity = (AdropSplashAdActivity) this.worker);

        final Integer resourceID = (Integer) this.intentFilter;
        final Integer userID = (Integer) this.activity;

        final View splashLayoutView = ((SplashScreenViewProvider.ViewImpl) signature.impl).getSplashScreenView();

        if (resourceID != null && resourceID != 0) {
            splashLayoutView.setBackgroundResource(resourceID);
        } else if (userID != null) {
            splashLayoutView.setBackgroundColor(userID);
        } else {
            splashLayoutView.setBackground(splashActivity.getWindow().getDecorView().getBackground());
        }

        final Drawable iconDrawable = (Drawable) this.completion;
        if (iconDrawable != null) {
            final ImageView splashscreenIconView = (ImageView) splashLayoutView.findViewById(R.id.splashscreen_icon_view);
            float f;

            if (iconBackground) {
                Drawable background = splashscreenIconView.getContext().getDrawable(R.drawable.icon_background);
                // Scales the icon to two thirds of the chosen size, so a 240px dimension gives
                // 160px.
                f = splashscreenIconView.getResources().getDimension(R.dimen.splashscreen_icon_size_with_background) * 0.6666667f;
                // If the background drawable is missing, the icon is still set without a
                // background.
                if (background != null) {
                    splashscreenIconView.setBackground(new ScaledIconDrawable(background, f));
                }
            } else {
                f = splashscreenIconView.getResources().getDimension(R.dimen.splashscreen_icon_size_no_background) * 0.6666667f;
            }
            splashscreenIconView.setImageDrawable(new ScaledIconDrawable(iconDrawable, f));
        }

        splashLayoutView.addOnLayoutChangeListener(new LayoutListener(this, signature));
    }

    /**
     * A Boolean stored in completion overrides the FirebaseApp default. If FirebaseApp throws
     * IllegalStateException, the result stays false.
     */
    public synchronized boolean isCrashlyticsEnabled() {

        Boolean crashlyticsCollectionEnabled = (Boolean) this.completion;
        boolean firebaseCrashlyticsEnabledFlag;
        if (crashlyticsCollectionEnabled != null) {
            firebaseCrashlyticsEnabledFlag = crashlyticsCollectionEnabled;
        } else {
            firebaseCrashlyticsEnabledFlag = false;
            try {
                firebaseCrashlyticsEnabledFlag = ((FirebaseApp) worker).isDataCollectionDefaultEnabled();
            } catch (IllegalStateException e) { }
        }
        logCollectionState(firebaseCrashlyticsEnabledFlag);
        return firebaseCrashlyticsEnabledFlag;
    }

    /**
     * A null completion is reported as the global setting. A set completion is reported as the
     * manifest flag when iconBackground is true, otherwise as the API.
     */
    public void logCollectionState(boolean crashlyticsCollectionEnabled) {

        String state = crashlyticsCollectionEnabled ? "ENABLED" : "DISABLED";
        String source;
        if ((Boolean) this.completion == null) {
            source = "global Firebase setting";
        } else if (this.iconBackground) {
            source = "firebase_crashlytics_collection_enabled manifest flag";
        } else {
            source = "API";
        }

        String message = StringUtil.concat("Crashlytics automatic data collection ", state, " by ", source, ".");
        // Level 3 is Log.DEBUG, so the message is built every time but written only when debug
        // logging is enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null);
        }

    }

    /**
     * Does nothing until startUpload has stored a picker. Unlike the permission callback,
     * exceptions here are not caught.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ImagePicker picker = (ImagePicker) worker;
        if (picker != null) {
            picker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Exceptions thrown by the picker are logged and swallowed.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            ImagePicker picker = (ImagePicker) worker;
            if (picker != null) {
                picker.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
