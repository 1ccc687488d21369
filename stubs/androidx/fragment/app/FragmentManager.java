// Stand-in for androidx.fragment:fragment's FragmentManager: keeps the fragments of an activity
// (or of a parent fragment), runs the transactions that add, replace, remove, hide, show, attach
// and detach them in container views, and moves every fragment through its lifecycle as the
// host's state changes.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Keeps one host's fragments in an active list and an added list, runs queued transactions on a
 * posted main-thread task or at once, and then steps each fragment one state at a time toward the
 * manager's state, capped at CREATED when detached and taken down to INITIALIZING when removed.
 * Unlike the library, this stub has no back stack, no animations and no saved fragment state.
 */
public class FragmentManager {

    private final Fragment mParent;
    private FragmentActivity mHost;
    private int mCurState = Fragment.INITIALIZING;
    // Every fragment this manager knows: added or detached (removed ones until they are destroyed).
    private final ArrayList<Fragment> mActive = new ArrayList<>();
    private final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mPendingActions = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mExecutingActions;
    private boolean mStateSaved;
    private boolean mExecScheduled;

    private final Runnable mExecCommit = new Runnable() {
        @Override
        public void run() {
            mExecScheduled = false;
            executePendingTransactions();
        }
    };

    FragmentManager(Fragment parent) {
        mParent = parent;
    }

