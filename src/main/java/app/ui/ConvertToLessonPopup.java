/*
 * Builds the content view of an informational popup. It inflates the layout through the
 * LayoutInflater held in the inherited items field, fills in the texts, and wires four clickable
 * views to ClickHandler2 with indexes 0 to 3. It then creates the popup window and makes it
 * focusable. Any exception during setup is logged, and the popup stays as far as setup got.
 */
package app.ui;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.handlers.MakeEventListener;
import app.util.SomoimHelper;

import com.dralevel.somoim.R;

public final class ConvertToLessonPopup extends PopupHost {
	/**
	 * Close control, wired to ClickHandler2 index 0.
	 */
	public View closeButton;
	public MakeEventListener presenter;
	public NativeLoggerWrapper listener;
	/**
	 * Picture view, wired to ClickHandler2 index 1.
	 */
	public ImageView pictureImage;
	// The "details" link, shown while the picture is hidden.
	public View editButton;

	@Override
	public final void initLayout() {
		try {
			View view = ((LayoutInflater) items).inflate(R.layout.view_popup_converttolesson, null);
			contentView = view;
			View findViewById = view.findViewById(R.id.close_button);
			closeButton = findViewById;
			findViewById.setOnClickListener(new ClickHandler2(this, 0));
			ImageView imageView = (ImageView) view.findViewById(R.id.picture_image);
			pictureImage = imageView;
			imageView.setOnClickListener(new ClickHandler2(this, 1));
			((TextView) view.findViewById(R.id.title_text)).setText("클래스 모임으로 전환하기");
			((TextView) view.findViewById(R.id.text1_1)).setText("클래스 모임으로 업그레이드가 진행됩니다.");
			((TextView) view.findViewById(R.id.text1_2)).setText("- 유료회원을 모집하는 클래스 개설이 가능합니다.");
			((TextView) view.findViewById(R.id.text2_1)).setText("구독 요금제가 변경됩니다.");
			TextView textView = (TextView) view.findViewById(R.id.text2_2);
			SpannableString spannableString = new SpannableString("- 기존 구독 요금제에서, 매월 39,000원의 구독 요금제로 변경됩니다.");
			// StyleSpan(1) is Typeface.BOLD and -16777216 is opaque black (0xFF000000); both cover
			// characters 15 to 37 with flag 33, SPAN_EXCLUSIVE_EXCLUSIVE. These offsets fit this
			// exact string, and setSpan throws IndexOutOfBoundsException if the text becomes
			// shorter than 37 characters.
			spannableString.setSpan(new StyleSpan(1), 15, 37, 33);
			spannableString.setSpan(new ForegroundColorSpan(-16777216), 15, 37, 33);
			textView.setText(spannableString);
			((TextView) view.findViewById(R.id.text2_3))
					.setText("- 사용하지 않은 구독 시간 만큼의 일할 계산된 금액을, 신규 구독에 적용합니다. (남은 금액이 모두 소진된 후, 신규 구독 금액이 청구됩니다.)");
			((TextView) view.findViewById(R.id.text3_1)).setText("꼭 확인해주세요.");
			TextView textView2 = (TextView) view.findViewById(R.id.text3_2);
			SpannableString spannableString2 = new SpannableString("- 클래스모임권 설명 상세보기(클릭하세요)");
			// The underline covers characters 17 to 22 of this string, so editing the text means
			// recomputing those offsets.
			spannableString2.setSpan(new UnderlineSpan(), 17, 22, 33);
			textView2.setText(spannableString2);
			// This text line is itself the details link, so it is stored as editButton and gets
			// index 2.
			editButton = textView2;
			textView2.setOnClickListener(new ClickHandler2(this, 2));
			((TextView) view.findViewById(R.id.text3_3))
					.setText("- 클래스모임권을 구독하시면 (매월/매년) 자동결제됩니다.");
			((TextView) view.findViewById(R.id.text3_4))
					.setText("- Play스토어, 앱스토어에서 언제든 구독 취소가 가능합니다.");
			Button button = (Button) view.findViewById(R.id.convert_button);
			button.setText("클래스 모임으로 전환하기");
			// The convert button uses ClickHandler2 index 3.
			button.setOnClickListener(new ClickHandler2(this, 3));
			ViewHelper.removeElevation(button);
			// popup is cast only after createPopup, which this code relies on to have built the
			// window.
			createPopup();
			((PopupWindow) popup).setFocusable(true);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	public ConvertToLessonPopup(Activity activity, DismissListener callback) {
		super(activity, callback);
	}
}
