/*
 * Builds the three rows of the lesson sign-up screen from state held on FCLessonJoinActivity: a
 * contact form, a lesson summary and a payment block. Each bind reads the activity's profile,
 * lesson, terms texts, check flags and option values afresh, so the activity changes that state
 * and then calls refreshView to redraw. Edits flow back through the activity's text watchers,
 * which the adapter attaches to the form fields. Clicks go to the activity's listeners or to a
 * TermsClickListener built here. Rows are reused by storing each holder in the view's tag under
 * its layout id.
 */
package app.tab.handlers;

import app.base.SectionAdapter;
import app.state.HiddenViewHolderBase;
import app.state.LegacyItemViewHolder;
import app.ui.ViewHelper;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.backup.FCLessonJoinActivity;

import java.util.HashMap;

import app.model.Lesson;
import app.model.LocationDetail;

import app.util.ColorPalette;
import app.util.SomoimUtil;
import app.util.TextHelper;

public final class LessonJoinAdapter extends SectionAdapter {

    /**
     * Supplies the inflater, the listeners and all displayed state; binding also writes the
     * current form fields back into it.
     */
    public final FCLessonJoinActivity activity;
    public LessonJoinAdapter(FCLessonJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSectionCount() {
        // Section 0 is the contact form, 1 the lesson summary and 2 the payment block; getItemView
        // switches on the same indexes.
        return 3;
    }

    @Override
    public final int getSectionSize(int section) {
        // Each of the three sections holds one row; any other index reports zero rows.
        if (section == 0 || section == 1 || section == 2) {
            return 1;
        }
        return 0;
    }

    @Override
    public final String getSectionTitle(int section) {
        // Only the lesson summary gets a title; every other section returns null.
        if (section != 1) {
            return null;
        }
        return "레슨 정보";
    }

    @Override
    public final View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ViewHelper slot1;
        ViewHelper slot2;
        ViewHelper slot3;
        Button payButton;
        LegacyItemViewHolder holder = null;
        switch (section) {
            case 0:
                // The holder is tagged under its layout id, so a recycled view is reused only if
                // it came from the same layout. A view from section 1 has no tag under the top
                // layout, so section 0 inflates a new one instead.
                if (convertView != null && convertView.getTag(R.layout.item_lessonjoin_top) != null) {
                    holder = (LegacyItemViewHolder) convertView.getTag(R.layout.item_lessonjoin_top);
                } else {
                    convertView = this.activity.inflater.inflate(R.layout.item_lessonjoin_top, parent, false);
                    // Name, phone and email each get a ViewHelper pairing a label with its input;
                    // here the slot fields are slot1, slot4 and slot5.
                    holder = new LegacyItemViewHolder(convertView);
                    holder.slot1 = new ViewHelper(0);
                    holder.slot1.titleText = (TextView) convertView.findViewById(R.id.name_text);
                    holder.slot1.inputEdit = (EditText) convertView.findViewById(R.id.name_edit);
                    holder.slot4 = new ViewHelper(0);
                    holder.slot4.titleText = (TextView) convertView.findViewById(R.id.phone_text);
                    holder.slot4.inputEdit = (EditText) convertView.findViewById(R.id.phone_edit);
                    holder.slot5 = new ViewHelper(0);
                    holder.slot5.titleText = (TextView) convertView.findViewById(R.id.email_text);
                    holder.slot5.inputEdit = (EditText) convertView.findViewById(R.id.email_edit);
                    convertView.setTag(R.layout.item_lessonjoin_top, holder);
                }
                holder.slot1.titleText.setText("이름");
                // The watcher is removed before setText and added back after it. This keeps
                // filling the field from running the watcher and writing back into the profile,
                // and it stops repeated binds from registering the watcher twice.
                holder.slot1.inputEdit.removeTextChangedListener(this.activity.textWatcher1);
                holder.slot1.inputEdit.setText(this.activity.profile.nickname);
                holder.slot1.inputEdit.addTextChangedListener(this.activity.textWatcher1);
                // The activity keeps the field bound last, which replaces any earlier one on each
                // bind.
                this.activity.editText1 = holder.slot1.inputEdit;
                holder.slot4.titleText.setText("전화번호");
                holder.slot4.inputEdit.removeTextChangedListener(this.activity.textWatcher2);
                holder.slot4.inputEdit.setText(this.activity.profile.phoneNum);
                holder.slot4.inputEdit.addTextChangedListener(this.activity.textWatcher2);
                this.activity.editText2 = holder.slot4.inputEdit;
                holder.slot5.titleText.setText("이메일");
                holder.slot5.inputEdit.removeTextChangedListener(this.activity.textWatcher3);
                // Email text comes from profile.extraText4.
                holder.slot5.inputEdit.setText(this.activity.profile.extraText4);
                holder.slot5.inputEdit.addTextChangedListener(this.activity.textWatcher3);
                this.activity.editText3 = holder.slot5.inputEdit;
                return convertView;
            case 1:
                if (convertView != null && convertView.getTag(R.layout.item_neighbor_article_lesson) != null) {
                    holder = (LegacyItemViewHolder) convertView.getTag(R.layout.item_neighbor_article_lesson);
                } else {
                    convertView = this.activity.inflater.inflate(R.layout.item_neighbor_article_lesson, parent, false);
                    holder = new LegacyItemViewHolder(convertView);
                    holder.titleText = (TextView) convertView.findViewById(R.id.local_text);
                    holder.subText = (TextView) convertView.findViewById(R.id.admin_text);
                    holder.valueText = (TextView) convertView.findViewById(R.id.title_text);
                    holder.statusText = (TextView) convertView.findViewById(R.id.day_text);
                    holder.detailText = (TextView) convertView.findViewById(R.id.location_text);
                    convertView.setTag(R.layout.item_neighbor_article_lesson, holder);
                }
                Lesson lesson = this.activity.lesson;
                // The location line is a name looked up from the lesson's ngLocation4Id.
                holder.titleText.setText(LocationDetail.getLocation3NameById(lesson.ngLocation4Id));
                // A Korean title suffix follows the teacher's name.
                holder.subText.setText(lesson.teacherName + " 강사");
                holder.valueText.setText(lesson.lessonName);
                holder.statusText.setText(lesson.getStartDateTime());
                holder.detailText.setText(lesson.place);
                // -1 is 0xFFFFFFFF, opaque white, set on every bind so the row always has a solid
                // background.
                convertView.setBackgroundColor(-1);
                return convertView;
            case 2:
                if (convertView != null && convertView.getTag(R.layout.item_lessonjoin_pay) != null) {
                    holder = (LegacyItemViewHolder) convertView.getTag(R.layout.item_lessonjoin_pay);
                } else {
                    convertView = this.activity.inflater.inflate(R.layout.item_lessonjoin_pay, parent, false);
                    holder = new LegacyItemViewHolder(convertView);
                    // The pay row holds the price labels in slot1 and two terms rows in slot2 and
                    // slot3, each with a container, check image, check button and text. It also
                    // holds the pay button and three option lines.
                    holder.slot1 = new ViewHelper(0);
                    holder.slot1.titleText = (TextView) convertView.findViewById(R.id.price_text);
                    holder.slot1.subtitleText = (TextView) convertView.findViewById(R.id.price_text2);
                    holder.slot2 = new ViewHelper(0);
                    holder.slot2.headerView = convertView.findViewById(R.id.check_layout1);
                    holder.slot2.iconImage = (ImageView) convertView.findViewById(R.id.check_image);
                    holder.slot2.titleButton = (Button) convertView.findViewById(R.id.check_button);
                    holder.slot2.titleText = (TextView) convertView.findViewById(R.id.check_text);
                    holder.slot3 = new ViewHelper(0);
                    holder.slot3.headerView = convertView.findViewById(R.id.check_layout2);
                    holder.slot3.iconImage = (ImageView) convertView.findViewById(R.id.check_image2);
                    holder.slot3.titleButton = (Button) convertView.findViewById(R.id.check_button2);
                    holder.slot3.titleText = (TextView) convertView.findViewById(R.id.check_text2);
                    holder.actionButton = (Button) convertView.findViewById(R.id.pay_button);
                    holder.titleText = (TextView) convertView.findViewById(R.id.option_text);
                    holder.subText = (TextView) convertView.findViewById(R.id.option_text2);
                    holder.valueText = (TextView) convertView.findViewById(R.id.option_text3);
                    convertView.setTag(R.layout.item_lessonjoin_pay, holder);
                }
                holder.slot1.titleText.setText("결제금액");
                slot1 = holder.slot1;
                Lesson lesson2 = this.activity.lesson;
                // The same listener goes on both check buttons; the view it receives identifies
                // which one was tapped.
                LessonJoinClickListener lessonJoinClickListener = this.activity.clickListener1;
                // The price is shown through formatNumberComma, followed by the won suffix.
                slot1.subtitleText.setText(SomoimUtil.formatNumberComma(lesson2.price) + "원");
                // The map is shared by both terms texts. Key sspan maps to a bold StyleSpan (style
                // 1 is Typeface.BOLD) and fcspan to an indigo color span. applySpans uses the map
                // together with the matching terms key.
                HashMap hashMap = new HashMap();
                hashMap.put("sspan", new StyleSpan(1));
                hashMap.put("fcspan", new ForegroundColorSpan(ColorPalette.colorIndigo));
                // Each block is hidden first and shown only when its text exists. This keeps a
                // recycled row from showing stale terms after the text becomes null.
                holder.slot2.headerView.setVisibility(View.GONE);
                if (this.activity.termsText1 != null) {
                    holder.slot2.headerView.setVisibility(View.VISIBLE);
                    // The check image's selected state mirrors checked1, so after a toggle and
                    // refreshView it shows the new value.
                    holder.slot2.iconImage.setSelected(this.activity.checked1);
                    slot2 = holder.slot2;
                    slot2.titleButton.setOnClickListener(lessonJoinClickListener);
                    SpannableStringBuilder string = new SpannableStringBuilder(this.activity.termsText1);
                    TextHelper.applySpans(string, this.activity.termsKey1, hashMap);
                    holder.slot2.titleText.setText(string);
                    slot2 = holder.slot2;
                    // Tapping the text, unlike the check button, opens the first terms document;
                    // index 0 selects termsKey1 in TermsClickListener.
                    slot2.titleText.setOnClickListener(new TermsClickListener(this, 0));
                }
                holder.slot3.headerView.setVisibility(View.GONE);
                if (this.activity.termsText2 != null) {
                    holder.slot3.headerView.setVisibility(View.VISIBLE);
                    holder.slot3.iconImage.setSelected(this.activity.checked2);
                    slot3 = holder.slot3;
                    slot3.titleButton.setOnClickListener(lessonJoinClickListener);
                    SpannableStringBuilder string2 = new SpannableStringBuilder(this.activity.termsText2);
                    TextHelper.applySpans(string2, this.activity.termsKey2, hashMap);
                    holder.slot3.titleText.setText(string2);
                    slot3 = holder.slot3;
                    // Index 1 makes TermsClickListener open the document named by termsKey2.
                    slot3.titleText.setOnClickListener(new TermsClickListener(this, 1));
                }
                holder.actionButton.setText("결제하기");
                payButton = holder.actionButton;
                // The pay button is bound to the activity's second listener on every bind.
                payButton.setOnClickListener(this.activity.clickListener2);
                // The three option lines follow the same hide-first rule; a null value leaves its
                // line gone.
                holder.titleText.setVisibility(View.GONE);
                if (this.activity.optionValue1 != null) {
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText(this.activity.optionValue1);
                }
                holder.subText.setVisibility(View.GONE);
                if (this.activity.optionValue2 != null) {
                    holder.subText.setVisibility(View.VISIBLE);
                    holder.subText.setText(this.activity.optionValue2);
                }
                holder.valueText.setVisibility(View.GONE);
                if (this.activity.optionValue3 != null) {
                    holder.valueText.setVisibility(View.VISIBLE);
                    holder.valueText.setText(this.activity.optionValue3);
                }
                return convertView;
            default:
                // A section outside 0 to 2 gets a hidden placeholder view instead of a row.
                return HiddenViewHolderBase.createHiddenView();
        }
    }

    /**
     * There is nothing to precompute, because every row is built straight from activity state at
     * bind time.
     */
    @Override
    public final void prepareItems() {
    }
}
