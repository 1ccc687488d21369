package fb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.helper.FCColor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import eb.AppConfig;
import eb.Broadcasts;

import util.Logger;

/**
 * Base of the create and report screens (article, lesson, trip, meetup, illegal-content report).
 *
 * The intent is handed to handleIntent, handleNewIntent and readIntentExtras from onCreate, before
 * the screen builds its views. Work ids go to the screen's task method (doTask, dispatchTask,
 * handleCallback, handleEvent, or an override of runTask): runTask runs one on the calling thread,
 * the start/queue/post methods run it on a background queue, and the progress variants show a
 * progress dialog while it runs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Background queue of the screen. Two threads share an unbounded queue, so tasks beyond two
     * wait in order.
     */
    private ThreadPoolExecutor mTaskQueue;

    private RecyclerView mListView;
    private SectionAdapter mListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.context = getApplicationContext();
        Broadcasts.appContext = getApplicationContext();

        // A failure in a screen's intent handling is logged, and the screen keeps what was set
        // before the failure.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                handleIntent(intent);
                handleNewIntent(intent);
                readIntentExtras(intent);
            }
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        try {
            handleNewIntent(intent);
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        // A screen that consumed the key stays open.
        if (onBackKeyPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        if (mTaskQueue != null) {
            mTaskQueue.shutdown();
        }
    }

    //==============================================================================================
    // Hooks for the screens
    //==============================================================================================

    /** Reads the starting intent. Called from onCreate. */
    public void handleIntent(Intent intent) {
    }

    /** Reads the starting intent, and each new intent delivered to the running screen. */
    public void handleNewIntent(Intent intent) {
    }

    /** Reads the extras of the starting intent. Called from onCreate. */
    public void readIntentExtras(Intent intent) {
    }

    /**
     * Called on the back key before the screen closes.
     *
     * @return true when the screen consumed the key and stays open
     */
    protected boolean onBackKeyPressed() {
        return false;
    }

    /** Hides the soft keyboard of the focused view. Screens with several edit fields override it. */
    protected void hideKeyboard() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    View focus = getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    Logger.exception(e);
                }
            }
        });
    }

    /** Shows the current title again. */
    public void refreshTitle() {
    }

    /** Binds the screen's data to its views again. */
    public void refreshView() {
    }

    /** Called by a screen once its views are built. */
    public void onInitViewsDone() {
    }

    /** Task method of the article screen. @return true when the task id was handled */
    public boolean doTask(int taskId, Object... args) {
        return false;
    }

    /** Task method of the lesson screen. @return true when the task id was handled */
    public boolean dispatchTask(int taskId, Object... args) {
        return false;
    }

    /** Task method of the meetup screen. @return true when the task id was handled */
    public boolean handleCallback(int taskId, Object... args) {
        return false;
    }

    /** Task method of the report screen. @return true when the event id was handled */
    public boolean handleEvent(int eventId, Object... args) {
        return false;
    }

    //==============================================================================================
    // Tasks
    //==============================================================================================

    /**
     * Runs task taskId on the calling thread. The trip screen overrides this as its task method;
     * the other screens' task methods are tried in turn until one handles the id.
     */
    public boolean runTask(int taskId, Object... args) {
        return doTask(taskId, args) || dispatchTask(taskId, args) || handleCallback(taskId, args)
                || handleEvent(taskId, args);
    }

    private synchronized ThreadPoolExecutor getTaskQueue() {
        if (mTaskQueue == null) {
            mTaskQueue = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        return mTaskQueue;
    }

    /** Runs task taskId on the background queue. */
    public void startTask(final int taskId, final Object... args) {
        getTaskQueue().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runTask(taskId, args);
                } catch (Exception e) {
                    Logger.exception(e);
                }
            }
        });
    }

    public void queueTask(int taskId, Object... args) {
        startTask(taskId, args);
    }

    public void startTaskBackground(int taskId, Object... args) {
        startTask(taskId, args);
    }

    public void startCallbackTask(int taskId, Object... args) {
        startTask(taskId, args);
    }

    public void postEvent(int eventId, Object... args) {
        startTask(eventId, args);
    }

    /** Runs the screen's first task on the background queue. */
    public void runTaskOnStart(int taskId, Object... args) {
        startTask(taskId, args);
    }

    /**
     * Shows the dialog, runs task taskId on the background queue and dismisses the dialog when the
     * task ends, whether or not it succeeded.
     */
    public void runTaskWithProgress(final ProgressDialog dialog, final int taskId, final Object... args) {
        try {
            if (dialog != null && !isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.exception(e);
        }
        getTaskQueue().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runTask(taskId, args);
                } catch (Exception e) {
                    Logger.exception(e);
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            } catch (Exception e) {
                                Logger.exception(e);
                            }
                        }
                    });
                }
            }
        });
    }

    /** Like runTaskWithProgress, with a new dialog that the back key can close. */
    public void startTaskWithProgress(int taskId, Object... args) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(true);
        runTaskWithProgress(dialog, taskId, args);
    }

    /** Like runTaskWithProgress, with a new dialog that stays until the task ends. */
    public void startTaskWithLoading(int taskId, Object... args) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        runTaskWithProgress(dialog, taskId, args);
    }

    //==============================================================================================
    // Screen
    //==============================================================================================

    public Activity getActivity() {
        return this;
    }

    public Activity context() {
        return this;
    }

    public Activity getActivityContext() {
        return this;
    }

    public void launch(Intent intent) {
        startActivity(intent);
    }

    public void launchForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /** Shows text as the screen title, in the action bar when there is one. */
    public void setTitleText(String text) {
        setTitle(text);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(text);
        }
    }

    public void changeTitleText(String text) {
        setTitleText(text);
    }

    public void updateTitleText(String text) {
        setTitleText(text);
    }

    public void setScreenTitle(String text) {
        setTitleText(text);
    }

    public void setActionBarTitle(String text) {
        setTitleText(text);
    }

    /** Shows the action bar with a back arrow and rebuilds its menu. */
    public void initToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        invalidateOptionsMenu();
    }

    /** Rebuilds the action bar's menu, so that it follows the screen's state. */
    public void updateActionBar() {
        invalidateOptionsMenu();
    }

    public void setAppBarVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (visible) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    /** Window background of a premium group's screen (white), or of a free group's (light grey). */
    public void setThemeStyle(boolean premium) {
        getWindow().setBackgroundDrawable(new ColorDrawable(premium
                ? FCColor.PREMIUM_NAVIGATIONBAR_BG_COLOR : FCColor.FREE_NAVIGATIONBAR_BG_COLOR));
    }

    //==============================================================================================
    // List
    //==============================================================================================

    /**
     * Shows the adapter's rows in the screen's list, which is added below the content when the
     * layout has none.
     *
     * @param reverse true lists the rows from the bottom up
     */
    public void setAdapter(SectionAdapter adapter, boolean reverse) {
        if (mListView == null) {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            ViewGroup root = content.getChildCount() > 0 && content.getChildAt(0) instanceof ViewGroup
                    ? (ViewGroup) content.getChildAt(0) : content;
            mListView = new RecyclerView(this);
            root.addView(mListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, reverse));
        mListAdapter = adapter;
        mListView.setAdapter(adapter);
    }

    /** Rebinds every row of the list. */
    public void refreshList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mListAdapter != null) {
                    mListAdapter.onDataChanged();
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
