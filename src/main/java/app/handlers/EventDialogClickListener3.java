/*
 * Handles dialog confirmations on the event screen, where caseIndex selects one activity action
 * such as confirming, running a numbered task, opening dialog 18, closing, applying a choice or
 * opening the store. The last branch records the free-notice flag both in the group info table and
 * on the in-memory group, so the two agree.
 */
package app.handlers;

import android.content.ContentValues;
import android.content.DialogInterface;

import com.dralevel.somoim.ui.FCEventActivity;

import app.db.GroupInfoHelper;
import app.util.SomoimHelper;

public final class EventDialogClickListener3 implements DialogInterface.OnClickListener {

	public final FCEventActivity activity;
	public final int caseIndex;

	public EventDialogClickListener3(FCEventActivity activity, int caseIndex) {
		this.caseIndex = caseIndex;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (caseIndex) {
		case 0: {
			final boolean needsReload = FCEventActivity.needsRefresh;
			activity.handleConfirm();
			return;
		}
		case 1:
			activity.executeTask(7, "N");
			return;
		case 2:
			activity.openDialog(18);
			return;
		case 3:
			activity.finish();
			return;
		case 4:
			activity.executeTask(10);
			return;
		// Cases 5 and 6 make the same call with false.
		case 5:
			activity.applyChoice(false);
			return;
		case 6:
			activity.applyChoice(false);
			return;
		case 7:
            activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/visitStoreInEvent1"));
			
			activity.openStore();
			return;
		default:
			// Any caseIndex above 7 lands here.
			ContentValues values = new ContentValues();
            values.put("did_free_noti", "Y");

            // Only rows whose group_id matches this group's id are updated.
            GroupInfoHelper.getInstance().updateRows(values, "group_id = ?",
                    new String[] { activity.group.groupId });
            
            // The stored value is mirrored on the loaded group object, so later checks on it see
            // "Y" without reading the table again.
            activity.group.didFreeNoti = "Y";
			return;
		}
	}

}
