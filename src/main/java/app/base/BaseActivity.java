/*
 * Shared base for the app's screens. It holds either a ListView with a SectionAdapter or a
 * RecyclerView with a SectionListAdapter, and the usingRecycler flag, set by setRecyclerAdapter,
 * decides which ViewUpdateTask code each refresh method queues on the UI thread. Work starts
 * through ProfileImageUploadTask, SpinnerTask or the application's background runner, and failures
 * are logged rather than thrown. Launches are guarded by the launching flag, which launchForResult
 * sets and onResume clears. onPause and onResume share pause time and foreground state through
 * AppContext statics, and onResume uses them to decide whether the application's task runner
 * refreshes.
 */
package app.base;

import app.callback.BackCallback;
import app.core.AppContext;
import app.dialog.BroadcastDispatcher;
import app.model.AppConfig;
import app.state.DividerDecoration;
import app.state.PagingState;
import app.ui.BackgroundTaskRunnable;
import app.ui.ProfileImageUploadTask;
import app.ui.SwitchRunnable;
import app.util.SomoimHelper;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.FCApplication;
import com.dralevel.somoim.R;
import android.view.WindowManager;

public abstract class BaseActivity extends AppCompatActivity
{
    /**
     * Layout inflater fetched in onCreate; it is null until then.
     */
    public LayoutInflater inflater;
    /**
     * True from a launch until the next onResume; while it is set, launchForResult ignores further
     * launches.
     */
    public boolean launching;
    public SectionAdapter listAdapter;
    public ListView listView;
    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy, so it
     * receives broadcasts only during that span.
     */
    public BroadcastDispatcher broadcastReceiver = new BroadcastDispatcher(1, this);
    public PagingState dataModel;

    public final void executeWithDialog(ProgressDialog progressdialog, int i, Object... aobj)
    {
        new ProfileImageUploadTask(this, progressdialog, i).execute(aobj);
    }

    public final void executeTask(int i, Object... aobj)
    {
        new ProfileImageUploadTask(this, i, false).execute(aobj);
    }

    /**
     * The default body does nothing. SpinnerTask.doInBackground calls it with its task id, so an
     * override runs on the AsyncTask worker thread and must not touch views directly.
     */
    public void runTask(int i, Object... aobj)
    {
        Context context = AppContext.context;
    }

    public final void executeWithSpinner(int i, Object... aobj)
    {
        new SpinnerTask(this, i).execute(aobj);
    }

    /**
     * Wraps the id and arguments in a BackgroundTaskRunnable of kind 3 and hands it to the
     * application's background runner instead of an AsyncTask.
     */
    public final void runOnWorker(int i, Object... aobj)
    {
        postToApp(new BackgroundTaskRunnable(i, 3, this, aobj));
    }

    public final void postToApp(Runnable runnable)
    {
        // If the application is not an FCApplication, the ClassCastException is caught and logged
        // like any other failure, and the runnable never runs.
        try
        {
            ((FCApplication)getApplication()).runOnBackground(runnable);
        }
        catch (Exception exception)
        {
            SomoimHelper.logException(exception);
        }
    }

    public final void postDelayed2(Runnable runnable, long l)
    {
        try
        {
            // new Handler() binds to the calling thread's Looper, so the runnable runs on that
            // thread. On a thread without a Looper the constructor throws; the failure is logged
            // and the runnable is dropped.
            Handler handler = new Handler();
            handler.postDelayed(runnable, l);
        }
        catch (Exception exception)
        {
            SomoimHelper.logException(exception);
        }
    }

    public final void runDeferredLayout(int i, int j, int k)
    {
        // A ScrollTask of kind 0 receives the three integers unchanged and runs on the UI thread.
        runOnUiThread(new ScrollTask(this, i, j, k, 0));
    }

    public boolean usingRecycler;

