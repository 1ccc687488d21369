/*
 * Pages full screen through the images in `imageNames`, opening on `firstImageName` and showing an
 * "n/N" indicator in the bottom bar. The overflow menu is hidden when `privacyType` is 1. A
 * context menu item "저장" saves the current image. If permission 3 is missing, the index is stored
 * and the permission is requested through `permissionHelper` instead. Both opening and closing
 * turn off the transition animation.
 */
package com.dralevel.somoim.ui;

import app.base.NavigationActivity;
import app.dispatch.MultiTypeDispatcher;
import app.ui.ChatItemViewHolder;
import app.util.ColorPalette;
import app.util.ImageUtils;
import app.util.PermissionHelper;
import app.util.SomoimHelper;
import app.handlers.CallbackDispatcher;
import app.handlers.ClickHandler;
import app.handlers.ImagePageListener;
import app.handlers.ImagePagerAdapter;
import app.handlers.UiTaskRunnable;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dralevel.somoim.R;

import java.util.ArrayList;

public class FCImagePageActivity extends NavigationActivity {

    public final static int DEFAULT_UNSET = 0;

    public Integer imageType;
    public ArrayList<String> imageNames;
    public String firstImageName;

    public ChatItemViewHolder bottomBar;

    public ViewPager viewPager;

    public int currentPage;

    /**
     * 1 hides the overflow menu in onCreate.
     */
    public int privacyType = 0;
    /**
     * Only 1 enables the save item; onContextItemSelected sets it back to 1 after every selection.
     */
    public int contextMenuState = 1;

    public PermissionHelper permissionHelper;
    /**
     * Holds the index that was asked to be saved while the permission request is pending.
     */
    public int pendingImageIndex;

    public final MultiTypeDispatcher actionListener = new MultiTypeDispatcher(26, this);

    public final CallbackDispatcher permissionListener = new CallbackDispatcher(1, this);

    @Override
    public final void handleIntent(Intent intent) {
        // Defaults to 101 when absent; the type is passed on when an image is saved.
        imageType = intent.getIntExtra("imageType", 101);
        // If this is null, the size calls in onCreate and updatePageIndicator throw, and the
        // exceptions are caught and logged.
        imageNames = intent.getStringArrayListExtra("imageNames");

        firstImageName = intent.getStringExtra("firstImageName");

        privacyType = intent.getIntExtra("privacyType", 0);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Work after a rotation or other configuration change is posted to the UI thread.
        runOnUiThread(new UiTaskRunnable(1, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_imagepage);

        try {
            setupNavigationBar();

            int colorAccent = ColorPalette.colorAccent;
            int color = getResources().getColor(R.color.transparent_black);

            try {
                navigationBar.setBackgroundColor(color);
            }
            catch (Exception e) {
                SomoimHelper.logException(e);
            }

            try {
                ((ImageView) findViewById(R.id.navigationbar_back_image)).setBackgroundResource(R.drawable.ic_x_white);
            }
            catch (Exception e) {
                SomoimHelper.logException(e);
            }

            // overflow 메뉴 초기화
            final View m = findViewById(R.id.overflow_menu_layout);
            m.setVisibility(View.VISIBLE);
            m.setOnClickListener(new ClickHandler(0, this));

            // With `privacyType` 1 the menu is hidden again right after being made visible, so no
            // save entry point is shown.
            if (privacyType == 1) {
                m.setVisibility(View.GONE);
            }

            // bottom 영역 초기화
            bottomBar = new ChatItemViewHolder(0);
            bottomBar.bubbleLayout = findViewById(R.id.bottombar_layout);
            bottomBar.statusText = (TextView)findViewById(R.id.bottombar_text);

            showNavigationBar();

            // `bottomBar` was just created above, so the bar is always made visible here.
            if (bottomBar != null) bottomBar.bubbleLayout.setVisibility(View.VISIBLE);

            // 1/8 표시
            // currentPage is still 0 here, so the indicator starts at "1/N".
            updatePageIndicator(currentPage);

            // ViewPager 와 Adapter 초기화
            viewPager = (ViewPager) findViewById(R.id.view_pager);
            ImagePagerAdapter adapter = new ImagePagerAdapter(this);

            // Binds the Adapter to the ViewPager
            viewPager.setAdapter(adapter);

            // OnPageChangeListener 등록
            viewPager.setOnPageChangeListener(new ImagePageListener(this));

            // Set current item
            if (firstImageName != null) {
                // The first exact name match wins; with names [a, b, c] and "b" the pager opens on
                // item 1, and with no match it stays on item 0.
                int size = imageNames.size();

                for (int i = 0; i < size; i++) {
                    String imageName = imageNames.get(i);

                    if (imageName.equals(firstImageName)) {
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }
            }
        }
        catch(Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            // Zero resources mean no open animation.
            overridePendingTransition(0, 0);
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void finish() {
        super.finish();

        try {
            // Called after super.finish() so the closing animation is also turned off.
            overridePendingTransition(0, 0);
        }
        catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        try {
            // Cleared first, so when saving is disabled the menu ends up empty.
            menu.clear();

            if (contextMenuState != 1) return;

            // The item id carries the current page index, e.g. page 2 gives id 2, which then saves
            // `imageNames.get(2)`.
            menu.add(0, currentPage, 1, "저장");
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        try {
            // Order 1 identifies the save item, whose id is the page index.
            if (contextMenuState == 1 && item.getOrder() == 1) {
                int index = item.getItemId();

                saveImage(index);
            }
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // Set back to 1 whether or not a save ran.
        contextMenuState = 1;

        return true;
    }

    public final void saveImage(int index) {
        try {
            // 이미지 저장 부분 추가
            if (!PermissionHelper.hasPermission(this, 3)) {
                pendingImageIndex = index;

                permissionHelper = new PermissionHelper(permissionListener);
                permissionHelper.requestPermission(this, 3);
            }
            else {
                String imageName = imageNames.get(index);

                ImageUtils.savePhotoToExternalStorage(imageType, imageName, this);
            }
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permission, grantResult);

        try {
            // Forwards the result only if this screen started a request through the helper.
            if (permissionHelper != null) permissionHelper.handlePermissionsResult(requestCode, permission, grantResult);
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // 현재페이지 표시해주는 부분
    public final void updatePageIndicator(int index) {
        try {
            // The index is zero-based, so index 0 with 8 images shows "1/8".
            String text = new StringBuffer().append(index + 1).append("/").append(imageNames.size()).toString();

            bottomBar.statusText.setText(text);
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

}
