/*
 * AsyncTask that shows the screen's spinner, runs BaseActivity.runTask on the worker thread, and
 * hides the spinner again when the task finishes or is cancelled.
 */
package app.base;

import android.widget.ProgressBar;

import com.dralevel.somoim.R;
import android.view.View;

public final class SpinnerTask extends BaseTask
{
    public final BaseActivity activity;
    public final ProgressBar spinner;

    public SpinnerTask(BaseActivity baseActivity, int taskId)
    {
        super(taskId);
        this.activity = baseActivity;
        // The first task looks up R.id.spinner and caches it on the activity for later tasks; when
        // there is no such view, every visibility change is skipped.
        if (baseActivity.spinner == null)
            baseActivity.spinner = (ProgressBar) baseActivity.findViewById(R.id.spinner);
        this.spinner = baseActivity.spinner;
    }

    public final Object doInBackground(Object[] params)
    {
        activity.runTask(taskId, params);
        // The result is always TRUE, and onPostExecute only casts it.
        return Boolean.TRUE;
    }

    public final void onCancelled()
    {
        super.onCancelled();
        if (spinner != null)
            spinner.setVisibility(View.GONE);
    }

    public final void onPostExecute(Object obj)
    {
        super.onPostExecute((Boolean)obj);
        if (spinner != null)
            spinner.setVisibility(View.GONE);
    }

    public final void onPreExecute()
    {
        super.onPreExecute();
        if (spinner != null)
            spinner.setVisibility(View.VISIBLE);
    }
}
