// Stand-in for androidx.appcompat:appcompat's AppCompatActivity: a FragmentActivity whose support
// action bar comes from a Toolbar (setSupportActionBar), showing the title, the up button and the
// options menu; menu items and the up button reach onOptionsItemSelected through the platform
// Activity's window callback.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    private ActionBar mSupportActionBar;

    public AppCompatActivity() {
    }

    public void setSupportActionBar(Toolbar toolbar) {
        // The platform activity makes the toolbar its action bar: it shows the title, builds the
        // options menu from onCreateOptionsMenu and sends item clicks and the up button (home)
        // to onMenuItemSelected.
        setActionBar(toolbar);
        mSupportActionBar = null;
    }

    public ActionBar getSupportActionBar() {
        if (mSupportActionBar == null) {
            android.app.ActionBar platformActionBar = getActionBar();
            if (platformActionBar != null) {
                mSupportActionBar = new ActionBar(platformActionBar);
            }
        }
        return mSupportActionBar;
    }
}
