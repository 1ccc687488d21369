package app.flags;

import app.base.RecyclerFragment;
import app.util.SomoimHelper;

/**
 * Posted via RecyclerFragment.runOnUi while no recycler is attached: kind 3 refreshes the adapter,
 * kind 1 brings the list back to its first row. flag is unused by both.
 */
public final class FlagRunnable implements Runnable
{
    public final RecyclerFragment fragment;
    public final int kind;
    public final byte flag;

    public FlagRunnable(RecyclerFragment fragment, int kind, byte flag)
    {
        this.fragment = fragment;
        this.kind = kind;
        this.flag = flag;
    }

    public final void run()
    {
        try
        {
            switch (kind)
            {
            case 1:
                if (fragment.recyclerView != null)
                {
                    fragment.recyclerView.scrollToPosition(0);
                }
                break;

            case 3:
                if (fragment.recyclerAdapter != null)
                {
                    fragment.recyclerAdapter.refresh();
                }
                break;

            default:
                break;
            }
        }
        catch (Exception exception)
        {
            SomoimHelper.logException(exception);
        }
    }
}
