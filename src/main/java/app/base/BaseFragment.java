/*
 * Base DialogFragment that keeps a typed reference to its host BaseActivity. onAttach stores the
 * host only when it is a BaseActivity and onDetach clears it, so activity is null outside the
 * attached span. It also holds a MultiTypeAdapter presenter, which FragmentRunnable refreshes.
 */
package app.base;

import androidx.fragment.app.DialogFragment;
import app.handlers.MultiTypeAdapter;
import app.util.SomoimHelper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class BaseFragment extends DialogFragment
{

    public BaseActivity activity;
    public MultiTypeAdapter presenter;
    public boolean initialized = false;

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
        // A host of any other type leaves activity null, so callers must check it.
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

}
