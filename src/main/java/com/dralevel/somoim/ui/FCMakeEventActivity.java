/*
 * Lets the user create a new group or edit an existing one: its name, description, member limit,
 * location, interest, image, the SNS fields of a lesson group, and a paid conversion to a lesson
 * group. handleIntent fills group and the mode flags. onCreate normalizes group and, when editing,
 * clones it into originalGroup. setupLayout then builds the form, and validateInput checks the
 * form and copies its values back into group. Network and database work runs in runTask, picked by
 * an integer code, and each UI follow-up is posted through runOnUiThread as a MakeEventTask or
 * MakeEventTask2 variant. Child screens report back through onActivityResult by request code, and
 * billing events arrive through the LiveData observers that setupViewModel registers.
 */
package com.dralevel.somoim.ui;

import androidx.lifecycle.ViewModelProvider;
import app.core.AppContext;

import app.ui.ActivityTextWatcher;
import app.ui.ImageZoomDialog;
import app.ui.LengthLimitWatcher;
import app.ui.ViewHelper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.FCApplication;
import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.billing.FCBillingException;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.permission.SplashController;

import app.net.ApiClient;

import app.base.ToolbarActivity;

import app.tasks.ImageTransferHelper;

import app.model.GroupMatch;
import app.model.Interest;
import app.model.Interest2;
import app.model.InterestGroupRecord;
import app.model.LocalArea;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.PurchaseReceipt;
import app.model.PurchaseReceipt2;
import app.model.Region;
import app.model.StoreItem;
import app.model.UserInfo;

import app.db.CachedImagesDbHelper;
import app.db.GroupInfoHelper;
import app.db.GroupInterestDbHelper;
import app.db.InterestDbHelper2;
import app.db.ItemOwnersDb;
import app.db.TogetherGroupsHelper;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.ColorPalette;
import app.util.ImagePicker;
import app.util.ImageRequest;
import app.util.ImageUtils;
import app.util.PurchaseHelper;
import app.util.ApiTask;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;
import app.util.TextHelper;

import billing.BillingManager;
import billing.PurchaseViewModel;

import app.handlers.DialogClickListener3;
import app.handlers.IntentEventReceiver;
import app.handlers.MakeEventCallback;
import app.handlers.MakeEventClickListener;
import app.handlers.MakeEventListener;
import app.handlers.MakeEventTask;
import app.handlers.MakeEventTask2;
import app.handlers.ProfileTabFragment;
import app.handlers.DrariRexFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import com.dralevel.somoim.helper.FCBroadCast;

/**
 * State is kept in public fields so the handler objects built with this activity and a variant
 * number can read and change it. group is the working copy the form edits; originalGroup is the
 * snapshot that edits are compared against.
 */
public class FCMakeEventActivity extends ToolbarActivity {
    /**
     * onResume reads and clears this flag to close the screen when it returns to the front.
     * onCreate clears it so a true value left over from an earlier instance does not close a new
     * one.
     */
    public static boolean finishOnResume;
    public FirebaseAnalytics analytics;
    public ImageView interestImage;
    public SplashController resultHandler;
    public EditText groupNameEdit;
    public EditText explainEdit;
    public EditText maxCountEdit;
    public View pictureLayout1;
    public View pictureLayout2;
    public ImageView pictureImage;
    public ViewHelper topNotice;
    public EditText katokEdit;
    public EditText instaEdit;
    public EditText youtuEdit;
    /**
     * Working group: filled from the intent or created empty in onCreate, updated by validateInput
     * and by child screen results, and replaced by the database row after a successful create.
     */
    public MoimGroup group;
    /**
     * Clone of group taken in onCreate in edit mode only; validateInput compares against it to
     * decide whether anything changed, so it is null for new groups and must not be read then.
     */
    public MoimGroup originalGroup;
    /**
     * Read from the "otherGroupIdForTogether" extra. When set, submitNewGroup sends it as gid2
     * and, on success, sets FCEventActivity.shouldFinish.
     */
    public String otherGroupId;
    /**
     * Requested type for a new group, read from the intent with a default of 1. onCreate applies
     * it only when creating, and falls back to 1 when it is zero or negative.
     */
    public int groupType;
    public String extraText;
    public boolean isModification;
    /**
     * Origin code from the "fromType" extra; logAnalytics passes it into the "fc_make_group" event
     * bundle.
     */
    public int fromType;
    public ImagePicker imageSelector;
    /**
     * Path of the picked image. runTask case 3 turns it into a cache path and uploads it, so it
     * must hold a path before that task runs.
     */
    public String imagePath;
    public BillingManager billingClient;
    public PurchaseViewModel viewModel;
    /**
     * Product and order chosen in startBillingPurchase. orderId is later sent as "orid" when
     * runTask case 7 converts the group after the purchase.
     */
    public volatile String productId;
    public String orderId;
    public volatile StoreItem purchaseState;
    /**
     * Set only by validateInput when the trimmed name differs from the original. runTask case 2
     * then sends "gn" and writes group_name only when this is true, so an unchanged name is not
     * resent.
     */
    public boolean groupNameChanged = false;
    /**
     * Inclusive bounds for the member limit. validateInput enforces them and setupMaxCountField
     * shows them; updateMaxCountRange recomputes both from the group.
     */
    public int minCount = 30;
    public int maxCount = 100;
    public boolean shouldSelectGroupImage = false;
    public boolean pendingRefresh = true;
    /**
     * Tag checked by onCreateContextMenu and onContextItemSelected. Both act only while it equals
     * 12190, the value showImageMenu sets before opening the menu.
     */
    public int contextMenuCode = 12190;
    /**
     * Each handler is built with this activity and a variant number that picks its behaviour. The
     * same handler class serves several roles, so the number, not the field name, decides what a
     * click or callback does.
     */
    public final MakeEventClickListener changeToLessonListener = new MakeEventClickListener(this, 0);
    public final MakeEventListener clickListener = new MakeEventListener(this, 0);
    public final MakeEventCallback purchaseCallback = new MakeEventCallback(this, 2);
    public final MakeEventListener refreshListener = new MakeEventListener(this, 3);
    public final MakeEventClickListener saveClickListener = new MakeEventClickListener(this, 3);
    public final MakeEventClickListener interestClickListener = new MakeEventClickListener(this, 4);
    public final MakeEventClickListener locationClickListener = new MakeEventClickListener(this, 5);
    /**
     * Watchers for the name and description fields. They are attached once in setupLayout.
     */
    public final LengthLimitWatcher nameWatcher = new LengthLimitWatcher(2);
    public final LengthLimitWatcher explainWatcher = new LengthLimitWatcher(3);
    /**
     * Attached in setupMaxCountField, which can run more than once, for example after a location
     * result in onActivityResult.
     */
    public final ActivityTextWatcher maxCountWatcher = new ActivityTextWatcher(14, this);
    public final MakeEventCallback contextCallback = new MakeEventCallback(this, 3);
    public final MakeEventListener storeListener = new MakeEventListener(this, 4);
    public final IntentEventReceiver broadcastReceiver4 = new IntentEventReceiver(this, 1);

