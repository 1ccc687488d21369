/*
 * Dialog for joining a neighbourhood group, or editing it when type is 2, which requires a profile
 * image and a valid area. Tapping the face frame dismisses the dialog and asks the listener to
 * open an album. The location button asks the listener to search for an area; setLocation4 stores
 * the result, and the next show() and confirm read it. On every show(), the image and location
 * texts are refreshed from current data. Confirming first opens a second alert, and only its
 * positive button runs the join on a dialog thread. A code-100 reply flags the neighbour tab for
 * refresh, calls onComplete and dismisses the dialog.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.data.FCLocation4;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCMyInfoHelper;
import com.dralevel.somoim.helper.FCNeighborHelper;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.ui.FCTabNeighborActivity;

public class FCJoinNeighborPopupView extends FCBaseAlertDialogView{
	/**
	 * Profile fetch started by the constructor.
	 */
	private static final int METHOD_GET_MY_PROFILE_FROM_SERVER = 1;
	/**
	 * Join request, started only from the second confirmation alert.
	 */
	private static final int METHOD_JOIN_NEIGHBOR_TO_SERVER = 2;

	public interface ViewListener extends FCBaseAlertDialogView.ViewListener {
		void onComplete(); //시작, 수정
		void onCallAlbum();
		void onSearchLocation();
	}
	private FCJoinNeighborPopupView.ViewListener mListener;

	private ImageView faceImageView;
	private Button locationButton;
	private EditText locationEditText;
	private TextView locationTextView;

	/**
	 * Set to true when leaving to pick an image and reset to false on each show().
	 */
	private boolean mIsSavingImage;

	/**
	 * Only the value 2 changes behaviour: it adds a toast after a successful join.
	 */
	private int mType;

	private FCLocation4 mLocation;

	public FCJoinNeighborPopupView(Activity activity, FCJoinNeighborPopupView.ViewListener listener, int type){
		super(activity, listener);
		mListener = listener;

		mType = type;

		// The area starts from the saved user info; setLocation4 can replace it before the next
		// show.
		mLocation = FCMyInfo.getLocation4();

		initContentView();
		runThread(METHOD_GET_MY_PROFILE_FROM_SERVER);
	}

	private void initContentView(){
		LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.view_alertdialog_joinneighbor, null);

		faceImageView = (ImageView)contentView.findViewById(R.id.face_image);

		ImageView mask = (ImageView)contentView.findViewById(R.id.frame_image);
		mask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				touchFaceButton();
			}
		});

		locationButton = contentView.findViewById(R.id.location_button);
		locationEditText = contentView.findViewById(R.id.location_edit);
		locationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				touchLocationButton();
			}
		});

		locationTextView = (TextView)contentView.findViewById(R.id.location_text);

		// The button label depends on the join state at build time and is not updated on later
		// shows.
		String positiveButtonTitle = FCMyInfo.isJoiningNeighbor() == false ? "가입": "확인";

		AlertDialog.Builder ab = FCAlertDialog.getAlertDialogBuilder(mActivity);
		ab.setTitle("이웃모임")
				.setView(contentView)
				.setPositiveButton(positiveButtonTitle, mPositiveButtonListener)
				.setNegativeButton("취소", null)
				.setCancelable(true);

		mAlertDialog = ab.create();
		mAlertDialog.setCanceledOnTouchOutside(false); //바깥쪽 터치의 작동을 막음.

		initButtonsView();
	}

	@Override
	public void show(){
		try {
			mIsSavingImage = false;

			//매번 업데이트 필요.
			faceImageView.setImageDrawable(FCApp.myImage());

			locationEditText.setHint("동·읍·면을 입력해주세요.");
			locationEditText.setHintTextColor(FCColor.HINT_TEXT_COLOR);

			// The text fields are filled only when an area name exists; otherwise the hint set
			// above is shown.
			if(mLocation.location4Name != null){
				locationEditText.setText(mLocation.location4Name);
				locationEditText.setSelection(mLocation.location4Name.length());

				locationTextView.setText(mLocation.location3Name + ", " + mLocation.location1Name);
			}

			super.show();
		}catch(Exception e){
			FCLog.exLog(e);
		}
	}

	@Override
	protected void touchConfirmButton(){
		// Without an image, the user is sent to the album first and the area is not checked.
		if(FCMyInfo.hasImage() == false){
			touchFaceButton();
			return;
		}

		// An invalid area id stops with a toast, and no join request is sent.
		if(FCLocation4.isValidId(mLocation.location4Id) == false){
			FCToast.showFCToast(getActivity(), "동·읍·면을 입력해주세요.");
			return;
		}

		String msg = "이웃모임이 '" + mLocation.location4Name + "(" + mLocation.location3Name + ", " + mLocation.location1Name + ")' 지역으로 설정되며, 변경할 수 없습니다. 등록하시겠습니까?";
		// The message names the area and warns that it can't be changed; the join starts only from
		// this alert's positive button.
		FCAlertDialog.showAlertDialog2(getActivity(), msg,
				new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						runDialogThread(METHOD_JOIN_NEIGHBOR_TO_SERVER);
					}
				}
		);
	}

	private void touchFaceButton(){
		mIsSavingImage = true;

		// Dismisses first, then hands control to the listener; mListener is used without a null
		// check here.
		dismiss();
		mListener.onCallAlbum();
	}

	private void touchLocationButton(){
		mListener.onSearchLocation();
	}

	/**
	 * Only stores the area; the visible texts change on the next show().
	 */
	public void setLocation4(FCLocation4 location4){
		mLocation = location4;
	}

	//Thread
	private void joinNeighbor(){
		try {
			int result_code = FCNeighborHelper.joinNeighborToServer(mLocation, mActivity);
			// Any code other than 100 is logged, and neither the listener nor dismiss is called.
			if(result_code != 100){ FCLog.eLog("not join error"); return; }

			getActivity().runOnUiThread(new Runnable(){ public void run() { //UI Thread

					if(mType == 2) FCToast.showFCToast(getActivity(), "수정되었습니다.");

					// Flags the neighbour tab to rebuild its UI before the listener is notified.
					FCTabNeighborActivity.setShouldRefreshUI(true);

					mListener.onComplete();
					dismiss();
				}
			});

		}catch(Exception e){
			FCLog.exLog(e);
		}
	}

	@Override
	public boolean runMethodOnThread(int method_id, Object... params){
		if(method_id == METHOD_GET_MY_PROFILE_FROM_SERVER){
			FCMyInfoHelper.getMyProfileFromServer();
		}

		else if(method_id == METHOD_JOIN_NEIGHBOR_TO_SERVER){
			joinNeighbor();
		}

		return true;
	}
}
