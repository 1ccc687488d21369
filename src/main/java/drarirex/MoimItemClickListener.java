package drarirex;

import android.view.View;

import app.handlers.TabInterestFragment;
import app.model.MoimGroup;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCEventActivity;

/**
 * Opens the group of a row in the home tab's group sections. The group screen is told where the
 * tap came from: kind 0 the active lesson rows (273), kind 1 the active group rows (274), kind 2
 * the category rows (38), and any other kind the value given when the listener was made, the same
 * value the row's keep button carries.
 */
public final class MoimItemClickListener implements View.OnClickListener {
	public final MoimFragmentOwner adapter;
	public final MoimGroup group;
	public final int fromType;
	public final int kind;

	public MoimItemClickListener(MoimFragmentOwner adapter, MoimGroup group, int kind) {
		this(adapter, group, kind == 0 ? 273 : kind == 1 ? 274 : 38, kind);
	}

	public MoimItemClickListener(MoimFragmentOwner adapter, MoimGroup group, int fromType, int kind) {
		this.adapter = adapter;
		this.group = group;
		this.fromType = fromType;
		this.kind = kind;
	}

	@Override
	public final void onClick(View v) {
		try {
			TabInterestFragment host = adapter.host;
			if (host.getActivity() == null || group == null) {
				return;
			}
			host.launch(FCEventActivity.createIntent(host.getActivity(), group, fromType));
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}
}
