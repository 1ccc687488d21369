/*
 * Runnable built for a FeedSelectTagGroupFragment that, for action 0, refreshes the fragment's
 * presenter when one is set.
 */
package app.base;

import app.handlers.FeedSelectTagGroupFragment;

import app.util.SomoimHelper;

public final class FragmentRunnable implements Runnable
{
    public final int action;
    public final BaseFragment fragment;

    public FragmentRunnable(FeedSelectTagGroupFragment basefragment, int action)
    {
        this.action = action;
        this.fragment = basefragment;
    }

    public final void run()
    {
        switch (action)
        {
        case 0:
            try
            {
                // presenter is declared as a MultiTypeAdapter and used here as a
                // SectionListAdapter. A null presenter is skipped, and refresh failures are logged
                // instead of being thrown on the posting thread.
                SectionListAdapter adapter = fragment.presenter;
                if (adapter != null)
                {
                    adapter.refresh();
                }
            }
            catch (Exception exception)
            {
                SomoimHelper.logException(exception);
            }
            break;
        default:
            try
            {
                fragment.getClass();
            }
            catch (Exception exception1)
            {
                SomoimHelper.logException(exception1);
            }
            break;
        }
    }
}
