/*
 * Runs a two-part form for reporting illegally filmed content: a fixed legal notice followed by
 * fields for the reporter's details, report type and reason checkboxes, a description, up to three
 * attached images and two consent checkboxes. The form's values live in activity fields that text
 * watchers and click toggles keep up to date, and each toggle rebinds the list so the checkboxes
 * show those fields. Picked images are first copied or downscaled into temp files, with a small
 * preview bitmap, and stored in a shared list. Submitting validates the fields, then posts an
 * event whose handler uploads every image in parallel, waits for all uploads, and posts the form
 * to the server.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;

import fb.BaseActivity;
import fb.SectionAdapter;

import gb.TempImage;
import app.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jb.FileUtil;
import app.strings.StringUtil;
import util.DialogUtil;
import jb.AlertUtil;
import jb.UrlUtil;
import util.Logger;
import jb.MenuUtil;
import app.util.ImagePicker;
import app.util.PickResultListener;
import com.dralevel.somoim.helper.FCS3Connect;
import jb.NetworkUtil;
import jb.BitmapUtil;
import app.util.ApiRequest;
import app.util.ApiResponse;
import jb.TimeUtil;
import jb.FileSizeFormatter;

import org.json.JSONObject;

import rb.TopItemHolder;
import rb.ItemHolder;

import tb.ItemViews;

/**
 * Most state is held in public fields so that the adapter, the anonymous listeners and the upload
 * workers can all reach it. The UI thread writes the form values, and the upload workers write
 * only the images' upload flags and pendingUploads.
 */
