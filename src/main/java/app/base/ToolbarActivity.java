/*
 * Base activity that installs the layout's toolbar as the action bar and styles it. initActionBar
 * is the entry point. It must run once the content view holds fc_toolbar and fc_appbar, and it
 * fills actionBar and appBar, which the styling methods rely on. The home button leads to
 * handleBack, and title and menu updates are posted to the UI thread.
 */
package app.base;

import app.runnable.ActionRunnable;
import app.ui.ClickDispatcher3;
import app.util.ColorPalette;
import com.dralevel.somoim.helper.FCLog;
import app.core.AppContext;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dralevel.somoim.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarActivity extends BaseActivity {
    public ActionBar actionBar;
    public AppBarLayout appBar;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onHomeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onHomeSelected() {
        try {
            handleBack();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public void initActionBar(String title, boolean isBack) {
        try {
            // setupToolbar comes first so that getSupportActionBar then returns the bar backed by
            // that toolbar.
            setupToolbar();
            appBar = findViewById(R.id.fc_appbar);
            actionBar = getSupportActionBar();
            setTitleText(title);
            // Each step has its own try, so a missing action bar skips only that step and the
            // later ones still run.
            try {
                actionBar.setDisplayShowTitleEnabled(false);
            } catch (Exception e) {
                FCLog.exLog(e);
            }
            setBarBackground(true);
            try {
                actionBar.setDisplayHomeAsUpEnabled(isBack);
                actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_left);
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public final void setupToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.fc_toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                toolbar.setNavigationOnClickListener(new ClickDispatcher3(15, this));
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public void refreshOptionsMenu() {
        // Posting to the UI thread lets callers on any thread ask for a menu rebuild.
        runOnUiThread(new MenuRefreshTask(this, 0));
    }

    public final void setAppBarNoElevation() {
        try {
            Context ctx = AppContext.context;
            // appBar is null until initActionBar has run, and until then this does nothing.
            if (appBar != null)
                appBar.setStateListAnimator(AnimatorInflater.loadStateListAnimator(this, R.animator.appbar_elevation_none));
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public void setTitleText(String title) {
        runOnUiThread(new ActionRunnable(this, 4, title));
    }

    public final void setBarBackground(boolean isRoot) {
        // isRoot true gives a white bar, false the palette's light background colour; a null
        // actionBar is caught and logged.
        ColorDrawable background = isRoot ?
                new ColorDrawable(Color.WHITE) : new ColorDrawable(ColorPalette.colorLightBackground);
        try {
            actionBar.setBackgroundDrawable(background);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}
