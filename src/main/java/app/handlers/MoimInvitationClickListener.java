/*
 * Handles two kinds of click on the invitation screen. Kind 0 opens a context menu when groupList
 * has entries and shows a toast when it is null or empty. Any other kind toggles one member row:
 * the view's tag gives the member's index in selectedGroupMembers, and checkInviteStatus decides
 * whether the member is added to, removed from, or left in selectedMembers.
 */
package app.handlers;

import android.view.View;

import app.model.GroupMember;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCMoimInvitationActivity;

import java.util.ArrayList;

public final class MoimInvitationClickListener implements View.OnClickListener {

	public final int kind;

	public final FCMoimInvitationActivity activity;

	public MoimInvitationClickListener(FCMoimInvitationActivity keep, int kind) {
		this.kind = kind;
		this.activity = keep;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0: {
				FCMoimInvitationActivity t = activity;
				try {
					ArrayList groupList = t.groupList;
					if (groupList != null && groupList.isEmpty() == false) {
						// The view is registered just before openContextMenu so the menu can open
						// for it.
						t.registerForContextMenu(view);
						t.openContextMenu(view);
					} else {
						PurchaseHelper.showToastOnUi(0, t, "가입한 다른 모임이 없습니다.");
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
			default: {
				FCMoimInvitationActivity t = activity;
				try {
					// The tag must be an Integer index; a missing tag throws on unboxing, and the
					// catch below logs it.
					int position = (Integer) view.getTag();
					GroupMember contact = t.selectedGroupMembers.get(position);
					// Status 0 adds only if canInvite allows; 1 deselects and removes; 2 stays
					// selected without touching selectedMembers.
					switch (FCMoimInvitationActivity.checkInviteStatus(t, contact)) {
						case 0: {
							if (true == FCMoimInvitationActivity.canInvite(t)) {
								view.setSelected(true);
								t.selectedMembers.add(contact);
							}
						}
						break;
						case 1: {
							view.setSelected(false);
							t.selectedMembers.remove(contact);
						}
						break;
						case 2: {
							view.setSelected(true);
						}
						break;
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
		}
	}
}
