/*
 * Manages a shared navigation bar layout for activities. initNavigationBar finds the bar's root
 * view and keeps it, sets the title and turns the back button on. Later calls to show, hide,
 * toggle or color the bar act on that stored view, so initNavigationBar must run first. Most
 * methods catch and log any exception through FCLog.exLog instead of throwing it. The back button
 * hands off to onBackPressed.
 */
package com.dralevel.somoim.abstraction;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCLog;

public abstract class FCBaseFragmentActivity extends FCBaseActivity {

    /**
     * Set only by initNavigationBar and null until then. Before that, show, hide and
     * background-color calls throw a NullPointerException that is only logged, and
     * isShowingNavigationBar returns false.
     */
    private View mNavigationBarView;

    @Override
    public void initNavigationBar() {
        // A null title leaves the layout's current title text as it is, because
        // setNavigationBarTitle skips null.
        initNavigationBar(null);
    }

    @Override
    public void initNavigationBar(String title) {
        try {
            mNavigationBarView = findViewById(R.id.navigationbar_layout);
            setNavigationBarTitle(title);
            // The back button is turned on by default; call setNavigationBackButton(false)
            // afterwards to hide it.
            setNavigationBackButton(true);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public void setNavigationBarTitle(String title) {
        // Posted to the UI thread so it can be called from worker threads. When called from a
        // worker thread, the text changes after this method returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    TextView titleText = (TextView) findViewById(R.id.navigationbar_title_text);
                    if (title != null) {
                        titleText.setText(title);
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    public void setNavigationBarBgColor(int color) {
        try {
            mNavigationBarView.setBackgroundColor(color);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public void setNavigationBackButton(boolean isBtn) {
        try {
            View leftMarginLayout = findViewById(R.id.navigationbar_marginleft_layout);
            Button btn = (Button) findViewById(R.id.navigationbar_back_button);
            ImageView backImage = (ImageView) findViewById(R.id.navigationbar_back_image);
            if (isBtn) {
                // The back button and the left margin spacer take the same place, so exactly one
                // of them is shown; the else branch reverses this.
                leftMarginLayout.setVisibility(View.GONE);
                backImage.setVisibility(View.VISIBLE);
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        touchNavigationBackButton();
                    }
                });
            } else {
                leftMarginLayout.setVisibility(View.VISIBLE);
                backImage.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                // The listener is cleared as well as the button hidden, so a hidden button can no
                // longer trigger touchNavigationBackButton.
                btn.setOnClickListener(null);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public void setNavigationBackImage(final int imgResId) {
        try {
            ImageView backImage = (ImageView) findViewById(R.id.navigationbar_back_image);
            // The resource is set as the view's background, not its image source, so any source
            // image set in the layout stays drawn on top.
            backImage.setBackgroundResource(imgResId);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public void touchNavigationBackButton() {
        try {
            onBackPressed();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public void showNavigationBar() {
        try {
            mNavigationBarView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public void hideNavigationBar() {
        try {
            mNavigationBarView.setVisibility(View.GONE);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public boolean isShowingNavigationBar() {
        return ((mNavigationBarView != null) && (mNavigationBarView.getVisibility() == View.VISIBLE));
    }

    public void toggleNavigationBarView() {
        // A bar that was never initialised counts as not showing, so the toggle calls
        // showNavigationBar, and that call only logs the resulting exception.
        if(isShowingNavigationBar() == false) {
            showNavigationBar();
        } else {
            hideNavigationBar();
        }
    }

}
