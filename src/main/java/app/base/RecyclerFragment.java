/*
 * Base fragment for RecyclerView screens that gives subclasses the same helpers as BaseActivity.
 * UI work goes through runOnUi to the host activity, background work through
 * ProfileImageUploadTask or the application's background runner, and RecyclerView changes through
 * UiRunnable codes. The recyclerAttached flag, set by setRecyclerAdapter, chooses between
 * UiRunnable and FlagRunnable in reloadAdapter and scrollToTop. Lifecycle callbacks keep activity,
 * resumed and viewCreated in step with attach, resume and view creation, and onDestroyView drops
 * the cached spinner so it is looked up again in the next view.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppContext;
import app.flags.FlagRunnable;
import app.state.PagingState;
import app.ui.BackgroundTaskRunnable;
import app.ui.ProfileImageUploadTask;
import app.util.SomoimHelper;
import com.dralevel.somoim.FCApplication;
import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class RecyclerFragment extends Fragment
{
    public FirebaseAnalytics analytics;
    public LayoutInflater inflater;
    public PagingState dataModel;
    /**
     * Host activity, set in onAttach only when it is a BaseActivity and cleared in onDetach.
     */
    public BaseActivity activity;
    public boolean recyclerAttached = false;
    public boolean resumed = false;
    public boolean viewCreated = false;

    public static void postDelayed3(Runnable runnable, long l)
    {
        try
        {
            // Uses the main Looper, unlike BaseActivity.postDelayed2, so it can be called from any
            // thread and the runnable always runs on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(runnable, l);
        }
        catch (Exception exception)
        {
            SomoimHelper.logException(exception);
        }
    }

    public final void launch(Intent intent)
    {
        // Silently drops the launch when the fragment is not attached to a BaseActivity.
        if (activity == null)
        {
            return;
        } else
        {
            activity.launch(intent);
            return;
        }
    }

    public final View findChildView(int i)
    {
        // Returns null before onCreateView and after onDestroyView, when the fragment has no view.
        if (getView() == null)
        {
            return null;
        } else
        {
            return getView().findViewById(i);
        }
    }

    public final void hideSpinner()
    {
        runOnUi(new UiRunnable(this, 6));
    }

    public final void setRecyclerAdapter(SectionListAdapter sectionlistadapter, boolean flag)
    {
        try
        {
            // Set even when main_recyclerview is missing, so reloadAdapter and scrollToTop take
            // the UiRunnable path from then on.
            recyclerAttached = true;
            RecyclerView view = (RecyclerView)findChildView(R.id.main_recyclerview);
            if (view != null)
            {
                recyclerView = view;
                recyclerAdapter = sectionlistadapter;
                view.setAdapter(sectionlistadapter);
            }
        }
        catch (Exception exception)
        {
            SomoimHelper.logException(exception);
        }
    }

    public void onScrolled(int i, int j)
    {
    }

    public void reloadAdapter()
    {
        if (recyclerAttached)
        {
            runOnUi(new UiRunnable(this, 2));
            return;
        } else
        {
            runOnUi(new FlagRunnable(this, 3, (byte)0));
            return;
        }
    }

    public RecyclerView recyclerView;
    public ProgressBar spinner;
    public SectionListAdapter recyclerAdapter;

    public void onTask(int i, Object... aobj)
    {
        Context context = AppContext.context;
    }

    public final void runOnUi(Runnable runnable)
    {
        try
        {
            // A detached fragment has no activity, so the runnable is dropped instead of run.
            if (getActivity() == null)
            {
                return;
            }
            getActivity().runOnUiThread(runnable);
        }
        catch (Exception e)
        {
            SomoimHelper.logException(e);
        }
    }

    public final void executeBackground(int i, Object... aobj)
    {
        new ProfileImageUploadTask(this, i, true).execute(aobj);
    }

    public final void executeOnApp(int i, Object... aobj)
    {
        // Uses kind 4 of BackgroundTaskRunnable, where BaseActivity.runOnWorker uses kind 3.
        postToApp(new BackgroundTaskRunnable(i, 4, this, aobj));
    }

    public final void postToApp(Runnable runnable)
    {
        // getActivity() is null once the fragment is detached; the resulting NullPointerException
        // is caught and logged, and the runnable does not run.
        try
        {
            ((FCApplication)getActivity().getApplication()).runOnBackground(runnable);
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    public void scrollToTop()
    {
        if (recyclerAttached)
        {
            runOnUi(new UiRunnable(this, 5));
            return;
        } else
        {
            runOnUi(new FlagRunnable(this, 1, (byte)0));
            return;
        }
    }

    public RecyclerFragment()
    {
        recyclerAttached = false;
        resumed = false;
        viewCreated = false;
    }

    public final void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof BaseActivity)
        {
            activity = (BaseActivity)context;
        }
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // getActivity() is non-null here because onCreate follows onAttach.
        analytics = FirebaseAnalytics.getInstance(getActivity());
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        // The spinner is cleared along with the view, so UiRunnable codes 4 and 6 find the spinner
        // in the next view instead of holding an old one.
        viewCreated = false;
        spinner = null;
    }

    public final void onDetach()
    {
        super.onDetach();
        activity = null;
    }

    public void onPause()
    {
        super.onPause();
        resumed = false;
    }

    public void onResume()
    {
        super.onResume();
        resumed = true;
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        try
        {
            inflater = (LayoutInflater)getActivity().getSystemService("layout_inflater");
            viewCreated = true;
        }
        catch (Exception exception)
        {
            SomoimHelper.logException(exception);
        }
    }
}
