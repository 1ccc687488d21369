/*
 * Adds a navigation bar to BaseActivity. setupNavigationBar finds the bar, shows its back button
 * and wires it to ClickDispatcher3; the show and hide methods then change the bar's visibility.
 * Every view comes from findViewById, so setup must follow setContentView.
 */
package app.base;

import app.runnable.ActionRunnable;
import app.ui.ClickDispatcher3;
import app.util.SomoimHelper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dralevel.somoim.R;

public abstract class NavigationActivity extends BaseActivity
{
    public View navigationBar;

    public final void setupNavigationBar()
    {
        try
        {
            navigationBar = findViewById(R.id.navigationbar_layout);
            // runOnUiThread runs the ActionRunnable at once when already on the UI thread, and
            // queues it otherwise.
            runOnUiThread(new ActionRunnable(this, 5, null));
            // A separate try, so a layout lacking the back-button views still keeps navigationBar
            // and the queued action; the resulting NullPointerException is only logged.
            try
            {
                View marginLayout = findViewById(R.id.navigationbar_marginleft_layout);
                Button backButton = (Button)findViewById(R.id.navigationbar_back_button);
                ImageView backImage = (ImageView)findViewById(R.id.navigationbar_back_image);
                marginLayout.setVisibility(View.GONE);
                backImage.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(new ClickDispatcher3(16, this));
            }
            catch (Exception exception)
            {
                SomoimHelper.logException(exception);
            }
            return;
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }
    }

    public final void showNavigationBar()
    {
        try
        {
            navigationBar.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }
    }

    public final void hideNavigationBar()
    {
        // Toggles rather than only hides: a visible bar (0 is View.VISIBLE) becomes GONE, and any
        // other state is shown. With no bar, showNavigationBar's NullPointerException is caught
        // and logged.
        if (navigationBar != null && navigationBar.getVisibility() == 0) {
            try {
                navigationBar.setVisibility(View.GONE);
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
        else
        {
            showNavigationBar();
            return;
        }
    }

}