public class FCReportIllegalContentActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Created once in onCreate and reused for the rest of the activity's life. It also prefixes
     * every image id, so it must be set before any image is added.
     */
    public String reportId;

    /**
     * Written by the text watchers on each edit. validateInput trims them in place before they are
     * sent.
     */
    public String email;
    public String name;
    public String birth;
    public String phone;
    public String content;

    /**
     * Each flag is toggled by onCheckClick and read back by bindForm to set the checkbox's
     * selected state. submitReport sends each one as "Y" or "N".
     */
    public boolean type1Selected;
    public boolean type2Selected;
    public boolean reason1Selected;
    public boolean reason2Selected;
    public boolean reason3Selected;
    public boolean reason4Selected;
    public boolean reason5Selected;
    public boolean personalInfoAgreed;
    public boolean deletionAgreed;
    /**
     * Non-null only while a gallery pick is in progress. It is cleared on cancel and after
     * onFileReady finishes, whether the pick succeeded or failed.
     */
    public ImagePicker imagePicker;
    /**
     * The photo slot (0 to 2) the user last tapped. It stays -1 until a slot is tapped, and
     * onCreateContextMenu adds no items while it is negative.
     */
    public int selectedIndex = -1;
    /**
     * Caps the image list and also sizes it. The adapter always draws three slots, whatever this
     * value is.
     */
    public final int maxImages = 3;
    /**
     * Shared by the UI thread and the upload workers, and also used as their lock and wait/notify
     * monitor. Each structural change is made inside synchronized blocks on it. Position in the
     * list is an image's slot, so an image at index 1 appears in the second frame and gets id
     * reportId + "2".
     */
    private ArrayList<TempImage> tempImages = new ArrayList<>(maxImages);
    /** The same list as tempImages, untyped, for the upload workers that lock and wait on it. */
    public ArrayList photoList = tempImages;
    /**
     * Rebuilt with three fresh entries each time the form is bound, so it only ever refers to the
     * views of the latest bind.
     */
    public ArrayList itemViewsArray;
    /**
     * Counts upload tasks that have not yet finished. uploadAllImages raises it and waits for it
     * to reach zero, and each worker lowers it in its finally block, under the list lock.
     */
    public volatile int pendingUploads;
    /**
     * Five threads cover the largest upload batch: three images give three tasks, all running
     * concurrently.
     */
    private ExecutorService uploadExecutor = Executors.newFixedThreadPool(5);
    /**
     * Filled by appendErrorCode with one space-prefixed code per failed image. It is reset at the
     * start of each submit and shown inside the failure alert.
     */
    private String errorCodes = "";
    /**
     * Remembered from the most recent bind so that hideKeyboard can reach every input. A field
     * stays null until the form row has been bound.
     */
    public EditText emailEdit;
    public EditText nameEdit;
    public EditText birthEdit;
    public EditText phoneEdit;
    public EditText contentEdit;
    /**
     * The value showPhotoMenu sets before opening the context menu. onContextItemSelected compares
     * against readyState, which holds the same value, and sets -1 afterwards so that a second
     * selection from the same menu is ignored.
     */
    private final int initialState = 1;
    public int menuState = initialState;
    private final int readyState = 1;
    public FCReportIllegalContentActivity() {
        super();
    }

    @Override
    public void handleNewIntent(Intent intent) {

    }

    /**
     * Builds an explicit intent with no extras, because all of the form's state starts empty
     * inside the activity.
     */
    public static Intent createIntent(Activity activity) {
        Intent intent = new Intent(activity, FCReportIllegalContentActivity.class);
        return intent;
    }

    /**
     * Adapter with two sections: section 0 holds the notice and section 1 holds the input form.
     * Both rows bind directly from the activity's fields, so calling refreshList after a change
     * redraws the form to match.
     */
    private class FormAdapter extends SectionAdapter {

        // Item Type
        private final int topType = 1;
        private final int writeType = 2;

        /**
         * Returns 1 for both known sections and 0 for any other index.
         */
        @Override
        public int getSectionType(int sectionIndex) {
            switch (sectionIndex) {
                case 0:
                case 1:
                    return 1;
            }
            return 0;
        }

        @Override
        public int getSectionCount() {
            return 2;
        }

        /**
         * Maps section 0 to topType and section 1 to writeType. Any other section gets -100, which
         * neither onCreateViewHolder nor onBindViewHolder handles.
         */
        @Override
        public int getItemType(int sectionIndex, int itemIndex) {
            switch (sectionIndex) {
                case 0:
                    return topType;
                case 1:
                    return writeType;
            }
            return -100;
        }

        /**
         * Fills the notice row with fixed text and wires three underlined labels to open pages
         * when tapped. An exception from a missing view is logged, and the rest of the row is left
         * unfilled.
         */
        private void bindNotice(ItemHolder topItemHolder) {
            try {
                topItemHolder.firstSection.text.setText("불법촬영물등에 대한 신고 및 삭제요청은 전기통신사업법 제22조의 5 제1항 및 시행령 제30조의 5 제2항에 의거하여,");
                topItemHolder.firstSection.text2.setText("아래 링크에서 '불법촬영물등 유통 신고ㆍ삭제요청서'를 다운로드 받아 작성한 후 함께 제출해주셔야 합니다.");
                topItemHolder.secondSection.text.setText(StringUtil.underlined("불법촬영물등 유형과 정의 바로가기"));
                // The first link is built from a path through UrlUtil.build and shown inside the
                // in-app browser activity. The two download links further down go through
                // UrlUtil.open instead.
                topItemHolder.secondSection.text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = UrlUtil.build("/m/illegal_content");
                        openWebPage(url);
                    }
                });
                topItemHolder.secondSection.text2.setText("불법촬영물등 유통 신고ㆍ삭제요청서 다운받기");
                topItemHolder.secondSection.text3.setText(StringUtil.underlined("한글파일"));
                topItemHolder.secondSection.text3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlUtil.open("https://bit.ly/3lNDsDl", getActivityContext());
                    }
                });
                topItemHolder.secondSection.text4.setText(StringUtil.underlined("워드파일"));
                topItemHolder.secondSection.text4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlUtil.open("https://bit.ly/3EDG128", getActivityContext());
                    }
                });
                topItemHolder.thirdSection.text.setText("* 유의 사항");
                topItemHolder.thirdSection.text2.setText("신고ㆍ삭제요청(서) 각각의 항목 중 기재되지 않은 항목이 있거나, 대상이 된 불법촬영물등이 특정되지 않아 검토가 어려운 경우, 삭제 등의 조치가 취해지지 못하고 신고ㆍ삭제요청하신 내용에 대해 보완을 요청 드릴 수 있습니다.");
                topItemHolder.fourthSection.text.setText("* 참고 사항");
                topItemHolder.fourthSection.text2.setText("- 음란유해물이나 명예훼손 및 초상권 침해 신고는 소모임 신고기능을 이용해주시기 바랍니다.\n" +
                        "- 불법촬영물은 성적 욕망 또는 수치심을 유발할 수 있는 사람의 신체를 촬영한 것으로, 그에 해당하지 않는 명예훼손 및 초상권 침해 신고는 관련법에 의거한 불법촬영물등 신고로 접수될 수 없습니다.");
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        /**
         * Matches the tapped view's id against the checkbox ids and flips the matching flag. An
         * unknown id changes nothing but still triggers a refresh.
         */
        private void onCheckClick(View view) {
            int vid = view.getId();
            if (vid == R.id.type_button1) {
                type1Selected = !type1Selected;
            } else if (vid == R.id.type_button2) {
                type2Selected = !type2Selected;
            } else if (vid == R.id.reason_button1) {
                reason1Selected = !reason1Selected;
            } else if (vid == R.id.reason_button2) {
                reason2Selected = !reason2Selected;
            } else if (vid == R.id.reason_button3) {
                reason3Selected = !reason3Selected;
            } else if (vid == R.id.reason_button4) {
                reason4Selected = !reason4Selected;
            } else if (vid == R.id.reason_button5) {
                reason5Selected = !reason5Selected;
            } else if (vid == R.id.agree_button1) {
                personalInfoAgreed = !personalInfoAgreed;
            } else if (vid == R.id.agree_button2) {
                deletionAgreed = !deletionAgreed;
            }
            // Rebinds the list so that setSelected reflects the new flag. The flag is the only
            // record of the choice; the view's own selected state is not read back.
            refreshList();
        }

        /**
         * A single listener is shared by all nine checkboxes, because onCheckClick tells them
         * apart by view id.
         */
        private final View.OnClickListener checkListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCheckClick(view);
            }
        };
        /**
         * Wires the three photo frames and shows any stored preview in them. Slot i shows
         * tempImages[i] when it exists and its bitmap is usable; otherwise the slot is cleared
         * back to the empty-frame look.
         */
        private void bindImages(ItemHolder itemHolder) {
            try {
                // A new list is built on each bind, replacing the previous one.
                FCReportIllegalContentActivity.this.itemViewsArray = new ArrayList<ItemViews>(3);
                int[] imageIds = new int[]{
                        R.id.img1,
                        R.id.img2,
                        R.id.img3};
                int[] frameIds = new int[]{
                        R.id.frameimg1,
                        R.id.frameimg2,
                        R.id.frameimg3};
                for (int i = 0; i < 3; i++) {
                    ItemViews info = new ItemViews();
                    info.image = (ImageView) itemHolder.itemView.findViewById(imageIds[i]);
                    info.frame = (ImageView) itemHolder.itemView.findViewById(frameIds[i]);
                    info.frame.setBackgroundResource(R.drawable.selector_photoframe_button);
                    info.frame.setOnClickListener(photoClickListener);
                    // The tag carries the slot index to photoClickListener, which stores it as
                    // selectedIndex.
                    info.frame.setTag(i);
                    FCReportIllegalContentActivity.this.itemViewsArray.add(info);
                }
                // This second pass overrides the default background set in the first loop for any
                // slot that holds an image. For example, with two images, slots 0 and 1 get their
                // bitmaps with the outline background, and slot 2 keeps the selector.
                for (int i = 0; i < 3; i++) {
                    ItemViews info = (ItemViews) FCReportIllegalContentActivity.this.itemViewsArray.get(i);
                    if (FCReportIllegalContentActivity.this.tempImages.size() > i) {
                        TempImage ti = FCReportIllegalContentActivity.this.tempImages.get(i);
                        // A recycled bitmap cannot be drawn, so that slot is shown as empty even
                        // though the list still holds an entry for it.
                        if (ti.bitmap != null && !ti.bitmap.isRecycled()) {
                            info.image.setImageDrawable(new BitmapDrawable(getResources(), ti.bitmap));
                            info.frame.setBackgroundResource(R.drawable.shape_outline_rounded_btn_lightgray_clear);
                        } else {
                            info.image.setImageDrawable(null);
                            info.frame.setBackgroundResource(R.drawable.selector_photoframe_button);
                        }
                    } else {
                        info.image.setImageDrawable(null);
                        info.frame.setBackgroundResource(R.drawable.selector_photoframe_button);
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        /**
         * Binds the whole input form from the activity's fields. Labels and explanatory texts are
         * fixed strings, checkboxes reflect the boolean flags, and each text field gets its
         * matching watcher.
         */
        private void bindForm(ItemHolder itemHolder) {
            try {
                itemHolder.firstSection.text.setText("이메일");
                // Removing the watcher before adding it keeps one watcher per EditText when the
                // same holder is bound again, as it is after every checkbox toggle. Without the
                // removal, each rebind would stack another copy.
                itemHolder.firstSection.edit.removeTextChangedListener(emailWatcher);
                itemHolder.firstSection.edit.addTextChangedListener(emailWatcher);
                // The EditText is kept so that hideKeyboard can reach it. The field's text itself
                // is not set here; it stays in the view between binds.
                FCReportIllegalContentActivity.this.emailEdit = itemHolder.firstSection.edit;

                itemHolder.secondSection.text.setText("신고⋅요청자 이름");
                itemHolder.secondSection.edit.removeTextChangedListener(FCReportIllegalContentActivity.this.nameWatcher);
                itemHolder.secondSection.edit.addTextChangedListener(FCReportIllegalContentActivity.this.nameWatcher);
                FCReportIllegalContentActivity.this.nameEdit = itemHolder.secondSection.edit;

                itemHolder.thirdSection.text.setText("생년월일");
                itemHolder.thirdSection.edit.removeTextChangedListener(FCReportIllegalContentActivity.this.birthWatcher);
                itemHolder.thirdSection.edit.addTextChangedListener(FCReportIllegalContentActivity.this.birthWatcher);
                FCReportIllegalContentActivity.this.birthEdit = itemHolder.thirdSection.edit;

                itemHolder.fourthSection.text.setText("휴대전화번호");
                itemHolder.fourthSection.edit.removeTextChangedListener(FCReportIllegalContentActivity.this.phoneWatcher);
                itemHolder.fourthSection.edit.addTextChangedListener(FCReportIllegalContentActivity.this.phoneWatcher);
                FCReportIllegalContentActivity.this.phoneEdit = itemHolder.fourthSection.edit;

                itemHolder.typeSection.title.setText("신고 구분 선택 (중복선택가능)");
                // Selected state is pushed from the flag on every bind. The click only changes the
                // flag and then rebinds.
                itemHolder.typeSection.primaryView.setSelected(type1Selected);
                itemHolder.typeSection.primaryView.setOnClickListener(checkListener);
                itemHolder.typeSection.text.setText("불법촬영물등 유통신고");
                itemHolder.typeSection.secondaryView.setSelected(type2Selected);
                itemHolder.typeSection.secondaryView.setOnClickListener(checkListener);
                itemHolder.typeSection.text2.setText("불법촬영물등 삭제요청");

                itemHolder.reasonSection.title.setText("신고⋅요청 사유 (중복선택가능)");
                itemHolder.reasonSection.primaryView.setSelected(reason1Selected);
                itemHolder.reasonSection.primaryView.setOnClickListener(checkListener);
                itemHolder.reasonSection.text.setText("불법촬영물 ①");
                itemHolder.reasonSection.secondaryView.setSelected(reason2Selected);
                itemHolder.reasonSection.secondaryView.setOnClickListener(checkListener);
                itemHolder.reasonSection.text2.setText("불법촬영물 ②");
                itemHolder.reasonSection.tertiaryView.setSelected(reason3Selected);
                itemHolder.reasonSection.tertiaryView.setOnClickListener(checkListener);
                itemHolder.reasonSection.text3.setText("허위 영상물 ①");
                itemHolder.reasonSection.quaternaryView.setSelected(reason4Selected);
                itemHolder.reasonSection.quaternaryView.setOnClickListener(checkListener);
                itemHolder.reasonSection.text4.setText("허위 영상물 ②");
                itemHolder.reasonSection.quinaryView.setSelected(reason5Selected);
                itemHolder.reasonSection.quinaryView.setOnClickListener(checkListener);
                itemHolder.reasonSection.text5.setText("아동·청소년 성착취물");
                itemHolder.reasonDetail1Section.text.setText("불법촬영물 ①");
                itemHolder.reasonDetail1Section.text2.setText("성적 욕망 또는 수치심을 유발할 수 있는 사람의 신체를 촬영대상자의 의사에 반하여 촬영한 것");
                itemHolder.reasonDetail2Section.text.setText("불법촬영물 ②");
                itemHolder.reasonDetail2Section.text2.setText("성적 욕망 또는 수치심을 유발할 수 있는 사람의 신체를 촬영 당시에는 촬영대상자의 의사에 반하지 아니한 경우(자신의 신체를 직접 촬영한 경우를 포함)에도 사후에 촬영대상자의 의사에 반하여 유통된 촬영물");
                itemHolder.reasonDetail3Section.text.setText("허위 영상물 ①");
                itemHolder.reasonDetail3Section.text2.setText("유통할 목적으로 사람의 얼굴·신체 또는 음성을 대상으로 한 촬영물·영상물 또는 음성물을 그 대상자의 의사에 반하여 성적 욕망 또는 수치심을 유발할 수 있는 형태로 편집·합성 또는 가공한 것");
                itemHolder.reasonDetail4Section.text.setText("허위 영상물 ②");
                itemHolder.reasonDetail4Section.text2.setText("성적 욕망 또는 수치심을 유발할 수 있는 형태로 편집·합성 또는 가공할 당시에는 그 대상자의 의사에 반하지 아니한 경우에도 사후에 그 대상자의 의사에 반하여 유통된 촬영물·영상물 또는 음성물");
                itemHolder.reasonDetail5Section.text.setText("아동·청소년 성착취물");
                itemHolder.reasonDetail5Section.text2.setText("아동·청소년 또는 아동·청소년으로 명백하게 인식될 수 있는 사람이나 표현물이 등장하여 성교 등 성적 행위를 하는 내용이 표현된 것");

                // The description field follows the same remove-then-add watcher pattern as the
                // personal-detail fields above.
                itemHolder.contentSection.text.setText("신고⋅요청 대상");
                itemHolder.contentSection.edit.setHint("불법촬영물등의 위치를 알수 있도록 해당 화면 캡쳐본을 첨부해주세요. 불법촬영물등이 확인되는 위치를 상세하게 설명해주시기 바랍니다.(최대 1,000자 입력가능)");
                itemHolder.contentSection.edit.removeTextChangedListener(contentWatcher);
                itemHolder.contentSection.edit.addTextChangedListener(contentWatcher);
                contentEdit = itemHolder.contentSection.edit;

                itemHolder.imagesSection.text.setText("파일 첨부");
                // Image slots are bound as part of the form row, so any refreshList after adding
                // or removing an image redraws the previews.
                bindImages(itemHolder);

                itemHolder.bottomSection.text.setText("※ 불법촬영물등에 해당하는지 여부를 판단하기 어려운 경우 사업자는 방송통신심의위원회에 심의를 요청할 수 있으며, 이 경우 신고ㆍ삭제요청서의 정보가 방송통신심의위원회에 전달ㆍ제공될 수 있습니다.");
                itemHolder.agreeSection1.text.setText("개인정보 수집 및 이용 동의");
                itemHolder.agreeSection1.text2.setText("- 항목 : 이메일, 이름, 휴대전화번호, 첨부파일, [선택]생년월일\n" +
                        "- 수집.이용목적 : 신고인 확인, 불법촬영물등 유통 신고 접수 및 처리\n" +
                        "- 보유기간 : 3년");
                itemHolder.agreeSection1.text3.setText("- 위의 개인정보 수집⋅이용에 대한 동의를 거부할 권리가 있으며, 거부 시 요청 처리에 제한이 있을 수 있습니다. 위와 같이 개인정보를 수집⋅이용하는데 동의합니다.");
                // Both consent flags must be true for validateInput to pass. They start false and
                // change only through these checkboxes.
                itemHolder.agreeSection1.primaryView.setSelected(personalInfoAgreed);
                itemHolder.agreeSection1.primaryView.setOnClickListener(checkListener);
                itemHolder.agreeSection1.text4.setText("동의 합니다.");
                itemHolder.agreeSection2.text.setText("불법촬영물등 신고⋅삭제요청 확인");
                itemHolder.agreeSection2.primaryView.setSelected(deletionAgreed);
                itemHolder.agreeSection2.primaryView.setOnClickListener(checkListener);
                itemHolder.agreeSection2.text2.setText("「전기통신사업법」 제22조의5제1항에 따라 위와 같이 신고ㆍ삭제요청을 합니다.");
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        /**
         * Dispatches on the holder's view type rather than the section index, so any other type is
         * left unbound.
         */
        @Override
        public void onBindViewHolder(int sectionIndex, int itemIndex, RecyclerView.ViewHolder baseHolder) {
            switch (baseHolder.getItemViewType()) {
                case topType:
                    // The cast holds for the notice row too, because onCreateViewHolder creates an
                    // ItemHolder for both types.
                    bindNotice((ItemHolder) baseHolder);
                    break;
                case writeType:
                    bindForm((ItemHolder) baseHolder);
                    break;
            }
        }

        @Override
        public void onDataChanged() {

        }

        /**
         * Inflates the row layout for the type and looks up every view the bind methods use,
         * grouping them into ItemViews sections. The holder is created once per view, and binding
         * fills it again after each refresh.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
            switch (itemType) {
                case topType: {
                    View view = inflate(R.layout.item_illegalreportcontent_top, viewGroup);
                    // Built as an ItemHolder although the variable is typed TopItemHolder, which
                    // is what lets onBindViewHolder cast any holder to ItemHolder.
                    TopItemHolder noticeHolder = new ItemHolder(view);
                    noticeHolder.firstSection = new ItemViews();
                    noticeHolder.firstSection.text = (TextView) view.findViewById(R.id.text1_1);
                    noticeHolder.firstSection.text2 = (TextView) view.findViewById(R.id.text1_2);
                    noticeHolder.secondSection = new ItemViews();
                    noticeHolder.secondSection.text = (TextView) view.findViewById(R.id.text2_1);
                    noticeHolder.secondSection.text2 = (TextView) view.findViewById(R.id.text2_2);
                    noticeHolder.secondSection.text3 = (TextView) view.findViewById(R.id.text2_3);
                    noticeHolder.secondSection.text4 = (TextView) view.findViewById(R.id.text2_4);
                    noticeHolder.thirdSection = new ItemViews();
                    noticeHolder.thirdSection.text = (TextView) view.findViewById(R.id.text3_1);
                    noticeHolder.thirdSection.text2 = (TextView) view.findViewById(R.id.text3_2);
                    noticeHolder.fourthSection = new ItemViews();
                    noticeHolder.fourthSection.text = (TextView) view.findViewById(R.id.text4_1);
                    noticeHolder.fourthSection.text2 = (TextView) view.findViewById(R.id.text4_2);
                    return noticeHolder;
                }
                case writeType: {
                    View view = inflate(R.layout.item_illegalreportcontent_write, viewGroup);
                    ItemHolder itemHolder = new ItemHolder(view);
                    itemHolder.firstSection = new ItemViews();
                    itemHolder.firstSection.text = (TextView) view.findViewById(R.id.email_text);
                    itemHolder.firstSection.edit = (EditText) view.findViewById(R.id.email_edit);
                    itemHolder.secondSection = new ItemViews();
                    itemHolder.secondSection.text = (TextView) view.findViewById(R.id.name_text);
                    itemHolder.secondSection.edit = (EditText) view.findViewById(R.id.name_edit);
                    itemHolder.thirdSection = new ItemViews();
                    itemHolder.thirdSection.text = (TextView) view.findViewById(R.id.birth_text);
                    itemHolder.thirdSection.edit = (EditText) view.findViewById(R.id.birth_edit);
                    itemHolder.fourthSection = new ItemViews();
                    itemHolder.fourthSection.text = (TextView) view.findViewById(R.id.phone_text);
                    itemHolder.fourthSection.edit = (EditText) view.findViewById(R.id.phone_edit);
                    itemHolder.typeSection = new ItemViews();
                    itemHolder.typeSection.title = (TextView) view.findViewById(R.id.type_title_text);
                    itemHolder.typeSection.primaryView = view.findViewById(R.id.type_button1);
                    itemHolder.typeSection.text = (TextView) view.findViewById(R.id.type_button_text1);
                    itemHolder.typeSection.secondaryView = view.findViewById(R.id.type_button2);
                    itemHolder.typeSection.text2 = (TextView) view.findViewById(R.id.type_button_text2);
                    itemHolder.reasonSection = new ItemViews();
                    itemHolder.reasonSection.title = (TextView) view.findViewById(R.id.reason_title_text);
                    itemHolder.reasonSection.primaryView = view.findViewById(R.id.reason_button1);
                    itemHolder.reasonSection.text = (TextView) view.findViewById(R.id.reason_button_text1);
                    itemHolder.reasonSection.secondaryView = view.findViewById(R.id.reason_button2);
                    itemHolder.reasonSection.text2 = (TextView) view.findViewById(R.id.reason_button_text2);
                    itemHolder.reasonSection.tertiaryView = view.findViewById(R.id.reason_button3);
                    itemHolder.reasonSection.text3 = (TextView) view.findViewById(R.id.reason_button_text3);
                    itemHolder.reasonSection.quaternaryView = view.findViewById(R.id.reason_button4);
                    itemHolder.reasonSection.text4 = (TextView) view.findViewById(R.id.reason_button_text4);
                    itemHolder.reasonSection.quinaryView = view.findViewById(R.id.reason_button5);
                    itemHolder.reasonSection.text5 = (TextView) view.findViewById(R.id.reason_button_text5);
                    itemHolder.reasonDetail1Section = new ItemViews();
                    itemHolder.reasonDetail1Section.text = (TextView) view.findViewById(R.id.reason_detail_text1_1);
                    itemHolder.reasonDetail1Section.text2 = (TextView) view.findViewById(R.id.reason_detail_text1_2);
                    itemHolder.reasonDetail2Section = new ItemViews();
                    itemHolder.reasonDetail2Section.text = (TextView) view.findViewById(R.id.reason_detail_text2_1);
                    itemHolder.reasonDetail2Section.text2 = (TextView) view.findViewById(R.id.reason_detail_text2_2);
                    itemHolder.reasonDetail3Section = new ItemViews();
                    itemHolder.reasonDetail3Section.text = (TextView) view.findViewById(R.id.reason_detail_text3_1);
                    itemHolder.reasonDetail3Section.text2 = (TextView) view.findViewById(R.id.reason_detail_text3_2);
                    itemHolder.reasonDetail4Section = new ItemViews();
                    itemHolder.reasonDetail4Section.text = (TextView) view.findViewById(R.id.reason_detail_text4_1);
                    itemHolder.reasonDetail4Section.text2 = (TextView) view.findViewById(R.id.reason_detail_text4_2);
                    itemHolder.reasonDetail5Section = new ItemViews();
                    itemHolder.reasonDetail5Section.text = (TextView) view.findViewById(R.id.reason_detail_text5_1);
                    itemHolder.reasonDetail5Section.text2 = (TextView) view.findViewById(R.id.reason_detail_text5_2);
                    itemHolder.contentSection = new ItemViews();
                    itemHolder.contentSection.text = (TextView) view.findViewById(R.id.content_text);
                    itemHolder.contentSection.edit = (EditText) view.findViewById(R.id.content_edit);
                    itemHolder.bottomSection = new ItemViews();
                    itemHolder.bottomSection.text = (TextView) view.findViewById(R.id.bottom_text);
                    itemHolder.agreeSection1 = new ItemViews();
                    itemHolder.agreeSection1.text = (TextView) view.findViewById(R.id.agree_title_text1);
                    itemHolder.agreeSection1.text2 = (TextView) view.findViewById(R.id.agree_text1_1);
                    itemHolder.agreeSection1.text3 = (TextView) view.findViewById(R.id.agree_text1_2);
                    itemHolder.agreeSection1.primaryView = view.findViewById(R.id.agree_button1);
                    itemHolder.agreeSection1.text4 = (TextView) view.findViewById(R.id.agree_button_text1);
                    itemHolder.agreeSection2 = new ItemViews();
                    itemHolder.agreeSection2.text = (TextView) view.findViewById(R.id.agree_title_text2);
                    itemHolder.agreeSection2.primaryView = view.findViewById(R.id.agree_button2);
                    itemHolder.agreeSection2.text2 = (TextView) view.findViewById(R.id.agree_button_text2);

                    // The image frames are looked up again by id in bindImages. These fields
                    // collect the same views.
                    itemHolder.imagesSection = new ItemViews();
                    itemHolder.imagesSection.text = (TextView) view.findViewById(R.id.imgs_text);
                    itemHolder.imagesSection.primaryView = view.findViewById(R.id.img1_layout);
                    itemHolder.imagesSection.image = (ImageView) view.findViewById(R.id.img1);
                    itemHolder.imagesSection.frame = (ImageView) view.findViewById(R.id.frameimg1);
                    itemHolder.imagesSection.secondaryView = view.findViewById(R.id.img2_layout);
                    itemHolder.imagesSection.image2 = (ImageView) view.findViewById(R.id.img2);
                    itemHolder.imagesSection.frame2 = (ImageView) view.findViewById(R.id.frameimg2);
                    itemHolder.imagesSection.secondaryView = view.findViewById(R.id.img3_layout);
                    itemHolder.imagesSection.image3 = (ImageView) view.findViewById(R.id.img3);
                    itemHolder.imagesSection.frame3 = (ImageView) view.findViewById(R.id.frameimg3);
                    return itemHolder;
                }
            }
            // Reached only for an item type other than topType and writeType.
            return null;
        }
    }
    /**
     * Opens the URL inside the app's own browser activity rather than an external app.
     */
    private void openWebPage(String url) {
        FCWebBrowserActivity.openUrl(this, url);
    }
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_reportillegalcontent);
        ensureReportId();

        initList();
    }

    @Override
    public void onDestroy() {
        this.uploadExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean handleEvent(int eid, Object... args) {
        switch (eid) {
            case 1:
                submitReport();
                break;
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu , View v, ContextMenu.ContextMenuInfo menuInfo) {   // ui thread
        try {
            menu.clear();
            if (menuState == this.initialState) {
                if (this.selectedIndex >= 0) {
                    // For example, with one stored image, tapping slot 0 offers both items, while
                    // tapping slot 1 or 2 offers only the gallery.
                    if (hasImageAt(this.selectedIndex)) {
                        menu.add(0, 1, 1, "사진첩");
                        menu.add(0, 2, 2, "삭제");
                    } else {
                        menu.add(0, 1, 1, "사진첩");
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  // ui thread
        super.onActivityResult(requestCode, resultCode, data);
        if (this.imagePicker != null) {
            this.imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {  // ui thread
        menu.clear();
        MenuItem item = menu.add(0, 1, 1, "  완료  ");
        MenuUtil.showAsAction(item);
        return true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {  // ui thread
        try {
            // The early return still passes through the finally block.
            if (menuState != this.readyState) {
                return true;
            }
            switch (item.getItemId()) {
                case 1: {   //사진 첩
                    // A new picker is created for each pick and stored, so that onActivityResult
                    // can route the result back to it.
                    this.imagePicker = new ImagePicker(this, "RICA", this.imagePickerCallback, 1);
                    this.imagePicker.launchGallery();
                    break;
                }
                case 2: {   //삭제
                    // Deleting also renumbers the remaining images, so a later image moves down
                    // into the freed slot.
                    removeTempImage(this.selectedIndex);
                    refreshList();
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            this.menuState = -1;
        }
        return true;
    }

    /**
     * Receives the picker's outcome. Cancelling just drops the picker, and a ready file is turned
     * into a stored image.
     */
    private PickResultListener imagePickerCallback = new PickResultListener() {
        @Override
        public void onCancelled() {
            FCReportIllegalContentActivity.this.imagePicker = null;
        }

        @Override
        public void onFileReady(File file) {
            try {
                String path = file.getPath();
                long tempFileSize = file.length();
                // The temp name combines the user's fcid with a time tag. Later steps find the
                // same file by passing this name to BitmapUtil.getTempPath.
                String fileName = "temp_" + "article" + "_" + UserInfo.getInstance().fcid + TimeUtil.timeTag();
                Bitmap bitmap = null;
                // Files of 300000 bytes or more are decoded with sampling at 1250 by 1250 and
                // saved again through BitmapUtil.save. Smaller files are copied byte for byte.
                if (tempFileSize >= 300000L) {
                    Logger.debug("should resize : tempFileSize = " + FileSizeFormatter.format(tempFileSize));
                    bitmap = BitmapUtil.decodeSampled(path, 1250, 1250);
                    if (bitmap == null) {
                        DialogUtil.showMessage(getActivityContext(), "이미지 처리중 오류가 발생하였습니다.(RICA102)");
                        return;
                    }
                    boolean result = BitmapUtil.save(100, fileName, bitmap, 80);
                    if (! result) {
                        DialogUtil.showMessage(getActivityContext(), "이미지 처리중 오류가 발생하였습니다.(RICA104)");
                        return;
                    }
                } else {
                    Logger.verbose("original : tempFileSize = " + FileSizeFormatter.format(tempFileSize));
                    // Writes to the same temp path that the resize branch saves to, so upload and
                    // delete can find the file the same way in both cases.
                    boolean result = FileUtil.copy(path, BitmapUtil.getTempPath(100, fileName));
                    if (! result) {
                        DialogUtil.showMessage(getActivityContext(), "이미지 처리중 오류가 발생하였습니다.(RICA114)");
                        return;
                    }
                }
                // This second, separate decode at 480 by 480 becomes the preview bitmap drawn in
                // the photo frame. It reads the picked file, not the temp copy.
                bitmap = BitmapUtil.decodeSampled(path, 480, 480);
                if (bitmap == null) {
                    DialogUtil.showMessage(getActivityContext(), "이미지 처리중 오류가 발생하였습니다.(RICA108)");
                    return;
                }

                // A tapped filled slot is replaced, and a tap on any empty slot appends. With two
                // images, tapping slot 0 gives index 0, a replace. Tapping slot 2 gives index 2,
                // an append as the third image. With one image, tapping slot 2 gives index 1, so
                // there are no gaps.
                int index = FCReportIllegalContentActivity.this.tempImages.size();
                if (index > FCReportIllegalContentActivity.this.selectedIndex) {
                    index = FCReportIllegalContentActivity.this.selectedIndex;
                }
                // This id is provisional, because putTempImage renumbers every image from its
                // position once the image is stored.
                String name = FCReportIllegalContentActivity.this.reportId + (index + 1);
                TempImage imageInfo = new TempImage();
                imageInfo.id = name;
                imageInfo.tempFileName = fileName;
                imageInfo.bitmap = bitmap;
                imageInfo.uploaded = "N";
                FCReportIllegalContentActivity.this.putTempImage(index, imageInfo);
                FCReportIllegalContentActivity.this.refreshList();
            } catch (Exception e) {
                Logger.info("CROP : exception = " + e.getMessage());
                DialogUtil.showMessage(getActivityContext(), "이미지 처리중 오류가 발생하였습니다.(RICA199): " + e.getMessage());
            } finally {
                // The source file is deleted on every path, including the error returns above, and
                // only the temp copy is kept.
                FileUtil.delete(file);
                FCReportIllegalContentActivity.this.imagePicker = null;
            }
        }
    };

    /**
     * Each frame carries its slot index as a tag. The tap records that slot and opens the photo
     * menu for it.
     */
    public final View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {    // ui thread
            // The cast works because bindImages tags each frame with a boxed int.
            int index = (Integer)view.getTag();
            FCReportIllegalContentActivity.this.selectedIndex = index;
            FCReportIllegalContentActivity.this.showPhotoMenu();
        }
    };

    /**
     * Upload workers call this concurrently, so the append is synchronized on the activity. Each
     * call adds " " plus the code, so two failures might give " 200 204".
     */
    public synchronized void appendErrorCode(int errorCode) {

        try {
            FCReportIllegalContentActivity.this.errorCodes += " " + errorCode;
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Stores an image at index, replacing an existing entry or appending one, then renumbers all
     * ids as reportId + 1, 2, 3 by position. Everything happens under the list lock, so the upload
     * workers never see a half-updated list.
     */
    public void putTempImage(final int index, final TempImage imageInfo) {

        try {
            synchronized (FCReportIllegalContentActivity.this.tempImages) {
                if (FCReportIllegalContentActivity.this.tempImages.size() > FCReportIllegalContentActivity.this.maxImages) {
                    Logger.info("array max error");
                    return;
                }
                // An index at or past the end appends, so the new entry lands at position size and
                // not necessarily at index.
                if (FCReportIllegalContentActivity.this.tempImages.size() > index) {
                    FCReportIllegalContentActivity.this.tempImages.set(index, imageInfo);
                } else {
                    FCReportIllegalContentActivity.this.tempImages.add(imageInfo);
                }
                // Renumbering keeps each id in step with the image's position, and that id is the
                // object name used for the upload.
                int num = 1;
                for (TempImage ti : FCReportIllegalContentActivity.this.tempImages) {
                    ti.id = FCReportIllegalContentActivity.this.reportId + (num++);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Deletes the slot's temp file, drops the entry, and renumbers the rest. For example, removing
     * index 0 of three images leaves the old second and third with ids reportId + "1" and reportId
     * + "2". An index past the end only renumbers.
     */
    private void removeTempImage(int index) {

        try {
            synchronized (this.tempImages) {
                if (this.tempImages.size() > index) {
                    // The temp path is rebuilt from the stored name in the same way onFileReady
                    // and the uploader build it.
                    String filePath = BitmapUtil.getTempPath(100, this.tempImages.get(index).tempFileName);
                    new File(filePath).delete();
                    this.tempImages.remove(index);
                }
                int num = 1;
                for (TempImage ti : this.tempImages) {
                    ti.id = this.reportId + (num++);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * All five watchers work the same way: only afterTextChanged acts, copying the whole text into
     * the matching field, so the field always holds the latest text.
     */
    public final TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {  // ui thread
            try {
                FCReportIllegalContentActivity.this.email = s.toString();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };
    public final TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {  // ui thread
            try {
                FCReportIllegalContentActivity.this.name = s.toString();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };
    public final TextWatcher birthWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {  // ui thread
            try {
                FCReportIllegalContentActivity.this.birth = s.toString();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };
    public final TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {  // ui thread
            try {
                FCReportIllegalContentActivity.this.phone = s.toString();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };
    /**
     * Copies the description on each edit. The length limit mentioned in the field's hint is not
     * checked here or in validateInput.
     */
    public final TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {  // ui thread
            try {
                FCReportIllegalContentActivity.this.content = s.toString();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };


    /**
     * Checks the fields in screen order and shows a message only for the first problem, so a form
     * with several problems needs several attempts. Required values are trimmed in place after
     * they pass, and birth is trimmed only when given, since it is optional. An exception counts
     * as failure.
     */
    private boolean validateInput() {

        try {
            if (StringUtil.isEmpty(this.email)) {
                DialogUtil.showMessage(getActivityContext(), "이메일을 입력해 주세요.");
                return false;
            } else {
                // The trimmed value overwrites the field, so submitReport sends what is left after
                // trimming. The text in the EditText is not changed.
                this.email = email.trim();
            }
            if (StringUtil.isEmpty(this.name)) {
                DialogUtil.showMessage(getActivityContext(), "신고⋅요청자 이름을 입력해 주세요.");
                return false;
            } else {
                this.name = name.trim();
            }
            if (! StringUtil.isEmpty(this.birth)) {
                this.birth = birth.trim();
            }
            if (StringUtil.isEmpty(this.phone)) {
                DialogUtil.showMessage(getActivityContext(), "휴대전화번호를 입력해 주세요.");
                return false;
            } else {
                this.phone = phone.trim();
            }
            // At least one report type and at least one reason must be checked. Either type, or
            // any single reason, is enough.
            if (this.type1Selected == false && this.type2Selected == false) {
                DialogUtil.showMessage(getActivityContext(), "신고 구분을 체크해 주세요.");
                return false;
            }
            if (this.reason1Selected == false && this.reason2Selected == false && this.reason3Selected == false && this.reason4Selected == false && this.reason5Selected == false) {
                DialogUtil.showMessage(getActivityContext(), "신고⋅요청 사유을 체크해 주세요.");
                return false;
            }
            if (StringUtil.isEmpty(this.content)) {
                DialogUtil.showMessage(getActivityContext(), "신고⋅요청 대상을 입력해 주세요.");
                return false;
            } else {
                this.content = content.trim();
            }
            if (this.personalInfoAgreed == false) {
                DialogUtil.showMessage(getActivityContext(), "개인정보 수집 및 이용 동의를 확인해 주세요.");
                return false;
            }
            if (this.deletionAgreed == false) {
                DialogUtil.showMessage(getActivityContext(), "불법촬영물등 신고⋅삭제요청을 확인해 주세요.");
                return false;
            }
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
        return true;
    }

    /**
     * Removes the temp files for the stored images but leaves the list entries in place. It is
     * called only after the server has accepted the report, just before the activity finishes.
     */
    private void deleteTempFiles() {

        try {
            synchronized (tempImages) {
                for (int i = 0; i < tempImages.size(); i++) {
                    String filePath = BitmapUtil.getTempPath(100, tempImages.get(i).tempFileName);
                    File file = new File(filePath);
                    file.delete();
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * A slot is treated as filled when the list reaches past it, because slots are packed from the
     * front.
     */
    private boolean hasImageAt(int index) {

        synchronized (tempImages) {
            return tempImages.size() > index;
        }
    }
    /**
     * Generates the id only when none exists yet, so calling it again keeps the first value. The
     * parts are joined as strings: fcid, then whole seconds minus 1000000000, then the millisecond
     * remainder.
     */
    public void ensureReportId() {  // ui thread
        try {
            if (this.reportId == null) {
                long now = TimeUtil.nowMillis();
                // The remainder is not zero-padded. With 1500000000 seconds and 42 ms, the tail is
                // "500000000" followed by "42", not "042".
                int tSec = (int)(now / 1000L) - 1000000000;
                int tMil = (int)(now % 1000L);
                this.reportId = UserInfo.getInstance().fcid + tSec + tMil;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Sets the title and installs the adapter. Any exception is logged, and the screen is left
     * without its list.
     */
    public void initList() {   // ui thread
        try {
            setActionBarTitle("불법촬영물 신고하기");
            setAdapter(new FormAdapter(), false);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Hides the keyboard first so it does not cover the menu. It then resets menuState so that the
     * next selection is accepted and opens a context menu on the content root.
     */
    private void showPhotoMenu() {   // ui thread

        try {
            hideKeyboard();
            View view = getWindow().getDecorView().findViewById(android.R.id.content);
            // This must come before opening the menu, because onCreateContextMenu and
            // onContextItemSelected both check menuState.
            this.menuState = initialState;
            // Registering before opening is required by the context-menu API. Registering the same
            // view again on later taps is harmless.
            registerForContextMenu(view);
            openContextMenu(view);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Posts the work to the UI thread so it is safe to call from any thread. It asks the input
     * method to hide the keyboard for each remembered field.
     */
    @Override
    public void hideKeyboard() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputMethodManager imm = (InputMethodManager) FCReportIllegalContentActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    ArrayList<EditText> edits = new ArrayList<>();
                    edits.add(FCReportIllegalContentActivity.this.emailEdit);
                    edits.add(FCReportIllegalContentActivity.this.nameEdit);
                    edits.add(FCReportIllegalContentActivity.this.birthEdit);
                    edits.add(FCReportIllegalContentActivity.this.phoneEdit);
                    edits.add(FCReportIllegalContentActivity.this.contentEdit);
                    for (EditText editText : edits) {
                        // Fields that have not been bound yet are skipped, so this works before
                        // the form row appears.
                        if (editText != null) {
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        }
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        });
    }

    /**
     * Uploads one image's temp file under its id and marks it uploaded on success. Returns 100 on
     * success, 200 when offline and 204 when the put fails, and records failures through
     * appendErrorCode. Whatever the outcome, the finally block lowers pendingUploads and wakes the
     * waiter.
     */
    private int uploadTempImage(int index, TempImage imageInfo) {    // back thread

        Logger.trace("START : index = " + index + ", ti = " + imageInfo);
        boolean uploaded = false;
        try {
            // Returning from inside the try still runs the finally block, so the waiter is counted
            // down even when there is no network.
            if (!NetworkUtil.isConnected()) {
                appendErrorCode(200);
                return 200;
            }
            TimeUtil.timeTag();
            String imageName = imageInfo.id;
            String filePath = BitmapUtil.getTempPath(100, imageInfo.tempFileName);
            // upload to s3
            FCS3Connect s3 = new FCS3Connect(0, 60000);
            if (! s3.putObject(3, imageName, filePath)) {
                Logger.info("큰 이미지 s3 fail");
                appendErrorCode(204);
                return 204;
            }
            // The flag is set on the entry at the task's index, under the lock, and
            // uploadAllImages later reads it to judge success.
            synchronized (this.tempImages) {
                TempImage item = this.tempImages.get(index);
                item.uploaded = "Y";
                this.tempImages.set(index, item);
            }
            uploaded = true;
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            // The decrement and notifyAll happen under the same lock the waiter holds while it
            // checks the count, so a wake-up cannot slip in between its check and its wait.
            synchronized (this.tempImages) {
                this.pendingUploads--;
                this.tempImages.notifyAll();
            }
        }
        // Reached only when an exception was thrown before uploaded was set, because the offline
        // and put-failure paths have already returned. Such cases are reported as 299.
        if (!uploaded) {
            appendErrorCode(299);
            return 299;
        }
        return 100;
    }

    /**
     * Submits one task per stored image and blocks until every task has finished. It then reports
     * success only if every image is marked "Y". An empty list submits nothing and returns true at
     * once.
     */
    private boolean uploadAllImages() {
        try {
            if (this.tempImages == null) {
                Logger.info("mTempImages is null error");
                return false;
            }
            // Each image is submitted once at its own index, and every submission counts in
            // pendingUploads under the list lock, so the wait below covers all tasks. With three
            // images, three tasks run and pendingUploads starts at 3.
            synchronized (this.tempImages) {
                this.pendingUploads = 0;
                for (int i = 0; i < this.tempImages.size(); i++) {
                    TempImage tempImage = this.tempImages.get(i);
                    this.uploadExecutor.submit(new UploadTask(i, tempImage));
                    this.pendingUploads++;
                }
            }
            // Each wait lasts at most 60 seconds and wakes on any notifyAll, after which the count
            // is checked again. A wait that throws clears the count, which ends the loop early,
            // and the check below still catches any image that was not uploaded.
            synchronized (this.tempImages) {
                while (this.pendingUploads > 0) {
                    try {
                        this.tempImages.wait(60000L);
                    } catch (Exception e) {
                        Logger.info("wait exception = " + e.getMessage());
                        this.pendingUploads = 0;
                    }
                }
            }
            // A single unmarked image fails the whole batch, so the form is never posted with a
            // partial set of images.
            for (int i = 0; i < this.tempImages.size(); i++) {
                TempImage tempImage = this.tempImages.get(i);
                if (tempImage.uploaded == null || ! tempImage.uploaded.equals("Y")) {
                    Logger.info("upload images is not complete error#2 = " + tempImage);
                    return false;
                }
            }
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
        return true;
    }

    /**
     * Uploads the images, then posts the form with each flag as "Y" or "N" and the image count. On
     * code 100 it confirms, deletes the temp files and finishes the activity. An aborted response
     * returns quietly. Any other code, or an exception, shows the network error dialog. A failed
     * upload shows an alert with the collected codes instead.
     */
    private void submitReport() {
        try {
            // Cleared first so the alert shows only this attempt's codes. For example, if one
            // image fails while offline, the alert ends with "(CAA 200)".
            this.errorCodes = "";
            if (! uploadAllImages()) {
                Logger.info("upload images error");
                AlertUtil.show(this, "파일 업로드 중 오류가 발생하였습니다.\n다시 시도해주세요.\n(CAA" + this.errorCodes + ")");
                return;
            }
            // Read after all uploads have succeeded, so it equals the number of uploaded images,
            // from 0 to 3.
            int imageCount = this.tempImages != null ? this.tempImages.size() : 0;
            JSONObject params = ApiRequest.newParams();
            params.put("aid", this.reportId);
            params.put("email", this.email);
            params.put("name", this.name);
            // Birth is optional and is left out of the request when empty, while the required
            // values are always sent.
            if (! StringUtil.isEmpty(this.birth)) {
                params.put("birth", this.birth);
            }
            params.put("phone", this.phone);
            params.put("c", this.content);
            params.put("t1", this.type1Selected ? "Y" : "N");
            params.put("t2", this.type2Selected ? "Y" : "N");
            params.put("r1", this.reason1Selected ? "Y" : "N");
            params.put("r2", this.reason2Selected ? "Y" : "N");
            params.put("r3", this.reason3Selected ? "Y" : "N");
            params.put("r4", this.reason4Selected ? "Y" : "N");
            params.put("r5", this.reason5Selected ? "Y" : "N");
            params.put("a1", this.personalInfoAgreed ? "Y" : "N");
            params.put("a2", this.deletionAgreed ? "Y" : "N");
            params.put("ic", imageCount);
            String result = ApiRequest.post("report_group/report_illegal", params, getActivityContext());
            ApiResponse resultinfo = NetworkUtil.parseResponse(result);
            // An aborted response returns without any dialog, unlike the error path at the end.
            if (resultinfo.aborted) {
                return;
            }
            if (resultinfo.code == 100) {
                DialogUtil.showMessage(this, "불법촬영물 신고가 접수되었습니다.");
                // Temp files are deleted only on success. After a failure they stay, so the user
                // can submit again without picking the images again.
                deleteTempFiles();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
                return;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        // Reached when the code is not 100 or when an exception was caught.
        DialogUtil.showNetworkError(this);
    }

    /**
     * Validation runs here, before any uploading, so an invalid form never starts an upload.
     * Submission then continues through the event system instead of being called directly.
     */
    private void onSubmitClicked() {
        hideKeyboard();
        if (validateInput()) {
            // handleEvent maps event 1 to submitReport.
            postEvent(1);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {   // ui thread
        int id = item.getItemId();

        switch (id) {
            case 1:
                onSubmitClicked();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Carries one image's position and entry into the pool. The index is what uploadTempImage uses
     * to find the entry again and mark it uploaded.
     */
    private class UploadTask implements Runnable {

        int index;
        TempImage tempImage;
        public UploadTask(int index, TempImage tempImage) {

            this.index = index;
            this.tempImage = tempImage;
        }

        @Override
        public void run() {
            FCReportIllegalContentActivity.this.uploadTempImage(this.index, this.tempImage);
        }
    }
}