    /**
     * Opens the image context menu on the window's content view. contextMenuCode is set first
     * because onCreateContextMenu and onContextItemSelected ignore the menu for any other value.
     * Registering the view on each call is what lets openContextMenu show a menu for it. Any
     * failure is only logged.
     */
    public static void showImageMenu(FCMakeEventActivity activity) {
        try {
            View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            activity.contextMenuCode = 12190;
            activity.registerForContextMenu(view);
            activity.openContextMenu(view);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Opens the detailed location search with request code 7; onActivityResult case 7 copies the
     * returned location into group. The current group and a valid local4Id are passed along so the
     * search screen can start from them.
     */
    public static void startLocationSearch(FCMakeEventActivity activity) {
        Intent intent = FCSearchLocation4Activity.createIntent(activity, 2);
        intent.putExtra("isModificationMode", activity.isModification);
        if (activity.group != null) {
            intent.putExtra("group", activity.group);

            if (LocationDetail.isValidCode(activity.group.local4Id)) {
                intent.putExtra("location4Id", activity.group.local4Id);
            }
        }
        activity.launchForResult(intent, 7, null);
    }

    /**
     * Starts the purchase that turns a premium group into a lesson group. It looks up non-expired
     * owner rows that reference this group and have an item id other than "01010302004". With no
     * such row it shows a purchase error. Otherwise the first row supplies the existing item id
     * and receipt id, and the purchase flow is launched for "01010302004". Exceptions are logged
     * and also reported through logCrashWithOwnerId.
     */
    public static void startBillingPurchase(FCMakeEventActivity activity) {
        try {
            ArrayList owners = ItemOwnersDb.getInstance().queryOwners(
                    "SELECT * FROM item_owners WHERE referred_group_id = ? AND item_id != ? AND is_expired_payment = 'N'",
                    new String[]{activity.group.groupId, "01010302004"}, true);

            if ((owners != null) && (!owners.isEmpty())) {
                // purchaseState is set before the readiness check, so it is already non-null even
                // when the method returns early to retry the connection.
                activity.purchaseState = new StoreItem();

                // When the billing client is not ready, the method logs the error, reports it,
                // asks the client to reconnect and returns without launching. The user has to
                // start the purchase again after the reconnect.
                if (!activity.billingClient.billingClient.isReady()) {
                    SomoimHelper.logError("billingClientLifecycle is not ready!!");
                    PurchaseHelper.logCrashWithOwnerId(new FCBillingException("retry connect (Not isReady)"));
                    activity.billingClient.retryConnection();
                    return;
                }

                // Only the first matching row is used, even if the query returns several. Its
                // receiptId becomes orderId, which runTask case 7 sends as "orid".
                PurchaseReceipt2 onlyOwner = (PurchaseReceipt2) owners.get(0);
                String itemId = onlyOwner.itemId;
                activity.orderId = onlyOwner.receiptId;
                activity.productId = "01010302004";
                activity.viewModel.launchPurchaseFlow("01010302004", itemId);
                return;
            }
            PurchaseHelper.showPurchaseError(activity, "구독중인 프리미엄모임 이용권이 없습니다.");
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.logCrashWithOwnerId(e);
        }
    }

    /**
     * Checks the form and copies trimmed values into activity.group. It returns true only when the
     * caller should go on to save. A failed check shows a dialog or toast, fades the offending
     * field and returns false. In edit mode with nothing changed, it finishes the activity and
     * also returns false. Any exception is logged and counts as false.
     */
    public static boolean validateInput(FCMakeEventActivity activity) {
        try {
            boolean isLessonGroup = activity.isLessonGroup();

            // Lesson groups need a valid local4Id, unless the group is being edited by someone for
            // whom isOwnedGroup is false. The SNS fields are copied here, before the change
            // comparison below reads them; setupSnsFields creates those fields only in edit mode
            // for lesson groups.
            if (isLessonGroup) {
                if ((!activity.isModification || SomoimUtil.isOwnedGroup(activity.group))
                        && !LocationDetail.isValidCode(activity.group.local4Id)) {
                    activity.showLocationRequiredDialog(1);
                    return false;
                }
                if (activity.isModification) {
                    activity.group.katokId = ViewHelper.getTrimmedText(activity.katokEdit);
                    activity.group.instaId = ViewHelper.getTrimmedText(activity.instaEdit);
                    activity.group.youtubeLink = ViewHelper.getTrimmedText(activity.youtuEdit);
                }
            } else if (!SomoimUtil.isMarkedDeleted(activity.group)
                    && (!activity.isModification || SomoimUtil.isOwnedGroup(activity.group))) {
                // Other groups are checked only when not marked deleted, and only when new or
                // owned. local1Id must be valid (dialog type 1). A region that isSupportedCode
                // accepts also needs a valid local2Id (dialog type 2).
                if (!LocalArea.isValidCode(activity.group.local1Id)) {
                    activity.showLocationRequiredDialog(1);
                    return false;
                }

                if (Region.isSupportedCode(activity.group.local1Id)) {
                    if (!Region.isValidCode(activity.group.local2Id)) {
                        activity.showLocationRequiredDialog(2);
                        return false;
                    }
                }
            }

            // check group name
            String groupName = ViewHelper.getTrimmedText(activity.groupNameEdit);
            // The name is required and stored trimmed. The toast text depends on whether this is a
            // lesson group.
            if (TextHelper.isBlank(groupName)) {
                PurchaseHelper.showToastOnUi(0, activity,
                        activity.isLessonGroup() ? "\uc81c\ubaa9\uc744 \uc785\ub825\ud574 \uc8fc\uc138\uc694."
                        : "\ubaa8\uc784\uba85\uc744 \uc785\ub825\ud574 \uc8fc\uc138\uc694.");
                PurchaseHelper.showViewFadeOut(activity.groupNameEdit, activity);
                return false;
            }
            activity.group.groupName = groupName;

            // check group explain
            String explain = ViewHelper.getTrimmedText(activity.explainEdit);
            // The description is required in the same way as the name and is stored trimmed in
            // groupExplain.
            if (TextHelper.isBlank(explain)) {
                PurchaseHelper.showToastOnUi(0, activity,
                        activity.isLessonGroup() ? "\ub0b4\uc6a9\uc744 \uc785\ub825\ud574 \uc8fc\uc138\uc694."
                        : "\ubaa8\uc784\ubaa9\ud45c\ub97c \uc785\ub825\ud574 \uc8fc\uc138\uc694.");
                PurchaseHelper.showViewFadeOut(activity.explainEdit, activity);
                return false;
            }
            activity.group.groupExplain = explain;

            // 최대 인원
            MoimGroup group;
            try {
                // The limit must parse as an integer inside [minCount, maxCount]. With the default
                // 30 to 100, "150" fails the range check and "abc" throws NumberFormatException;
                // both reach the same toast and fade on maxCountEdit.
                int maxCount = Integer.parseInt(ViewHelper.getTrimmedText(activity.maxCountEdit));
                if ((maxCount < activity.minCount) || (maxCount > activity.maxCount)) {
                    PurchaseHelper.showToastOnUi(0, activity, "\uc815\uc6d0\uc744 \ub2e4\uc2dc \uc785\ub825\ud574\uc8fc\uc138\uc694.");
                    PurchaseHelper.showViewFadeOut(activity.maxCountEdit, activity);
                    return false;
                }
                // group is assigned only on the success path, so the interest and change checks
                // below always see the parsed limit.
                group = activity.group;
                group.groupMemberMax = maxCount;
            } catch (Exception e) {
                PurchaseHelper.showToastOnUi(0, activity, "\uc815\uc6d0\uc744 \ub2e4\uc2dc \uc785\ub825\ud574\uc8fc\uc138\uc694.");
                PurchaseHelper.showViewFadeOut(activity.maxCountEdit, activity);
                return false;
            }

            // 관심사
            if (!activity.isModification) {
                // check interest
                if (group.interest1Id.equals("0")) {
                    // A new group still on interest1Id "0" has no interest chosen. The method
                    // shows a toast and opens the interest picker, whose result onActivityResult
                    // case 5 applies.
                    PurchaseHelper.showToastOnUi(0, activity,
                            "\ubaa8\uc784\uc758 \uad00\uc2ec\uc0ac\ub97c \uc120\ud0dd\ud574 \uc8fc\uc138\uc694.");
                    activity.openInterestSelection();
                    return false;
                }
            } else {
                // Edit mode: each compared field that differs from originalGroup, or is null
                // there, marks the group as changed. A null original value always counts as a
                // change, even when the new value is also empty.
                boolean isChanged = false;
                MoimGroup originalGroup = activity.originalGroup;
                // A name change also sets groupNameChanged, which controls whether runTask case 2
                // sends and stores the name.
                if ((originalGroup.groupName == null) || (!group.groupName.equals(originalGroup.groupName))) {
                    isChanged = true;
                    activity.groupNameChanged = true;
                }

                if ((originalGroup.groupExplain == null) || (!activity.group.groupExplain.equals(originalGroup.groupExplain))) {
                    isChanged = true;
                }

                if (activity.group.groupMemberMax != originalGroup.groupMemberMax) {
                    isChanged = true;
                }

                // Location and SNS fields are compared only for lesson groups, because only their
                // form lets the user edit them.
                if (isLessonGroup) {
                    if ((originalGroup.local4Id == null) || (!activity.group.local4Id.equals(originalGroup.local4Id))) {
                        isChanged = true;
                    }

                    if ((originalGroup.katokId == null) || (!activity.group.katokId.equals(originalGroup.katokId))) {
                        isChanged = true;
                    }

                    if ((originalGroup.instaId == null) || (!activity.group.instaId.equals(originalGroup.instaId))) {
                        isChanged = true;
                    }

                    if ((originalGroup.youtubeLink == null) || (!activity.group.youtubeLink.equals(originalGroup.youtubeLink))) {
                        isChanged = true;
                    }
                }

                // With no change there is nothing to save: the screen closes and false stops the
                // caller from sending a request.
                if (!isChanged) {
                    activity.finish();
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        return false;
    }

    /**
     * Builds the launch intent with only the "fromType" extra. Edit mode, the group and the other
     * extras that handleIntent reads must be added by the caller.
     */
    public static Intent createIntent(Activity activity, int fromType) {
        Intent intent = new Intent(activity, FCMakeEventActivity.class);
        intent.putExtra("fromType", fromType);
        return intent;
    }

    /**
     * Does the blocking work for each task code and hands UI updates back through runOnUiThread.
     * Codes: 1 creates a group, 2 saves edits, 3 uploads a new group image, 4 deletes the image, 5
     * runs the prepare request, 6 converts to a lesson group without a purchase, and 7 converts
     * after a purchase, with params[0] holding the receipt. Codes without a case do nothing.
     */
    @Override
    public final void runTask(int taskCode, Object... params) {
        switch (taskCode) {
            case 1: {
                submitNewGroup();
                break;
            }

            case 2: {
                // modify group
                try {
                    // Case 2 reads the values that validateInput already copied into group, so
                    // validateInput must have returned true before this task runs.
                    String groupId = group.groupId;
                    String interestId = group.interest1Id;
                    String groupExplain = group.groupExplain;
                    int groupMaxCount = group.groupMemberMax;
                    String groupName = group.groupName;

                    JSONObject myParams = ApiRequest.buildDeviceParams();
                    myParams.put("gid", groupId);
                    // The name goes into the request only when it changed; interest, description
                    // and limit are always sent.
                    if (groupNameChanged) {
                        myParams.put("gn", groupName);
                    }
                    myParams.put("it", interestId);
                    myParams.put("ge", groupExplain);
                    myParams.put("gmm", groupMaxCount);
                    // Location codes are sent only when local4Id is valid, which keeps non-lesson
                    // edits from sending loc, loc2 or loc4.
                    if (LocationDetail.isValidCode(group.local4Id)) {
                        myParams.put("loc", group.local1Id);
                        myParams.put("loc2", group.local2Id);
                        myParams.put("loc4", group.local4Id);
                    }
                    if (group.katokId != null) {
                        myParams.put("katok", group.katokId);
                    }
                    if (group.instaId != null) {
                        myParams.put("insta", group.instaId);
                    }
                    if (group.youtubeLink != null) {
                        myParams.put("youtu", group.youtubeLink);
                    }

                    ApiResponse resp = ApiClient.performRequest(ApiRequest.create("join_groups/modify_group", myParams, this));
                    // When hasError is set, the case breaks without the trailing server error
                    // toast. Any result code other than 100 falls through to that toast.
                    if (resp.hasError) {
                        break;
                    }

                    if (resp.resultCode == 100) {
                        JSONObject json = resp.resultJson;

                        // The local group_infos row is updated with the same subset of fields that
                        // was sent. The server may also return loc3 and ng_id, which are stored
                        // when present.
                        ContentValues values = new ContentValues();
                        values.put("group_id", groupId);
                        if (groupNameChanged) {
                            values.put("group_name", groupName);
                        }
                        values.put("group_explain", groupExplain);
                        values.put("group_member_max", groupMaxCount);
                        if (LocationDetail.isValidCode(group.local4Id)) {
                            values.put("local1_id", group.local1Id);
                            values.put("local2_id", group.local2Id);
                            values.put("local4_id", group.local4Id);
                        }
                        if (!json.isNull("loc3")) {
                            values.put("local3_id", json.getString("loc3"));
                        }
                        if (!json.isNull("ng_id")) {
                            values.put("neighbor_id", json.getString("ng_id"));
                        }
                        if (group.katokId != null) {
                            values.put("katok_id", group.katokId);
                        }
                        if (group.instaId != null) {
                            values.put("insta_id", group.instaId);
                        }
                        if (group.youtubeLink != null) {
                            values.put("youtube_link", group.youtubeLink);
                        }

                        // A failed local update shows the server error itself and then breaks, so
                        // the error toast below is not shown twice.
                        if (!GroupInfoHelper.getInstance().updateRows(values, "group_id = ?", new String[]{groupId})) {
                            SomoimHelper.logError("db error");
                            PurchaseHelper.showServerError(this);
                            break;
                        }

                        // Flags for other screens to reload, then MakeEventTask2 variant 5
                        // finishes the edit on the UI thread.
                        FCDrariRexActivity.pendingSync = true;
                        DrariRexFragment.needRefresh = true;
                        FCEventChatActivity.needsRefresh = true;
                        FCPublicEventActivity.needsRefresh = true;
                        runOnUiThread(new MakeEventTask2(this, 5));
                        break;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                // Reached after a non-100 result or an exception; only the success and hasError
                // paths skip it.
                PurchaseHelper.showServerError(this);
                break;
            }

            case 3: {
                try {
                    // Case 3 stamps the image with the current time; the same value goes to the
                    // server, the database and group.imageTime.
                    int now = SomoimUtil.nowTimeInt();
                    String groupId = group.groupId;
                    String cachePath = ImageUtils.buildCachePath(100, imagePath);

                    ImageTransferHelper transferHelper = new ImageTransferHelper(7);

                    // The upload runs in order: a small image named by
                    // MoimGroup.pluralize(groupId), then the default sizes with suffixes "m", "n"
                    // and "t", then the full file under the bare groupId. Each step that fails
                    // shows a toast with its error code and stops, so later steps never run after
                    // an earlier failure.
                    int errorResult = ImageUtils.uploadSmallImage(0, null, cachePath, 102, MoimGroup.pluralize(groupId));
                    if (errorResult > 0) {
                        showImageErrorToast(errorResult);
                        break;
                    }

                    errorResult = ImageUtils.uploadImagesWithDefaultSizes(0, transferHelper, cachePath, 102, groupId + "m", groupId + "n", groupId + "t");
                    if (errorResult > 0) {
                        showImageErrorToast(errorResult);
                        break;
                    }

                    if (!ImageTransferHelper.uploadFile(groupId, 102, cachePath)) {
                        SomoimHelper.logError("\ub77c\uc9c0 \ud06c\uae30 s3 fail");
                        showImageErrorToast(204);
                        break;
                    }

                    // Only after all uploads succeed is the server told the new image time.
                    // updateImageType already shows its own error toast on a failed response.
                    if (updateImageType(now) == null) {
                        SomoimHelper.logError("fc server fail");
                        break;
                    }

                    // The cached file is copied to the cache path for groupId and the temporary
                    // file is deleted after that, so a failed copy leaves the temporary file in
                    // place.
                    if (!SomoimUtil.copyFile(cachePath, ImageUtils.buildCachePath(102, groupId))) {
                        SomoimHelper.logError("\ud070 \uba54\uc778 \ud06c\uae30 png\ub85c \uc800\uc7a5 fail");
                        showImageErrorToast(234);
                        break;
                    }

                    ImageUtils.deleteFile(new File(cachePath));

                    ContentValues values = new ContentValues();
                    values.put("group_id", groupId);
                    values.put("image_time", now);

                    // image_time is saved locally and in group so that showGroupImage, run from
                    // MakeEventTask2 variant 2, loads the new picture.
                    GroupInfoHelper.getInstance().updateRows(values, "group_id = ?", new String[]{groupId});
                    group.imageTime = now;

                    runOnUiThread(new MakeEventTask2(this, 2));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    PurchaseHelper.showServerError(this);
                }
                break;
            }

            case 4: {
                try {
                    // Case 4 tells the server first, with 0 as the image type, and changes local
                    // state only after that succeeds. It then deletes both cached image files and
                    // their cached_images rows, resets image_time to 0, and posts MakeEventTask2
                    // variant 3.
                    if (updateImageType(0) == null) {
                        SomoimHelper.logError("fc server fail");
                        break;
                    }

                    String groupId = group.groupId;
                    String smallImageId = MoimGroup.pluralize(groupId);

                    ImageUtils.deleteCachedImage(102, smallImageId);
                    ImageUtils.deleteCachedImage(102, groupId);

                    // A failure deleting the small-image row breaks with only a log entry; the
                    // later failures also show the server error.
                    if (!CachedImagesDbHelper.getInstance().deleteRows("fcid = ?", new String[]{smallImageId})) {
                        SomoimHelper.logError("delete cached_images table fail");
                        break;
                    }
                    if (!CachedImagesDbHelper.getInstance().deleteRows("fcid = ?", new String[]{groupId})) {
                        SomoimHelper.logError("delete cached_images table fail#2");
                        PurchaseHelper.showServerError(this);
                        break;
                    }

                    ContentValues values = new ContentValues();
                    values.put("group_id", groupId);
                    values.put("image_time", 0);
                    if (!GroupInfoHelper.getInstance().updateRows(values, "group_id = ?", new String[]{groupId})) {
                        SomoimHelper.logError("update group_infos table fail");
                        PurchaseHelper.showServerError(this);
                        break;
                    }

                    group.imageTime = 0;
                    runOnUiThread(new MakeEventTask2(this, 3));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    PurchaseHelper.showServerError(this);
                }
                break;
            }

            case 5: {
                try {
                    // send request
                    JSONObject myParams = ApiRequest.buildDeviceParams();
                    // Case 5 sends the group id, its type, and whether the user owns it. Any error
                    // or non-100 result ends the task silently.
                    myParams.put("gid", group.groupId);
                    myParams.put("gt", group.groupType);
                    myParams.put("ia", SomoimUtil.isOwnedGroup(group));

                    ApiResponse resp = ApiClient.performRequest(ApiRequest.create("join_groups/prepare_group", myParams, this));
                    if (resp.hasError || resp.resultCode != 100) {
                        break;
                    }

                    JSONObject json = resp.resultJson;
                    String validInterest = null;
                    // opt1 is optional in the response; validInterest stays null when it is absent
                    // and is passed as-is to MakeEventTask variant 0.
                    if (!json.isNull("opt1")) {
                        validInterest = json.getString("opt1");
                    }

                    runOnUiThread(new MakeEventTask(this, validInterest, 0));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }

            case 6: {
                try {
                    JSONObject myParams = ApiRequest.buildDeviceParams();
                    myParams.put("gid", this.group.groupId);
                    myParams.put("it", this.group.interest1Id);
                    myParams.put("mn", UserInfo.getInstance().nickname);

                    // Case 6 converts the group to a lesson group with a direct request, sending
                    // the group id, interest and the user's nickname.
                    ApiResponse resp = ApiClient.performRequest(ApiRequest.create("lesson/convert_to_lesson", myParams, this));
                    if (resp.hasError) {
                        break;
                    }

                    if (resp.resultCode == 100) {
                        // On success it waits one second before continuing; the wait is blocking,
                        // so the thread running this task stays busy for that time.
                        SomoimHelper.sleepQuietly(1000L);

                        // The stored "periodicSyncPaymentToMarketTime" is zeroed before
                        // syncPaymentForOwner runs.
                        SomoimUtil.putPrefInt(0, "periodicSyncPaymentToMarketTime");

                        ContentValues values = new ContentValues();
                        values.put("owner_id", "N");
                        values.put("group_type", 2);

                        // The local row and the in-memory group both get owner_id "N" and
                        // group_type 2, so isLessonGroup sees the new type wherever it is read
                        // after this.
                        GroupInfoHelper.getInstance().updateRows(values, "group_id = ?", new String[]{this.group.groupId});
                        this.group.ownerId = "N";
                        this.group.groupType = 2;

                        PurchaseHelper.syncPaymentForOwner();

                        PurchaseHelper.showToastOnUi(0, this, "\ud074\ub798\uc2a4 \ubaa8\uc784\uc73c\ub85c \uc804\ud658\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
                        FCEventActivity.needsRefresh = true;
                        FCEventChatActivity.needsRefresh = true;
                        FCPublicEventActivity.needsRefresh = true;
                        finish();
                        break;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                PurchaseHelper.showServerError(this);
                break;
            }

            case 7: {
                // Case 7 requires a PurchaseReceipt as the first parameter; without one the cast
                // or the index throws outside the try block.
                PurchaseReceipt receipt = (PurchaseReceipt) params[0];
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("iid", receipt.itemId);
                    bundle.putString("rid", receipt.receiptId);
                    bundle.putLong("fp_d", receipt.purchaseTime);
                    bundle.putString("woid", receipt.orderId);
                    bundle.putString("gid", this.group.groupId);
                    bundle.putString("itid", this.group.interest1Id);
                    // orid is the receipt id that startBillingPurchase saved from the existing
                    // owner row, so case 7 depends on that method having run first.
                    bundle.putString("orid", this.orderId);

                    // The conversion succeeds only when the helper returns 100. On success an
                    // app-level ApiTask is posted, the local row and group are set to owner_id "N"
                    // and type 2, a toast is shown and the screen closes.
                    int result = PurchaseHelper.convertToLessonWithMigration(bundle);
                    if (result != 100) {
                        PurchaseHelper.showPurchaseError(this, "클래스 모임 전환중 오류가 발생하였습니다.");
                    } else {
                        postToApp(new ApiTask(2, 3, new Object[0]));

                        ContentValues values = new ContentValues();
                        values.put("owner_id", "N");
                        values.put("group_type", 2);

                        GroupInfoHelper.getInstance().updateRows(values, "group_id = ?", new String[]{this.group.groupId});

                        this.group.ownerId = "N";
                        this.group.groupType = 2;

                        PurchaseHelper.showToastOnUi(0, this, "\ud074\ub798\uc2a4 \ubaa8\uc784\uc73c\ub85c \uc804\ud658\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");

                        finish();
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                } finally {
                    // These refresh flags are in the finally block, so other screens reload even
                    // when the conversion fails or throws.
                    FCEventActivity.needsRefresh = true;
                    FCEventChatActivity.needsRefresh = true;
                    FCPublicEventActivity.needsRefresh = true;
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Logs the three group creation events; a failure is only logged so it never blocks the create
     * flow that calls this.
     */
    public final void logAnalytics() {
        try {
            analytics.logEvent("fc_make_group", SomoimHelper.buildFromBundle(this.fromType, this.group));
            analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/createGroup"));
            analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/createGroup"));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Opens the interest picker with request code 5, passing the current group when there is one;
     * onActivityResult case 5 reads the result.
     */
    public final void openInterestSelection() {
        Intent intent = FCSelectInterest1Activity.createIntent(this, 1, this.isModification);
        if (group != null) {
            intent.putExtra("group", group);
        }
        launchForResult(intent, 5, null);
    }

    /**
     * Connects billing once: the application's data manager becomes billingClient, is tied to this
     * activity's lifecycle, and its purchases, purchaseResult and readyEvent LiveData are
     * observed. The PurchaseViewModel's purchaseFlow is observed too. The null check makes
     * repeated calls do nothing after the first.
     */
    public final void setupViewModel() {
        try {
            if (billingClient != null) return;

            FCApplication fcApplication = (FCApplication) getApplication();
            billingClient = fcApplication.getDataManager();

            // Adding billingClient as a lifecycle observer lets it follow this activity's
            // lifecycle events.
            getLifecycle().addObserver(this.billingClient);

            new ArrayList<>(Arrays.asList(new String[]{
                    "01010301006",
                    "01010301008",
                    "01010301009",
                    "01010301010",
                    "01010302004",
                    "01010201001",
                    "01010201002"
            }));
            this.billingClient.purchases.observe(this, new MakeEventCallback(this, 0));
            this.billingClient.purchaseResult.observe(this, new MakeEventListener(this, 1));
            this.billingClient.readyEvent.observe(this, new MakeEventCallback(this, 1));

            // Obtained through ViewModelProvider so it is scoped to this activity.
            // startBillingPurchase calls launchPurchaseFlow on it, so this method must have run
            // first.
            viewModel = new ViewModelProvider(this).get(PurchaseViewModel.class);
            viewModel.purchaseFlow.observe(this, new MakeEventListener(this, 2));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Shows the banner offering to create a lesson group only for a new group that is not already
     * a lesson group; it is hidden first so other states leave it hidden.
     */
    public final void showLessonGroupBanner() {
        try {
            View changeToLessongroupLayoutView = findViewById(R.id.change_to_lessongroup_layout);

            changeToLessongroupLayoutView.setVisibility(View.GONE);

            if ((!isModification) && (!isLessonGroup())) {
                changeToLessongroupLayoutView.setVisibility(View.VISIBLE);

                TextView textView = (TextView) findViewById(R.id.change_to_lessongroup_text);
                textView.setText("\ud074\ub798\uc2a4 \ubaa8\uc784\uc73c\ub85c \uc0ac\uc6a9 \uc2dc, \uc774\uc6a9\uc774 \uc81c\ud55c\ub429\ub2c8\ub2e4.");
                textView = (TextView) findViewById(R.id.change_to_lessongroup_text2);
                textView.setText(TextHelper.underline("\ud074\ub798\uc2a4 \ubaa8\uc784 \ub9cc\ub4e4\uae30"));

                findViewById(R.id.change_to_lessongroup_button).setOnClickListener(changeToLessonListener);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Shows the underlined convert link only when editing an owned group that is not yet a lesson
     * group. Its click is handled by MakeEventClickListener variant 1.
     */
    public final void showConvertToLessonButton() {
        try {
            View changeToLessongroupLayoutView = findViewById(R.id.convert_to_lesson_layout);

            changeToLessongroupLayoutView.setVisibility(View.GONE);

            if ((isModification) && (SomoimUtil.isOwnedGroup(group)) && (!isLessonGroup())) {
                changeToLessongroupLayoutView.setVisibility(View.VISIBLE);

                TextView textView = (TextView) findViewById(R.id.convert_to_lesson_text);
                SpannableString content = new SpannableString("\ud074\ub798\uc2a4 \ubaa8\uc784\uc73c\ub85c \uc804\ud658\ud558\uae30");
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                textView.setText(content);
                textView.setOnClickListener(new MakeEventClickListener(this, 1));

                textView = (TextView) findViewById(R.id.convert_to_lesson_text2);
                textView.setText("(\uc720\ub8cc\ud68c\uc6d0\uc744 \ubaa8\uc9d1\ud558\ub294, \ud074\ub798\uc2a4 \uac1c\uc124\uc774 \uac00\ub2a5\ud569\ub2c8\ub2e4.)");
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Shows the detailed interest row, with its icon and the group's joined interest names, only
     * when editing an owned group. Other cases return before touching the layout, leaving it in
     * its XML state.
     */
    public final void showInterestSection() {

        try {
            if (!isModification) return;
            if (!SomoimUtil.isOwnedGroup(group)) return;

            View interestLayout = findViewById(R.id.groupinterest_layout);

            interestLayout = findViewById(R.id.groupinterest_layout);
            TextView headerTextView = (TextView) findViewById(R.id.groupinterest_text1);
            TextView interestTextView = (TextView) findViewById(R.id.groupinterest_text2);

            interestLayout.setVisibility(View.VISIBLE);
            interestLayout.setOnClickListener(interestClickListener);

            interestImage = (ImageView) findViewById(R.id.groupinterest_interest_image);
            showInterestImage();

            headerTextView.setText(isLessonGroup() ? "\uad00\uc2ec\uc0ac \ud0a4\uc6cc\ub4dc" : "\uc0c1\uc138 \uad00\uc2ec\uc0ac");

            // An empty joined string is replaced by placeholder text in the divider colour;
            // otherwise the text uses the normal colour set just before.
            String interestText = Interest2.joinInterestNames(group.groupId);
            interestTextView.setTextColor(ColorPalette.colorText);
            if (interestText.equals("")) {
                interestText = "\uc5c6\uc74c";
                interestTextView.setTextColor(ColorPalette.colorDivider);
            }
            interestTextView.setText(interestText);

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Sets the allowed member range from the group. In either branch of isPrem: a group with an
     * owner id gets 1 to 300, a group marked deleted gets 30 to 100, and any other group is fixed
     * at exactly 300.
     */
    public final void updateMaxCountRange() {
        boolean isPrem = SomoimUtil.hasValidSecondaryId(group);
        if (isPrem) {
            if (SomoimUtil.hasOwnerId(group)) {
                this.minCount = 1;
                this.maxCount = 300;
            } else {
                if (SomoimUtil.isMarkedDeleted(group)) {
                    this.minCount = 30;
                    this.maxCount = 100;
                } else {
                    this.minCount = 300;
                    this.maxCount = 300;
                }
            }
        } else {
            if (SomoimUtil.hasOwnerId(group)) {
                this.minCount = 1;
                this.maxCount = 300;
            } else {
                if (SomoimUtil.isMarkedDeleted(group)) {
                    this.minCount = 30;
                    this.maxCount = 100;
                } else {
                    this.minCount = 300;
                    this.maxCount = 300;
                }
            }
        }
    }

    /**
     * Shows the range label, for example "(30 ~ 100" followed by a unit, fills maxCountEdit with
     * the current maxCount and attaches maxCountWatcher. It also assigns maxCountEdit, so
     * validateInput and the edit branch of setupLayout depend on it having run.
     */
    public final void setupMaxCountField() {
        try {
            TextView maxCountTextView = (TextView) findViewById(R.id.max_count_text);
            maxCountTextView.setText("\uc815\uc6d0");
            TextView maxCountTextView2 = (TextView) findViewById(R.id.max_count_text2);
            maxCountTextView2.setText("(" + this.minCount + " ~ " + this.maxCount + "\uba85)");

            this.maxCountEdit = (EditText) findViewById(R.id.max_count_edit);
            EditText maxCountEdit = this.maxCountEdit;

            // The field starts at the upper bound; in edit mode setupLayout then overwrites it
            // with the stored limit.
            maxCountEdit.setText(Integer.toString(this.maxCount));
            maxCountEdit.setHintTextColor(ColorPalette.colorDivider);
            maxCountEdit.addTextChangedListener(maxCountWatcher);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Draws the icon for group.interest1Id into interestImage; setupLayout or showInterestSection
     * must have assigned interestImage first.
     */
    public final void showInterestImage() {
        try {
            Interest.setIconImage(interestImage, group.interest1Id);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Sets the bar background from whether the screen is creating or the group has an owner id. It
     * then shows the store entry only when editing a group without an owner id. Lesson groups get
     * one text and listener variant 8; others get the premium text and variant 9.
     */
    public final void showStoreSection() {
        try {
            setBarBackground(!this.isModification || SomoimUtil.hasOwnerId(group));

            View storeLayout = findViewById(R.id.store_layout);
            storeLayout.setVisibility(View.GONE);

            ViewHelper.setElevationDp4(storeLayout);

            // The store layout is hidden and given elevation before these returns, so both the
            // create case and the owned case end with it hidden.
            if (!this.isModification) return;

            if (SomoimUtil.hasOwnerId(group)) return;

            storeLayout.setVisibility(View.VISIBLE);

            TextView textView = (TextView) findViewById(R.id.store_text);
            TextView textView2 = (TextView) findViewById(R.id.store_text2);

            if (isLessonGroup()) {
                // Each title starts with a character built from a code point, followed by the
                // label.
                textView.setText(TextHelper.codePointToString(127963).concat("  \ud074\ub798\uc2a4\ubaa8\uc784 \uc774\uc6a9\uad8c"));
                textView2.setText("\ud074\ub798\uc2a4\ubaa8\uc784\uad8c\uc73c\ub85c \ud074\ub798\uc2a4\ub97c \uac1c\uc124\ud558\uc138\uc694!");
                storeLayout.setOnClickListener(new MakeEventClickListener(this, 8));

            } else {

                textView.setText(TextHelper.codePointToString(128081).concat("  \ud504\ub9ac\ubbf8\uc5c4 \ubaa8\uc784 \uc774\uc6a9\uad8c"));
                textView2.setText("\ud504\ub9ac\ubbf8\uc5c4 \ubaa8\uc784\uc73c\ub85c \uc2e0\uaddc\ud68c\uc6d0\uc744 \ubaa8\uc9d1\ud558\uc138\uc694.\n(\ubb34\ub8cc\uccb4\ud5d8 \uae30\uac04\uc5d0\ub294 \ud68c\uc6d0\ubaa8\uc9d1\uc774 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.)");
                storeLayout.setOnClickListener(new MakeEventClickListener(this, 9));
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Shows the SNS inputs only when editing a lesson group, pre-filled with any stored values.
     * Assigning katokEdit, instaEdit and youtuEdit here is what lets validateInput read them in
     * that same case.
     */
    public final void setupSnsFields() {
        try {
            View snsLayout = findViewById(R.id.sns_link_layout);
            snsLayout.setVisibility(View.GONE);

            if (!this.isModification) return;

            if (!isLessonGroup()) return;

            snsLayout.setVisibility(View.VISIBLE);

            TextView katokTextView = (TextView) findViewById(R.id.katok_text);
            EditText katokEdit = (EditText) findViewById(R.id.katok_edit);

            katokTextView.setText("\uce74\ud1a1ID");
            if (group.katokId != null) {
                katokEdit.setText(group.katokId);
            }
            katokEdit.setHintTextColor(ColorPalette.colorDivider);
            katokEdit.setHint("\uce74\ud1a1ID");
            this.katokEdit = katokEdit;

            TextView instaTextView = (TextView) findViewById(R.id.insta_text);
            EditText instaEdit = (EditText) findViewById(R.id.insta_edit);

            instaTextView.setText("\uc778\uc2a4\ud0c0\uadf8\ub7a8ID");
            if (group.instaId != null) {
                instaEdit.setText(group.instaId);
            }
            instaEdit.setHintTextColor(ColorPalette.colorDivider);
            instaEdit.setHint("\uc778\uc2a4\ud0c0\uadf8\ub7a8ID");
            this.instaEdit = instaEdit;

            TextView youtuTextView = (TextView) findViewById(R.id.youtu_text);
            EditText youtuEdit = (EditText) findViewById(R.id.youtu_edit);

            youtuTextView.setText("\uc720\ud29c\ube0cURL");
            if (group.youtubeLink != null) {
                youtuEdit.setText(group.youtubeLink);
            }
            youtuEdit.setHintTextColor(ColorPalette.colorDivider);
            youtuEdit.setHint("https://youtu.be/...");
            this.youtuEdit = youtuEdit;

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Shows the location row and its current value. In edit mode, users for whom isMemberOf is
     * false lose the click listener and see a textfield background. Lesson groups show the local4
     * name or a prompt; other groups show a prompt without a valid local1Id, joined region names
     * when the region isSupportedCode and hasValidSecondaryId, or else the local1 name.
     */
    public final void updateLocationView() {
        try {
            View locationLayout;
            TextView locationText;
            TextView locationValueText;
            locationLayout = findViewById(R.id.location_layout);
            locationText = (TextView) findViewById(R.id.location_text1);
            locationValueText = (TextView) findViewById(R.id.location_text2);
            locationLayout.setVisibility(View.VISIBLE);
            locationLayout.setOnClickListener(this.locationClickListener);

            // only a member may change the location of an existing group
            if ((this.isModification) && (!SomoimUtil.isMemberOf(UserInfo.getInstance().fcid, group))) {
                // Removing the listener after setting it means only members can open the location
                // search for an existing group.
                locationLayout.setOnClickListener(null);
                locationValueText.setBackgroundResource(R.drawable.shape_textfield);
            }

            String local1Id = group.local1Id;
            String local2Id = group.local2Id;
            String localName = null;

            // The branch order matters: the lesson group check comes first, so lesson groups never
            // reach the local1 and region checks.
            if (this.isLessonGroup()) {
                locationText.setText("\uc9c0\uc5ed");
                if (!LocationDetail.isValidCode(group.local4Id)) {
                    locationValueText.setText("\ub3d9\u00b7\uc74d\u00b7\uba74 \ucc3e\uae30");
                    locationValueText.setTextColor(ColorPalette.colorDivider);
                } else {
                    locationValueText.setText(LocationDetail.getLocation4NameById(this.group.local4Id));
                    locationValueText.setTextColor(ColorPalette.colorText);
                }
            } else if (!LocalArea.isValidCode(local1Id)) {
                locationText.setText("\uc9c0\uc5ed");
                locationValueText.setText("\ub3d9\u00b7\uc74d\u00b7\uba74 \ucc3e\uae30");
                locationValueText.setTextColor(ColorPalette.colorDivider);
            } else if (Region.isSupportedCode(local1Id)) {
                locationText.setText("\uc911\uc2ec\uc9c0\uc5ed");

                // A supported region shows names only when hasValidSecondaryId is true for the
                // group, and the prompt otherwise.
                if (SomoimUtil.hasValidSecondaryId(group)) {
                    locationValueText.setText(Region.joinNames(local1Id, local2Id, ","));
                    locationValueText.setTextColor(ColorPalette.colorText);
                } else {
                    locationValueText.setText("\ub3d9\u00b7\uc74d\u00b7\uba74 \ucc3e\uae30");
                    locationValueText.setTextColor(ColorPalette.colorDivider);
                }
            } else {
                locationText.setText("\uc9c0\uc5ed");
                localName = LocalArea.getNameById(local1Id);
                if (LocalArea.isValidCode(local1Id)) {
                    locationValueText.setText(localName);
                    locationValueText.setTextColor(ColorPalette.colorText);
                } else {
                    locationValueText.setText(localName);
                    locationValueText.setTextColor(ColorPalette.colorDivider);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Builds the whole form in a fixed order. maxCountEdit is created in setupMaxCountField before
     * the edit branch fills it, and the SNS fields exist before validateInput needs them.
     * Edit-only parts (interest row, picture and creation date) are shown only when isModification
     * is true. Two delayed MakeEventTask2 posts finish the setup after the layout is built. Any
     * exception is logged, which can leave later sections unbuilt.
     */
    public final void setupLayout() {
        try {
            String title;
            if (this.isModification) {
                title = "\ubaa8\uc784 \uc218\uc815";
            } else if (this.isLessonGroup()) {
                title = "\ud074\ub798\uc2a4 \uac1c\uc124";
            } else {
                title = "\ubaa8\uc784 \uac1c\uc124";
            }
            initActionBar(title, true);

            // topNotice wraps the notice header and its text view so other code can show a notice
            // at the top.
            topNotice = new ViewHelper(0);
            topNotice.header = findViewById(R.id.top_notice_layout);
            topNotice.title = (TextView) findViewById(R.id.top_notice_text);

            // 모임명
            View nameLayout = findViewById(R.id.groupname_make_layout);
            // Create and edit use different name layouts. Both start hidden and only one is shown,
            // and groupNameEdit points at the edit text inside the visible one.
            nameLayout.setVisibility(View.GONE);

            View modifyNameLayout = findViewById(R.id.groupname_modify_layout);
            modifyNameLayout.setVisibility(View.GONE);

            if (!this.isModification) {
                nameLayout.setVisibility(View.VISIBLE);

                this.interestImage = (ImageView) findViewById(R.id.interest_image);
                showInterestImage();

                final ImageView interestImage = this.interestImage;
                // Tapping the interest icon is allowed only while no interest is chosen ("0");
                // once one is set, the icon has no listener.
                if (group.interest1Id.equals("0")) {
                    interestImage.setOnClickListener(new MakeEventClickListener(this, 2));
                }

                this.groupNameEdit = (EditText) findViewById(R.id.groupname_edit);
            } else {
                modifyNameLayout.setVisibility(View.VISIBLE);

                TextView groupNameTextView = (TextView) findViewById(R.id.groupname_modify_text);
                groupNameTextView.setText("\ubaa8\uc784\uba85");

                this.groupNameEdit = (EditText) findViewById(R.id.groupname_modify_edit);
            }

            updateLocationView();

            // The name watcher is added before the stored name is written, so the watcher also
            // sees that initial text.
            this.groupNameEdit.setHintTextColor(ColorPalette.colorDivider);
            this.groupNameEdit.addTextChangedListener(nameWatcher);
            this.groupNameEdit.setHint("\ubaa8\uc784 \uc774\ub984");
            if (group.groupName != null) {
                this.groupNameEdit.setText(group.groupName);
            }

            // 모임소개
            this.explainEdit = (EditText) findViewById(R.id.explain_edit);
            this.explainEdit.setHint("\uc774 \ubaa8\uc784\uc5d0\uc11c \ubb34\uc5c7\uc744 \ud568\uaed8\ud558\ub098\uc694?\n\ubaa8\uc784\uc758 \ubaa9\uc801, \uc8fc\uc694 \ud65c\ub3d9, \uc815\uae30 \ubaa8\uc784\uc774 \uc788\ub2e4\uba74 \ud568\uaed8 \uc18c\uac1c\ud574\uc8fc\uc138\uc694.");
            explainEdit.setHintTextColor(ColorPalette.colorDivider);
            explainEdit.addTextChangedListener(explainWatcher);

            // SNS 계정
            setupSnsFields();

            // 최대 인원
            setupMaxCountField();

            // 생성 버튼
            Button saveButton = (Button) findViewById(R.id.save_button);
            String buttonText = null;
            if (!this.isModification) {
                if (this.isLessonGroup()) {
                    buttonText = "\ud074\ub798\uc2a4 \ub9cc\ub4e4\uae30";
                } else {
                    buttonText = "\ubaa8\uc784 \ub9cc\ub4e4\uae30";
                }
            } else {
                buttonText = "\uc218\uc815\ud558\uae30";
            }
            saveButton.setText(buttonText);
            saveButton.setOnClickListener(saveClickListener);
            ViewHelper.removeElevation(saveButton);

            // 클래스로 전환
            showLessonGroupBanner();

            // 내 모임에서 클래스 전환
            showConvertToLessonButton();

            // Edit mode fills the description and limit from the group. A stored description of
            // "none" is shown as empty, so it never reaches the field as text.
            if (this.isModification) {
                // explain text
                String explain = group.groupExplain;
                if ((explain == null) || (explain.equals("none"))) {
                    explain = "";
                }
                this.explainEdit.setText(explain);

                // max count
                int groupMaxCount = group.groupMemberMax;
                // This overrides the maxCount default written by setupMaxCountField with the
                // stored limit, even if that limit lies outside the current range.
                this.maxCountEdit.setText(Integer.toString(groupMaxCount));

                showInterestSection();
            }

            adjustInputMode();
            // A new group with no interest gets MakeEventTask2 variant 1 one second after setup.
            if (!this.isModification && group.interest1Id.equals("0")) {
                new Handler().postDelayed(new MakeEventTask2(this, 1), 1000L);
            }

            // 사진
            View pictureLayout = findViewById(R.id.picture_layout);
            pictureLayout.setVisibility(View.GONE);

            // The picture section exists only when editing. showGroupImage switches between the
            // image and the empty prompt, and taps go to MakeEventClickListener variants 6 and 7.
            if (this.isModification) {
                pictureLayout.setVisibility(View.VISIBLE);

                this.pictureImage = (ImageView) findViewById(R.id.picture_image);
                this.pictureLayout1 = findViewById(R.id.picture_layout1);
                this.pictureLayout2 = findViewById(R.id.picture_layout2);
                this.pictureLayout2.setVisibility(View.VISIBLE);
                this.pictureLayout1.setVisibility(View.GONE);

                TextView defaultText = (TextView) findViewById(R.id.groupimage_defaulttext);
                defaultText.setText("\uc6b0\ub9ac \ubaa8\uc784\uc758 \uc0ac\uc9c4\uc744 \uc62c\ub824\ubcf4\uc138\uc694.");
                defaultText = (TextView) findViewById(R.id.groupimage_defaulttext2);
                defaultText.setText("비율 20:9");

                showGroupImage();
                pictureImage.setOnClickListener(new MakeEventClickListener(this, 6));
                pictureLayout2.setOnClickListener(new MakeEventClickListener(this, 7));
            }

            // 프리미엄 모임 정보
            showStoreSection();

            // 모임 개설일
            TextView groupTimeText = (TextView) findViewById(R.id.grouptime_text);
            groupTimeText.setVisibility(View.GONE);
            if (this.isModification) {
                groupTimeText.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder("모임개설일 : ");
                String dateText = "";
                // group time is stored relative to 1000000000 seconds
                int groupTime = group.groupTime + 1000000000;
                // The offset stored time is in seconds and is multiplied by 1000L to get
                // milliseconds for Date; for example, a stored 700000000 becomes 1700000000
                // seconds. The date is formatted as year/month/day in the Asia/Seoul time zone.
                try {
                    DateFormat format = new SimpleDateFormat("yyyy/M/d", Locale.KOREA);
                    format.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
                    dateText = format.format(new Date(groupTime * 1000L));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                groupTimeText.setText(sb.append(dateText).toString());
            }
            // MakeEventTask2 variant 4 runs 300 ms after setup in both modes.
            new Handler().postDelayed(new MakeEventTask2(this, 4), 300L);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Fills the screen's inputs from the launch intent; onCreate reads them. group is replaced
     * only when the extra is present. Edit mode, origin, the image-selection flag and groupType
     * default to false, 0, false and 1.
     */
    @Override
    public final void handleIntent(Intent intent) {
        if (intent.hasExtra("group")) {
            this.group = (MoimGroup) intent.getParcelableExtra("group");
        }

        this.isModification = intent.getBooleanExtra("isModificationMode", false);
        this.fromType = intent.getIntExtra("fromType", 0);
        this.shouldSelectGroupImage = intent.getBooleanExtra("shouldSelectGroupImage", false);

        if (intent.hasExtra("otherGroupIdForTogether")) {
            otherGroupId = intent.getStringExtra("otherGroupIdForTogether");
        }
        groupType = intent.getIntExtra("groupType", 1);
    }

    /**
     * True only when a group exists and isTypeTwo holds for it; with no group every
     * lesson-specific branch is skipped.
     */
    public final boolean isLessonGroup() {
        return group != null && group.isTypeTwo();
    }

    /**
     * Creates the group on the server and stores it locally. It reads the user profile and the
     * validated group fields and sends them to make_group, along with an optional sub-interest
     * record. On result 100 it inserts the group_infos row, reloads the group from the database,
     * stores the interest records, logs analytics, flags other screens to refresh and posts
     * MakeEventTask variant 1 with the new id. A hasError response returns quietly; any other
     * failure shows the server error.
     */
    public final void submitNewGroup() {
        try {
            // get my info
            UserInfo userInfo = UserInfo.getInstance();
            String fcid = userInfo.fcid;
            String nickname = userInfo.nickname;
            int ageLine = userInfo.ageLine;
            String os = userInfo.os;
            int imageTime = userInfo.image1Time;
            String notiId = userInfo.notiId;
            String keyword = userInfo.keyword;

            // get form data
            String local1Id = group.local1Id;
            String local2Id = group.local2Id;

            int eventDate = group.eventDate;
            // Without an event date, the event fields are set to "none" and 0 before being read,
            // so the request and the row never carry empty event data.
            if (eventDate <= 0) {
                group.eventName = "none";
                group.eventTime = 0;
                group.eventLocation = "none";
                group.eventExpenses = "none";
            }

            String interestId = group.interest1Id;
            String groupName = group.groupName;
            String groupExplain = group.groupExplain;
            int groupMaxCount = group.groupMemberMax;
            String eventName = group.eventName;
            int eventTime = group.eventTime;
            String eventLocation = group.eventLocation;
            String eventExpenses = group.eventExpenses;

            // The creation month is computed once and used for the request, the row and
            // group.createMonth, so all three match.
            String createMonth = MoimGroup.getYearMonth();

            // send request
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("it", interestId);
            params.put("loc", local1Id);
            if (local2Id != null) {
                params.put("loc2", local2Id);
            }
            params.put("i_t", imageTime);
            params.put("nid", notiId);
            params.put("al", ageLine);
            params.put("an", nickname);
            params.put("os", os);
            params.put("gn", groupName);
            params.put("ge", groupExplain);
            params.put("gmm", groupMaxCount);
            params.put("en", eventName);
            params.put("e_d", eventDate);
            params.put("e_t", eventTime);
            params.put("el", eventLocation);
            params.put("ee", eventExpenses);
            if (keyword != null) {
                params.put("key", keyword);
            }
            params.put("cm", createMonth);
            if (otherGroupId != null) {
                params.put("gid2", otherGroupId);
            }

            params.put("gt", group.groupType);

            if (LocationDetail.isValidCode(group.local4Id)) {
                params.put("loc4", group.local4Id);
            }
            params.put("ab", userInfo.getBirthYear());
            params.put("as", userInfo.sex);

            ArrayList<InterestGroupRecord> interestArray;
            // Only one sub-interest is ever sent. If its lookup returns null, the loop skips it
            // and "gits" is sent as an empty array.
            if (Interest2.isValidId(group.interest2Id)) {
                interestArray = new ArrayList<>();
                JSONArray intArray = new JSONArray();
                ArrayList<String> interests = new ArrayList<>();
                interests.add(group.interest2Id);
                for (String interestId2 : interests) {
                    Interest2 it2 = InterestDbHelper2.getSubInterest(interestId2);
                    if (it2 == null) {
                        SomoimHelper.logError("it2 is null : interest2_id = " + interestId2);
                        continue;
                    }

                    InterestGroupRecord irec = new InterestGroupRecord();
                    // The group id is not known yet, so the record uses "N" as a placeholder. For
                    // interest2Id "123" the key is "N123" here; after the server returns gid
                    // "4567" it is rewritten to "4567123".
                    irec.pkId = "N" + interestId2;
                    irec.groupId = "N";
                    irec.interest1Id = interestId;
                    irec.interest2Id = interestId2;
                    irec.type = it2.type;
                    irec.interest2Name = it2.name;
                    irec.totalSelectCount = 1;
                    irec.ageLine = ageLine;
                    irec.local1Id = local1Id;
                    // An invalid local2Id is stored as "N" in the record, while the request itself
                    // sends loc2 whenever local2Id is not null.
                    irec.local2Id = Region.isValidCode(local2Id) ? local2Id : "N";

                    interestArray.add(irec);
                    intArray.put(irec.toJson());
                }

                params.put("gits", intArray);
            } else {
                interestArray = null;
            }

            ApiResponse resp = ApiClient.performRequest(ApiRequest.create("join_groups/make_group", params, this));
            if (resp.hasError) return;

            JSONObject json = resp.resultJson;
            if (resp.resultCode == 100) {
                int now = SomoimUtil.nowTimeInt();

                // A create linked to another group sets FCEventActivity.shouldFinish.
                if (this.otherGroupId != null) {
                    FCEventActivity.shouldFinish = true;
                }

                String groupId = json.getString("gid");
                int freeDays;
                // -1000 means the server sent no "fr_d". Only values above it are written to the
                // row and to group.freeDays, so a real value of 0 is still saved.
                if (!json.isNull("fr_d")) {
                    freeDays = json.getInt("fr_d");
                } else {
                    freeDays = -1000;
                }

                // set json
                ContentValues values = new ContentValues();
                values.put("group_id", groupId);
                values.put("interest1_id", interestId);
                values.put("local1_id", local1Id);
                if (local2Id != null) {
                    values.put("local2_id", local2Id);
                }
                values.put("age_line", ageLine);
                values.put("group_name", groupName);
                values.put("group_explain", groupExplain);
                values.put("group_member_count", 1);
                values.put("group_member_max", groupMaxCount);
                values.put("group_time", now);
                values.put("admin_id", fcid);
                values.put("admin_name", nickname);
                values.put("last_chat_time", now);
                values.put("event_name", eventName);
                values.put("event_date", eventDate);
                values.put("event_time", eventTime);
                values.put("event_location", eventLocation);
                values.put("event_expenses", eventExpenses);
                values.put("version", AppContext.getVersionCode());
                values.put("create_month", createMonth);
                if (freeDays > -1000) {
                    values.put("free_days", freeDays);
                }
                if (!json.isNull("j_t")) {
                    values.put("join_time", json.getInt("j_t"));
                }

                // When the server returns a linked group under "tg", it is stored in the
                // together-groups table, the new row is marked has_together_group "Y", and a
                // separate analytics event is logged.
                if (!json.isNull("tg")) {
                    JSONObject togetherGroup = json.getJSONObject("tg");

                    ContentValues tgValues = new ContentValues();
                    new GroupMatch().readJson(togetherGroup, tgValues);

                    TogetherGroupsHelper.getInstance().insertOrReplace(tgValues);

                    values.put("has_together_group", "Y");

                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/createGroupForTogether"));
                }

                values.put("group_type", this.group.groupType);

                if (LocationDetail.isValidCode(group.local4Id)) {
                    values.put("local4_id", group.local4Id);
                }

                if (!json.isNull("loc3")) {
                    values.put("local3_id", json.getString("loc3"));
                }
                if (!json.isNull("ng_id")) {
                    values.put("neighbor_id", json.getString("ng_id"));
                }

                values.put("phone_visit_time", now);

                // save db
                if (!GroupInfoHelper.getInstance().insertIgnoreSafe(values)) {
                    SomoimHelper.logError("db error");
                    PurchaseHelper.showServerError(this);
                    return;
                }

                // The insert ignores conflicts, and a false return stops here with the server
                // error shown. After success, group gets the new id, then is replaced by the
                // freshly read row when one is found, so later code sees the database values.
                group.groupId = groupId;
                group.createMonth = createMonth;
                if (freeDays > -1000) {
                    group.freeDays = freeDays;
                }

                MoimGroup gi = GroupInfoHelper.getGroupInfo(groupId);
                if (gi != null) {
                    group = gi;
                }

                // The placeholder keys from the request are rewritten with the real group id
                // before saving, for both pkId and groupId.
                if (interestArray != null) {
                    for (InterestGroupRecord interestRec : interestArray) {
                        interestRec.pkId = groupId + interestRec.interest2Id;
                        interestRec.groupId = groupId;
                    }

                    GroupInterestDbHelper.saveInterests(interestArray);
                }

                logAnalytics();
                if (this.group.isTypeTwo()) {
                    analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/createLessonGroup"));
                }

                // Flags that tell other screens to reload so the new group appears there.
                FCDrariRexActivity.pendingSync = true;
                DrariRexFragment.needRefresh = true;
                FCTabProfileActivity.needsRefresh = true;
                ProfileTabFragment.pendingReload = true;
                FCTabFeedActivity.isReady = true;

                runOnUiThread(new MakeEventTask(this, groupId, 1));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // Reached after a non-100 result or an exception; the success path and the insert failure
        // both return before it.
        PurchaseHelper.showServerError(this);
    }

    /**
     * Routes each result: first to resultHandler when set, then to imageSelector when it reports
     * the result as handled, and otherwise by request code. Case 5 is the interest picker (result
     * code 10), 6 applies a region, 7 the detailed location from startLocationSearch, and 26
     * reloads the interest from the database. Exceptions are logged.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (resultHandler != null) {
                resultHandler.onActivityResult(requestCode, resultCode, data);
            } else if ((imageSelector != null) && (imageSelector.onActivityResult(requestCode, resultCode, data))) {
                // handled by the image picker
            } else {
                switch (requestCode) {
                    case 5: {
                        // The interest picker reports success with result code 10, not RESULT_OK;
                        // any other code leaves the interest unchanged.
                        if (resultCode == 10) {
                            if (data.hasExtra("interestId")) {
                                String selectedNode = data.getStringExtra("interestId");
                                if ((this.group != null) && (selectedNode != null)) {
                                    this.group.interest1Id = selectedNode;
                                    showInterestImage();
                                }
                            }
                        }
                        break;
                    }
                    case 6: {
                        if (resultCode == RESULT_OK) {
                            // A new region changes the allowed member range, so the range is
                            // recomputed and the limit field is rebuilt, which resets its text to
                            // the new maxCount.
                            if (data.hasExtra("location2")) {
                                String location2 = data.getStringExtra("location2");

                                this.group.local2Id = location2;
                                data.getStringExtra("location2");

                                if (data.hasExtra("locationId")) {
                                    String location1 = data.getStringExtra("locationId");
                                    this.group.local1Id = location1;
                                    data.getStringExtra("locationId");
                                }

                                updateLocationView();
                                updateMaxCountRange();
                                setupMaxCountField();
                            }
                        }
                        break;
                    }
                    case 7: {
                        if (resultCode == RESULT_OK) {
                            // The location from startLocationSearch carries all four levels, which
                            // overwrite group's local1 to local4 together.
                            LocationDetail location = (LocationDetail) data.getParcelableExtra("location4");
                            this.group.local1Id = location.location1Id;
                            this.group.local2Id = location.location2Id;
                            this.group.local3Id = location.location3Id;
                            this.group.local4Id = location.location4Id;
                            updateLocationView();
                        }
                        break;
                    }
                    case 26: {
                        if (resultCode == RESULT_OK) {
                            // Case 26 copies the stored interest into group, returns the group to
                            // the caller as the result, and broadcasts a group-info sync. The
                            // section is refreshed even when no row is found.
                            MoimGroup groupInfo1 = GroupInfoHelper.getGroupInfo(this.group.groupId);
                            if (groupInfo1 != null) {
                                String interestId = groupInfo1.interest1Id;
                                this.group.interest1Id = interestId;

                                Intent result = new Intent();
                                result.putExtra("group", this.group);
                                setResult(RESULT_OK, result);

                                Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                                intent.putExtra("group", this.group);
                                intent.putExtra("type", FCBroadCast.BC_RES_GROUPINFO_SYNC);
                                SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                            }
                            showInterestSection();
                            showInterestImage();
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Handles the image menu built by onCreateContextMenu using each item's order: 1 opens the
     * gallery, 2 the camera, 3 starts runTask code 4 to delete the image, and 4 shows the large
     * image in a zoom dialog. It always returns true, and does nothing unless contextMenuCode is
     * 12190.
     */
    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        try {
            if (contextMenuCode != 12190) {
                return true;
            }
            switch (item.getOrder()) {
                case 1: { // 사진첩
                    imageSelector = new ImagePicker(this, "MEA", contextCallback, 2);
                    imageSelector.launchGallery();
                    // Clearing resultHandler makes onActivityResult and onRequestPermissionsResult
                    // pass the picker's results to imageSelector.
                    resultHandler = null;
                    break;
                }
                case 2: { // 카메라
                    imageSelector = new ImagePicker(this, "MEA", contextCallback, 2);
                    imageSelector.launchCamera();
                    resultHandler = null;
                    break;
                }
                case 3: { // 삭제
                    // Deletion runs as task code 4 through executeCancellable.
                    executeCancellable(4);
                    break;
                }
                case 4: { // 이미지 크게 보기
                    // The zoom request names the image by group id and uses the current imageTime,
                    // the same values showGroupImage uses for its preview.
                    ImageRequest reqImage = ImageRequest.createGroupImageSmall();
                    reqImage.imageName = this.group.groupId;
                    reqImage.label = "GroupImage_Large";
                    reqImage.imageTime = this.group.imageTime;
                    reqImage.persistent = false;
                    new ImageZoomDialog(this, reqImage).show();
                    break;
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        return true;
    }

    /**
     * Requires handleIntent to have set group and isModification before this runs; edit mode needs
     * a non-null group. A new group gets an empty MoimGroup when needed, interest "0" if its id is
     * invalid, and groupType from the intent. An edited group gets type 1 when its type is not
     * positive and is cloned into originalGroup. The range is then set, the layout built, the
     * prepare task started in edit mode, and the premium broadcast receiver registered.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FCMakeEventActivity.finishOnResume = false;

        setContentView(R.layout.activity_makeevent);

        analytics = FirebaseAnalytics.getInstance(this);

        try {
            if (!this.isModification) {
                if (this.group == null) {
                    this.group = new MoimGroup();
                }

                if (!Interest.isValidId(group.interest1Id)) {
                    group.interest1Id = "0";
                }
                // A missing or non-positive groupType from the intent becomes 1.
                group.groupType = groupType > 0 ? groupType : 1;

                this.minCount = 30;
                this.maxCount = 100;
            } else {
                if (group.groupType <= 0) {
                    group.groupType = 1;
                }
                // The clone is taken before the form changes anything, so validateInput compares
                // against the values the screen was opened with.
                originalGroup = group.clone();
            }
            // Runs in both modes and overrides the 30 to 100 defaults set above for new groups.
            updateMaxCountRange();

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        setupLayout();

        try {
            if (isModification) {
                // In edit mode, task code 5 is handed to runOnWorker.
                runOnWorker(5);
            }
            analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/visitCreateGroup"));
            analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/visitCreateGroup"));
            // Listens for the premium group broadcast through IntentEventReceiver variant 1;
            // onDestroy unregisters it.
            registerReceiverSafe(broadcastReceiver4, new IntentFilter("com.dralevel.somoim.BC_PREMIUMMOIM"));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

    }

    /**
     * Builds the image menu: gallery and camera always, plus delete and large view only when the
     * group already has an image (imageTime above 0). The menu is cleared first and left empty
     * unless contextMenuCode is 12190.
     */
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        try {
            menu.clear();

            if (contextMenuCode != 12190) {
                return;
            }

            if (this.group.imageTime > 0) {
                menu.add(0, 1, 1, "사진첩");
                menu.add(0, 2, 2, "카메라");
                menu.add(0, 3, 3, "삭제");
                menu.add(0, 4, 4, "이미지 크게보기");
                return;
            }
            menu.add(0, 1, 1, "사진첩");
            menu.add(0, 2, 2, "카메라");
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Unregisters the premium broadcast receiver; an exception here, for example when it was never
     * registered, is only logged.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            unregisterReceiver(broadcastReceiver4);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Sends permission results to the same target as onActivityResult: resultHandler when set,
     * otherwise the image picker if one exists.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        try {
            if (resultHandler != null) {
                resultHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else {
                if (this.imageSelector != null) {
                    this.imageSelector.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Closes the screen once when another screen has set finishOnResume, clearing the flag first
     * so the next instance is not closed too.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (finishOnResume) {
            finishOnResume = false;
            finish();
        }
    }

    /**
     * Posts MakeEventTask2 variant 0 to the UI thread.
     */
    @Override
    public final void onCleanup() {
        runOnUiThread(new MakeEventTask2(this, 0));
    }

    /**
     * Shows the uploaded image when imageTime is above 0, and the empty prompt layout otherwise.
     * pictureLayout1, pictureLayout2 and pictureImage must already be assigned, which setupLayout
     * does only in edit mode.
     */
    public final void showGroupImage() {
        if (group.imageTime > 0) {
            this.pictureLayout1.setVisibility(View.VISIBLE);
            this.pictureLayout2.setVisibility(View.GONE);

            ImageRequest reqImage = ImageRequest.createGroupImageSmall();
            reqImage.imageName = group.groupId;
            reqImage.label = "GroupImage_Large";
            reqImage.imageTime = group.imageTime;
            // Loading is skipped once the activity is destroyed, because Glide would be handed a
            // destroyed activity.
            if (!isDestroyed()) {
                FCGlide.displayImage(this, reqImage, pictureImage, null);
            }
        } else {
            this.pictureLayout1.setVisibility(View.GONE);
            this.pictureLayout2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the numeric code after "MEA" inside the toast text; error 204, for example, shows as
     * "(MEA204)".
     */
    public final void showImageErrorToast(int error) {
        PurchaseHelper.showToastOnUi(0, this,
                "\uc774\ubbf8\uc9c0 \ucc98\ub9ac\uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4.(MEA"
                + error + ")");
    }

    /**
     * Shows a location-required dialog. Lesson groups always get the same text with
     * DialogClickListener3 variant 0. Other groups get one of two texts chosen by type, 1 or any
     * other value, with variant 1.
     */
    public final void showLocationRequiredDialog(int type) {
        try {
            if (isLessonGroup()) {
                PurchaseHelper.showOkDialog(this,
                        "\uc9c0\uc5ed\uc744 \uc124\uc815\ud558\uc138\uc694.",
                        new DialogClickListener3(this, 0));
                return;
            }

            PurchaseHelper.showOkDialog(this,
                    type == 1 ? "\ubaa8\uc784\uc9c0\uc5ed\uc744 \uc124\uc815\ud558\uc138\uc694."
                    : "\uc911\uc2ec\uc9c0\uc5ed\uc744 \uc124\uc815\ud558\uc138\uc694.",
                    new DialogClickListener3(this, 1));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Tells the server the group's new image time; 0 means the image was deleted. It returns the
     * response JSON on result code 100 and null otherwise. A hasError response returns null
     * without a toast, while a non-100 result or an exception shows the server error before
     * returning null.
     */
    public final JSONObject updateImageType(int imageType) {
        try {
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("gid", group.groupId);
            params.put("it", group.interest1Id);
            params.put("im_t", imageType); //0이면 삭제
            params.put("utb", "Y");

            ApiResponse resp = ApiClient.performRequest(ApiRequest.create("join_groups/update_imt", params, this));
            if (resp.hasError) return null;

            if (resp.resultCode == 100) {
                return resp.resultJson;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        PurchaseHelper.showServerError(this);
        return null;
    }
}