    public void refreshView()
    {
        // Picks code 6 for a RecyclerView screen and code 12 for a ListView screen; ViewUpdateTask
        // interprets the codes.
        if (usingRecycler)
        {
            runOnUiThread(new ViewUpdateTask(this, 6));
            return;
        } else
        {
            runOnUiThread(new ViewUpdateTask(this, 12));
            return;
        }
    }

    public final void scheduleRefresh()
    {
        // Casts this to ToolbarActivity, so only ToolbarActivity subclasses may call it; for any
        // other class the cast throws ClassCastException. Code 13 then runs at least 100 ms later
        // on the calling thread's Looper.
        postDelayed2(new ViewUpdateTask((ToolbarActivity)this, 13), 100L);
    }

    public void refreshListWhenReady()
    {
        if (usingRecycler)
        {
            runOnUiThread(new ViewUpdateTask(this, 8));
            return;
        } else
        {
            runOnUiThread(new ViewUpdateTask(this, 0));
            return;
        }
    }

    public final void listenForLayout()
    {
        // Does nothing until setRecyclerAdapter has found the RecyclerView. Each call adds another
        // listener, so calling it twice registers two.
        if (recyclerView == null)
        {
            return;
        } else
        {
            recyclerView.addOnLayoutChangeListener(new LayoutChangeListener(0, this));
            return;
        }
    }

    public final void refreshEmptyState()
    {
        if (usingRecycler)
        {
            runOnUiThread(new ViewUpdateTask(this, 2));
            return;
        } else
        {
            runOnUiThread(new ViewUpdateTask(this, 10));
            return;
        }
    }

    public final void refreshAll()
    {
        runOnUiThread(new ViewUpdateTask(this, 7));
    }

    public final void launch(Intent intent)
    {
        // Request code -1 is negative, so startActivityForResult delivers no result. This acts as
        // a plain start that still passes through the launching guard.
        launchForResult(intent, -1, null);
    }

    public final void launchForResult(Intent intent, int i, Bundle bundle)
    {
        try
        {
            // Drops a second launch, such as one from a double tap, until onResume clears the
            // flag.
            if (!launching)
            {
                launching = true;
                // resumePending is set here and cleared in onResume or on failure.
                resumePending = true;
                Context context = AppContext.context;
                if (bundle != null)
                {
                    startActivityForResult(intent, i, bundle);
                } else
                {
                    startActivityForResult(intent, i);
                }
            }
        }
        catch (Exception exception)
        {
            // On failure both flags are reset; otherwise no onResume would follow and every later
            // launch would be ignored.
            SomoimHelper.logException(exception);
            launching = false;
            resumePending = false;
        }
    }

    public final Bundle makeTransitionBundle(View view)
    {
        Context context = AppContext.context;
        // Returns null when there is no view or the view has no transition name; launchForResult
        // then uses the overload without options.
        if (view != null)
        {
            if (view.getTransitionName() != null)
            {
                return ActivityOptions.makeSceneTransitionAnimation(this, view, view.getTransitionName()).toBundle();
            } else
            {
                return null;
            }
        } else
        {
            return null;
        }
    }

    public final void checkLoginAndFinish()
    {
        // Off the main thread it posts a SwitchRunnable of kind 20 to the UI thread; on the main
        // thread it finishes directly.
        if (!SomoimHelper.isMainThread())
        {
            runOnUiThread(new SwitchRunnable(20, this));
            return;
        } else
        {
            finish();
            return;
        }
    }

    public Activity asActivity()
    {
        return this;
    }

    /**
     * Hook called from onCreate with the launching intent, before the broadcast receiver is
     * registered; it is empty by default.
     */
    public void handleIntent(Intent intent)
    {
    }

    public BaseActivity()
    {
        usingRecycler = false;
        resumed = false;
        resumePending = false;
        started = false;
    }

    public final void refreshScrollPosition()
    {
        if (usingRecycler)
        {
            runOnUiThread(new ViewUpdateTask(this, 3));
            return;
        } else
        {
            runOnUiThread(new ViewUpdateTask(this, 11));
            return;
        }
    }

