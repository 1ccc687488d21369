/*
 * Shows a popup that explains converting a group into a paid group and asks for confirmation
 * before doing it. initContentView inflates the layout into the inherited mContentView, fills in
 * the fixed texts, wires the clicks, and then sets up the inherited popup window as focusable. A
 * details link swaps in a full picture and hides the close button, and tapping the picture swaps
 * them back. The convert button opens a confirm/cancel dialog, and confirming it is passed on to
 * the caller's ViewListener.onComplete.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCLog;

// ----------------------------------------------------------------------------------------------------
// 유료모임으로 전환안내 팝업화면
// ----------------------------------------------------------------------------------------------------
public class FCConvertToLessonPopupView extends FCPopupView {

	public interface ViewListener extends FCPopupView.Listener {
		public void onComplete();
	}
	/**
	 * Holds the same object that was passed to the superclass, kept here typed as ViewListener so
	 * that onComplete can be called on it.
	 */
	private ViewListener mListener;
	
	ImageView mPictureImageView;
	View closeButton;
	
	FCBasicAlertDialogView mBasicAlertDialogView;
	/**
	 * Bridges the confirm dialog to this popup's listener: confirming forwards onComplete, and
	 * dismissing clears mBasicAlertDialogView.
	 */
	private FCBasicAlertDialogView.ViewListener mBasicAlertDialogViewListener = new FCBasicAlertDialogView.ViewListener() {
		@Override public void onComplete() {
			if (mListener != null) {
				mListener.onComplete();
			}
		}
		@Override
		public void onDismiss() {
			mBasicAlertDialogView = null;
		}
	};			
	
	public FCConvertToLessonPopupView(Activity activity, ViewListener listener) {
		super(activity, listener);
		mListener = listener;
	}

	@Override
	protected void initContentView() {
		try {
			// Inflated without a parent and stored in the inherited mContentView before the popup
			// window is set up at the end of this method.
			View contentView = mInflater.inflate(R.layout.view_popup_converttolesson, null);
			mContentView = contentView;
			
			closeButton = contentView.findViewById(R.id.close_button);
			closeButton.setOnClickListener(new OnClickListener() {
				@Override public void onClick(View v) {
					dismiss();
				}
			});
			// Tapping the picture hides it and brings back the close button. Together with the
			// link at text3_2, this keeps exactly one of the two visible after either tap.
			mPictureImageView = (ImageView)contentView.findViewById(R.id.picture_image);
			mPictureImageView.setOnClickListener(new OnClickListener() {
				@Override public void onClick(View v) {
					if (mPictureImageView != null) {
						mPictureImageView.setVisibility(View.GONE);
					}
					if (closeButton != null) {
						closeButton.setVisibility(View.VISIBLE);
					}
				}
			});
			((TextView)contentView.findViewById(R.id.title_text)).setText("유료모임으로 전환하기");

			((TextView)contentView.findViewById(R.id.text1_1)).setText("유료모임으로 업그레이드가 진행됩니다.");
			((TextView)contentView.findViewById(R.id.text1_2)).setText("- 유료회원을 모집하는 클래스/액티비티/살롱 개설이 가능합니다.");
			
			((TextView)contentView.findViewById(R.id.text2_1)).setText("구독 요금제가 변경됩니다.");
			TextView text2SpanView = (TextView)contentView.findViewById(R.id.text2_2);
			SpannableString span_text2_2 = new SpannableString("- 기존 구독 요금제에서, 매월 39,000원의 구독 요금제로 변경됩니다.");
			// Bold and black colour use the hardcoded character range 15 to 36 (the end is
			// exclusive). If the sentence is reworded, both offsets must be recomputed or the
			// highlight lands on the wrong characters.
			span_text2_2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 15, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span_text2_2.setSpan(new ForegroundColorSpan(android.graphics.Color.BLACK), 15, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text2SpanView.setText(span_text2_2);
			((TextView)contentView.findViewById(R.id.text2_3)).setText("- 사용하지 않은 구독 시간 만큼의 일할 계산된 금액을, 신규 구독에 적용합니다. (남은 금액이 모두 소진된 후, 신규 구독 금액이 청구됩니다.)");
						
			((TextView)contentView.findViewById(R.id.text3_1)).setText("꼭 확인해주세요.");
			TextView text3LinkView = (TextView)contentView.findViewById(R.id.text3_2);
			SpannableString span_text3_2 = new SpannableString("- 유료모임권 설명 상세보기(클릭하세요)");
			// Underlines characters 16 to 20 as the link cue. As with the span above, these
			// offsets are tied to this exact string.
			span_text3_2.setSpan(new UnderlineSpan(), 16, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text3LinkView.setText(span_text3_2);
			// Shows the detail picture and hides the close button, so the picture must be tapped
			// to get the close button back.
			text3LinkView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPictureImageView != null) {
						mPictureImageView.setVisibility(View.VISIBLE);
					}
					if (closeButton != null) {
						closeButton.setVisibility(View.GONE);
					}
				}
			});
			((TextView)contentView.findViewById(R.id.text3_3)).setText("- 유료모임권을 구독하시면 (매월/매년) 자동결제됩니다.");
			((TextView)contentView.findViewById(R.id.text3_4)).setText("- Play스토어, 앱스토어에서 언제든 구독 취소가 가능합니다.");
			
			Button button = (Button)contentView.findViewById(R.id.convert_button);
			button.setText("유료모임으로 전환하기");
			// Nothing is converted here; this only asks for confirmation. The caller learns of the
			// conversion only through the dialog's onComplete.
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = "전환 시 유의사항을 모두 확인하였으며, 유료모임으로 전환하고 요금제를 변경하시겠습니까?";
					String message = "유료모임으로 전환 및 요금제 변경 후, 복원할 수 없습니다.";
					callBasicAlertDialogView(title, message);
				}
			});
			FCView.removeElevation(button);
			
			// Runs only after mContentView has been assigned above and before mPopupWindow is
			// touched.
			initPopupWindow();
			mPopupWindow.setFocusable(true);
			
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	/**
	 * Each call creates a new dialog with the shared listener, a null third argument and
	 * confirm/cancel labels, then shows it with the given title and message.
	 */
	private void callBasicAlertDialogView(String title, String message) {
		try {
			mBasicAlertDialogView = new FCBasicAlertDialogView(getActivity(), 
					mBasicAlertDialogViewListener, null, 
					"확인", "취소"); 
			mBasicAlertDialogView.show(title, message);
    	} catch (Exception e) {
    		FCLog.exLog(e);
    	}
	}

}
