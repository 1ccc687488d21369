// Stand-in for androidx.fragment:fragment's FragmentActivity: an activity whose FragmentManager
// (getSupportFragmentManager) moves its fragments along with the activity's own lifecycle, and which
// hands activity results and context-menu choices on to its fragments.
package androidx.fragment.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.Window;

import androidx.activity.ComponentActivity;

/**
 * Fragments are neither saved in onSaveInstanceState nor restored in onCreate here, unlike
 * AndroidX, so each new instance of the activity starts with an empty FragmentManager.
 */
public class FragmentActivity extends ComponentActivity {

    final FragmentManager mFragments = new FragmentManager(null);
    // Requests started by fragments, by index; the index is kept in the request code's high bits.
    private final SparseArray<Fragment> mPendingFragmentResults = new SparseArray<>();
    private int mNextCandidateRequestIndex;
    private boolean mCreated;

    public FragmentActivity() {
        mFragments.attachHost(this);
    }

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments.dispatchCreate();
    }

    @Override
    protected void onStart() {
        mFragments.noteStateNotSaved();
        super.onStart();
        if (!mCreated) {
            mCreated = true;
            mFragments.dispatchActivityCreated();
        }
        mFragments.dispatchStart();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        onResumeFragments();
    }

    protected void onResumeFragments() {
        mFragments.dispatchResume();
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only fragments of this manager hear of the change, not their child fragments, whereas
        // AndroidX passes it down through each child FragmentManager.
        for (Fragment fragment : mFragments.getFragments()) {
            fragment.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onPause() {
        mFragments.dispatchPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mFragments.dispatchStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mFragments.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mFragments.noteStateSaved();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (super.onMenuItemSelected(featureId, item)) {
            return true;
        }
        return featureId == Window.FEATURE_CONTEXT_MENU && mFragments.dispatchContextItemSelected(item);
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1, options);
            return;
        }
        checkForValidRequestCode(requestCode);
        int requestIndex = allocateRequestIndex(fragment);
        startActivityForResult(intent, ((requestIndex + 1) << 16) + (requestCode & 0xffff), options);
    }

    private static void checkForValidRequestCode(int requestCode) {
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
    }

    private int allocateRequestIndex(Fragment fragment) {
        while (mPendingFragmentResults.indexOfKey(mNextCandidateRequestIndex) >= 0) {
            mNextCandidateRequestIndex = (mNextCandidateRequestIndex + 1) % 0xfffe;
        }
        int requestIndex = mNextCandidateRequestIndex;
        mPendingFragmentResults.put(requestIndex, fragment);
        mNextCandidateRequestIndex = (mNextCandidateRequestIndex + 1) % 0xfffe;
        return requestIndex;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mFragments.noteStateNotSaved();
        int requestIndex = requestCode >> 16;
        if (requestIndex != 0) {
            requestIndex--;
            Fragment fragment = mPendingFragmentResults.get(requestIndex);
            mPendingFragmentResults.remove(requestIndex);
            if (fragment != null) {
                fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
