/*
 * Builds the content view of a group invitation popup. It inflates the layout with the
 * LayoutInflater held in items and sets fixed texts, icons and backgrounds. It then wires the
 * close, invite and link buttons to InvitePopupClickListener actions 0, 1 and 2. Those listeners
 * read invitation and groupInfo at click time, so both should be set before the popup is used. Any
 * exception while building is logged and swallowed.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;

import app.model.MoimGroup;
import app.handlers.EventActivityCallbacks;
import app.util.SomoimHelper;

public final class InvitePopup extends PopupHost {
	/**
	 * Group passed to the invite-sharing call on the invite button.
	 */
	public MoimGroup invitation;
	/**
	 * Callbacks for analytics and link sharing; null makes those steps skip.
	 */
	public EventActivityCallbacks groupInfo;

	@Override
	public final void initLayout() {
		try {
			// The items field must hold a LayoutInflater here. contentView is assigned before the
			// buttons are wired, so a later failure leaves it inflated but only partly set up.
			View popupView = ((LayoutInflater) this.items).inflate(R.layout.view_popup_invitation, null);
			this.contentView = popupView;
			popupView.findViewById(R.id.close_button).setOnClickListener(new InvitePopupClickListener(this, 0));
			((TextView) popupView.findViewById(R.id.text)).setText("친구와 함께 모임 나가요!");
			((TextView) popupView.findViewById(R.id.text2)).setText("문화생활, 레저, 스포츠\n다양한 경험을 해보세요.");
			View button = popupView.findViewById(R.id.button_layout);
			ImageView icon = (ImageView) popupView.findViewById(R.id.button_image);
			icon.setImageResource(R.drawable.ic_kakao);
			icon.setBackgroundResource(R.drawable.shape_rounded_circle_btn_yellow);
			((TextView) popupView.findViewById(R.id.button_text)).setText("카카오톡 초대");
			button.setOnClickListener(new InvitePopupClickListener(this, 1));
			View button2 = popupView.findViewById(R.id.button_layout2);
			ImageView icon2 = (ImageView) popupView.findViewById(R.id.button_image2);
			icon2.setImageResource(R.drawable.ic_link_white);
			icon2.setBackgroundResource(R.drawable.shape_rounded_circle_btn_blue);
			((TextView) popupView.findViewById(R.id.button_text2)).setText("모임 URL복사");
			button2.setOnClickListener(new InvitePopupClickListener(this, 2));
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	public InvitePopup(Activity activity, DismissListener listener) {
		super(activity, listener);
	}
}
