/*
 * Runs one RecyclerView or spinner operation for a RecyclerFragment, chosen by the action code
 * given at construction. Codes 0 and 1 show and hide the list, 2 refreshes the adapter, 3 and 5
 * scroll to the last and first row, and 4 and 6 show and hide the spinner.
 */
package app.base;

import android.widget.ProgressBar;

import app.util.SomoimHelper;
import com.dralevel.somoim.R;
import android.view.View;

public final class UiRunnable implements Runnable
{
    public final int action;
    public final RecyclerFragment fragment;

    public UiRunnable(RecyclerFragment fragment, int type)
    {
        this.action = type;
        this.fragment = fragment;
    }

    public final void run()
    {
        switch (action)
        {
        case 0:
            if (fragment.recyclerView != null)
            {
                fragment.recyclerView.setVisibility(View.VISIBLE);
            }
            break;

        case 1:
            if (fragment.recyclerView != null)
            {
                fragment.recyclerView.setVisibility(View.GONE);
            }
            break;

        case 2:
            try
            {
                if (fragment.recyclerAdapter != null)
                {
                    fragment.recyclerAdapter.refresh();
                }
            }
            catch (Exception exception)
            {
                SomoimHelper.logException(exception);
            }
            break;

        case 3:
            try
            {
                if (fragment.recyclerView != null)
                {
                    // Needs recyclerAdapter to be set; when it is null, the NullPointerException
                    // is caught and logged.
                    fragment.recyclerView.scrollToPosition(fragment.recyclerAdapter.getItemCount() - 1);
                }
            }
            catch (Exception exception1)
            {
                SomoimHelper.logException(exception1);
            }
            break;

        case 4:
            // The spinner is looked up in the fragment's view on first use and cached. getView()
            // is dereferenced outside any try, so this code needs the fragment to still have its
            // view.
            if (fragment.spinner == null)
            {
                fragment.spinner = (ProgressBar) fragment.getView().findViewById(R.id.spinner);
            }
            if (fragment.spinner != null)
            {
                fragment.spinner.setVisibility(View.VISIBLE);
            }
            break;

        case 5:
            try
            {
                if (fragment.recyclerView != null)
                {
                    fragment.recyclerView.scrollToPosition(0);
                }
            }
            catch (Exception exception2)
            {
                SomoimHelper.logException(exception2);
            }
            break;

        case 6:
            // Same lazy lookup as code 4; RecyclerFragment.hideSpinner posts this code.
            if (fragment.spinner == null)
            {
                fragment.spinner = (ProgressBar) fragment.getView().findViewById(R.id.spinner);
            }
            if (fragment.spinner != null)
            {
                fragment.spinner.setVisibility(View.GONE);
            }
            break;

        case 7:
            fragment.getClass();
            break;

        default:
            fragment.getClass();
            break;
        }
    }
}
