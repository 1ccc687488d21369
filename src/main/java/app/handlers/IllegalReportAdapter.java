/*
 * Drives a two-row list that forms the screen for reporting illegally filmed content and
 * requesting its removal. Row 0 shows fixed notice text with three clickable link labels. Row 1 is
 * the request form. The activity owns the form's state: its watchers, selection flags and photo
 * list. Binding copies that state onto the views and hands the current EditText and photo-slot
 * references back to the activity so it can read them. Because rows can be bound again, each bind
 * re-applies every value rather than relying on what the view already shows.
 */
package app.handlers;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import gb.TempImage;
import app.state.BaseArticleViewHolder;
import app.state.ExtendedArticleViewHolder;
import app.ui.ViewHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCReportIllegalContentActivity;

import java.util.ArrayList;

// 불법촬영물등 신고/삭제요청
public final class IllegalReportAdapter extends SectionListAdapter {

	/**
	 * Shared with the activity in both directions: the adapter reads its flags, watchers,
	 * listeners and photo list, and writes the current EditText fields and itemViewsArray back
	 * into it.
	 */
	public final FCReportIllegalContentActivity activity;
	/**
	 * One listener built with code 3 serves every toggle view in the form, so those toggles share
	 * a single code. The three link labels in the top row instead each get a new listener with
	 * codes 0, 1 and 2.
	 */
	public final ReportIllegalClickListener clickListener = new ReportIllegalClickListener(this, 3);
	
	public IllegalReportAdapter(FCReportIllegalContentActivity activity) {
		this.activity = activity;
	}

	/**
	 * Nothing is prepared here; all data is read from the activity at bind time.
	 */
	@Override
	public final void init() {
		
	}
	
	@Override
	public final int getSectionCount() {
		// Section 0 is the notice row and section 1 is the form row.
		return 2;
	}
	
	@Override
	public final int getSectionSize(int section) {
		// Each of the two sections holds exactly one item, so the list has two rows in total; any
		// other section index counts as empty.
		switch (section) {
		case 0: return 1;
		case 1: return 1;
		}
		return 0;
	}
	
	@Override
	public final int getItemViewType(int section, int itemPos) {
		// View types map one-to-one onto sections (0 to 1, 1 to 2). The value -100 matches neither
		// case in createItemViewHolder or bindItem.
		switch (section) {
		case 0: return 1;
		case 1: return 2;
		}
		return -100;
	}

	@Override
	public final void bindItem(int section, int itemPos, ViewHolder holder) {
		// Dispatches on the holder's view type rather than the section, which works because each
		// section has its own type. A holder of any other type is left unbound.
		switch (holder.getItemViewType()) {
		case 1: {
			// createItemViewHolder builds type 1 as an ExtendedArticleViewHolder, so this cast
			// holds; bindTopView only needs the base row fields.
			BaseArticleViewHolder viewHolder = (ExtendedArticleViewHolder)holder;
			bindTopView(viewHolder);
			break; }
		case 2: {
			ExtendedArticleViewHolder viewHolder = (ExtendedArticleViewHolder)holder;
			bindWriteView(viewHolder);
			break; }
		}
	}