    void attachHost(FragmentActivity host) {
        mHost = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        for (int i = mActive.size() - 1; i >= 0; i--) {
            Fragment f = mActive.get(i);
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    public boolean isStateSaved() {
        if (mParent != null && mParent.mFragmentManager != null && mParent.mFragmentManager.isStateSaved()) {
            return true;
        }
        return mStateSaved;
    }

    public boolean executePendingTransactions() {
        // A nested call returns false here, unlike the library, which throws IllegalStateException
        // while transactions are executing. The library also throws when this is called off the
        // host's main thread or with no host attached; this stub checks neither.
        if (mExecutingActions) {
            return false;
        }
        boolean didSomething = false;
        mExecutingActions = true;
        try {
            while (!mPendingActions.isEmpty()) {
                FragmentTransaction record = mPendingActions.remove(0);
                record.executeOps();
                didSomething = true;
            }
        } finally {
            mExecutingActions = false;
        }
        if (didSomething) {
            moveAllToExpectedState();
        }
        return didSomething;
    }

    void enqueueAction(FragmentTransaction record, boolean allowStateLoss) {
        // With no host, the library throws for a plain commit and silently drops a commit that
        // allows state loss; this stub queues the transaction in both cases.
        if (!allowStateLoss && isStateSaved()) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        mPendingActions.add(record);
        if (!mExecScheduled) {
            mExecScheduled = true;
            mHandler.post(mExecCommit);
        }
    }

    /**
     * The library's commitNow throws after onSaveInstanceState, as commit does, but this path
     * never calls isStateSaved, so it never throws for saved state.
     */
    void execSingleAction(FragmentTransaction record) {
        mPendingActions.add(record);
        executePendingTransactions();
    }

    // Operations that transactions apply.

    void addFragment(Fragment fragment) {
        if (fragment.mFragmentManager != null && fragment.mFragmentManager != this) {
            throw new IllegalStateException("Fragment " + fragment + " is already attached to a FragmentManager.");
        }
        fragment.mFragmentManager = this;
        if (!mActive.contains(fragment)) {
            mActive.add(fragment);
        }
        fragment.mRemoving = false;
        if (!fragment.mDetached) {
            if (mAdded.contains(fragment)) {
                throw new IllegalStateException("Fragment already added: " + fragment);
            }
            mAdded.add(fragment);
            fragment.mAdded = true;
        }
    }

    void removeFragment(Fragment fragment) {
        mAdded.remove(fragment);
        fragment.mAdded = false;
        fragment.mRemoving = true;
    }

    void hideFragment(Fragment fragment) {
        if (!fragment.mHidden) {
            fragment.mHidden = true;
            if (fragment.mView != null) {
                fragment.mView.setVisibility(View.GONE);
            }
            fragment.onHiddenChanged(true);
        }
    }

    void showFragment(Fragment fragment) {
        if (fragment.mHidden) {
            fragment.mHidden = false;
            if (fragment.mView != null) {
                fragment.mView.setVisibility(View.VISIBLE);
            }
            fragment.onHiddenChanged(false);
        }
    }

    void detachFragment(Fragment fragment) {
        if (!fragment.mDetached) {
            fragment.mDetached = true;
            if (fragment.mAdded) {
                mAdded.remove(fragment);
                fragment.mAdded = false;
            }
        }
    }

    void attachFragment(Fragment fragment) {
        if (fragment.mDetached) {
            fragment.mDetached = false;
            if (!fragment.mAdded) {
                if (mAdded.contains(fragment)) {
                    throw new IllegalStateException("Fragment already added: " + fragment);
                }
                mAdded.add(fragment);
                fragment.mAdded = true;
            }
        }
    }

    ArrayList<Fragment> addedInContainer(int containerId) {
        ArrayList<Fragment> result = new ArrayList<>();
        for (Fragment f : mAdded) {
            if (f.mContainerId == containerId) {
                result.add(f);
            }
        }
        return result;
    }

    // Lifecycle.

    void moveToState(int newState) {
        mCurState = newState;
        moveAllToExpectedState();
    }

    void dispatchCreate() {
        mStateSaved = false;
        moveToState(Fragment.CREATED);
    }

    void dispatchActivityCreated() {
        executePendingTransactions();
        moveToState(Fragment.ACTIVITY_CREATED);
    }

    void dispatchStart() {
        mStateSaved = false;
        executePendingTransactions();
        moveToState(Fragment.STARTED);
    }

    void dispatchResume() {
        executePendingTransactions();
        moveToState(Fragment.RESUMED);
    }

    /** The fragments currently added to this manager, in the order they were added. */
    public java.util.List<Fragment> getFragments() {
        return new ArrayList<>(mAdded);
    }

    void dispatchPause() {
        moveToState(Fragment.STARTED);
    }

    void dispatchStop() {
        moveToState(Fragment.ACTIVITY_CREATED);
        mStateSaved = true;
    }

    void dispatchDestroy() {
        executePendingTransactions();
        moveToState(Fragment.INITIALIZING);
        mHandler.removeCallbacks(mExecCommit);
    }

    void noteStateNotSaved() {
        mStateSaved = false;
    }

    private void moveAllToExpectedState() {
        for (Fragment f : new ArrayList<>(mActive)) {
            moveToExpectedState(f);
        }
    }

    private void moveToExpectedState(Fragment f) {
        int target = mCurState;
        if (f.mRemoving) {
            target = Fragment.INITIALIZING;
        } else if (f.mDetached) {
            target = Math.min(target, Fragment.CREATED);
        }
        moveFragmentToState(f, target);
        if (f.mState == Fragment.INITIALIZING && f.mRemoving) {
            mActive.remove(f);
            f.mFragmentManager = null;
        }
    }

    private void moveFragmentToState(Fragment f, int newState) {
        if (mHost == null) {
            return;
        }
        while (f.mState < newState) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.performAttach(mHost, this, mParent);
                    break;
                case Fragment.ATTACHED:
                    f.performCreate();
                    break;
                case Fragment.CREATED:
                    if (f.mView == null) {
                        f.performCreateView(findContainer(f));
                    }
                    f.performActivityCreated();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.performStart();
                    break;
                case Fragment.STARTED:
                    f.performResume();
                    break;
                default:
                    return;
            }
        }
        while (f.mState > newState) {
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.performPause();
                    break;
                case Fragment.STARTED:
                    f.performStop();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.performDestroyView();
                    break;
                case Fragment.CREATED:
                    f.performDestroy();
                    break;
                case Fragment.ATTACHED:
                    f.performDetach();
                    break;
                default:
                    return;
            }
        }
    }

    private ViewGroup findContainer(Fragment f) {
        if (f.mContainerId == 0) {
            return null;
        }
        View container = null;
        if (mParent != null) {
            if (mParent.mView != null) {
                container = mParent.mView.findViewById(f.mContainerId);
            }
        } else {
            container = mHost.findViewById(f.mContainerId);
        }
        if (container == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId)
                    + " for fragment " + f);
        }
        return (ViewGroup) container;
    }

    // Context-menu choices, handed from the host to the fragments shown.

    boolean dispatchContextItemSelected(android.view.MenuItem item) {
        for (Fragment f : mAdded) {
            if (f.mHidden) {
                continue;
            }
            if (f.onContextItemSelected(item)) {
                return true;
            }
            if (f.mChildFragmentManager != null && f.mChildFragmentManager.dispatchContextItemSelected(item)) {
                return true;
            }
        }
        return false;
    }

    void noteStateSaved() {
        mStateSaved = true;
    }
}
