/*
 * Builds one of two join dialogs chosen by the constructor. Mode 0 is a lesson attendance form
 * with name and phone filled in from the user's profile; mode 1 is a neighbour-group sign-up with
 * a profile image and a location field. Both constructors start a background task right after
 * building the dialog. onCodeChanged performs the blocking API work for a given step code and
 * posts results back with runOnUiThread. cancel() validates the widgets and then either hands the
 * data to the listener or moves on to photo registration, a toast or a final confirmation; show2
 * and hideKeyboard add per-mode view handling around the base behaviour.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dralevel.somoim.FCApplication;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCCreateTripActivity;

import org.json.JSONObject;

import app.dispatch.MultiTypeDispatcher;
import app.model.LocationDetail;
import app.model.UserInfo;
import app.net.ApiClient;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.core.AppContext;
import app.permission.SplashController;
import app.strings.StringUtil;

public final class JoinDialog extends DialogBase {
	public final int mode;
	/**
	 * The phone EditText in mode 0, the profile ImageView in mode 1.
	 */
	public final View faceOrPhoneView;
	/**
	 * The name field in mode 0, the location field in mode 1.
	 */
	public final EditText inputEdit;
	/**
	 * In mode 0 this is a hidden option line; in mode 1 it shows the lower location names.
	 */
	public final TextView infoText;

	public final DismissListener listener;

	/**
	 * Set and read only in mode 1, where it is a LocationDetail.
	 */
	public Object userInfo;
	/**
	 * Passed to the listener on submit in mode 0; setJoinType changes it and also shows the
	 * dialog.
	 */
	public int joinType;
	public JoinDialog(FragmentActivity activity, TextResultListener listener) {
		super(activity, listener);
		mode = 0;
		this.listener = listener;
		LayoutInflater factory = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = factory.inflate(R.layout.view_alertdialog_joinlesson, null);
		UserInfo me = UserInfo.getInstance();

		TextView nameText = (TextView) view.findViewById(R.id.name_text);
		nameText.setText("이름");
		this.inputEdit = (EditText) view.findViewById(R.id.name_edit);
		this.inputEdit.setText(me.nickname);

		TextView phoneText = (TextView) view.findViewById(R.id.phone_text);
		phoneText.setText("연락처");
		this.faceOrPhoneView = (EditText) view.findViewById(R.id.phone_edit);
		((TextView)this.faceOrPhoneView).setText(me.phoneNum);

		this.infoText = (TextView) view.findViewById(R.id.option_text);
		this.infoText.setVisibility(View.GONE);

		AlertDialog.Builder builder = PurchaseHelper.createDialogBuilder(activity);
		builder.setTitle("참석 신청서").setView(view)
				.setPositiveButton("참석하기", (BlackContentAlertListener) callbacks).setNegativeButton("취소", null).setCancelable(true);
		dialog = builder.create();
		((AlertDialog) dialog).setCanceledOnTouchOutside(false);
		setListeners();

		Object[] args = new Object[0];
		((FCApplication)activity.getApplication()).runOnBackground(new BackgroundTaskRunnable(this, args, 0));
	}

	public JoinDialog(FCCreateTripActivity activity, MultiTypeDispatcher listener) {
		super(activity, listener);
		mode = 1;
		this.listener = listener;
		this.joinType = 1;
		this.userInfo = UserInfo.getNeighborInfo();

		LayoutInflater factory = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = factory.inflate(R.layout.view_alertdialog_joinneighbor, null);

		this.faceOrPhoneView = (ImageView) view.findViewById(R.id.face_image);
		ImageView frameImage = (ImageView) view.findViewById(R.id.frame_image);
		frameImage.setOnClickListener(new app.ui.TripClickListener(this, 0));

		Button getLocationButton = (Button) view.findViewById(R.id.location_button);
		this.inputEdit = (EditText) view.findViewById(R.id.location_edit);
		getLocationButton.setOnClickListener(new app.ui.TripClickListener(this, 1));
		this.infoText = (TextView) view.findViewById(R.id.location_text);

		// The positive button label depends on UserInfo.hasNgLocation4().
		String positive_label = UserInfo.hasNgLocation4() ? "확인" : "가입";
		AlertDialog.Builder builder = PurchaseHelper.createDialogBuilder(activity);
		builder.setTitle("이웃모임").setView(view)
				.setPositiveButton(positive_label, (BlackContentAlertListener) callbacks).setNegativeButton("취소", null).setCancelable(true);
		dialog = builder.create();
		((AlertDialog) dialog).setCanceledOnTouchOutside(false);
		setListeners();

		Object[] args = new Object[0];
		((FCApplication)activity.getApplication()).runOnBackground(new BackgroundTaskRunnable(this, args, 0));
	}

	@Override
	public final void onCodeChanged(int type) {
		switch(mode) {
		case 0:
			if (type == 1) {
				Activity activity = (Activity) this.activity;
				try {
					ApiRequest req = ApiRequest.create("lesson/prepare_join", ApiRequest.buildDeviceParams(), activity);
					ApiResponse resp = ApiClient.performRequest(req);
					// An error response returns without posting anything to the UI thread.
					if (resp.hasError) {
						return;
					}
					// Result code 100 posts event 2 with opt1, which is null when the key is
					// missing or holds JSON null. Any other code, or an exception, falls through
					// to dispatch code 3.
					if (resp.resultCode == 100) {
						JSONObject json = resp.resultJson;
						String opt1 = !json.isNull("opt1") ? json.getString("opt1") : null;
						activity.runOnUiThread(new EventRunnable(this, 2, opt1));
						return;
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				activity.runOnUiThread(new DispatchRunnable(3, this));
			}
			break;
		default:
			Activity activity2;
			switch (type) {
			case 1:
				SomoimUtil.fetchMyProfile();
				break;
			case 2:
				activity2 = (Activity) this.activity;
				try {
					// Only response code 100 posts dispatch code 4; other codes and exceptions are
					// just logged.
					int responseCode = SomoimUtil.joinNeighbor((LocationDetail) this.userInfo, activity2);
					if (responseCode != 100) {
						SomoimHelper.logError("not join error");
					} else {
						activity2.runOnUiThread(new DispatchRunnable(4, this));
						return;
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				break;
			}
			break;
		}
	}

	public void setJoinType(int type) {
		try {
			this.joinType = type;
			show2();
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public final void cancel() {
		switch(mode) {
		case 0:
			// Both the trimmed name and the trimmed phone must be non-blank; otherwise nothing
			// happens and the dialog stays open.
			String userName = ViewHelper.getTrimmedText(this.inputEdit);
			if (!TextHelper.isBlank(userName)) {
				String userPhone = ViewHelper.getTrimmedText((EditText) this.faceOrPhoneView);
				if (!TextHelper.isBlank(userPhone)) {
					TextResultListener resultListener = (TextResultListener) this.listener;
					if (resultListener != null) {
						resultListener.deliver(userName, this.joinType, userPhone);
					}

					dismiss2();
				}
			}
			break;
		default:
			Activity activity = (Activity) this.activity;
			// Checks run in order: profile image, then a valid location4Id, then confirmation.
			// Without an image this dialog closes and the photo registration dialog opens,
			// reporting back through the listener with ClickDispatcher code 12.
			if (!UserInfo.hasImage()) {
				dismiss2();
				MultiTypeDispatcher listener = (MultiTypeDispatcher) this.listener;
				SplashController.showRegisterPhotoDialog((FCCreateTripActivity) listener.target, new ClickDispatcher(12, listener));
			} else if (!LocationDetail.isValidCode(((LocationDetail) this.userInfo).location4Id)) {
				PurchaseHelper.showToastOnUi(0, activity, "동·읍·면을 입력해주세요.");
			} else {
				// The confirmation reads as location4Name(location3Name, location1Name) and sends
				// the answer back through ClickDispatcher code 3.
				PurchaseHelper.showOkDialog(activity, StringUtil.appendAll(new StringBuilder("이웃모임이 '")
								.append(((LocationDetail) this.userInfo).location4Name).append("(")
								.append(((LocationDetail) this.userInfo).location3Name).append(", "),
						((LocationDetail) this.userInfo).location1Name, ")' 지역으로 설정되며, 변경할 수 없습니다. 등록하시겠습니까?"),
						new ClickDispatcher(3, this));
			}
			break;
		}
	}

	@Override
	public void show2() {
		switch(mode) {
		case 1:
			try {
				ImageView frameImage = (ImageView) this.faceOrPhoneView;
				frameImage.setImageDrawable(AppContext.getProfileDrawable());
				this.inputEdit.setHint("동·읍·면을 입력해주세요.");
				this.inputEdit.setHintTextColor(ColorPalette.colorDivider);

				// The location is filled in only when a location4Name is known, and the cursor is
				// placed at its end.
				if (((LocationDetail) this.userInfo).location4Name != null) {
					this.inputEdit.setText(((LocationDetail) this.userInfo).location4Name);
					this.inputEdit.setSelection(((LocationDetail) this.userInfo).location4Name.length());
					this.infoText.setText(((LocationDetail) this.userInfo).location3Name + ", "
							+ ((LocationDetail) this.userInfo).location1Name);
				}
				super.show2();
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			break;
		default:
			super.show2();
			break;
		}
	}

	@Override
	public void hideKeyboard() {
		switch(mode) {
		case 0:
			Activity activity = (Activity) this.activity;
			super.hideKeyboard();

			try {
				EditText inputEdit = this.inputEdit;
				if (inputEdit != null) {
					// Runs an extra view task on each edit field after the base keyboard handling;
					// on success the return skips the break.
					PurchaseHelper.runViewTask(inputEdit, activity);
				}

				EditText phoneEdit = (EditText) this.faceOrPhoneView;
				if (phoneEdit != null) {
					PurchaseHelper.runViewTask(phoneEdit, activity);
				}

				return;
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			break;
		default:
			super.hideKeyboard();
			break;
		}
	}

}
