/*
 * Lets the user set three location ids, kept in ngLocationId, workingLocationId and
 * bookmarkLocationId, by opening FCSearchLocation4Activity for one slot at a time. In modification
 * mode the ids start from UserInfo. Each result updates its slot, sets reload flags on the screens
 * that depend on location, and reports the change through the updater held in callbackRef.
 * checkRequiredLocations runs before both save and back and blocks leaving until ngLocationId is
 * valid; a missing workingLocationId also raises a dialog. callbackRef is shared across instances,
 * and createIntent must set it before the screen starts.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import app.base.BaseActivity;
import app.model.LocationDetail;
import app.model.UserInfo;
import app.ui.ScreenAdapter;
import app.ui.ViewHelper;
import app.util.MenuItemHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.handlers.CategoryGroupFragment;
import app.handlers.ClickHandler;
import app.handlers.LocationDialogListener;
import app.handlers.ProfileInfoUpdater;
import app.handlers.ProfileLocationClickListener;
import app.handlers.TabInterestFragment;
import app.handlers.DrariRexFragment;

import com.dralevel.somoim.R;

import java.lang.ref.WeakReference;

public class FCProfileLocation4Activity extends BaseActivity {

    public boolean isModificationMode;
    public String ngLocationId;
    public String workingLocationId;
    public String bookmarkLocationId;
    public final ClickHandler clickHandler = new ClickHandler(27, this);

    /**
     * Weak, so this static does not keep the updater alive. Every read and write takes the class
     * lock, and onDestroy clears it once the screen finishes.
     */
    public static WeakReference callbackRef;

    /**
     * The location4Type extra comes back in the result, which is how onActivityResult knows which
     * slot to fill. An invalid current id is left off so the search screen starts with no
     * selection.
     */
    public static void openLocationSearch(FCProfileLocation4Activity activity, int locationType, String location4Id) {
        Intent intent = FCSearchLocation4Activity.createIntent(activity, 3);
        intent.putExtra("isModificationMode", activity.isModificationMode);
        intent.putExtra("location4Type", locationType);
        if (LocationDetail.isValidCode(location4Id)) {
            intent.putExtra("location4Id", location4Id);
        }
        activity.launchForResult(intent, 1, null);
    }

    public static Intent createIntent(Activity from,
                                      boolean isModificationMode,
                                      ProfileInfoUpdater userInfoUpdater) {
        Intent intent = new Intent(from, FCProfileLocation4Activity.class);
        intent.putExtra("isModificationMode", isModificationMode);
        // A null updater leaves any earlier callbackRef in place rather than clearing it.
        if (userInfoUpdater != null) {
            synchronized (FCProfileLocation4Activity.class) {
                callbackRef = new WeakReference(userInfoUpdater);
            }
        }
        return intent;
    }

    @Override
    public final void handleIntent(Intent intent) {
        isModificationMode = intent.getBooleanExtra("isModificationMode", false);
        if (intent.hasExtra("ngLocation4Id")) {
            ngLocationId = intent.getStringExtra("ngLocation4Id");
        }
        if (intent.hasExtra("workingLocation4Id")) {
            workingLocationId = intent.getStringExtra("workingLocation4Id");
        }
        if (intent.hasExtra("bookmarkLocation4Id")) {
            bookmarkLocationId = intent.getStringExtra("bookmarkLocation4Id");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_location4_new);
        try {
            // In modification mode the stored profile ids replace any values that handleIntent
            // took from intent extras.
            if (isModificationMode) {
                UserInfo userInfo = UserInfo.getInstance();
                ngLocationId = userInfo.ngLocation4Id;
                workingLocationId = userInfo.workingLocation4Id;
                bookmarkLocationId = userInfo.bookmarkLocation4Id;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        try {
            View shadowLayer = findViewById(R.id.fc_appbar);
            if (shadowLayer != null) {
                ProfileLocationClickListener listener = new ProfileLocationClickListener(this, 0);
                shadowLayer.setOnClickListener(listener);
            }
            Button saveBtn = (Button) findViewById(R.id.btn_save_location);
            if (saveBtn != null) {
                ViewHelper.removeElevation(saveBtn);
                ViewHelper.setEnabledWithAlpha(saveBtn, true);
                saveBtn.setOnClickListener(new ProfileLocationClickListener(this, 1));
            }
            ScreenAdapter adapter = new ScreenAdapter(6, this);
            setRecyclerAdapter(adapter, false);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 matches the one openLocationSearch uses; cancelled results and other
        // request codes are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {    //  location modified
            try {
                int locationType = intent.getIntExtra("location4Type", 0);
                LocationDetail selectedLocation = (LocationDetail) intent.getParcelableExtra("location4");
                String cl1Id = null;
                String cl2Id = null;
                String cl3Id = null;
                // Only the slot that changed gets a non-null id in the update. For example,
                // locationType 2 sends (null, id, null), and a type other than 1 to 3 sends three
                // nulls while still setting every reload flag. A missing location4 extra throws
                // here and is logged, so no flags are set.
                if (locationType == 1) {
                    this.ngLocationId = selectedLocation.location4Id;
                    cl1Id = this.ngLocationId;
                } else if (locationType == 2) {
                    workingLocationId = selectedLocation.location4Id;
                    cl2Id = workingLocationId;
                } else if (locationType == 3) {
                    this.bookmarkLocationId = selectedLocation.location4Id;
                    cl3Id = this.bookmarkLocationId;
                }

                FCTabNeighborActivity.pendingReload = true;
                FCTabInterestActivity.pendingTabRefresh = true;
                TabInterestFragment.needsTabReload = true;
                FCDrariRexActivity.needsRecommendRefresh = true;
                DrariRexFragment.pendingSync = true;

                FCTabCategoryActivity.needsReload = true;
                CategoryGroupFragment.pendingRefresh = true;
                // Resetting this stored time to 0 makes the saved recommendation time stale.
                SomoimUtil.putPrefInt(0, "recentMyRcmdGroupTime");

                ProfileInfoUpdater userInfoUpdater = null;
                synchronized (FCProfileLocation4Activity.class) {
                    // The read is made under the class lock that also guards the writes in
                    // createIntent and onDestroy. get() returns null once the updater has been
                    // collected, in which case the update is skipped.
                    if (callbackRef != null)
                        userInfoUpdater = (ProfileInfoUpdater) callbackRef.get();
                }
                if (userInfoUpdater != null) {
                    userInfoUpdater.updateProfile(cl1Id, cl2Id, cl3Id);
                }
                reloadData();
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
    }

    /**
     * Returns true when it has shown a dialog, and the callers then stay on this screen. A missing
     * ngLocationId is checked first and gets a "this is required" message. A missing
     * workingLocationId gets a message recommending a work or activity area for finding groups,
     * plus a second button to do it later. The two cases use listeners 0, 1 and 2 of
     * LocationDialogListener.
     */
    public final boolean checkRequiredLocations() {
        String title;
        String msg;
        if (!LocationDetail.isValidCode(ngLocationId)) {
            title = null;
            msg = "필수사항입니다.";
            PurchaseHelper.showDialogWithButtons(this, title, msg, "설정하기",
                    new LocationDialogListener(this, 0), null, null, false);
            return true;
        } else if (!LocationDetail.isValidCode(workingLocationId)) {
            title = null;
            msg = "소모임 찾기를 위해, 직장(활동지역)의 설정을 권장합니다.";
            PurchaseHelper.showDialogWithButtons(this, title, msg, "설정하기",
                    new LocationDialogListener(this, 1), "다음에하기",
                    new LocationDialogListener(this, 2), true);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch(item.getItemId()) {
            // Menu.FIRST is the save item, which onCreateOptionsMenu adds only outside
            // modification mode.
            case Menu.FIRST:
                if (checkRequiredLocations())
                    return true;
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        if(!isModificationMode){
            MenuItem menuItem = menu.add(Menu.NONE, Menu.FIRST, 1, "저장");
            MenuItemHelper.setShowAsAction(5, menuItem);
        }
        return true;
    }

    @Override
    public final boolean interceptBack() {
        // Back goes through the same check as save, so the user cannot leave without ngLocationId
        // set.
        if (checkRequiredLocations())
            return true;
        return false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // A screen made again (the phone turned) keeps the caller's updater; a finished one lets it go.
            synchronized(FCProfileLocation4Activity.class){
                if(isFinishing()) callbackRef = null;
            }
        }catch (Exception e){
            SomoimHelper.logException(e);
        }
    }

}