    public void onBackPressed()
    {
        // When interceptBack returns true, the press is consumed. The default returns false after
        // onCleanup, so the activity finishes.
        if (interceptBack())
        {
            return;
        } else
        {
            super.onBackPressed();
            return;
        }
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        try
        {
            inflater = (LayoutInflater)getSystemService("layout_inflater");
            // Runs before registration, so state set up by handleIntent exists before any
            // broadcast can arrive.
            handleIntent(getIntent());
            IntentFilter intentfilter = new IntentFilter("com.dralevel.somoim.BC_BASE_APP");
            registerReceiverSafe(broadcastReceiver, intentfilter);
            Context context = AppContext.context;
            // From API 36 a BackCallback is registered with priority 0 on OnBackInvokedDispatcher;
            // handleBack follows the same version split.
            if (Build.VERSION.SDK_INT >= 36)
            {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, new BackCallback(3, this));
            }
        }
        catch (Exception exception)
        {
            // Failures are logged here, so a subclass's onCreate still continues after
            // super.onCreate returns.
            SomoimHelper.logException(exception);
        }
    }

    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            // onCleanup runs before the receiver is removed. With the default interceptBack it
            // also ran on back, so an override must tolerate being called twice.
            onCleanup();
            BroadcastDispatcher broadcastdispatcher = broadcastReceiver;
            if (broadcastdispatcher != null)
            {
                // If registration had failed, unregisterReceiver throws IllegalArgumentException,
                // which is caught and logged here.
                unregisterReceiver(broadcastdispatcher);
            }
        }
        catch (Exception exception)
        {
            SomoimHelper.logException(exception);
        }
    }

    public void onPause()
    {
        super.onPause();
        try
        {
            resumed = false;
            // The pause time and foreground flag are AppContext statics shared by every activity,
            // and the next onResume reads them.
            AppContext.lastPauseTime = System.currentTimeMillis();
            AppContext.foreground = false;
        }
        catch (Exception exception)
        {
            SomoimHelper.logException(exception);
        }
    }

    public final void onRestart()
    {
        super.onRestart();
    }

    public void onRestoreInstanceState(Bundle bundle)
    {
        super.onRestoreInstanceState(bundle);
    }

    public void onResume()
    {
        super.onResume();
        try
        {
            resumed = true;
            boolean flag;
            long l;
            // Clearing both flags lets launchForResult start activities again once this screen is
            // visible.
            launching = false;
            resumePending = false;
            l = System.currentTimeMillis();
            // Refreshes when a reload was requested, or when at least initFcPeriod milliseconds
            // have passed since the last pause. For example, with a period of 60000, returning
            // 30000 ms after a pause skips the refresh, while returning after 90000 ms calls
            // refresh(false).
            if (!AppContext.needsReload && l - AppContext.lastPauseTime < AppConfig.getInstance().initFcPeriod)
            {
                flag = false;
            } else
            {
                flag = true;
            }
            if (flag)
            {
                ((FCApplication)getApplication()).getTaskRunner().refresh(false);
            }
            // The reload request is consumed here, so each request causes one refresh.
            AppContext.needsReload = false;
            AppContext.lastPauseTime = l;
            AppContext.foreground = true;
        }
        catch (Exception exception)
        {
            SomoimHelper.logException(exception);
        }
    }

    public void onStart()
    {
        super.onStart();
        started = true;
        try
        {
            // Every start, including a return from the background, asks AppContext whether login
            // is required and then calls redirectToLogin with this activity.
            if (AppContext.isLoginRequired())
            {
                AppContext.redirectToLogin(asActivity());
            }
        }
        catch (Exception exception)
        {
            SomoimHelper.logException(exception);
        }
    }

    public void onStop()
    {
        super.onStop();
        started = false;
    }

    public boolean resumed;
    public boolean resumePending;
    public boolean started;

    public void onCleanup()
    {
    }

    public final void refreshHeader()
    {
        runOnUiThread(new ViewUpdateTask(this, 9));
    }

    public final void setAdapter(SectionAdapter sectionadapter)
    {
        // Needs a view with id main_list; without it the call does nothing, and listView and
        // listAdapter keep their previous values.
        View view = findViewById(R.id.main_list);
        if (view == null)
        {
            return;
        } else
        {
            listView = (ListView)view;
            listAdapter = sectionadapter;
            listView.setAdapter(sectionadapter);
            return;
        }
    }

    /**
     * Gives the screen's R.id.main_recyclerview a vertical list layout when it has none yet. Runs
     * before setRecyclerAdapter.
     */
    public final void initRecyclerView()
    {
        RecyclerView view = (RecyclerView)findViewById(R.id.main_recyclerview);
        if (view != null && view.getLayoutManager() == null)
        {
            view.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
        }
    }

    public final void setRecyclerAdapter(SectionListAdapter sectionlistadapter, boolean flag)
    {
        try
        {
            // Set before the view lookup, so even when main_recyclerview is missing the refresh
            // methods switch to their RecyclerView codes.
            usingRecycler = true;
            RecyclerView view = (RecyclerView)findViewById(R.id.main_recyclerview);
            if (view != null)
            {
                recyclerView = view;
                // Each call with flag true adds another DividerDecoration, because RecyclerView
                // keeps every decoration added to it.
                if (flag)
                {
                    recyclerView.addItemDecoration(new DividerDecoration());
                }
                if (recyclerView != null)
                {
                    recyclerAdapter = sectionlistadapter;
                    recyclerView.setAdapter(sectionlistadapter);
                }
            }
        }
        catch (Exception exception)
        {
            SomoimHelper.logException(exception);
        }
    }

    public ProgressBar spinner;

    public final void adjustInputMode()
    {
        try
        {
            // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the soft keyboard hidden whenever this window
            // gains focus.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        catch (Exception exception)
        {
            SomoimHelper.logException(exception);
        }
    }

    public final void refreshPage()
    {
        runOnUiThread(new ViewUpdateTask(this, 4));
    }

    public RecyclerView recyclerView;
    public SectionListAdapter recyclerAdapter;

    /**
     * Default hook: it runs onCleanup and returns false so back proceeds. Returning true from an
     * override keeps the screen open.
     */
    public boolean interceptBack()
    {
        onCleanup();
        return false;
    }

    public final void handleBack()
    {
        Context context = AppContext.context;
        // On API 36 and later, back calls interceptBack directly and finishes when it returns
        // false. Older versions go through onBackPressed, which applies the same check.
        if (Build.VERSION.SDK_INT >= 36)
        {
            if (!interceptBack())
            {
                finish();
            }
        } else
        {
            onBackPressed();
        }
    }

    public void reloadData()
    {
        if (usingRecycler)
        {
            runOnUiThread(new ViewUpdateTask(this, 5));
            return;
        } else
        {
            // The ListView path casts this to ToolbarActivity and runs a MenuRefreshTask of kind
            // 1, so a ListView screen calling this must be a ToolbarActivity.
            runOnUiThread(new MenuRefreshTask((ToolbarActivity)this, 1));
            return;
        }
    }

    public final void registerReceiverSafe(BroadcastReceiver broadcastreceiver, IntentFilter intentfilter)
    {
        try
        {
            // Flag 4 is Context.RECEIVER_NOT_EXPORTED, so when AppContext asks for it the receiver
            // is not exported to other apps; otherwise the two-argument overload is used.
            if (AppContext.needsExportFlag())
            {
                registerReceiver(broadcastreceiver, intentfilter, 4);
            } else
            {
                registerReceiver(broadcastreceiver, intentfilter);
            }
        }
        catch (Exception exception)
        {
            SomoimHelper.logException(exception);
        }
    }

    public final void executeCancellable(int i, Object... aobj)
    {
        // Same as executeTask except that it passes true as the task's third argument.
        new ProfileImageUploadTask(this, i, true).execute(aobj);
    }
}
