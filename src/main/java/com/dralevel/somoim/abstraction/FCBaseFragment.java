/*
 * Base fragment that gives each screen background work, a loading spinner, and a list shown either
 * as a ListView or a RecyclerView. runThread, runSpinnerThread and the runDialogThread variants
 * all end in runMethodOnThread with the caller's method code. runThread runs on the hosting
 * activity's thread pool; the others use an AsyncTask with a spinner or a dialog. The show, hide,
 * refresh and scroll calls check mIsUsingRecyclerView to pick a list. They post their view changes
 * with runOnUiThread through the activity captured in onActivityCreated, so worker threads may
 * call them.
 */
package com.dralevel.somoim.abstraction;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.libs.volley.FCImageLoader;
import com.dralevel.somoim.libs.volley.FCVolley;
import com.dralevel.somoim.list.FCDividerItemDecoration;
import com.dralevel.somoim.list.FCListData;

import java.util.concurrent.ThreadPoolExecutor;

public abstract class FCBaseFragment extends Fragment implements FCBaseSpinner, FCBaseThread, FCBaseList, FCBaseRecyler {

    /**
     * True between onResume and onPause.
     */
    public boolean isActive = false;
    /**
     * Becomes true only when every lookup in onActivityCreated succeeded, and becomes false again
     * in onDestroyView.
     */
    public boolean isViewCreated = false;
    public LayoutInflater mInflater;
    public ListView mListView;
    public FCBaseListAdapter mAdapter;
    /**
     * Filled lazily by getSpinner from R.id.spinner and cleared in onDestroyView.
     */
    public ProgressBar mSpinner;
    public FCImageLoader mImageLoader;

    protected FCListData mListData;
    protected RecyclerView mRecyclerView;
    protected FCBaseRecyclerViewAdapter mRecyclerAdapter;
    /**
     * Becomes true in initRecyclerView and is never reset here. Once true, every list call that
     * checks it goes to the RecyclerView instead of the ListView.
     */
    private boolean mIsUsingRecyclerView = false;
    /**
     * Null until onActivityCreated. While it is null, each helper that posts to the UI thread
     * returns without doing anything.
     */
    private Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 화면(뷰) 초기화
        try {
            mActivity = getActivity();
            mInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            mImageLoader = FCVolley.getInstance().getImageLoader();
            // Set last, so the flag stays false if any lookup above threw.
            isViewCreated = true;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // The old ProgressBar belonged to the destroyed view. Clearing it makes getSpinner look
        // the bar up again in the next view.
        mSpinner = null;
    }

