/*
 * Builds a two-mode confirmation dialog. Mode 0 asks for a reason for banning a group member and
 * whether rejoining is allowed; mode 1 shows a plain two-line message with confirm and cancel
 * buttons. The constructor used fixes the mode, and the fields primaryView, payload and listener
 * hold different kinds of object in each mode, so every later method casts them by mode. cancel()
 * reads the widgets built in the constructor, then either fills in the member's ban state or
 * reports completion, and it dismisses only when the input and the listener allow it. showMessage
 * fills in and shows the mode 1 texts.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralevel.somoim.R;

import app.model.GroupBan;
import app.model.GroupMember;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;
import app.core.AppContext;

public class BanReportDialog extends DialogBase {
	/**
	 * In mode 0 this is the check box whose selected state becomes permitRejoin; in mode 1 it is
	 * the first message TextView.
	 */
	public View primaryView;
	public final int mode;

	/**
	 * In mode 0 this is the GroupMember being banned; in mode 1 it is the second message TextView.
	 */
	public final Object payload;

	/**
	 * Holds an ItemFilter in mode 0 or a CompletionListener in mode 1, and cancel() casts it back
	 * accordingly.
	 */
	public final DismissListener listener;
	public BanReportDialog(Activity activity, ItemFilter listener, GroupMember mem) {
		super(activity, listener);
		mode = 0;
		ActivityTextWatcher textWatcher = new ActivityTextWatcher(0, this);
		this.listener = listener;
		Object obj = mem;
		this.payload = obj;
		// Any failure while building the view is only logged, so the dialog can be left partly set
		// up.
		try {
			LayoutInflater factory = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = factory.inflate(R.layout.view_alertdialog_banreport, null);
			dialog = PurchaseHelper.createViewDialog(activity, null, view, (BlackContentAlertListener)callbacks);
			setListeners();

			TextView reportEdit = (EditText) view.findViewById(R.id.report_edit);
			editText = reportEdit;
			reportEdit.setHintTextColor(ColorPalette.colorDivider);
			reportEdit.setHintTextColor(ColorPalette.colorAccent);
			reportEdit.addTextChangedListener(textWatcher);
			TextView text = (EditText) editText;
			String str = mem.memberName+"님께 강퇴사유 메시지를 남겨주세요.";
			if (text != null) {
				text.setHint(str);
			}

			primaryView = view.findViewById(R.id.check_box);
			primaryView.setOnClickListener(new app.ui.ClickHandler(0));
			// The box starts selected, so rejoining is permitted unless the user clears it.
			primaryView.setSelected(true);
			TextView textv = view.findViewById(R.id.permit_text);
			textv.setText("모임 재가입 허용");
			textv = view.findViewById(R.id.main_text);
			textv.setText(mem.memberName+"님을 강퇴하시겠습니까?");
			textv = view.findViewById(R.id.main_text2);
			textv.setText("정당하지 않은 사유(이유없는 강퇴, 성별에 따른 강퇴)로 사용 시 이용이 제한될 수 있습니다.");
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	public BanReportDialog(Activity activity, CompletionListener listener) {
		super(activity, listener);
		mode = 1;
		this.listener = listener;

		LayoutInflater factory = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = factory.inflate(R.layout.view_alertdialog_basic, null);
		primaryView = (TextView) view.findViewById(R.id.text1);
		payload = (TextView) view.findViewById(R.id.text2);

		AlertDialog.Builder builder = PurchaseHelper.createDialogBuilder(activity);
		builder.setView(view).setPositiveButton("확인", (BlackContentAlertListener)callbacks)
				.setNegativeButton("취소", null).setCancelable(true);
		dialog = builder.create();
		((AlertDialog) dialog).setCanceledOnTouchOutside(false);

		setListeners();
	}

	@Override
	public void cancel() {
		// Mode 0 validates and records the ban; any other mode just reports completion and closes.
		switch(mode) {
		case 0:
			try {
				String content = ViewHelper.getTrimmedText((EditText) editText);
				// A blank reason shows a toast and returns without dismissing, so the dialog stays
				// open for input.
				if (TextHelper.isBlank(content)) {
					PurchaseHelper.showToastOnUi(0, (Activity) activity, "강퇴사유 메시지를 작성해주세요.");
				} else {
					GroupBan state = new GroupBan();
					state.banReason = content;
					// The check box state maps to the string flags Y or N.
					state.permitRejoin = primaryView.isSelected() ? "Y" : "N";
					GroupMember mem = (GroupMember) this.payload;
					mem.state = state;
					ItemFilter listener1 = (ItemFilter) listener;
					// With a null listener the dialog always dismisses; otherwise the filter
					// decides, and a false result keeps the dialog open and only logs.
					if (listener1 == null || listener1.matches(mem)) {
						dismiss2();
					} else {
						SomoimHelper.logError("mListener onComplete return false");
					}

				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			break;
		default:
			try {
				CompletionListener listener1 = (CompletionListener) listener;
				if (listener1 != null) listener1.onComplete();

				dismiss2();
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			break;
		}
	}

	public void showMessage(String t1, String t2) {
		try {
			Activity activity = (Activity) this.activity;
			// If there is no activity, or it is finishing, nothing is set or shown.
			if (activity == null || activity.isFinishing()) {
				Context context = AppContext.context;
				return;
			}
			((TextView) primaryView).setText(t1);
			((TextView) primaryView).setVisibility(View.VISIBLE);
			((TextView) payload).setText(t2);
			((TextView) payload).setVisibility(View.VISIBLE);
			super.show2();
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

}
