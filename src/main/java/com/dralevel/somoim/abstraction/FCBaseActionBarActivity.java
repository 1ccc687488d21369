/*
 * Base activity that installs the layout's fc_toolbar as the support action bar and wraps every
 * action bar change (title, logo, background, up button, visibility, tabs, menu refresh, app bar
 * scroll and elevation) in a try/catch that logs through FCLog.exLog instead of throwing.
 * initNavigationBar must run first, because most methods use mActionBar, which it fills only after
 * the toolbar is installed; before that those calls fail and the error is merely logged. The
 * toolbar's navigation click and the home menu item both lead to touchNavigationBackButton, which
 * calls onBackPressed.
 */
package com.dralevel.somoim.abstraction;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCLog;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FCBaseActionBarActivity extends FCBaseActivity {

    /**
     * Holds getSupportActionBar's result as read by initNavigationBar, so it stays null until that
     * method has run.
     */
    protected ActionBar mActionBar;

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Returning true here stops the superclass from also handling the home item, so one tap
        // triggers one back action.
        if (id == android.R.id.home) {
            touchNavigationBackButton();
            return true;
        }
        return super.onOptionsItemSelected (item);
    }
    public void initNavigationBar() {
        // A null title leaves the current action bar title unchanged, and the one-argument
        // overload shows the back button.
        initNavigationBar(null);
    }
    public void initNavigationBar (String title) { initNavigationBar(title, true); }

    // Toolbar 초기화
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.fc_toolbar);
            // Without an fc_toolbar in the layout no support action bar is set, and mActionBar
            // then takes whatever the activity already provides.
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        touchNavigationBackButton();
                    }
                });
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * 네비게이션 바를 초기화한다.
     */
    public void initNavigationBar(String title, boolean isBackupButton) {
        try {
            // The toolbar must be installed before getSupportActionBar is read, otherwise
            // mActionBar would not refer to it; colour and back button are applied last because
            // they need mActionBar.
            initToolbar();
            mActionBar = getSupportActionBar();
            setNavigationBarTitle(title);
            setDisplayShowHomeEnabled(false); // 홈icon 표시하지 않음.

            initNavigationBarColor();
            setNavigationBackButton(isBackupButton);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    @Override
    public void setNavigationBarTitle(String title) {
        // A logo id of -1 means no logo, since setNavigationBarLogo returns early on negative ids.
        setNavigationBarTitle(title, -1);
    }
    public void setNavigationBarTitle(final String title, final int resourceId) {
        // Posting to the UI thread lets callers on background threads set the title; on the UI
        // thread the Runnable runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (title != null) {
                        mActionBar.setTitle(title);
                    }
                    setNavigationBarLogo(resourceId);
                }
                catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }
    public void setNavigationBarLogo(int resourceId) {
        // A non-negative id turns home display back on, overriding the false set during
        // initNavigationBar, so the logo can appear.
        if (resourceId < 0) return;

        try {
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setLogo(resourceId);
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public void initNavigationBarColor() {
        // Passing true means the bar always starts with a white background here.
        setPremiumNavigationBar(true);
    }
    public void setPremiumNavigationBar(boolean isPremium) {
        if (isPremium) {
            setNavigationBarBgDrawable(new ColorDrawable(Color.WHITE));     // 액티비티 타이틀 바 배경색상
        } else {
            // A non-premium bar uses FCColor.FREE_NAVIGATIONBAR_BG_COLOR instead of white.
            setNavigationBarBgDrawable(new ColorDrawable(FCColor.FREE_NAVIGATIONBAR_BG_COLOR));
        }
    }
    public void setNavigationBarBgDrawable(int resource) {
        try {
            // The int is a drawable resource id, resolved to a Drawable before delegating to the
            // Drawable overload.
            Drawable navigatorDrawable = getResources().getDrawable(resource);
            setNavigationBarBgDrawable(navigatorDrawable);
        }
        catch (Exception e) {
            FCLog.exLog(e);

        }
    }
    public void setNavigationBarBgDrawable(Drawable drawable) {
        try {
            mActionBar.setBackgroundDrawable(drawable);
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    public void setNavigationBarBgColor(int color) {
        setNavigationBarBgDrawable(new ColorDrawable(color));
    }
    public void setDisplayShowHomeEnabled(boolean enabled) {
        try {
            mActionBar.setDisplayShowHomeEnabled(enabled);
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public void setNavigationBackButton(boolean isBackUpButton) {
        try {
            mActionBar.setDisplayHomeAsUpEnabled(isBackUpButton);
            // The arrow icon is set even when the up button is hidden, so it is ready if it is
            // later enabled.
            mActionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_left);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public void touchNavigationBackButton() {
        try {
            onBackPressed();
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public void showNavigationBar() {
        try {
            mActionBar.show();
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    @Override
    public void hideNavigationBar() {
        try {
            mActionBar.hide();
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }


    public void showTabs() {
        try {
            mActionBar.setNavigationMode (ActionBar.NAVIGATION_MODE_TABS);
            // The options menu is rebuilt so its items match the new navigation mode.
            invalidateOptionsMenu();
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    public void hideTabs() {
        try {
            mActionBar.setNavigationMode (ActionBar.NAVIGATION_MODE_STANDARD);
            invalidateOptionsMenu();
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }


    public void refreshMenu() {
        // Like the title setter, this posts to the UI thread so background code can request a menu
        // refresh.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    invalidateOptionsMenu();
                }
                catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    protected void enableAppBarScroll() {
        try {
            final Toolbar toolbar = (Toolbar) findViewById(R.id.fc_toolbar);
            // The cast assumes the toolbar sits inside an AppBarLayout; otherwise the
            // ClassCastException is only logged.
            AppBarLayout.LayoutParams p = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            // The toolbar scrolls off with content, reappears on any downward scroll, and snaps
            // fully open or closed.
            p.setScrollFlags(AppBarLayout.LayoutParams. SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    protected void setAppBarElevation(boolean isElevation) {
        try {
            // StateListAnimator exists only from Lollipop on, so older devices keep their default
            // elevation.
            if (FCApp.hasLollipop()) {
                int animatorLayout = isElevation ? R.animator.appbar_elevation : R.animator.appbar_elevation_none;
                AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.fc_appbar);
                if (appBarLayout != null) {
                    StateListAnimator stateListAnimator =
                            AnimatorInflater.loadStateListAnimator(this, animatorLayout);
                    appBarLayout.setStateListAnimator(stateListAnimator);
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    protected String getPaddingTitle(String title) {
        // Five spaces are prepended, so "Chat" becomes "     Chat".
        String padding  = "     ";
        return padding + title;
    }
}