	@Override 
	public final ViewHolder createItemViewHolder(ViewGroup parent, int itemViewType) {
		// Each case inflates its layout once and caches the looked-up views in ViewHelper fields,
		// so binding only reads cached references instead of searching the view tree.
		switch (itemViewType) {
		case 1: {
			BaseArticleViewHolder viewHolder = null;
			View view = ItemViewHolder.inflateItem(parent, R.layout.item_illegalreportcontent_top);
			viewHolder = new ExtendedArticleViewHolder(view);

			// Views with ids textN_1 and textN_2 go into row N's title and subtitle; row two also
			// caches the two download-link labels.
			viewHolder.firstRow = new ViewHelper(0);
			viewHolder.firstRow.titleText = (TextView)view.findViewById(R.id.text1_1);
			viewHolder.firstRow.subtitleText = (TextView)view.findViewById(R.id.text1_2);
			
			viewHolder.secondRow = new ViewHelper(0);
			viewHolder.secondRow.titleText = (TextView)view.findViewById(R.id.text2_1);
			viewHolder.secondRow.subtitleText = (TextView)view.findViewById(R.id.text2_2);
			// countText and dateText hold the two file-format link labels that bindTopView fills
			// in and makes clickable with codes 1 and 2.
			viewHolder.secondRow.countText = (TextView)view.findViewById(R.id.text2_3);
			viewHolder.secondRow.dateText = (TextView)view.findViewById(R.id.text2_4);
			
			viewHolder.thirdRow = new ViewHelper(0);
			viewHolder.thirdRow.titleText = (TextView)view.findViewById(R.id.text3_1);
			viewHolder.thirdRow.subtitleText = (TextView)view.findViewById(R.id.text3_2);
			
			viewHolder.fourthRow = new ViewHelper(0);
			viewHolder.fourthRow.titleText = (TextView)view.findViewById(R.id.text4_1);
			viewHolder.fourthRow.subtitleText = (TextView)view.findViewById(R.id.text4_2);
			return viewHolder; }
		case 2: {
			ExtendedArticleViewHolder viewHolder = null;
			View view = ItemViewHolder.inflateItem(parent, R.layout.item_illegalreportcontent_write);
			viewHolder = new ExtendedArticleViewHolder(view);

			// The first four rows each pair a label with an input (email, name, birth date,
			// phone); bindWriteView attaches the matching activity watcher to each input.
			viewHolder.firstRow = new ViewHelper(0);
			viewHolder.firstRow.titleText = (TextView)view.findViewById(R.id.email_text);
			viewHolder.firstRow.inputEdit = (EditText)view.findViewById(R.id.email_edit);
			
			viewHolder.secondRow = new ViewHelper(0);
			viewHolder.secondRow.titleText = (TextView)view.findViewById(R.id.name_text);
			viewHolder.secondRow.inputEdit = (EditText)view.findViewById(R.id.name_edit);
			
			viewHolder.thirdRow = new ViewHelper(0);
			viewHolder.thirdRow.titleText = (TextView)view.findViewById(R.id.birth_text);
			viewHolder.thirdRow.inputEdit = (EditText)view.findViewById(R.id.birth_edit);
			
			viewHolder.fourthRow = new ViewHelper(0);
			viewHolder.fourthRow.titleText = (TextView)view.findViewById(R.id.phone_text);
			viewHolder.fourthRow.inputEdit = (EditText)view.findViewById(R.id.phone_edit);
			
			// The generic ViewHelper fields are reused as a pair of toggles: headerView with
			// titleText is the first option, and footerView with subtitleText is the second.
			viewHolder.typeSection = new ViewHelper(0);
			viewHolder.typeSection.infoText = (TextView)view.findViewById(R.id.type_title_text);
			viewHolder.typeSection.headerView = view.findViewById(R.id.type_button1);
			viewHolder.typeSection.titleText = (TextView)view.findViewById(R.id.type_button_text1);
			viewHolder.typeSection.footerView = view.findViewById(R.id.type_button2);
			viewHolder.typeSection.subtitleText = (TextView)view.findViewById(R.id.type_button_text2);
			
			// Five toggles are spread over headerView, footerView, dividerView, badgeView and
			// actionView, with labels in titleText, subtitleText, countText, dateText and
			// nameText. bindWriteView pairs them in that order with reason1Selected through
			// reason5Selected, so the two mappings must change together.
			viewHolder.reasonSection = new ViewHelper(0);
			viewHolder.reasonSection.infoText = (TextView)view.findViewById(R.id.reason_title_text);
			viewHolder.reasonSection.headerView = view.findViewById(R.id.reason_button1);
			viewHolder.reasonSection.titleText = (TextView)view.findViewById(R.id.reason_button_text1);
			viewHolder.reasonSection.footerView = view.findViewById(R.id.reason_button2);
			viewHolder.reasonSection.subtitleText = (TextView)view.findViewById(R.id.reason_button_text2);
			viewHolder.reasonSection.dividerView = view.findViewById(R.id.reason_button3);
			viewHolder.reasonSection.countText = (TextView)view.findViewById(R.id.reason_button_text3);
			viewHolder.reasonSection.badgeView = view.findViewById(R.id.reason_button4);
			viewHolder.reasonSection.dateText = (TextView)view.findViewById(R.id.reason_button_text4);
			viewHolder.reasonSection.actionView = view.findViewById(R.id.reason_button5);
			viewHolder.reasonSection.nameText = (TextView)view.findViewById(R.id.reason_button_text5);

			// slot1 to slot5 hold title and definition text for the five reasons, in the same
			// order as the reasonSection toggles.
			viewHolder.slot1 = new ViewHelper(0);
			viewHolder.slot1.titleText = (TextView)view.findViewById(R.id.reason_detail_text1_1);
			viewHolder.slot1.subtitleText = (TextView)view.findViewById(R.id.reason_detail_text1_2);
			
			viewHolder.slot2 = new ViewHelper(0);
			viewHolder.slot2.titleText = (TextView)view.findViewById(R.id.reason_detail_text2_1);
			viewHolder.slot2.subtitleText = (TextView)view.findViewById(R.id.reason_detail_text2_2);
			
			viewHolder.slot3 = new ViewHelper(0);
			viewHolder.slot3.titleText = (TextView)view.findViewById(R.id.reason_detail_text3_1);
			viewHolder.slot3.subtitleText = (TextView)view.findViewById(R.id.reason_detail_text3_2);
			
			viewHolder.slot4 = new ViewHelper(0);
			viewHolder.slot4.titleText = (TextView)view.findViewById(R.id.reason_detail_text4_1);
			viewHolder.slot4.subtitleText = (TextView)view.findViewById(R.id.reason_detail_text4_2);
		
			viewHolder.slot5 = new ViewHelper(0);
			viewHolder.slot5.titleText = (TextView)view.findViewById(R.id.reason_detail_text5_1);
			viewHolder.slot5.subtitleText = (TextView)view.findViewById(R.id.reason_detail_text5_2);

			// slot6 is the free-text description of the target; its EditText is handed to the
			// activity as contentEdit.
			viewHolder.slot6 = new ViewHelper(0);
			viewHolder.slot6.titleText = (TextView)view.findViewById(R.id.content_text);
			viewHolder.slot6.inputEdit = (EditText)view.findViewById(R.id.content_edit);
			
			viewHolder.slot7 = new ViewHelper(0);
			viewHolder.slot7.titleText = (TextView)view.findViewById(R.id.bottom_text);
			
			// slot8 is the personal-data consent block: a title, two paragraphs of terms, a toggle
			// and the toggle's label.
			viewHolder.slot8= new ViewHelper(0);
			viewHolder.slot8.titleText = (TextView)view.findViewById(R.id.agree_title_text1);
			viewHolder.slot8.subtitleText = (TextView)view.findViewById(R.id.agree_text1_1);
			viewHolder.slot8.countText = (TextView)view.findViewById(R.id.agree_text1_2);
			viewHolder.slot8.headerView = view.findViewById(R.id.agree_button1);
			viewHolder.slot8.dateText = (TextView)view.findViewById(R.id.agree_button_text1);
			
			viewHolder.slot9 = new ViewHelper(0);
			viewHolder.slot9.titleText = (TextView)view.findViewById(R.id.agree_title_text2);
			viewHolder.slot9.headerView = view.findViewById(R.id.agree_button2);
			viewHolder.slot9.subtitleText = (TextView)view.findViewById(R.id.agree_button_text2);
			
			// Only the first two photo cells are cached here; bindPhotoSlots looks up all three
			// images and frames again from itemView on each bind.
			viewHolder.slot10 = new ViewHelper(0);
			viewHolder.slot10.titleText = (TextView)view.findViewById(R.id.imgs_text);
			viewHolder.slot10.headerView = view.findViewById(R.id.img1_layout);
			viewHolder.slot10.iconImage = (ImageView)view.findViewById(R.id.img1);
			viewHolder.slot10.avatarImage = (ImageView)view.findViewById(R.id.frameimg1);
			viewHolder.slot10.footerView = view.findViewById(R.id.img2_layout);
			viewHolder.slot10.thumbImage = (ImageView)view.findViewById(R.id.img2);
			// frame 2, image 3 and frame 3 are looked up but not kept
			view.findViewById(R.id.frameimg2);
			viewHolder.slot10.footerView = view.findViewById(R.id.img3_layout);
			view.findViewById(R.id.img3);
			view.findViewById(R.id.frameimg3);
			return viewHolder; }
		}
		return null;
	}