    protected void initSoftKeyboardHidden() {
        try {
            // Keeps the soft keyboard closed whenever the window takes focus. This applies to the
            // whole activity, not just this fragment.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    // 화면 초기화
    public abstract void initView();

    // 데이터 초기화
    public abstract void initData();

    public View findViewById(int resId) {
        // Works only while the fragment has a view, because getView returns null before
        // onCreateView and after onDestroyView.
        return getView().findViewById(resId);
    }

    // FCThread method

    public synchronized ThreadPoolExecutor getDefaultQueue() {
        // Only an activity that implements FCBaseThread supplies a pool. Otherwise null is
        // returned, and runThread drops the work without running it.
        if (mActivity != null && FCBaseThread.class.isInstance(mActivity)) {
            return ((FCBaseThread) mActivity).getDefaultQueue();
        }
        return null;
    }

    public void runThread(int methodCode, Object... params) {
        ThreadPoolExecutor queue = getDefaultQueue();
        if (queue != null) {
            // The work runs on a pool thread, so runMethodOnThread must change views only through
            // the posting helpers below, such as showSpinner or refreshList.
            queue.submit(new FCRunnable(methodCode, params));
        }
    }

    /**
     * Shared worker hook for runThread and for every AsyncTask started here; this default does no
     * work and returns true. The AsyncTasks pass the result on to onPostExecute, while runThread
     * discards it.
     */
    public boolean runMethodOnThread(int methodCode, Object... params) {
        return true;
    }

    @Override
    public void runSpinnerThread(int methodCode, Object... params) {
        // The spinner is resolved when the task is built, on the calling thread, so this needs the
        // fragment's view to exist at call time.
        new FCSpinnerAsyncTask(methodCode).execute(params);
    }

    @Override
    public void runDialogThread(int methodCode, Object... params) {
        // The dialog is built from getActivity() at construction time, so the fragment must be
        // attached when this is called.
        new FCDialogAsyncTask(methodCode, true).execute(params);
    }

    @Override
    public void runDialogThreadNoCancel(int methodCode, Object... params) {
        new FCDialogAsyncTask(methodCode, false).execute(params);
    }

    @Override
    public void runDialogThread(ProgressDialog dialog, int methodCode, Object... params) {
        // Uses the given dialog as it is, for example one from createDialog whose message the
        // caller has changed.
        new FCDialogAsyncTask(dialog, methodCode).execute(params);
    }

    /**
     * Carries the method code and parameters handed to runThread, and forwards them to
     * runMethodOnThread on the pool thread.
     */
    private class FCRunnable extends FCBaseRunnable {

        public FCRunnable(int methodCode, Object... params) {
            super(methodCode, params);
        }

        public void run() {
            runMethodOnThread(mMethodCode, mParams);
        }
    }

    /**
     * Declared as an inner class rather than a static one, so it calls this fragment's
     * runMethodOnThread and keeps a reference to the fragment until the task ends.
     */
    private class FCSpinnerAsyncTask extends FCBaseAsyncTaskSpinner {

        public FCSpinnerAsyncTask(int methodCode) {
            super(getSpinner(), methodCode);
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            // Runs on the AsyncTask worker thread; params are the values passed to execute.
            return runMethodOnThread(mMethodCode, params);
        }
    }

    private class FCDialogAsyncTask extends FCBaseAsyncTaskDialog {

        public FCDialogAsyncTask(int methodCode, boolean isCancelable) {
            super(getActivity(), methodCode, isCancelable);
        }

        public FCDialogAsyncTask(ProgressDialog dialog, int methodCode) {
            super(dialog, methodCode);
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            return runMethodOnThread(mMethodCode, params);
        }

    }

    // FCSpinner

    @Override
    public ProgressBar getSpinner() {
        if (mSpinner == null) {
            // Cached after the first successful lookup. If the layout has no R.id.spinner the
            // result stays null, and the lookup repeats on every call.
            mSpinner = (ProgressBar) getView().findViewById(R.id.spinner);
        }
        return mSpinner;
    }

    @Override
    public void showSpinner() {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getSpinner is called inside the posted runnable, so the view lookup runs on the
                // UI thread even when a worker thread calls showSpinner.
                ProgressBar spinner = getSpinner();
                if (spinner != null) {
                    spinner.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void hideSpinner() {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBar spinner = getSpinner();
                if (spinner != null) {
                    spinner.setVisibility(View.GONE);
                }
            }
        });
    }

    // FCList

    public void initListView(FCBaseListAdapter adapter) {
        // Nothing is bound if the layout lacks R.id.main_list or the adapter is null. mListView
        // then stays unset, and the ListView branches below skip their work.
        View listView = getView().findViewById(R.id.main_list);
        if (listView != null && adapter != null) {
            mListView = (ListView) listView;
            setListAdapter(adapter);
        }
    }

    public void setListAdapter(FCBaseListAdapter listAdapter) {
        // Has no effect until initListView has found the ListView.
        if (mListView != null) {
            mAdapter = listAdapter;
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void showListView() {
        // After initRecyclerView has run, this call and the other list calls that check the flag
        // go to their RecyclerView counterparts.
        if (mIsUsingRecyclerView) {
            showRecyclerView();
        } else {
            if (mActivity == null) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mListView != null) {
                        mListView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void hideListView() {
        if (mIsUsingRecyclerView) {
            hideRecyclerView();
        } else {
            if (mActivity == null) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mListView != null) {
                        mListView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void invisibleListView() {
        if (mIsUsingRecyclerView) {
            invisibleRecyclerView();
        } else {
            if (mActivity == null) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mListView != null) {
                        mListView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void refreshList() {
        if (mIsUsingRecyclerView) {
            refreshRecyclerView();
        } else {
            if (mActivity == null) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mAdapter != null) {
                            // Any exception from the adapter's refresh is logged instead of being
                            // thrown on the UI thread.
                            mAdapter.refreshAdapter();
                        }
                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }
            });
        }
    }

    public void refreshList(int delay) {
        // new Handler() binds to the calling thread's Looper, so the delayed variants must be
        // called from a thread that has one, normally the UI thread. The runnable later runs on
        // that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshList();
            }
        }, delay);
    }

    /**
     * Acts only on the ListView; unlike the other list calls, it does not check
     * mIsUsingRecyclerView.
     */
    public void refreshListItem(final int section, final int position) {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAdapter == null || mListView == null) {
                        return;
                    }
                    // Subtracting the first visible position turns the adapter's flat index into a
                    // child index: flat index 12 with row 10 at the top gives child 2. getView
                    // then rebinds that one row in place instead of refreshing the whole list.
                    int index = mAdapter.getTotalCount(section, position);
                    View v = mListView.getChildAt(index - mListView.getFirstVisiblePosition());
                    mAdapter.getView(index, v, mListView);
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    @Override
    public void scrollToLastPosition() {
        if (mIsUsingRecyclerView) {
            scrollRecyclerViewToLastPosition();
        } else {
            if (mActivity == null) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mListView != null) {
                            mListView.setSelection(mAdapter.getCount() - 1);
                        }
                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }
            });
        }
    }

    @Override
    public void scrollToLastPosition(int delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToLastPosition();
            }
        }, delayMillis);
    }

    @Override
    public void scrollToTopPosition() {
        if (mIsUsingRecyclerView) {
            scrollRecyclerViewToTopPosition();
        } else {
            if (mActivity == null) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mListView != null) {
                            // The count check skips the selection when the list is empty.
                            if (mListView.getCount() > 0) {
                                mListView.setSelection(0);
                            }
                        }
                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }
            });
        }
    }

    public void scrollListToPosition(final int section, final int position) {
        if (mIsUsingRecyclerView) {
            scrollRecyclerViewToPosition(section, position);
        } else {
            if (mActivity == null) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mAdapter == null || mListView == null) {
                            return;
                        }
                        // Uses the same flat index as refreshListItem, passed straight to
                        // setSelection.
                        int index = mAdapter.getTotalCount(section, position);
                        mListView.setSelection(index);

                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }
            });
        }
    }

    public void scrollListToPosition(final int section, final int position, int delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollListToPosition(section, position);
            }
        }, delayMillis);
    }

    // FCRecyclerView

    @Override
    public void initRecyclerView(FCBaseRecyclerViewAdapter adapter) {
        initRecyclerView(adapter, false);
    }

    @Override
    public void initRecyclerView(FCBaseRecyclerViewAdapter adapter, boolean isDivider) {
        try {
            // The flag is set before the view lookup, so list calls switch to the RecyclerView
            // even if the lookup fails and mRecyclerView stays null.
            mIsUsingRecyclerView = true;
            View recyclerView = findViewById(R.id.main_recyclerview);
            if (recyclerView != null && adapter != null) {
                mRecyclerView = (RecyclerView) recyclerView;
                if (isDivider) {
                    // Decorations accumulate on a RecyclerView, so isDivider should be true in
                    // only one call per view.
                    mRecyclerView.addItemDecoration(new FCDividerItemDecoration(getActivity()));
                }
                setRecyclerAdapter(adapter);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public void setRecyclerAdapter(FCBaseRecyclerViewAdapter listAdapter) {
        if (mRecyclerView != null) {
            mRecyclerAdapter = listAdapter;
            mRecyclerView.setAdapter(mRecyclerAdapter);
        }
    }

    @Override
    public void showRecyclerView() {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void hideRecyclerView() {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void invisibleRecyclerView() {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void refreshRecyclerView() {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mRecyclerAdapter != null) {
                        mRecyclerAdapter.refreshAdapter();
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    public void refreshRecyclerView(int delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshRecyclerView();
            }
        }, delayMillis);
    }

    @Override
    public void scrollRecyclerViewToLastPosition() {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mRecyclerView != null) {
                        // Targets the last index: 20 items scroll to position 19.
                        mRecyclerView.scrollToPosition(mRecyclerAdapter.getItemCount() - 1);
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    @Override
    public void scrollRecyclerViewToLastPosition(int delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollRecyclerViewToLastPosition();
            }
        }, delayMillis);
    }

    @Override
    public void scrollRecyclerViewToTopPosition() {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollToPosition(0);
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    @Override
    public void scrollRecyclerViewToPosition(final int section, final int position) {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mRecyclerAdapter == null || mRecyclerView == null) {
                        return;
                    }
                    // The adapter's flat index for the section and row, as in the ListView path.
                    int index = mRecyclerAdapter.getTotalCount(section, position);
                    mRecyclerView.scrollToPosition(index);
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    @Override
    public void scrollRecyclerViewToPosition(int section, int position, int delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollRecyclerViewToPosition(section, position);
            }
        }, delayMillis);
    }

    /**
     * Like scrollRecyclerViewToPosition, but places the target row offset pixels below the list's
     * top edge.
     */
    public void scrollRecyclerViewToPositionWithOffset(final int section, final int position, final int offset) {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mRecyclerAdapter == null || mRecyclerView == null) {
                        return;
                    }
                    int index = mRecyclerAdapter.getTotalCount(section, position);
                    // Offset scrolling exists only on LinearLayoutManager and its subclasses, such
                    // as GridLayoutManager. With any other layout manager the list stays where it
                    // is.
                    if (LinearLayoutManager.class.isInstance(mRecyclerView.getLayoutManager())) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(index, offset);
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    public boolean isRecyclerViewLastVisible() {
        try {
            if (mRecyclerView == null || mRecyclerAdapter == null) {
                // With no list or adapter the answer is true, the same as the fallback after an
                // exception, so callers treat the list as scrolled to the end.
                return true;
            }

            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // The list counts as at the end when the last fully visible row is one of the last
            // three. With 20 items the threshold is 17, so rows 17, 18 and 19 qualify. A layout
            // manager that is not a LinearLayoutManager makes the cast throw, which also ends in
            // true.
            int itemTotalCount = mRecyclerAdapter.getItemCount() - 3;

            return lastVisibleItemPosition >= itemTotalCount;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return true;
    }

    public void setRecyclerViewScrollWithKeyboard() {
        if (mRecyclerView == null) {
            return;
        }
        // Each call adds another listener, so call this once per RecyclerView, after
        // initRecyclerView has set mRecyclerView.
        mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A positive offset means the bottom edge moved up as the view shrank, as when a
                // keyboard opens. A bottom of 1000 after 1800 gives 800, and scrollBy(0, 800)
                // moves the content up so the rows that were at the bottom stay in view. A
                // negative offset means the view grew.
                int offset = oldBottom - bottom;
                if (oldBottom != 0) { // 초기 호출에서는 무시.
                    try {
                        // 키보드가 내려간 경우에는 목록 끝부분이 보이고 있으면 스크롤하지 않는다.
                        if (offset >= 0 || !isRecyclerViewLastVisible()) {
                            mRecyclerView.scrollBy(0, offset);
                        }
                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }
            }
        });
    }
}
