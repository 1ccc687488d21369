package com.dralevel.somoim.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.data.FCBannedUser;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCString;
import com.dralevel.somoim.helper.FCToast;

/**
 * Asks whether to ban a group member. A reason is required and a checkbox sets rejoin permission;
 * the result is written into the member's bannedUser.
 */
public class FCBanReportPopupView extends FCBaseAlertDialogView {
	private FCGroupMember mBannedMember;

	private ViewListener		mListener;
	private View				mCheckButton;

	/**
	 * bannedMember must not be null, because its memberName is used in the texts. All setup runs
	 * here, so show() can follow right away.
	 */
	public FCBanReportPopupView(Activity context, ViewListener listener, FCGroupMember bannedMember) {
		super(context, listener);
		mListener = listener;
		mBannedMember = bannedMember;

		initContentView();
	}

	private void initContentView() {
		try {
			// create view
			LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = vi.inflate(R.layout.view_alertdialog_banreport, null);

			// create alert dialog
			mAlertDialog = FCAlertDialog.getAlertDialog2(mActivity, null, view, mPositiveButtonListener);

			// Must run after mAlertDialog is assigned, because it sets listeners on it.
			initButtonsView();

			// set mEditText
			EditText editText = (EditText) view.findViewById(R.id.report_edit);
			// Must come before setEditTextHint, which does nothing while mEditText is null. The
			// next line overrides the hint colour set here.
			initEditText(editText);
			editText.setHintTextColor(FCColor.FC_BLUE);
			editText.addTextChangedListener(mTextWatcher);

			String defaultText = mBannedMember.memberName + "님께 강퇴사유 메시지를 남겨주세요.";
			setEditTextHint(defaultText);

			// checkbox
			View checkBox = view.findViewById(R.id.check_box);
			mCheckButton = checkBox;
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setSelected(! v.isSelected());
				}
			});
			// Selected means rejoin is allowed and is sent as "Y"; unselected sends "N".
			checkBox.setSelected(true);  // default 는 체크 상태임.

			// texts
			TextView text3 = (TextView) view.findViewById(R.id.permit_text);
			text3.setText("모임 재가입 허용");
			TextView text1 = (TextView) view.findViewById(R.id.main_text);
			text1.setText(mBannedMember.memberName + "님을 강퇴하시겠습니까?");
			TextView text2 = (TextView) view.findViewById(R.id.main_text2);
			text2.setText("정당하지 않은 사유(이유없는 강퇴, 성별에 따른 강퇴)로 사용 시 이용이 제한될 수 있습니다.");
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	@Override
	protected void touchConfirmButton() {
		try {
			String banReason = getEditTextContent();
			// An empty reason keeps the dialog open and shows a toast.
			if (FCString.isEmptyText(banReason)) {
				FCToast.showFCToast(getActivity(), "강퇴사유 메시지를 작성해주세요.");
				return;
			}

			FCBannedUser bannedUser = new FCBannedUser();
			bannedUser.banReason = banReason;
			bannedUser.permitRejoin = mCheckButton.isSelected() ? "Y" : "N";
			// Set before onComplete so the listener sees it. It stays set even if the listener
			// returns false.
			mBannedMember.bannedUser = bannedUser;

			// With a null listener the dialog simply closes.
			if (mListener != null) {
				if (! mListener.onComplete(mBannedMember)) {
					FCLog.eLog("mListener onComplete return false");
					return; // return false 되면 다이얼로그 안내림.
				}
			}

			super.touchConfirmButton();
			super.touchConfirmButton();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		// This method is called to notify you
		// that, within s, the count characters beginning at start are about to be replaced by new text with length after.

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		// This method is called to notify you
		// that, within s, the count characters beginning at start have just replaced old text that had length before.

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		// This method is called to notify you
		// that, somewhere within s, the text has been changed.

		@Override
		public void afterTextChanged(Editable s) {
			try {
				// Trims to getTextLengthMax(), default 340: pasting 400 chars drops the last 60.
				// The delete fires this watcher once more, and that call finds the length within
				// range.
				if (s.length() > getTextLengthMax()) {
					s.delete(getTextLengthMax(), s.length());
				}
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}
	};

	//////////////////////////////////////////////////

	public interface ViewListener extends FCBaseAlertDialogView.ViewListener {
		public boolean onComplete(FCGroupMember bannedMember);
	}
}