	/**
	 * Fills the notice row with fixed text and creates fresh link listeners on every bind. Any
	 * exception, such as a null cached view, is logged, and the remaining assignments in the block
	 * are skipped.
	 */
	private final void bindTopView(BaseArticleViewHolder viewHolder) {
		try {
			viewHolder.firstRow.titleText.setText("불법촬영물등에 대한 신고 및 삭제요청은 전기통신사업법 제22조의 5 제1항 및 시행령 제30조의 5 제2항에 의거하여,");
			viewHolder.firstRow.subtitleText.setText("아래 링크에서 '불법촬영물등 유통 신고\u318d삭제요청서'를 다운로드 받아 작성한 후 함께 제출해주셔야 합니다.");
			// The three clickable labels go through TextHelper.underline, while the surrounding
			// plain text is set as is.
			viewHolder.secondRow.titleText.setText(TextHelper.underline("불법촬영물등 유형과 정의 바로가기"));
			viewHolder.secondRow.titleText.setOnClickListener(new ReportIllegalClickListener(this, 0));
			viewHolder.secondRow.subtitleText.setText("불법촬영물등 유통 신고\u318d삭제요청서 다운받기");
			viewHolder.secondRow.countText.setText(TextHelper.underline("한글파일"));
			viewHolder.secondRow.countText.setOnClickListener(new ReportIllegalClickListener(this, 1));
			viewHolder.secondRow.dateText.setText(TextHelper.underline("워드파일"));
			viewHolder.secondRow.dateText.setOnClickListener(new ReportIllegalClickListener(this, 2));
			viewHolder.thirdRow.titleText.setText("* 유의 사항");
			viewHolder.thirdRow.subtitleText.setText("신고\u318d삭제요청(서) 각각의 항목 중 기재되지 않은 항목이 있거나, 대상이 된 불법촬영물등이 특정되지 않아 검토가 어려운 경우, 삭제 등의 조치가 취해지지 못하고 신고\u318d삭제요청하신 내용에 대해 보완을 요청 드릴 수 있습니다.");
			viewHolder.fourthRow.titleText.setText("* 참고 사항");
			viewHolder.fourthRow.subtitleText.setText("- 음란유해물이나 명예훼손 및 초상권 침해 신고는 소모임 신고기능을 이용해주시기 바랍니다.\n- 불법촬영물은 성적 욕망 또는 수치심을 유발할 수 있는 사람의 신체를 촬영한 것으로, 그에 해당하지 않는 명예훼손 및 초상권 침해 신고는 관련법에 의거한 불법촬영물등 신고로 접수될 수 없습니다.");
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}		
	}
	/**
	 * Restores the whole form from the activity's state each time it is bound, because a rebound
	 * view would otherwise keep whatever it showed before.
	 */
	private final void bindWriteView(ExtendedArticleViewHolder viewHolder) {
		try {
			viewHolder.firstRow.titleText.setText("이메일");
			// Removing before adding keeps one registration per watcher. TextView keeps every
			// added watcher, duplicates included, so without the removal a repeated bind would
			// make each edit fire the watcher again for every extra add.
			viewHolder.firstRow.inputEdit.removeTextChangedListener(activity.emailWatcher);
			viewHolder.firstRow.inputEdit.addTextChangedListener(activity.emailWatcher);
			// Points the activity at the EditText that is currently bound, so it reads the live
			// view rather than one from an earlier bind.
			activity.emailEdit = viewHolder.firstRow.inputEdit;
			viewHolder.secondRow.titleText.setText("신고\u22c5요청자 이름");
			viewHolder.secondRow.inputEdit.removeTextChangedListener(activity.nameWatcher);
			viewHolder.secondRow.inputEdit.addTextChangedListener(activity.nameWatcher);
			activity.nameEdit = viewHolder.secondRow.inputEdit;
			viewHolder.thirdRow.titleText.setText("생년월일");
			viewHolder.thirdRow.inputEdit.removeTextChangedListener(activity.birthWatcher);
			viewHolder.thirdRow.inputEdit.addTextChangedListener(activity.birthWatcher);
			activity.birthEdit = viewHolder.thirdRow.inputEdit;
			viewHolder.fourthRow.titleText.setText("휴대전화번호");
			viewHolder.fourthRow.inputEdit.removeTextChangedListener(activity.phoneWatcher);
			viewHolder.fourthRow.inputEdit.addTextChangedListener(activity.phoneWatcher);
			activity.phoneEdit = viewHolder.fourthRow.inputEdit;
			viewHolder.typeSection.infoText.setText("신고 구분 선택 (중복선택가능)");
			// The selected state comes from the activity's flags. This method only copies the
			// flags onto the views; it never changes them.
			viewHolder.typeSection.headerView.setSelected(activity.type1Selected);
			viewHolder.typeSection.headerView.setOnClickListener(clickListener);
			viewHolder.typeSection.titleText.setText("불법촬영물등 유통신고");
			viewHolder.typeSection.footerView.setSelected(activity.type2Selected);
			viewHolder.typeSection.footerView.setOnClickListener(clickListener);
			viewHolder.typeSection.subtitleText.setText("불법촬영물등 삭제요청");
			viewHolder.reasonSection.infoText.setText("신고\u22c5요청 사유 (중복선택가능)");
			// Reason toggles take reason1Selected to reason5Selected in the same header, footer,
			// divider, badge and action order used when the holder was built.
			viewHolder.reasonSection.headerView.setSelected(activity.reason1Selected);
			viewHolder.reasonSection.headerView.setOnClickListener(clickListener);
			viewHolder.reasonSection.titleText.setText("불법촬영물 ①");
			viewHolder.reasonSection.footerView.setSelected(activity.reason2Selected);
			viewHolder.reasonSection.footerView.setOnClickListener(clickListener);
			viewHolder.reasonSection.subtitleText.setText("불법촬영물 ②");
			viewHolder.reasonSection.dividerView.setSelected(activity.reason3Selected);
			viewHolder.reasonSection.dividerView.setOnClickListener(clickListener);
			viewHolder.reasonSection.countText.setText("허위 영상물 ①");
			viewHolder.reasonSection.badgeView.setSelected(activity.reason4Selected);
			viewHolder.reasonSection.badgeView.setOnClickListener(clickListener);
			viewHolder.reasonSection.dateText.setText("허위 영상물 ②");
			viewHolder.reasonSection.actionView.setSelected(activity.reason5Selected);
			viewHolder.reasonSection.actionView.setOnClickListener(clickListener);
			viewHolder.reasonSection.nameText.setText("아동\u00b7청소년 성착취물");
			viewHolder.slot1.titleText.setText("불법촬영물 ①");
			viewHolder.slot1.subtitleText.setText("성적 욕망 또는 수치심을 유발할 수 있는 사람의 신체를 촬영대상자의 의사에 반하여 촬영한 것");
			viewHolder.slot2.titleText.setText("불법촬영물 ②");
			viewHolder.slot2.subtitleText.setText("성적 욕망 또는 수치심을 유발할 수 있는 사람의 신체를 촬영 당시에는 촬영대상자의 의사에 반하지 아니한 경우(자신의 신체를 직접 촬영한 경우를 포함)에도 사후에 촬영대상자의 의사에 반하여 유통된 촬영물");
			viewHolder.slot3.titleText.setText("허위 영상물 ①");
			viewHolder.slot3.subtitleText.setText("유통할 목적으로 사람의 얼굴\u00b7신체 또는 음성을 대상으로 한 촬영물\u00b7영상물 또는 음성물을 그 대상자의 의사에 반하여 성적 욕망 또는 수치심을 유발할 수 있는 형태로 편집\u00b7합성 또는 가공한 것");
			viewHolder.slot4.titleText.setText("허위 영상물 ②");
			viewHolder.slot4.subtitleText.setText("성적 욕망 또는 수치심을 유발할 수 있는 형태로 편집\u00b7합성 또는 가공할 당시에는 그 대상자의 의사에 반하지 아니한 경우에도 사후에 그 대상자의 의사에 반하여 유통된 촬영물\u00b7영상물 또는 음성물");
			viewHolder.slot5.titleText.setText("아동\u00b7청소년 성착취물");
			viewHolder.slot5.subtitleText.setText("아동\u00b7청소년 또는 아동\u00b7청소년으로 명백하게 인식될 수 있는 사람이나 표현물이 등장하여 성교 등 성적 행위를 하는 내용이 표현된 것");
			viewHolder.slot6.titleText.setText("신고\u22c5요청 대상");
			// The hint text states a 1,000-character limit and asks for a screenshot of where the
			// content appears.
			viewHolder.slot6.inputEdit.setHint("불법촬영물등의 위치를 알수 있도록 해당 화면 캡쳐본을 첨부해주세요. 불법촬영물등이 확인되는 위치를 상세하게 설명해주시기 바랍니다.(최대 1,000자 입력가능)");
			viewHolder.slot6.inputEdit.removeTextChangedListener(activity.contentWatcher);
			viewHolder.slot6.inputEdit.addTextChangedListener(activity.contentWatcher);
			activity.contentEdit = viewHolder.slot6.inputEdit;
			viewHolder.slot10.titleText.setText("파일 첨부");
			// Called inside the form bind so the photo cells are refreshed on every rebind, not
			// only when photos change.
			bindPhotoSlots(viewHolder);
			viewHolder.slot7.titleText.setText("※ 불법촬영물등에 해당하는지 여부를 판단하기 어려운 경우 사업자는 방송통신심의위원회에 심의를 요청할 수 있으며, 이 경우 신고\u318d삭제요청서의 정보가 방송통신심의위원회에 전달\u318d제공될 수 있습니다.");
			viewHolder.slot8.titleText.setText("개인정보 수집 및 이용 동의");
			viewHolder.slot8.subtitleText.setText("- 항목 : 이메일, 이름, 휴대전화번호, 첨부파일, [선택]생년월일\n- 수집.이용목적 : 신고인 확인, 불법촬영물등 유통 신고 접수 및 처리\n- 보유기간 : 3년");
			viewHolder.slot8.countText.setText("- 위의 개인정보 수집\u22c5이용에 대한 동의를 거부할 권리가 있으며, 거부 시 요청 처리에 제한이 있을 수 있습니다. 위와 같이 개인정보를 수집\u22c5이용하는데 동의합니다.");
			// The two agreement toggles mirror personalInfoAgreed and deletionAgreed in the same
			// way as the type and reason toggles.
			viewHolder.slot8.headerView.setSelected(activity.personalInfoAgreed);
			viewHolder.slot8.headerView.setOnClickListener(clickListener);
			viewHolder.slot8.dateText.setText("동의 합니다.");
			viewHolder.slot9.titleText.setText("불법촬영물등 신고\u22c5삭제요청 확인");
			viewHolder.slot9.headerView.setSelected(activity.deletionAgreed);
			viewHolder.slot9.headerView.setOnClickListener(clickListener);
			viewHolder.slot9.subtitleText.setText("「전기통신사업법」 제22조의5제1항에 따라 위와 같이 신고\u318d삭제요청을 합니다.");
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}
	
	/**
	 * Rebuilds the activity's three photo-slot holders and then shows photoList entries in them by
	 * index. If photoList is null, size() throws inside the try and the exception is logged after
	 * the first loop has already reset the frames.
	 */
	public final void bindPhotoSlots(ExtendedArticleViewHolder viewHolder) {
		View rootView = viewHolder.itemView;
		ArrayList<TempImage> photoItems = activity.photoList;
		try {
			// A new list is created on every call, replacing whatever itemViewsArray the activity
			// held before.
			activity.itemViewsArray = new ArrayList<ViewHelper>(3);
			
			// The two arrays are parallel: index i pairs image i with frame i, and the frame is
			// tagged with the Integer i so photoClickListener can tell which slot was tapped.
			int[] photoSlots = new int[] { R.id.img1, R.id.img2, R.id.img3 };
			int[] photoFrames = new int[] { R.id.frameimg1, R.id.frameimg2, R.id.frameimg3 };
			for (int i=0; i<3; i++) {
				ViewHelper slot = new ViewHelper(0);
				slot.iconImage = (ImageView)rootView.findViewById(photoSlots[i]);
				slot.avatarImage = (ImageView)rootView.findViewById(photoFrames[i]);
				// Every frame starts with the empty-slot background; the second loop replaces it
				// only for slots that get a drawable bitmap.
				slot.avatarImage.setBackgroundResource(R.drawable.selector_photoframe_button);
				slot.avatarImage.setOnClickListener(activity.photoClickListener);
				slot.avatarImage.setTag(i);
				activity.itemViewsArray.add(slot);
			}
			// Slot i shows photo i when the list has more than i entries. For example, with two
			// photos, slots 0 and 1 are filled and slot 2 is cleared.
			for (int i=0; i<3; i++) {
				ViewHelper slot = (ViewHelper) activity.itemViewsArray.get(i);
				if (photoItems.size() > i) {
					TempImage photoItem = photoItems.get(i);
					Bitmap thumbnail = photoItem.bitmap;
					// A null or recycled bitmap is treated as an empty slot, since a recycled
					// bitmap can no longer be drawn.
					if (thumbnail != null && !thumbnail.isRecycled()) {
						slot.iconImage.setImageDrawable(new BitmapDrawable(activity.getResources(), thumbnail));
						slot.avatarImage.setBackgroundResource(R.drawable.shape_outline_rounded_btn_lightgray_clear);
					} else {
						slot.iconImage.setImageDrawable(null);
						slot.avatarImage.setBackgroundResource(R.drawable.selector_photoframe_button);
					}
				} else {
					slot.iconImage.setImageDrawable(null);
					slot.avatarImage.setBackgroundResource(R.drawable.selector_photoframe_button);
				}
			}
		} catch (Exception e) {
			// Failures are logged rather than thrown, so a bad photo entry leaves the rest of the
			// list usable.
			SomoimHelper.logException(e);
		}
	}


}
