/*
 * Shows a dialog fragment with a transparent window background that lists groups to choose from.
 * onCreateView inflates the layout, takes an optional "group" parcelable from the arguments and
 * loads the group list into items. onViewCreated then attaches a MultiTypeAdapter, built on this
 * fragment, to the main recycler view.
 */
package app.handlers;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;

import app.base.BaseFragment;
import app.model.MoimGroup;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import java.util.ArrayList;

public class FeedSelectTagGroupFragment extends BaseFragment {

    public MoimGroup group;

    public ArrayList items;

    // This sheet is opened only to pick the group a photo post is tagged with.
    public final boolean isGroupTag = true;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Clears the window background so only the inflated layout is drawn behind the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.z_fragment_feedselecttaggroup, container, false);

        // getArguments() must be non-null here, since containsKey is called on it directly; group
        // keeps its old value when the key is absent.
        Bundle args = getArguments();
        if (args.containsKey("group"))
            group = (MoimGroup) args.getParcelable("group");

        items = SomoimUtil.getGroupList();

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MultiTypeAdapter adapter = new MultiTypeAdapter(this);
        // initRecyclerView
        try {
            // initialized is set before the lookup, so it is true even when the recycler view is
            // missing; presenter and the adapter are set only when the view is found.
            initialized = true;
            RecyclerView oldView = (RecyclerView) getView().findViewById(R.id.main_recyclerview);
            if (oldView != null) {
                presenter = adapter;
                oldView.setAdapter(adapter);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
