/*
 * One RecyclerView adapter serves many screens: the final type field picks which screen's section
 * layout, holders and bindings apply, and host is cast to that screen's activity or popup holder.
 * For each type, getSectionCount, getSectionSize and getItemViewType describe the rows.
 * createItemViewHolder inflates a layout and copies its child views into holder fields, and
 * bindItem fills those fields from host state and attaches listeners built from this adapter plus
 * a small index or code. The store screens share private bind methods and holder builders. The two
 * form screens are wired entirely at creation and write their views back into the host's fields.
 * Most binding steps run inside try blocks that log and give up, so a failing row can be left
 * partly filled.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCCreateEventStoreActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCEventAttendingMembersActivity;
import com.dralevel.somoim.ui.FCFirstRegistrationActivity;
import com.dralevel.somoim.ui.FCMyInfoActivity;
import com.dralevel.somoim.ui.FCProfileLocation4Activity;
import com.dralevel.somoim.ui.FCSMSVerificationActivity;
import com.dralevel.somoim.ui.FCServiceCenterActivity;
import com.dralevel.somoim.ui.FCStoreActivity;
import com.dralevel.somoim.ui.FCStoreLessonGroupActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.ui.FCStoreTodayEventActivity;
import com.dralevel.somoim.ui.FCStoreTodayEventArticleActivity;
import com.dralevel.somoim.ui.FCTabProfileActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.core.AppContext;
import app.handlers.ActionClickListener7;
import app.handlers.AttendeeClickListener;
import app.handlers.ChatLongClickListener;
import app.handlers.ClickHandler;
import app.handlers.EventStoreClickListener;
import app.handlers.StoreClickListener3;
import app.handlers.MyInfoClickListener;
import app.handlers.RegistrationClickListener;
import app.handlers.ServiceCenterClickListener;
import app.handlers.ServiceCenterClickListener2;
import app.handlers.SettingCheckListener;
import app.handlers.StoreClickListener;
import app.handlers.StoreClickListener2;
import app.handlers.StoreLessonClickListener;
import app.handlers.StoreLessonClickListener2;
import app.handlers.StoreMemberClickListener;
import app.handlers.TermsClickListener;
import app.handlers.StoreTodayEventClickListener;
import app.handlers.TodayEventClickListener;
import app.model.AppConfig;
import app.model.GroupMember;
import app.model.LocalArea;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.ShopItem;
import app.model.StoreItem;
import app.model.UserInfo;
import app.state.ActivityViewHolder;
import app.state.BaseArticleViewHolder;
import app.state.ButtonPriceViewHolder;
import app.state.EventViewHolder;
import app.state.ExplainViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.SpacerViewHolder;
import app.strings.StringUtil;
import app.text.Utils;
import app.util.ColorPalette;
import app.util.ImageRequest;
import app.util.AppSettings;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Every override below switches on type, and the switches have to agree with each other. A section
 * that reports rows in getSectionSize needs a view type from getItemViewType that
 * createItemViewHolder can build and that bindItem casts to the same holder class. If they
 * disagree, the result is a null holder or a ClassCastException.
 */
public final class ScreenAdapter extends SectionListAdapter {
    /**
     * Selects the screen. Values 0 to 13 have their own cases. Every other value, 14 included,
     * shares the kept-event layout in createItemViewHolder and getItemViewType. In bindItem, 14
     * uses listener code 26 and all other values use 29. The field is final, so one adapter
     * instance serves one screen for its whole life.
     */
    public final int type;
    /**
     * Cast per type: 0 to ClientHolder, 1 to MultiTypeHolder, 2 to FCCreateEventStoreActivity, 3
     * to FCEventAttendingMembersActivity, 4 to FCFirstRegistrationActivity, 5 to FCMyInfoActivity,
     * 6 to FCProfileLocation4Activity, 7 to FCSMSVerificationActivity, 8 to
     * FCServiceCenterActivity (section 2 only), and 9 to 13 to the matching store activities. A
     * host of the wrong class fails at its first cast. Types 14 and above never cast it.
     */
    public final Object host;

    /**
     * Only stores the two values. Nothing is inflated or read from host until counts, holders or
     * bindings are asked for, so host fields may still be filled in after construction.
     */
    public ScreenAdapter(int type, Object host) {
        this.type = type;
        this.host = host;
    }

    // Premium group store
    private void bindStore(int section, int position, RecyclerView.ViewHolder holder) {
        // holder.getItemViewType() is the view type from getItemViewType. Sections 0 to 3 give 1
        // to 4: the price top, the feature rows, the notes and the Google Play notice.
        int viewType = holder.getItemViewType();
        // Each branch returns on its own, so exactly one of view types 4, 3, 2 and 1 is bound. Any
        // other view type leaves the holder as it was. The same nested shape is repeated in the
        // lesson and member store methods below.
        if (viewType != 1) {
            if (viewType != 2) {
                if (viewType != 3) {
                    if (viewType != 4) {
                        return;
                    }
                    // The notice row has one fixed text and three underlined links. All three
                    // links use StoreClickListener2 with this adapter, and only the index 0, 1 or
                    // 2 tells them apart, so the listener has to map those indices to the right
                    // link.
                    BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                    try {
                        vh.titleText.setText("Google Play \uad6c\ub3c5(\uc790\ub3d9\uacb0\uc81c) \uc8fc\uc758\uc0ac\ud56d\n\u00b7 \uacb0\uc81c\ub294 \uad6c\uae00 \uacc4\uc815\uc73c\ub85c \uc9c4\ud589\ub429\ub2c8\ub2e4.\n\u00b7 \uac31\uc2e0\uc77c\ub85c\ubd80\ud130 \ucd5c\ub300 24\uc2dc\uac04 \uc804\uc5d0 \uacb0\uc81c \uc218\ub2e8\uc5d0 \uacb0\uc81c \uc2b9\uc778 \ub0b4\uc5ed\uc774 \ud45c\uc2dc\ub420 \uc218 \uc788\uc9c0\ub9cc \uac31\uc2e0\uc77c\uc774 \ub418\uc5b4\uc57c \uc694\uae08\uc774 \uccad\uad6c\ub429\ub2c8\ub2e4. \uacb0\uc81c \uc2b9\uc778\uc744 \ucde8\uc18c\ud558\ub824\uba74 \uac31\uc2e0\uc77c \uc804\uc5d0 \uc815\uae30 \uacb0\uc81c\ub97c \ucde8\uc18c\ud558\uc138\uc694.\n\u00b7 \uc5b8\uc81c\ub4e0\uc9c0 Google Play \uba54\ub274\uc5d0 \uc788\ub294 '\uc815\uae30 \uacb0\uc81c' \uc139\uc158\uc5d0\uc11c \ucde8\uc18c\ud558\ub824\ub294 \ud56d\ubaa9 \uc120\ud0dd \ud6c4 \uad6c\ub3c5 \ucde8\uc18c\ub97c \ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4. \uc815\uae30 \uacb0\uc81c\ub97c \ucde8\uc18c\ud574\ub3c4 \ud604\uc7ac \uacb0\uc81c \uae30\uac04\uc758 \uc885\ub8cc \uc2dc\uc810\uae4c\uc9c0 \uc815\uae30 \uacb0\uc81c \uc11c\ube44\uc2a4\uc5d0 \uc561\uc138\uc2a4\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.\n\u00b7 \ud68c\uc6d0 \ud0c8\ud1f4 \uc2dc \uad6c\ub3c5 \ud574\uc9c0\uac00 \uc790\ub3d9\uc73c\ub85c \ub418\uc9c0 \uc54a\uc73c\ub2c8, \ubc18\ub4dc\uc2dc \uad6c\ub3c5 \ucde8\uc18c \ubd80\ud0c1 \ub4dc\ub9bd\ub2c8\ub2e4.");
                        vh.textA.setText(TextHelper.underline("\uc815\uae30 \uacb0\uc81c \ucde8\uc18c \ubc29\ubc95 \ucd94\uac00\ub85c \uc54c\uc544\ubcf4\uae30"));
                        vh.textA.setOnClickListener(new StoreClickListener2(this, 0));
                        vh.textB.setText(TextHelper.underline("\uc11c\ube44\uc2a4 \uc774\uc6a9\uc57d\uad00"));
                        vh.textB.setOnClickListener(new StoreClickListener2(this, 1));
                        vh.textC.setText(TextHelper.underline("\uac1c\uc778\uc815\ubcf4\ucc98\ub9ac\ubc29\uce68"));
                        vh.textC.setOnClickListener(new StoreClickListener2(this, 2));
                        return;
                    } catch (Exception e) {
                        // A failure part way through is logged and the row keeps whatever was set
                        // before it. That can mean a link that shows text but has no listener yet.
                        SomoimHelper.logException(e);
                        return;
                    }
                }
                // The notes row is one fixed multi-line text. It is set the same way on every
                // bind, so a reused holder cannot show anything stale.
                BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                try {
                    vh.titleText.setText("\u00b7 \ud504\ub9ac\ubbf8\uc5c4 \ubaa8\uc784\uad8c\uc744 \uad6c\ub3c5\ud558\uc2dc\uba74 (\ub9e4\uc6d4/\ub9e4\ub144) \uc790\ub3d9\uacb0\uc81c\ub429\ub2c8\ub2e4.\n\u00b7 Play\uc2a4\ud1a0\uc5b4, \uc571\uc2a4\ud1a0\uc5b4\uc5d0\uc11c \uc5b8\uc81c\ub4e0 \uad6c\ub3c5 \ucde8\uc18c\uac00 \uac00\ub2a5\ud569\ub2c8\ub2e4.\n\u00b7 \uc815\uae30 \uad6c\ub3c5 \ud2b9\uc131\uc0c1 \ucd5c\ucd08 1\ud68c\uc758 \uacb0\uc81c\uae08\uc561\uc740 \uacfc\uae08\ub418\uba70 \ud658\ubd88\uc774 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4.\n\u00b7 \ub178\ucd9c\uc740 \uc54c\uace0\ub9ac\uc998 \ubc0f \ub0b4\ubd80\uc815\ucc45\uc5d0 \uc758\ud574 \uacb0\uc815\ub429\ub2c8\ub2e4.\n\u00b7 \uc704 \uae30\ub2a5\ub4e4\uc740 \uc784\uc758\ub85c \ubcc0\uacbd\ub420 \uc218 \uc788\uc2b5\ub2c8\ub2e4.");
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
            BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
            try {
                // The three feature rows take their titles from TextHelper.codePointToString, fed
                // with a fixed code point per row. The subtitle and detail texts are fixed
                // strings.
                vh.row1.titleText.setText(TextHelper.codePointToString(128516));
                vh.row1.subtitleText.setText("\ubaa8\uc784 \uc815\uc6d0 \ubc94\uc704 \ud655\ub300");
                vh.row1.countText.setText("\ucd5c\uc18c1\uba85 ~ \ucd5c\ub300300\uba85\uae4c\uc9c0 \uc790\uc720\ub86d\uac8c \uac00\ub2a5");
                vh.row2.titleText.setText(TextHelper.codePointToString(128172));
                vh.row2.subtitleText.setText("\ucc44\ud305\ubc29 \uadd3\uc18d\ub9d0 \uac00\ub2a5");
                // AppConfig.isOpenWhisper() is read on every bind, so which of the two detail
                // texts appears follows the setting as of the latest bind, not as of holder
                // creation.
                vh.row2.countText.setText(AppConfig.isOpenWhisper() ? "\ub2e8\uccb4 \ucc44\ud305\uc5d0\uc11c \uadd3\uc18d\ub9d0 \uae30\ub2a5"
                        : "\ub2e8\uccb4 \ucc44\ud305\uc5d0\uc11c \uadd3\uc18d\ub9d0 \uae30\ub2a5(\uc6b4\uc601\uc9c4\ub9cc \uac00\ub2a5)");
                vh.row3.titleText.setText(TextHelper.codePointToString(11088));
                vh.row3.subtitleText.setText("\uc8fc\ubaa9\ubc1b\ub294 \ub9d0\ud48d\uc120");
                vh.row3.countText.setText("\uacb0\uc81c\uc790\uc640 \ubaa8\uc784\uc7a5\uc5d0\uac8c\ub9cc \ub208\uc5d0 \ub744\ub294 \ub9d0\ud48d\uc120 \uc81c\uacf5");
                return;
            } catch (Exception e) {
                SomoimHelper.logException(e);
                return;
            }
        }
        BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
        // The price top reads its items from the host, so the host must be an FCStoreActivity
        // whenever type is 9. A null firstSubsItem returns before anything is set, leaving the row
        // as inflated or as last bound.
        FCStoreActivity activity = (FCStoreActivity) host;
        // Only firstSubsItem is checked. secondSubsItem is read inside the try, so if it is null the
        // monthly row is already filled when the exception is logged.
        if (activity.firstSubsItem == null) {
            Context context = AppContext.context;
            return;
        }
        try {
            // The headline is built by concatenating a code-point string with fixed text. textA
            // and textB are fixed descriptions that do not depend on the items.
            vh.titleText.setText(TextHelper.codePointToString(128081)
                    .concat(" \ud504\ub9ac\ubbf8\uc5c4 \ubaa8\uc784 \uc774\uc6a9\uad8c\uc73c\ub85c\n\ubaa8\uc784\uc744 \ucd5c\ub300\ud55c \ud65c\uc6a9\ud558\uc138\uc694!"));
            vh.textA.setText("\uad6c\ub3c5\uc740 \ub9e4\uc6d4/\ub9e4\ub144 \uc790\ub3d9\uacb0\uc81c\ub418\uace0 \uc5b8\uc81c\ub4e0 \ud574\uc9c0 \uac00\ub2a5\ud569\ub2c8\ub2e4.");
            vh.textB.setText("\ubaa8\uc784\uc740 \uacb0\uc81c \ud6c4 \ud31d\uc5c5\uc5d0\uc11c \uc120\ud0dd\ud558\uc138\uc694.\n(\ud504\ub9ac\ubbf8\uc5c4 \ubaa8\uc784\uc740 1\uac1c\ub9cc \uac00\ub2a5, \ubaa8\uc784 \uc120\ud0dd \ud6c4 \ubcc0\uacbd\ubd88\uac00)");
            // In this layout, titleText is the period label view (button_monthtext1), subtitleText
            // the price (button_pricetext1) and countText the tax label (button_taxtext1). The
            // price is item.price exactly as stored, with no formatting applied here.
            StoreItem item = activity.firstSubsItem;
            ViewHelper monthly = vh.row1;
            monthly.titleText.setText("\ub9e4\uc6d4");
            monthly.subtitleText.setText(item.price);
            monthly.countText.setText("(\ubd80\uac00\uc138 \ud3ec\ud568)");
            // The first header view gets tag 1000 and StoreClickListener index 0. The second gets
            // tag 2000 and index 1. The tag and the index are the two values that separate the
            // rows.
            monthly.headerView.setTag(Integer.valueOf(1000));
            monthly.headerView.setOnClickListener(new StoreClickListener(this, 0));
            StoreItem item2 = activity.secondSubsItem;
            ViewHelper yearly = vh.row2;
            yearly.titleText.setText("\ub9e4\ub144");
            yearly.subtitleText.setText(item2.price);
            yearly.countText.setText("(\ubd80\uac00\uc138 \ud3ec\ud568)");
            yearly.headerView.setTag(Integer.valueOf(2000));
            yearly.headerView.setOnClickListener(new StoreClickListener(this, 1));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // Lesson (class) group store
    private void bindStoreLessonGroup(int section, int position, RecyclerView.ViewHolder holder) {
        // Same four-branch layout as bindStore: view types 4, 3, 2, then 1 at the bottom, and
        // anything else returns untouched. The differences are the listener classes
        // (StoreLessonClickListener2 for links, StoreLessonClickListener for prices), the notes
        // text and the items, which come from FCStoreLessonGroupActivity.primaryItem and
        // secondaryItem.
        int viewType = holder.getItemViewType();
        if (viewType != 1) {
            if (viewType != 2) {
                if (viewType != 3) {
                    if (viewType != 4) {
                        return;
                    }
                    // The links use StoreLessonClickListener2 indices 0, 1 and 2, in the same
                    // order as the group store, so the three link positions line up between the
                    // two screens.
                    BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                    try {
                        vh.titleText.setText("Google Play \uad6c\ub3c5(\uc790\ub3d9\uacb0\uc81c) \uc8fc\uc758\uc0ac\ud56d\n\u00b7 \uacb0\uc81c\ub294 \uad6c\uae00 \uacc4\uc815\uc73c\ub85c \uc9c4\ud589\ub429\ub2c8\ub2e4.\n\u00b7 \uac31\uc2e0\uc77c\ub85c\ubd80\ud130 \ucd5c\ub300 24\uc2dc\uac04 \uc804\uc5d0 \uacb0\uc81c \uc218\ub2e8\uc5d0 \uacb0\uc81c \uc2b9\uc778 \ub0b4\uc5ed\uc774 \ud45c\uc2dc\ub420 \uc218 \uc788\uc9c0\ub9cc \uac31\uc2e0\uc77c\uc774 \ub418\uc5b4\uc57c \uc694\uae08\uc774 \uccad\uad6c\ub429\ub2c8\ub2e4. \uacb0\uc81c \uc2b9\uc778\uc744 \ucde8\uc18c\ud558\ub824\uba74 \uac31\uc2e0\uc77c \uc804\uc5d0 \uc815\uae30 \uacb0\uc81c\ub97c \ucde8\uc18c\ud558\uc138\uc694.\n\u00b7 \uc5b8\uc81c\ub4e0\uc9c0 Google Play \uba54\ub274\uc5d0 \uc788\ub294 '\uc815\uae30 \uacb0\uc81c' \uc139\uc158\uc5d0\uc11c \ucde8\uc18c\ud558\ub824\ub294 \ud56d\ubaa9 \uc120\ud0dd \ud6c4 \uad6c\ub3c5 \ucde8\uc18c\ub97c \ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4. \uc815\uae30 \uacb0\uc81c\ub97c \ucde8\uc18c\ud574\ub3c4 \ud604\uc7ac \uacb0\uc81c \uae30\uac04\uc758 \uc885\ub8cc \uc2dc\uc810\uae4c\uc9c0 \uc815\uae30 \uacb0\uc81c \uc11c\ube44\uc2a4\uc5d0 \uc561\uc138\uc2a4\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.\n\u00b7 \ud68c\uc6d0 \ud0c8\ud1f4 \uc2dc \uad6c\ub3c5 \ud574\uc9c0\uac00 \uc790\ub3d9\uc73c\ub85c \ub418\uc9c0 \uc54a\uc73c\ub2c8, \ubc18\ub4dc\uc2dc \uad6c\ub3c5 \ucde8\uc18c \ubd80\ud0c1 \ub4dc\ub9bd\ub2c8\ub2e4.");
                        vh.textA.setText(TextHelper.underline("\uc815\uae30 \uacb0\uc81c \ucde8\uc18c \ubc29\ubc95 \ucd94\uac00\ub85c \uc54c\uc544\ubcf4\uae30"));
                        vh.textA.setOnClickListener(new StoreLessonClickListener2(this, 0));
                        vh.textB.setText(TextHelper.underline("\uc11c\ube44\uc2a4 \uc774\uc6a9\uc57d\uad00"));
                        vh.textB.setOnClickListener(new StoreLessonClickListener2(this, 1));
                        vh.textC.setText(TextHelper.underline("\uac1c\uc778\uc815\ubcf4\ucc98\ub9ac\ubc29\uce68"));
                        vh.textC.setOnClickListener(new StoreLessonClickListener2(this, 2));
                        return;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return;
                    }
                }
                BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                try {
                    vh.titleText.setText("\u00b7 \ud074\ub798\uc2a4 \ubaa8\uc784\uad8c\uc744 \uad6c\ub3c5\ud558\uc2dc\uba74 (\ub9e4\uc6d4/\ub9e4\ub144) \uc790\ub3d9\uacb0\uc81c\ub429\ub2c8\ub2e4.\n\u00b7 Play\uc2a4\ud1a0\uc5b4, \uc571\uc2a4\ud1a0\uc5b4\uc5d0\uc11c \uc5b8\uc81c\ub4e0 \uad6c\ub3c5 \ucde8\uc18c\uac00 \uac00\ub2a5\ud569\ub2c8\ub2e4.\n\u00b7 \uc815\uae30 \uad6c\ub3c5 \ud2b9\uc131\uc0c1 \ucd5c\ucd08 1\ud68c\uc758 \uacb0\uc81c\uae08\uc561\uc740 \uacfc\uae08\ub418\uba70 \ud658\ubd88\uc774 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4.\n\u00b7 \ub178\ucd9c\uc740 \uc54c\uace0\ub9ac\uc998 \ubc0f \ub0b4\ubd80\uc815\ucc45\uc5d0 \uc758\ud574 \uacb0\uc815\ub429\ub2c8\ub2e4.\n\u00b7 \uc704 \uae30\ub2a5 \ubc0f \uc6b4\uc601 \uc815\ucc45\uc740 \uc784\uc758\ub85c \ubcc0\uacbd\ub420 \uc218 \uc788\uc2b5\ub2c8\ub2e4.");
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
            // The feature rows are identical to bindStore's, including the isOpenWhisper switch on
            // the second row's detail text.
            BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
            try {
                vh.row1.titleText.setText(TextHelper.codePointToString(128516));
                vh.row1.subtitleText.setText("\ubaa8\uc784 \uc815\uc6d0 \ubc94\uc704 \ud655\ub300");
                vh.row1.countText.setText("\ucd5c\uc18c1\uba85 ~ \ucd5c\ub300300\uba85\uae4c\uc9c0 \uc790\uc720\ub86d\uac8c \uac00\ub2a5");
                vh.row2.titleText.setText(TextHelper.codePointToString(128172));
                vh.row2.subtitleText.setText("\ucc44\ud305\ubc29 \uadd3\uc18d\ub9d0 \uac00\ub2a5");
                vh.row2.countText.setText(AppConfig.isOpenWhisper() ? "\ub2e8\uccb4 \ucc44\ud305\uc5d0\uc11c \uadd3\uc18d\ub9d0 \uae30\ub2a5"
                        : "\ub2e8\uccb4 \ucc44\ud305\uc5d0\uc11c \uadd3\uc18d\ub9d0 \uae30\ub2a5(\uc6b4\uc601\uc9c4\ub9cc \uac00\ub2a5)");
                vh.row3.titleText.setText(TextHelper.codePointToString(11088));
                vh.row3.subtitleText.setText("\uc8fc\ubaa9\ubc1b\ub294 \ub9d0\ud48d\uc120");
                vh.row3.countText.setText("\uacb0\uc81c\uc790\uc640 \ubaa8\uc784\uc7a5\uc5d0\uac8c\ub9cc \ub208\uc5d0 \ub744\ub294 \ub9d0\ud48d\uc120 \uc81c\uacf5");
                return;
            } catch (Exception e) {
                SomoimHelper.logException(e);
                return;
            }
        }
        BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
        FCStoreLessonGroupActivity activity = (FCStoreLessonGroupActivity) host;
        // Only primaryItem is checked. secondaryItem is read after the first price row is filled,
        // so if it is null the exception is logged in the catch and the second row keeps its
        // previous content.
        if (activity.primaryItem == null) {
            Context context = AppContext.context;
            return;
        }
        try {
            vh.titleText.setText(TextHelper.codePointToString(127963)
                    .concat(" \uc720\ub8cc\ud68c\uc6d0\uc744 \ubaa8\uc9d1\ud558\ub294\n\ud074\ub798\uc2a4 \ubaa8\uc784\uc744 \uac1c\uc124\ud558\uc138\uc694!"));
            vh.textA.setText("\uad6c\ub3c5\uc740 \ub9e4\uc6d4/\ub9e4\ub144 \uc790\ub3d9\uacb0\uc81c\ub418\uace0 \uc5b8\uc81c\ub4e0 \ud574\uc9c0 \uac00\ub2a5\ud569\ub2c8\ub2e4.");
            vh.textB.setText("\ubaa8\uc784\uc740 \uacb0\uc81c \ud6c4 \ud31d\uc5c5\uc5d0\uc11c \uc120\ud0dd\ud558\uc138\uc694.\n(\ud074\ub798\uc2a4 \ubaa8\uc784\uc740 1\uac1c\ub9cc \uac00\ub2a5, \ubaa8\uc784 \uc120\ud0dd \ud6c4 \ubcc0\uacbd\ubd88\uac00)");
            // textC is set only here and in bindStoreMember. The lesson top layout maps it to
            // text4, while the type 9 top holder never looks up textC.
            vh.textC.setText("\ub808\uc2a8\ube44\uc5d0 \ub300\ud55c \ubcc4\ub3c4\uc758 \uc218\uc218\ub8cc\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
            StoreItem item = activity.primaryItem;
            ViewHelper monthly = vh.row1;
            monthly.titleText.setText("\ub9e4\uc6d4");
            monthly.subtitleText.setText(item.price);
            monthly.countText.setText("(\ubd80\uac00\uc138 \ud3ec\ud568)");
            monthly.headerView.setTag(Integer.valueOf(1000));
            // The first price header gets tag 1000 and StoreLessonClickListener index 0. The
            // second, just below, gets tag 2000 and index 1.
            monthly.headerView.setOnClickListener(new StoreLessonClickListener(this, 0));
            StoreItem item2 = activity.secondaryItem;
            ViewHelper yearly = vh.row2;
            yearly.titleText.setText("\ub9e4\ub144");
            yearly.subtitleText.setText(item2.price);
            yearly.countText.setText("(\ubd80\uac00\uc138 \ud3ec\ud568)");
            yearly.headerView.setTag(Integer.valueOf(2000));
            yearly.headerView.setOnClickListener(new StoreLessonClickListener(this, 1));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // Power user membership store
    private void bindStoreMember(int section, int position, RecyclerView.ViewHolder holder) {
        // Same branch layout as the other subscription stores. The links go through
        // TermsClickListener, the price rows through StoreMemberClickListener, and the items come
        // from FCStoreMemberActivity.
        int viewType = holder.getItemViewType();
        if (viewType != 1) {
            if (viewType != 2) {
                if (viewType != 3) {
                    if (viewType != 4) {
                        return;
                    }
                    BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                    try {
                        vh.titleText.setText("Google Play \uad6c\ub3c5(\uc790\ub3d9\uacb0\uc81c) \uc8fc\uc758\uc0ac\ud56d\n\u00b7 \uacb0\uc81c\ub294 \uad6c\uae00 \uacc4\uc815\uc73c\ub85c \uc9c4\ud589\ub429\ub2c8\ub2e4.\n\u00b7 \uac31\uc2e0\uc77c\ub85c\ubd80\ud130 \ucd5c\ub300 24\uc2dc\uac04 \uc804\uc5d0 \uacb0\uc81c \uc218\ub2e8\uc5d0 \uacb0\uc81c \uc2b9\uc778 \ub0b4\uc5ed\uc774 \ud45c\uc2dc\ub420 \uc218 \uc788\uc9c0\ub9cc \uac31\uc2e0\uc77c\uc774 \ub418\uc5b4\uc57c \uc694\uae08\uc774 \uccad\uad6c\ub429\ub2c8\ub2e4. \uacb0\uc81c \uc2b9\uc778\uc744 \ucde8\uc18c\ud558\ub824\uba74 \uac31\uc2e0\uc77c \uc804\uc5d0 \uc815\uae30 \uacb0\uc81c\ub97c \ucde8\uc18c\ud558\uc138\uc694.\n\u00b7 \uc5b8\uc81c\ub4e0\uc9c0 Google Play \uba54\ub274\uc5d0 \uc788\ub294 '\uc815\uae30 \uacb0\uc81c' \uc139\uc158\uc5d0\uc11c \ucde8\uc18c\ud558\ub824\ub294 \ud56d\ubaa9 \uc120\ud0dd \ud6c4 \uad6c\ub3c5 \ucde8\uc18c\ub97c \ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4. \uc815\uae30 \uacb0\uc81c\ub97c \ucde8\uc18c\ud574\ub3c4 \ud604\uc7ac \uacb0\uc81c \uae30\uac04\uc758 \uc885\ub8cc \uc2dc\uc810\uae4c\uc9c0 \uc815\uae30 \uacb0\uc81c \uc11c\ube44\uc2a4\uc5d0 \uc561\uc138\uc2a4\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.\n\u00b7 \ud68c\uc6d0 \ud0c8\ud1f4 \uc2dc \uad6c\ub3c5 \ud574\uc9c0\uac00 \uc790\ub3d9\uc73c\ub85c \ub418\uc9c0 \uc54a\uc73c\ub2c8, \ubc18\ub4dc\uc2dc \uad6c\ub3c5 \ucde8\uc18c \ubd80\ud0c1 \ub4dc\ub9bd\ub2c8\ub2e4.");
                        vh.textA.setText(TextHelper.underline("\uc815\uae30 \uacb0\uc81c \ucde8\uc18c \ubc29\ubc95 \ucd94\uac00\ub85c \uc54c\uc544\ubcf4\uae30"));
                        // TermsClickListener indices 0, 1 and 2 follow the same link order as
                        // StoreClickListener2 in bindStore.
                        vh.textA.setOnClickListener(new TermsClickListener(this, 0));
                        vh.textB.setText(TextHelper.underline("\uc11c\ube44\uc2a4 \uc774\uc6a9\uc57d\uad00"));
                        vh.textB.setOnClickListener(new TermsClickListener(this, 1));
                        vh.textC.setText(TextHelper.underline("\uac1c\uc778\uc815\ubcf4\ucc98\ub9ac\ubc29\uce68"));
                        vh.textC.setOnClickListener(new TermsClickListener(this, 2));
                        return;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return;
                    }
                }
                BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                try {
                    vh.titleText.setText("\u00b7 \ud30c\uc6cc \uc720\uc800\uad8c\uc744 \uad6c\ub3c5\ud558\uc2dc\uba74 (\ub9e4\uc6d4/\ub9e4\ub144) \uc790\ub3d9\uacb0\uc81c\ub429\ub2c8\ub2e4.\n\u00b7 Play\uc2a4\ud1a0\uc5b4, \uc571\uc2a4\ud1a0\uc5b4\uc5d0\uc11c \uc5b8\uc81c\ub4e0 \uad6c\ub3c5 \ucde8\uc18c\uac00 \uac00\ub2a5\ud569\ub2c8\ub2e4.\n\u00b7 \uc815\uae30 \uad6c\ub3c5 \ud2b9\uc131\uc0c1 \ucd5c\ucd08 1\ud68c\uc758 \uacb0\uc81c\uae08\uc561\uc740 \uacfc\uae08\ub418\uba70 \ud658\ubd88\uc774 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4.\n\u00b7 \ube44\uacf5\uac1c \uc544\uc774\ud15c \uc0ac\uc6a9 \uc2dc, \ud504\ub85c\ud544 \ubc29\ubb38\uc790\uc640 \uacf5\ud1b5\uc73c\ub85c \uac00\uc785\ub41c \ubaa8\uc784\uacfc \ub0b4\uac00 \uac1c\uc124\ud55c \ubaa8\uc784\uc740 \uacf5\uac1c\ub420 \uc218 \uc788\uc2b5\ub2c8\ub2e4.\n\u00b7 \uc704 \uae30\ub2a5\ub4e4\uc740 \uc784\uc758\ub85c \ubcc0\uacbd\ub420 \uc218 \uc788\uc2b5\ub2c8\ub2e4.");
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
            BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
            try {
                // The three feature rows use different code points and texts from the two group
                // stores, but the same three-row detail holder built by createStoreDetailHolder.
                vh.row1.titleText.setText(TextHelper.codePointToString(128682));
                vh.row1.subtitleText.setText("\uac00\uc785\ud55c \ubaa8\uc784 \ube44\uacf5\uac1c");
                vh.row1.countText.setText("\ud504\ub85c\ud544\uc5d0\uc11c \ub0b4\uac00 \uac00\uc785\ud55c \ubaa8\uc784 \ube44\uacf5\uac1c \uac00\ub2a5");
                vh.row2.titleText.setText(TextHelper.codePointToString(128269));
                vh.row2.subtitleText.setText("\ud504\ub85c\ud544 \uc0ac\uc9c4 \ud655\ub300");
                vh.row2.countText.setText("\ud68c\uc6d0 \ud504\ub85c\ud544 \uc0ac\uc9c4 \ud06c\uac8c\ubcf4\uae30");
                vh.row3.titleText.setText(TextHelper.codePointToString(11088));
                vh.row3.subtitleText.setText("\uac00\uc785\ubaa8\uc784 \uac1c\uc218 \uc99d\uac00");
                vh.row3.countText.setText("\ubaa8\uc784 \uac00\uc785 \ucd5c\ub300 10\uac1c\uae4c\uc9c0 \ub298\ub9ac\uae30");
                return;
            } catch (Exception e) {
                SomoimHelper.logException(e);
                return;
            }
        }
        BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
        FCStoreMemberActivity activity = (FCStoreMemberActivity) host;
        // Only primaryItem is null-checked. A null secondaryItem ends in the catch after the first
        // row, including its struck price, is already bound.
        if (activity.primaryItem == null) {
            Context context = AppContext.context;
            return;
        }
        try {
            vh.titleText.setText(TextHelper.codePointToString(128293)
                    .concat(" \ud30c\uc6cc \uc720\uc800\uad8c\uc73c\ub85c\n\uc18c\ubaa8\uc784\uc744 \ucd5c\ub300\ud55c \ud65c\uc6a9\ud558\uc138\uc694!"));
            vh.textA.setText("\uad6c\ub3c5\uc740 \ub9e4\uc6d4/\ub9e4\ub144 \uc790\ub3d9\uacb0\uc81c\ub418\uace0 \uc5b8\uc81c\ub4e0 \ud574\uc9c0 \uac00\ub2a5\ud569\ub2c8\ub2e4.");
            // textB gets its text from TextHelper.highlightText, given the full sentence, 0, and a
            // phrase taken from it. textC is not set in this branch even though the member top
            // holder looks it up.
            vh.textB.setText(TextHelper.highlightText("\ud504\ub85c\ubaa8\uc158 \uae30\uac04\uc5d0 \uc57d 25% \ud560\uc778 \uac00\uaca9\uc73c\ub85c \uad6c\ub3c5\ud558\uc138\uc694!",
                    0, "\uc57d 25% \ud560\uc778"));
            StoreItem item = activity.primaryItem;
            ViewHelper monthly = vh.row1;
            monthly.titleText.setText("\ub9e4\uc6d4");
            monthly.subtitleText.setText(item.price);
            monthly.countText.setText("(\ubd80\uac00\uc138 \ud3ec\ud568)");
            monthly.headerView.setTag(Integer.valueOf(1000));
            monthly.headerView.setOnClickListener(new StoreMemberClickListener(this, 0));
            // regular price shown struck through
            SpannableStringBuilder builder = new SpannableStringBuilder("3,900\uc6d0");
            builder.setSpan(new StrikethroughSpan(), 0, builder.length(), 0);
            monthly.extraText.setText(builder);
            // extraText exists only in the member top layout (button_pricetext1_2 and
            // button_pricetext2_2). It is made visible on every successful bind, so once shown it
            // stays shown.
            monthly.extraText.setVisibility(View.VISIBLE);
            StoreItem item2 = activity.secondaryItem;
            ViewHelper yearly = vh.row2;
            yearly.titleText.setText("\ub9e4\ub144");
            yearly.subtitleText.setText(item2.price);
            yearly.countText.setText("(\ubd80\uac00\uc138 \ud3ec\ud568)");
            yearly.headerView.setTag(Integer.valueOf(2000));
            yearly.headerView.setOnClickListener(new StoreMemberClickListener(this, 1));
            // The second struck amount is also a fixed literal. It gets its own StrikethroughSpan
            // because builder2 is a separate Spannable.
            SpannableStringBuilder builder2 = new SpannableStringBuilder("39,000\uc6d0");
            builder2.setSpan(new StrikethroughSpan(), 0, builder2.length(), 0);
            yearly.extraText.setText(builder2);
            yearly.extraText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // Neighbourhood event item store
    private void bindStoreTodayEvent(int section, int position, RecyclerView.ViewHolder holder) {
        // This screen has three view types: 1 is the price top, 2 the explanation, 3 the fixed
        // comment. Any other value returns without touching the holder.
        int viewType = holder.getItemViewType();
        if (viewType != 1) {
            if (viewType != 2) {
                if (viewType != 3) {
                    return;
                }
                ((BaseArticleViewHolder) holder).titleText
                        .setText("- \ubcf8 \uc544\uc774\ud15c\uc740 \ub2e4\ub978 \uc0ac\uc6a9\uc790\uc758 \ucc38\uc11d\uc744 \ubcf4\uc7a5\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.\n- \ubcf8 \uc544\uc774\ud15c\uc740 \ubc99\uac1c \ub178\ucd9c\uc744 \uc704\ud574 \uc0ac\uc6a9\ub428\uc73c\ub85c \uc0ac\uc6a9\ud6c4 \ud658\ubd88\uc774 \ubd88\uac00\ud569\ub2c8\ub2e4.");
                return;
            }
            // The explanation holder's five texts are all fixed, so this branch needs nothing from
            // the host.
            ExplainViewHolder vh = (ExplainViewHolder) holder;
            vh.headerText.setText("\uc2e0\uaddc\uba64\ubc84\ubaa8\uc9d1\uc5d0 \uc801\ud569");
            vh.mainText1.setText("\ub0b4\uc774\uc6c3\ud0ed\uc744 \ud1b5\ud574 \uc774\uc6c3\ub4e4\uc5d0\uac8c \ub178\ucd9c");
            vh.subText1.setText("\uc774\uc6c3\ud68c\uc6d0\uc5d0\uac8c \uacf5\uac1c\ub418\uc5b4 \uc2e0\uaddc\uba64\ubc84 \ubaa8\uc9d1\uc5d0 \uc801\ud569");
            vh.mainText2.setText("\ub178\ucd9c\ub418\ub294 \ubaa8\uc784\uc218\uac00 \uc801\uc5b4 \uba64\ubc84\uc720\uce58\uc5d0 \uc6a9\uc774");
            vh.subText2.setText("\uc544\uc774\ud15c\uc774 \uc801\uc6a9\ub41c \ubaa8\uc784\ub9cc \ub178\ucd9c\ub418\uc5b4 \uc2e0\uaddc\uba64\ubc84 \ubaa8\uc9d1\uc5d0 \uc801\ud569");
            return;
        }
        ButtonPriceViewHolder vh = (ButtonPriceViewHolder) holder;
        // The host must be an FCStoreTodayEventActivity. Its item and groupType decide what the
        // top row shows.
        FCStoreTodayEventActivity activity = (FCStoreTodayEventActivity) host;
        ShopItem item = activity.item;
        // A null item logs an error and returns before any view is touched. The top row then stays
        // as inflated or as last bound.
        if (item == null) {
            SomoimHelper.logError("mItem is null error");
            return;
        }
        vh.nameText.setText("\uc774\uc6c3\ubc99 \uc544\uc774\ud15c\uc73c\ub85c");
        vh.dateText.setText("\uc774\uc6c3\ub4e4\uacfc \ubaa8\uc5ec\uc694!");
        // groupType 1 and 2 each choose a fixed count line. Any other value leaves countText as it
        // was, which on a reused holder is the previous bind's text.
        int groupType = activity.groupType;
        if (groupType == 1) {
            vh.countText.setText("(\uad6c\ub9e4 \ub2f9\uc77c\ub9cc \uc0ac\uc6a9\uac00\ub2a5\ud558\uace0, 1\uac1c\uc758 \uc774\uc6c3\ubc99\uc5d0\ub9cc \uc801\uc6a9\uac00\ub2a5)");
        } else if (groupType == 2) {
            vh.countText.setText("(\uad6c\ub9e4 \ub2f9\uc77c\ub9cc \uc0ac\uc6a9\uac00\ub2a5\ud558\uace0, 1\uc77c \ubb34\ub8cc \ubaa8\uc784\uc5d0 \uc801\uc6a9\ub429\ub2c8\ub2e4.)");
        }
        // Both plan blocks are hidden first so that exactly one ends up visible. Plan 1 is shown
        // when item.originalPrice is non-null, and plan 2 when it is null.
        vh.plan1.headerView.setVisibility(View.GONE);
        vh.plan2.headerView.setVisibility(View.GONE);
        if (item.originalPrice != null) {
            vh.plan1.headerView.setVisibility(View.VISIBLE);
            vh.plan1.titleText.setText(item.salePrice);
            vh.plan1.subtitleText.setText("\uc774\uc6c3\ubc99 \uc544\uc774\ud15c");
            // Plan 1 shows salePrice as the price and originalPrice struck through in countText.
            // Its footer button carries StoreTodayEventClickListener index 0, and plan 2's carries
            // index 1, so the click says which plan was offered.
            vh.plan1.footerView.setOnClickListener(new StoreTodayEventClickListener(this, 0));
            SpannableStringBuilder builder = new SpannableStringBuilder(item.originalPrice);
            builder.setSpan(new StrikethroughSpan(), 0, builder.length(), 0);
            vh.plan1.countText.setText(builder);
            return;
        }
        // Plan 2 has no countText in its holder (see createTodayEventTopHolder), so it shows only
        // salePrice with no struck original.
        vh.plan2.headerView.setVisibility(View.VISIBLE);
        vh.plan2.titleText.setText(item.salePrice);
        vh.plan2.subtitleText.setText("\uc774\uc6c3 \ubc99\uac1c \uc544\uc774\ud15c");
        vh.plan2.footerView.setOnClickListener(new StoreTodayEventClickListener(this, 1));
    }

    // Neighbourhood board article item store
    private void bindStoreTodayEventArticle(int section, int position, RecyclerView.ViewHolder holder) {
        // Mirrors bindStoreTodayEvent with FCStoreTodayEventArticleActivity and
        // TodayEventClickListener. There is no groupType branch: the count line is always the same
        // fixed text.
        int viewType = holder.getItemViewType();
        if (viewType != 1) {
            if (viewType != 2) {
                if (viewType != 3) {
                    return;
                }
                ((BaseArticleViewHolder) holder).titleText
                        .setText("- \ubcf8 \uc544\uc774\ud15c\uc740 \ub2e4\ub978 \uc0ac\uc6a9\uc790\uc758 \ucc38\uc11d\uc744 \ubcf4\uc7a5\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.\n- \ubcf8 \uc544\uc774\ud15c\uc740 \ubc99\uac1c \uc9c4\ud589\uc744 \uc704\ud574 \uc0ac\uc6a9\ub418\uba70 \uc0ac\uc6a9\ud6c4 \ud658\ubd88\uc774 \ubd88\uac00\ud569\ub2c8\ub2e4.\n- \uc774\uc6a9\uaddc\uce59 \uc704\ubc18 \uc2dc \uc774\uc6a9\uc81c\ud55c\ub418\uba70 \ud658\ubd88\uc774 \ubd88\uac00\ud569\ub2c8\ub2e4.");
                return;
            }
            // Only mainText1 and mainText2 are set. headerText is looked up at creation but never
            // written here, and this screen's detail holder has no sub texts.
            ExplainViewHolder vh = (ExplainViewHolder) holder;
            vh.mainText1.setText("\uc624\ud504\ub77c\uc778 \uad50\ub958\ub294 \ubc99\uac1c \uac1c\uc124\uc744 \ud1b5\ud574 \ubaa8\uc784\uc7a5 \uc790\uaca9\uc73c\ub85c\ub9cc \uc9c4\ud589 \uac00\ub2a5\ud569\ub2c8\ub2e4.");
            vh.mainText2.setText("\uc774\uc6c3\uac8c\uc2dc\ud310 \uac8c\uc2dc\uae00\ub85c \uc624\ud504\ub77c\uc778 \uad50\ub958\ub97c \uc9c4\ud589\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.");
            return;
        }
        ButtonPriceViewHolder vh = (ButtonPriceViewHolder) holder;
        ShopItem item = ((FCStoreTodayEventArticleActivity) host).item;
        if (item == null) {
            SomoimHelper.logError("mItem is null error");
            return;
        }
        vh.nameText.setText("\uc774\uc6c3\ubc99 \uc544\uc774\ud15c\uc73c\ub85c");
        vh.dateText.setText("\uc774\uc6c3\ub4e4\uacfc \ubaa8\uc5ec\uc694!");
        vh.countText.setText("(\uad6c\ub9e4 \ub2f9\uc77c\ub9cc \uc0ac\uc6a9\uac00\ub2a5\ud558\uace0, 1\uc77c \ubb34\ub8cc \ubaa8\uc784\uc5d0 \uc801\uc6a9\ub429\ub2c8\ub2e4.)");
        vh.plan1.headerView.setVisibility(View.GONE);
        vh.plan2.headerView.setVisibility(View.GONE);
        // Same plan choice as the event store: a non-null originalPrice shows plan 1 with the
        // struck original and listener index 0; otherwise plan 2 with listener index 1.
        if (item.originalPrice != null) {
            vh.plan1.headerView.setVisibility(View.VISIBLE);
            vh.plan1.titleText.setText(item.salePrice);
            vh.plan1.subtitleText.setText("\uc774\uc6c3\ubc99 \uc544\uc774\ud15c");
            vh.plan1.footerView.setOnClickListener(new TodayEventClickListener(this, 0));
            SpannableStringBuilder builder = new SpannableStringBuilder(item.originalPrice);
            builder.setSpan(new StrikethroughSpan(), 0, builder.length(), 0);
            vh.plan1.countText.setText(builder);
            return;
        }
        vh.plan2.headerView.setVisibility(View.VISIBLE);
        vh.plan2.titleText.setText(item.salePrice);
        vh.plan2.subtitleText.setText("\uc774\uc6c3 \ubc99\uac1c \uc544\uc774\ud15c");
        vh.plan2.footerView.setOnClickListener(new TodayEventClickListener(this, 1));
    }

    // Home / work / interest location picker
    private void bindProfileLocation(int section, int position, RecyclerView.ViewHolder holder) {
        // Type 6 has one section with one row, so view type 1 is the only case. Anything else
        // returns.
        if (holder.getItemViewType() != 1) {
            return;
        }
        BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
        FCProfileLocation4Activity activity = (FCProfileLocation4Activity) host;
        try {
            // textColor also serves as the interest row's color. Only the interest row's else
            // branch replaces it with hintColor, and by then the home and work rows have already
            // used it.
            int textColor = ColorPalette.colorText;
            int hintColor = ColorPalette.colorLightGray;
            String homeLocationId = activity.ngLocationId;
            ClickHandler listener = activity.clickHandler;
            String homeText;
            int homeColor;
            // Each location id is checked with LocationDetail.isValidCode. A valid id shows the
            // name from getLocation4NameById in the text color. An invalid id shows a fixed
            // placeholder in the light-gray hint color, and the home row's placeholder differs
            // from the other two.
            if (LocationDetail.isValidCode(homeLocationId)) {
                homeText = LocationDetail.getLocation4NameById(activity.ngLocationId);
                homeColor = textColor;
            } else {
                homeText = "\ud544\uc218";
                homeColor = hintColor;
            }
            vh.row1.titleText.setText("\uc9d1");
            TextView homeButton = vh.row1.subtitleText;
            homeButton.setText(homeText);
            homeButton.setTextColor(homeColor);
            // All three buttons share activity.clickHandler. The tags 1, 2 and 3 set on them are
            // the only per-row difference a click can carry.
            homeButton.setOnClickListener(listener);
            homeButton.setTag(Integer.valueOf(1));
            String workText;
            int workColor;
            if (LocationDetail.isValidCode(activity.workingLocationId)) {
                workText = LocationDetail.getLocation4NameById(activity.workingLocationId);
                workColor = textColor;
            } else {
                workText = "\uad8c\uc7a5";
                workColor = hintColor;
            }
            vh.row2.titleText.setText("\uc9c1\uc7a5");
            TextView workButton = vh.row2.subtitleText;
            workButton.setText(workText);
            workButton.setTextColor(workColor);
            workButton.setOnClickListener(listener);
            workButton.setTag(Integer.valueOf(2));
            String interestText;
            if (LocationDetail.isValidCode(activity.bookmarkLocationId)) {
                interestText = LocationDetail.getLocation4NameById(activity.bookmarkLocationId);
            } else {
                interestText = "\uc120\ud0dd";
                textColor = hintColor;
            }
            vh.row3.titleText.setText("\uad00\uc2ec\uc9c0\uc5ed");
            TextView interestButton = vh.row3.subtitleText;
            interestButton.setText(interestText);
            interestButton.setTextColor(textColor);
            interestButton.setOnClickListener(listener);
            interestButton.setTag(Integer.valueOf(3));
        } catch (Exception e) {
            // A failure in any lookup is logged, and rows after the failing one keep their
            // previous text, color and listener.
            SomoimHelper.logException(e);
        }
    }

    /**
     * Shows button1 with the given label and listener, applies the white/dark-gray text selector
     * and rounded dark-gray background, and sets the name text's right margin to dp_70. The host
     * must be an FCEventAttendingMembersActivity, since its resources supply the color state list,
     * so this fits only type 3. bindItem's no-button branch sets the margin back to dp_20.
     */
    public void showMemberActionButton(ActivityViewHolder vh, String text, View.OnClickListener listener) {
        vh.button1.setVisibility(View.VISIBLE);
        vh.button1.setText(text);
        TextView button = vh.button1;
        FCEventAttendingMembersActivity activity = (FCEventAttendingMembersActivity) host;
        int accentColor = ColorPalette.colorAccent;
        button.setTextColor(activity.getResources().getColorStateList(R.color.selector_text_white_darkgray));
        vh.button1.setBackgroundResource(R.drawable.selector_rounded_btn_darkgray);
        vh.button1.setOnClickListener(listener);
        ViewHelper.setRightMarginDimen(vh.nameText, R.dimen.dp_70);
    }

    /**
     * Fills the row at section and position for the current type. Types 6 and 9 to 13 delegate to
     * the private methods above. Types 4 and 7 bind nothing, because their forms are fully wired
     * in createItemViewHolder. Every cast of holder must match the class createItemViewHolder
     * built for the same type and view type.
     */
    @Override
    public final void bindItem(int section, int position, RecyclerView.ViewHolder holder) {
        switch (type) {
            case 0: {
                // group cluster popup
                ClientHolder popup = (ClientHolder) host;
                // Type 0: view type 1 is the title row in section 0, and view type 2 is one group
                // per row in section 1.
                int viewType = holder.getItemViewType();
                if (viewType != 1) {
                    if (viewType == 2) {
                        MoimThumbnailViewHolder vh = (MoimThumbnailViewHolder) holder;
                        // popup.items holds the groups. Position indexes it directly
                        // because the items are the only rows in section 1.
                        MoimGroup group = (MoimGroup) ((ArrayList) popup.items).get(position);
                        // The thumbnail gets popup.firstCache cast to FCEventActivity, so that
                        // field has to hold one. The badge and keep state come from the group,
                        // with the keep state checked through SomoimUtil.isFavoriteGroup on
                        // groupId.
                        vh.bindThumbnail((FCEventActivity) popup.firstCache, group);
                        vh.bindNewHotBadge(group);
                        // popup.clickListener must be a ClickDispatcher3 for this cast.
                        vh.bindKeepButton(SomoimUtil.isFavoriteGroup(group.groupId), group, (ClickDispatcher3) popup.clickListener);
                        // The whole row's click carries ReceiptRunnable index 0 with the group, so
                        // the handler receives the group object itself rather than a position.
                        vh.itemView.setOnClickListener(new ReceiptRunnable(this, 0, group));
                    }
                } else {
                    BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                    // popup.title is shown as is. getSectionSize gives this row only when title is
                    // non-null. The show-list header gets ViewClickListener code 1.
                    vh.titleText.setText((String) popup.title);
                    vh.row1.headerView.setOnClickListener(new ViewClickListener(1, this));
                }
                return;
            }
            case 1: {
                // menu popup
                MultiTypeHolder popup = (MultiTypeHolder) host;
                int viewType = holder.getItemViewType();
                if (viewType != 1) {
                    if (viewType == 2) {
                        BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                        // Entries of popup.buffer must be CodeMessage, with message as the label
                        // and code as the id carried in the tag.
                        CodeMessage item = (CodeMessage) ((ArrayList) popup.buffer).get(position);
                        vh.titleText.setText(item.message);
                        // The image is hidden on every bind, so no menu row shows an image even
                        // though the layout has one.
                        vh.image.setVisibility(View.GONE);
                        View itemView = vh.itemView;
                        // The menu item's id goes into the view tag. Every row gets the same
                        // ClickDispatcher3 code 6, so the tag is the only per-row value.
                        itemView.setTag(Integer.valueOf(item.code));
                        itemView.setOnClickListener(new ClickDispatcher3(6, this));
                    }
                } else {
                    ((BaseArticleViewHolder) holder).titleText.setText(null);
                }
                return;
            }
            case 2: {
                // Sections 0 to 3 map to view types 1, 2, 4 and 3. The branches below therefore
                // bind, in nesting order, the notice (4), the popup text (3), the free button (2)
                // and, at the bottom, the price top (1).
                FCCreateEventStoreActivity activity = (FCCreateEventStoreActivity) host;
                int viewType = holder.getItemViewType();
                if (viewType != 1) {
                    if (viewType != 2) {
                        if (viewType != 3) {
                            if (viewType == 4) {
                                BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                                try {
                                    // The notice links use EventStoreClickListener indices 1, 2
                                    // and 3, because index 0 belongs to the free-creation button
                                    // in view type 2.
                                    vh.titleText.setText("Google Play \uad6c\ub3c5(\uc790\ub3d9\uacb0\uc81c) \uc8fc\uc758\uc0ac\ud56d\n\u00b7 \uacb0\uc81c\ub294 \uad6c\uae00 \uacc4\uc815\uc73c\ub85c \uc9c4\ud589\ub429\ub2c8\ub2e4.\n\u00b7 \uac31\uc2e0\uc77c\ub85c\ubd80\ud130 \ucd5c\ub300 24\uc2dc\uac04 \uc804\uc5d0 \uacb0\uc81c \uc218\ub2e8\uc5d0 \uacb0\uc81c \uc2b9\uc778 \ub0b4\uc5ed\uc774 \ud45c\uc2dc\ub420 \uc218 \uc788\uc9c0\ub9cc \uac31\uc2e0\uc77c\uc774 \ub418\uc5b4\uc57c \uc694\uae08\uc774 \uccad\uad6c\ub429\ub2c8\ub2e4. \uacb0\uc81c \uc2b9\uc778\uc744 \ucde8\uc18c\ud558\ub824\uba74 \uac31\uc2e0\uc77c \uc804\uc5d0 \uc815\uae30 \uacb0\uc81c\ub97c \ucde8\uc18c\ud558\uc138\uc694.\n\u00b7 \uc5b8\uc81c\ub4e0\uc9c0 Google Play \uba54\ub274\uc5d0 \uc788\ub294 '\uc815\uae30 \uacb0\uc81c' \uc139\uc158\uc5d0\uc11c \ucde8\uc18c\ud558\ub824\ub294 \ud56d\ubaa9 \uc120\ud0dd \ud6c4 \uad6c\ub3c5 \ucde8\uc18c\ub97c \ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4. \uc815\uae30 \uacb0\uc81c\ub97c \ucde8\uc18c\ud574\ub3c4 \ud604\uc7ac \uacb0\uc81c \uae30\uac04\uc758 \uc885\ub8cc \uc2dc\uc810\uae4c\uc9c0 \uc815\uae30 \uacb0\uc81c \uc11c\ube44\uc2a4\uc5d0 \uc561\uc138\uc2a4\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.\n\u00b7 \ud68c\uc6d0 \ud0c8\ud1f4 \uc2dc \uad6c\ub3c5 \ud574\uc9c0\uac00 \uc790\ub3d9\uc73c\ub85c \ub418\uc9c0 \uc54a\uc73c\ub2c8, \ubc18\ub4dc\uc2dc \uad6c\ub3c5 \ucde8\uc18c \ubd80\ud0c1 \ub4dc\ub9bd\ub2c8\ub2e4.");
                                    vh.textA.setText(TextHelper.underline("\uc815\uae30 \uacb0\uc81c \ucde8\uc18c \ubc29\ubc95 \ucd94\uac00\ub85c \uc54c\uc544\ubcf4\uae30"));
                                    vh.textA.setOnClickListener(new EventStoreClickListener(this, 1));
                                    vh.textB.setText(TextHelper.underline("\uc11c\ube44\uc2a4 \uc774\uc6a9\uc57d\uad00"));
                                    vh.textB.setOnClickListener(new EventStoreClickListener(this, 2));
                                    vh.textC.setText(TextHelper.underline("\uac1c\uc778\uc815\ubcf4\ucc98\ub9ac\ubc29\uce68"));
                                    vh.textC.setOnClickListener(new EventStoreClickListener(this, 3));
                                } catch (Exception e) {
                                    SomoimHelper.logException(e);
                                }
                            }
                        } else {
                            BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                            // Only the given phrase is passed to TextHelper.applySpans with a bold
                            // StyleSpan under the key "sspan". textA is a fixed two-line text.
                            SpannableStringBuilder builder = new SpannableStringBuilder("\ubcf4\ub2e4 \ud589\ubcf5\ud55c \uc0b6\uc744 \uc704\ud574\n\uc9c0\uc5ed\uc0ac\ub78c\ub4e4\uacfc \uc18c\ubaa8\uc784\ud558\uc138\uc694.");
                            HashMap<String, Object> spanMap = new HashMap<>();
                            spanMap.put("sspan", new StyleSpan(Typeface.BOLD));
                            TextHelper.applySpans(builder, "\ud589\ubcf5\ud55c \uc0b6", spanMap);
                            vh.titleText.setText(builder);
                            vh.textA.setText("\ud504\ub9ac\ubbf8\uc5c4 \ubaa8\uc784\uc740 \uc6d4200\uba85/\uc77c30\uba85\uc758 \ud68c\uc6d0\uc744\n\ucd08\ub300\ud560 \uc218 \uc788\uc5b4\uc694.");
                        }
                    } else {
                        BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                        try {
                            // freeDays appears in both the button label and the first notice line.
                            // For example, freeDays 14 puts 14 into both texts. This row only
                            // exists when freeDays is above 0, because getSectionSize gives
                            // section 1 zero rows otherwise.
                            vh.button.setText("\ubb34\ub8cc \ubaa8\uc784\ub9cc\ub4e4\uae30(" + activity.group.freeDays + "\uc77c\uac04)");
                            vh.button.setOnClickListener(new EventStoreClickListener(this, 0));
                            // ViewHelper.removeElevation is applied to the button on every bind,
                            // not once at creation.
                            ViewHelper.removeElevation(vh.button);
                            String text = "\u00b7 " + activity.group.freeDays
                                    + "\uc77c \ubb34\ub8cc \uc0ac\uc6a9 \ud6c4 \uacb0\uc815\ud558\uc138\uc694.";
                            vh.titleText.setText(text.concat("\n\u00b7 \ubb34\ub8cc\uae30\uac04\uc5d0\ub294 \ud504\ub9ac\ubbf8\uc5c4 \uae30\ub2a5\uc774 \uc81c\uacf5\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4."));
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    }
                } else {
                    BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                    // A null premiumItem leaves the whole top row unbound, with no log. renewItem
                    // is read later without its own check, so a null renewItem fails after the
                    // first price block is filled and is not caught.
                    if (activity.premiumItem == null) {
                        Context context = AppContext.context;
                    } else {
                        SpannableStringBuilder builder = new SpannableStringBuilder("\ubaa8\uc784\uc758 \uc6d0\ud65c\ud55c \uc6b4\uc601\uc744 \uc704\ud574\n50\uba85\uc744 \uba3c\uc800 \ucd08\ub300\ud569\ub2c8\ub2e4.");
                        // Each applySpans call gets its own map with new span objects. Android
                        // treats a span object as a single range within one Spannable, so reusing
                        // the bold span for the second phrase would move it off the first one.
                        HashMap<String, Object> spanMap = new HashMap<>();
                        spanMap.put("fcspan", new ForegroundColorSpan(ColorPalette.colorAccent));
                        spanMap.put("sspan", new StyleSpan(Typeface.BOLD));
                        TextHelper.applySpans(builder, "50\uba85", spanMap);
                        HashMap<String, Object> spanMap2 = new HashMap<>();
                        spanMap2.put("sspan", new StyleSpan(Typeface.BOLD));
                        TextHelper.applySpans(builder, "\ucd08\ub300", spanMap2);
                        vh.titleText.setText(builder);
                        vh.textA.setText("\ubaa8\uc784\uc740 \uc2e0\uaddc\ubaa8\uc784\uc73c\ub85c \uc0c1\ub2e8\uc5d0 \ub178\ucd9c\ub418\uace0\n\uac1c\uc124\uc2dc, \uc790\ub3d9\uc73c\ub85c \ud68c\uc6d0 50\uba85\uc744 \ucd08\ub300\ud569\ub2c8\ub2e4.");
                        vh.textB.setText("\ubaa8\uc784\uc744 \uac1c\uc124\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
                        StoreItem item = activity.premiumItem;
                        // In this layout the price sits in subtitleText, the period label in
                        // countText and the tax label in extraText. This differs from the store
                        // tops, where titleText holds the period. Tags 1000 and 2000 and
                        // StoreClickListener3 indices 0 and 1 separate the two blocks.
                        ViewHelper monthly = vh.row2;
                        monthly.subtitleText.setText(item.price);
                        monthly.countText.setText("\ub9e4\uc6d4");
                        monthly.extraText.setText("\ubd80\uac00\uc138 \ud3ec\ud568");
                        monthly.headerView.setTag(Integer.valueOf(1000));
                        monthly.headerView.setOnClickListener(new StoreClickListener3(this, 0));
                        StoreItem item2 = activity.renewItem;
                        ViewHelper yearly = vh.row3;
                        yearly.subtitleText.setText(item2.price);
                        yearly.countText.setText("\ub9e4\ub144");
                        yearly.extraText.setText("\ubd80\uac00\uc138 \ud3ec\ud568");
                        yearly.headerView.setTag(Integer.valueOf(2000));
                        yearly.headerView.setOnClickListener(new StoreClickListener3(this, 1));
                        vh.textC.setText("\u00b7 \uad6c\ub3c5\ud558\uc2dc\uba74 \ub9e4\uc6d4/\ub9e4\ub144 \uc815\uae30\uc801\uc73c\ub85c \uc790\ub3d9\uacb0\uc81c\ub429\ub2c8\ub2e4.\n\u00b7 \uc5b8\uc81c\ub4e0 \ud574\uc9c0 \uac00\ub2a5\ud569\ub2c8\ub2e4.(\ub2e8, \ud574\uc9c0\uc2dc \ubaa8\uc784\uc758 \uc6b4\uc601\uc911\uc9c0)");
                    }
                }
                return;
            }
            case 3: {
                // Type 3: section 0 is the share row (view type 1), section 1 is the header (view
                // type 2), and section 2 lists one attendee per row (view type 3).
                FCEventAttendingMembersActivity activity = (FCEventAttendingMembersActivity) host;
                int viewType = holder.getItemViewType();
                if (viewType != 1) {
                    if (viewType != 2) {
                        if (viewType == 3) {
                            ActivityViewHolder vh = (ActivityViewHolder) holder;
                            // position indexes activity.attendees directly. This is the same list
                            // whose size getSectionSize reports for section 2, and a null list
                            // gives that section zero rows.
                            GroupMember member = activity.attendees.get(position);
                            try {
                                // amIManager comes from SomoimUtil.isOwnerFlagged on the group,
                                // isChief from SomoimUtil.isMemberOf, isManager from an exact "Y"
                                // in member.isManager, and isEventSponsor from
                                // SomoimUtil.isGroupOwner. Each one drives a different view below.
                                boolean amIManager = SomoimUtil.isOwnerFlagged(activity.group);
                                boolean isChief = SomoimUtil.isMemberOf(member.memberId, activity.group);
                                boolean isManager = "Y".equals(member.isManager);
                                boolean isEventSponsor = SomoimUtil.isGroupOwner(member.memberId, activity.group);
                                boolean isMe = member.isMe();
                                View faceButton = vh.mainButton;
                                View itemView = vh.itemView;
                                // Every optional view is hidden first because holders are reused
                                // across attendees. The branches below only turn on what applies
                                // to this member, and nothing from the previous member is left
                                // showing.
                                faceButton.setVisibility(View.GONE);
                                vh.timeText.setVisibility(View.GONE);
                                vh.thumbImage.setVisibility(View.GONE);
                                vh.button3.setVisibility(View.GONE);
                                vh.button2.setVisibility(View.GONE);
                                vh.button1.setVisibility(View.GONE);
                                itemView.setClickable(true);
                                itemView.setOnClickListener(new AttendeeClickListener(this, member, 0));
                                // The own row takes its nickname and keyword from UserInfo and
                                // uses the default drawable. Other members with memberImageTime
                                // above 0 load a profile thumbnail through FCGlide, with imageTime
                                // set on the request. Anyone else gets the default_face resource.
                                if (isMe) {
                                    vh.mainImage.setImageDrawable(AppContext.getDefaultDrawable());
                                    vh.titleText2.setText(UserInfo.getInstance().nickname);
                                    vh.nameText.setText(UserInfo.getInstance().keyword);
                                } else if (member.memberImageTime > 0) {
                                    ImageRequest request = ImageRequest.createProfileThumbnail(member.memberId);
                                    request.imageTime = member.memberImageTime;
                                    FCGlide.displayImage(activity, request, vh.mainImage, null);
                                    vh.titleText2.setText(member.memberName);
                                    vh.nameText.setText(member.memberKeyword);
                                } else {
                                    vh.mainImage.setImageResource(R.drawable.default_face);
                                    vh.titleText2.setText(member.memberName);
                                    vh.nameText.setText(member.memberKeyword);
                                }
                                vh.faceItem.headerView.setVisibility(View.GONE);
                                // The sponsor block is hidden above and shown only for
                                // isEventSponsor, with a fixed English label.
                                if (isEventSponsor) {
                                    vh.faceItem.headerView.setVisibility(View.VISIBLE);
                                    vh.faceItem.titleText.setText("Premium Sponsor");
                                }
                                vh.contentText.setVisibility(View.GONE);
                                // The new-member text shows only when member.isNewMember() is true
                                // and the member is neither chief nor manager, so a new chief or
                                // manager never gets it.
                                if (member.isNewMember() && !isChief && !isManager) {
                                    vh.contentText.setVisibility(View.VISIBLE);
                                }
                                vh.countText.setVisibility(View.GONE);
                                // The join date from member.getJoinDateText() is shown on every
                                // row, but only when amIManager is true.
                                if (amIManager) {
                                    vh.countText.setVisibility(View.VISIBLE);
                                    vh.countText.setText(member.getJoinDateText());
                                }
                                // A chief gets the crown image. A non-chief manager gets the star.
                                // A member with both flags gets only the crown, because the chief
                                // test runs first.
                                if (isChief) {
                                    vh.thumbImage.setVisibility(View.VISIBLE);
                                    vh.thumbImage.setImageResource(R.drawable.crown_yellow);
                                } else if (isManager) {
                                    vh.thumbImage.setVisibility(View.VISIBLE);
                                    vh.thumbImage.setImageResource(R.drawable.star_pink);
                                }
                                // At most one action button is shown, and only while
                                // fromArticleUi is false. The own row gets ViewClickListener code
                                // 10. A group manager gets AttendeeClickListener index 1 on other
                                // members who are not chief. Every other row resets the name
                                // margin to dp_20, undoing the dp_70 set by
                                // showMemberActionButton.
                                if (isMe && !activity.fromArticleUi) {
                                    showMemberActionButton(vh, "\ucde8\uc18c", new ViewClickListener(10, this));
                                } else if (amIManager && !isChief && !activity.fromArticleUi) {
                                    showMemberActionButton(vh, "\uac70\ubd80", new AttendeeClickListener(this, member, 1));
                                } else {
                                    ViewHelper.setRightMarginDimen(vh.nameText, R.dimen.dp_20);
                                }
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                            }
                        }
                    } else {
                        BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                        ArrayList list = activity.attendees;
                        // A null attendees list counts as 0 rather than failing, so the header
                        // still renders.
                        int count = list != null ? list.size() : 0;
                        TextView titleText = vh.titleText;
                        StringBuilder sb = new StringBuilder();
                        int eventDate = activity.eventDate;
                        int eventTime = activity.eventTime;
                        // date as MMDD, time as HHMM
                        String dateText = eventDate % 10000 / 100 + "/" + eventDate % 100;
                        // eventTime is read as HHMM. For example, 1405 gives hour 14 and minute 5,
                        // which picks the hour >= 12 prefix, shows hour 14 - 12 = 2, and passes 5
                        // through Utils.withPrefix with "0". Hour 12 keeps 12 because only hours
                        // above 12 are reduced. Hour 0 shows 0.
                        int hour = eventTime / 100;
                        int minute = eventTime % 100;
                        String timeText = (hour >= 12 ? "\uc624\ud6c4" : "\uc624\uc804") + " " + (hour > 12 ? hour - 12 : hour)
                                + ":" + (minute >= 10 ? Integer.toString(minute) : Utils.withPrefix(minute, "0"));
                        // The header is the date, the time and a fixed label, then the attendee
                        // count in parentheses.
                        titleText.setText(sb.append(dateText + " " + timeText + " \uc815\ubaa8 \ucc38\uc11d\uc790").append(" (")
                                .append(count).append("\uba85)").toString());
                    }
                } else {
                    BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                    try {
                        // The share row uses a fixed icon, yellow circle background and text. Only
                        // its click code comes from the existing comment's ClickDispatcher3.
                        vh.image.setImageResource(R.drawable.ic_kakao);
                        vh.image.setBackgroundResource(R.drawable.shape_rounded_circle_btn_yellow);
                        vh.titleText.setText("\uce74\uce74\uc624\ud1a1\uc73c\ub85c \uc815\ubaa8 \uacf5\uc720\ud558\uae30");
                        // ClickDispatcher3 code 29 handles the share row.
                        vh.itemView.setOnClickListener(new ClickDispatcher3(29, this));
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                }
                return;
            }
            // Type 4 binds nothing. Everything in the registration form is wired once in
            // createItemViewHolder.
            case 4:
                return;
            case 5: {
                FCMyInfoActivity activity = (FCMyInfoActivity) host;
                int viewType = holder.getItemViewType();
                // View type 4 (interest chips) is filled when the holder is created, through
                // activity.bindChipView(), so binding leaves it alone.
                if (viewType == 4) {
                    BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                    return;
                }
                if (viewType == 3) {
                    BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                    // Each view is stored in an activity field as it is bound, so the activity
                    // keeps references to the current holder's views and can update them after
                    // this method returns.
                    try {
                        (activity.bottomText = vh.row1.titleText).setOnClickListener(new MyInfoClickListener(this, 0));
                        // A location code that passes LocationDetail.isValidCode shows its name
                        // from LocalArea.getNameById in the text color. Otherwise a fixed prompt
                        // appears in the divider color.
                        boolean valid = LocationDetail.isValidCode(activity.myProfile.location);
                        TextView localText = activity.bottomText;
                        if (valid) {
                            localText.setText(LocalArea.getNameById(activity.myProfile.location));
                            activity.bottomText.setTextColor(ColorPalette.colorText);
                        } else {
                            localText.setText("\uc9c0\uc5ed\uc744 \uc785\ub825\ud574\uc8fc\uc138\uc694");
                            activity.bottomText.setTextColor(ColorPalette.colorDivider);
                        }
                        (activity.maleText = vh.row2.titleText).setText("\ub0a8");
                        // The two sex buttons carry tags 1 and 2 and MyInfoClickListener indices 1
                        // and 2. Index 0 is the location text and index 3 the birth text.
                        activity.maleText.setTag(Integer.valueOf(1));
                        activity.maleText.setOnClickListener(new MyInfoClickListener(this, 1));
                        (activity.femaleText = vh.row2.subtitleText).setText("\uc5ec");
                        activity.femaleText.setTag(Integer.valueOf(2));
                        activity.femaleText.setOnClickListener(new MyInfoClickListener(this, 2));
                        // TextHelper.safeEquals is matched against "M" and "F" separately. A null
                        // or any other value selects neither button.
                        activity.maleText.setSelected(TextHelper.safeEquals(activity.myProfile.sex, "M"));
                        activity.femaleText.setSelected(TextHelper.safeEquals(activity.myProfile.sex, "F"));
                        (activity.birthText = vh.row2.countText).setOnClickListener(new MyInfoClickListener(this, 3));
                        int birth = activity.myProfile.birth;
                        TextView birthText = activity.birthText;
                        // A birth value above 0 is shown through SomoimUtil.formatYymmddDots in
                        // the text color. Zero or a negative value shows a fixed placeholder in
                        // the divider color.
                        if (birth > 0) {
                            birthText.setText(SomoimUtil.formatYymmddDots(birth));
                            activity.birthText.setTextColor(ColorPalette.colorText);
                            return;
                        }
                        birthText.setText("\uc0dd\uc77c");
                        activity.birthText.setTextColor(ColorPalette.colorDivider);
                        return;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return;
                    }
                }
                if (viewType == 2) {
                    BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                    try {
                        // keywordText starts empty, so a null keyword gives a count of 0 while the
                        // field is cleared with "".
                        String keywordText = "";
                        (activity.nameEdit = vh.row1.inputEdit).setHint("\uc774\ub984\uc744 \uc785\ub825\ud574 \uc8fc\uc138\uc694");
                        TextView nameEdit = activity.nameEdit;
                        int hintColor = ColorPalette.colorDivider;
                        nameEdit.setHintTextColor(hintColor);
                        TextView nameEdit2 = activity.nameEdit;
                        // The name is limited to 6 characters, with AppSettings.DEFAULT_STYLE
                        // applied first in the filter array.
                        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(6);
                        nameEdit2.setFilters(new InputFilter[]{AppSettings.DEFAULT_STYLE, filter});
                        String myName = activity.myProfile.nickname;
                        if (myName != null) {
                            activity.nameEdit.setText(myName);
                        }
                        (activity.keywordEdit = vh.row2.inputEdit).setHint("\uc18c\uac1c\ub97c \uc785\ub825\ud574 \uc8fc\uc138\uc694");
                        activity.keywordEdit.setHintTextColor(hintColor);
                        // The shared textWatcher is removed before it is added. Without that, each
                        // rebind of the same EditText would stack another copy of the watcher and
                        // fire it several times per edit.
                        activity.keywordEdit.removeTextChangedListener(activity.textWatcher);
                        activity.keywordEdit.addTextChangedListener(activity.textWatcher);
                        // The keyword takes activity.primarySettings, then a 40-character limit.
                        // The same limit appears in the fixed suffix next to the counter.
                        activity.keywordEdit.setFilters(new InputFilter[]{activity.primarySettings, new InputFilter.LengthFilter(40)});
                        ViewHelper keywordRow = vh.row2;
                        activity.keywordCountText = keywordRow.titleText;
                        keywordRow.subtitleText.setText(" / 40\uc790");
                        String keyword = activity.myProfile.keyword;
                        TextView keywordEdit = activity.keywordEdit;
                        if (keyword != null) {
                            keywordEdit.setText(keyword);
                            keywordText = keyword;
                        } else {
                            keywordEdit.setText("");
                        }
                        // The counter starts from the stored keyword's length. For example, an
                        // 11-character keyword shows 11, and the watcher added above keeps it
                        // updated afterwards.
                        int length = keywordText.length();
                        activity.keywordCountText.setText(Integer.toString(length));
                        (activity.mbtiEdit = vh.row3.inputEdit).setHintTextColor(hintColor);
                        activity.mbtiEdit.setHint("MBTI\ub97c \uc785\ub825\ud574 \uc8fc\uc138\uc694");
                        // The MBTI field gets two activity filters plus a 4-character limit. Its
                        // text comes from myProfile.home5 and is set only when that is non-null.
                        activity.mbtiEdit.setFilters(new InputFilter[]{activity.secondarySettings, activity.tertiarySettings, new InputFilter.LengthFilter(4)});
                        String mbti = activity.myProfile.home5;
                        if (mbti != null) {
                            activity.mbtiEdit.setText(mbti);
                        }
                        return;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return;
                    }
                }
                if (viewType != 1) {
                    return;
                }
                // View type 1 gets the profile image, which always starts as the default drawable
                // here and opens activity.clickListener when tapped.
                BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                (activity.profileImage = vh.row1.iconImage).setImageDrawable(AppContext.getDefaultDrawable());
                activity.profileImage.setOnClickListener(activity.clickListener);
                vh.row2.titleText.setText("\uac00\uc785\ud55c \ubaa8\uc784 \uacf5\uac1c");
                (activity.profileOpenSwitch = vh.row2.toggleSwitch).setOnCheckedChangeListener(new SettingCheckListener(this, 1));
                (activity.saveButton = vh.row2.titleButton).setOnClickListener(new ClickHandler(18, this));
                // For a premium user the switch follows UserInfo.isProfileOpenUnset() and the save
                // button (ClickHandler 18) is hidden. Everyone else gets the switch forced on and
                // the save button shown.
                boolean isPremium = UserInfo.isPremiumUser();
                Switch profileOpenSwitch = activity.profileOpenSwitch;
                if (isPremium) {
                    profileOpenSwitch.setChecked(UserInfo.isProfileOpenUnset());
                    activity.saveButton.setVisibility(View.GONE);
                    return;
                }
                profileOpenSwitch.setChecked(true);
                activity.saveButton.setVisibility(View.VISIBLE);
                return;
            }
            case 6:
                bindProfileLocation(section, position, holder);
                return;
            // Type 7 breaks to the end of the method without binding, because the SMS form is
            // wired in createItemViewHolder.
            case 7:
                break;
            // Type 8 has three rows in each of sections 0 and 1 and one row in section 2. Rows are
            // chosen by position, not by data, so a position outside these gets nothing bound.
            case 8: {
                // service center
                if (section == 0) {
                    if (position == 0) {
                        BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                        vh.titleText.setText("\ub3c4\uc6c0\ub9d0");
                        // ServiceCenterClickListener2 takes indices 0 and 1 for the first two
                        // rows. The third row and all of section 1 use ServiceCenterClickListener,
                        // with 0, 1 and 2 for section 1 and 3 for the third row here.
                        vh.itemView.setOnClickListener(new ServiceCenterClickListener2(this, 0));
                    } else if (position == 1) {
                        BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                        vh.titleText.setText("\uace0\uac1d\uc13c\ud130 \ubb38\uc758\ud558\uae30");
                        View itemView = vh.itemView;
                        itemView.setOnClickListener(new ServiceCenterClickListener2(this, 1));
                        // Only the second row also has a long-click handler, ChatLongClickListener
                        // code 3.
                        itemView.setOnLongClickListener(new ChatLongClickListener(3, this));
                    } else if (position == 2) {
                        BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                        View itemView = vh.itemView;
                        // This version's config has no ad-inquiry switch, so the row always shows.
                        vh.titleText.setText("\uad11\uace0 \ubb38\uc758\ud558\uae30");
                        itemView.setOnClickListener(new ServiceCenterClickListener(this, 3));
                    }
                } else if (section == 1) {
                    BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                    View itemView = vh.itemView;
                    if (position == 0) {
                        vh.titleText.setText("\uc774\uc6a9\uc57d\uad00");
                        itemView.setOnClickListener(new ServiceCenterClickListener(this, 0));
                    } else if (position == 1) {
                        vh.titleText.setText("\uac1c\uc778\uc815\ubcf4\ucc98\ub9ac\ubc29\uce68");
                        itemView.setOnClickListener(new ServiceCenterClickListener(this, 1));
                    } else if (position == 2) {
                        vh.titleText.setText("\uc624\ud508\uc18c\uc2a4 \ub77c\uc774\uc120\uc2a4");
                        itemView.setOnClickListener(new ServiceCenterClickListener(this, 2));
                    }
                } else if (section == 2) {
                    BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                    // Section 2 is the only place in type 8 that casts host. It shows a fixed
                    // title and serviceTitle unchanged in textA.
                    vh.titleText.setText("\ud68c\uc0ac\uc18c\uac1c");
                    // host must be FCServiceCenterActivity; serviceTitle is shown as it is.
                    vh.textA.setText(((FCServiceCenterActivity) host).serviceTitle);
                }
                break;
            }
            case 9:
                bindStore(section, position, holder);
                return;
            case 10:
                bindStoreLessonGroup(section, position, holder);
                return;
            case 11:
                bindStoreMember(section, position, holder);
                return;
            case 12:
                bindStoreTodayEvent(section, position, holder);
                return;
            case 13:
                bindStoreTodayEventArticle(section, position, holder);
                return;
            case 14: {
                int viewType = holder.getItemViewType();
                // Types 14 and above give a listener only to view type 3 (the plus tile): code 26
                // here, code 29 in the default branch.
                if (viewType != 1) {
                    if (viewType == 3) {
                        ((BaseArticleViewHolder) holder).itemView.setOnClickListener(new ActionClickListener7(26, this));
                    }
                } else {
                    EventViewHolder vh = (EventViewHolder) holder;
                    try {
                        boolean editMode = FCTabProfileActivity.needsRefresh;
                        throw null;
                    } catch (Exception e) {
                        Utils.logException(e, StringUtil.formatArgs("#", position, " : exception = "));
                    }
                }
                return;
            }
            default: {
                int viewType = holder.getItemViewType();
                if (viewType != 1) {
                    if (viewType == 3) {
                        ((BaseArticleViewHolder) holder).itemView.setOnClickListener(new ActionClickListener7(29, this));
                    }
                } else {
                    EventViewHolder vh = (EventViewHolder) holder;
                    try {
                        throw null;
                    } catch (Exception e) {
                        Utils.logException(e, StringUtil.formatArgs("#", position, " : exception = "));
                    }
                }
                return;
            }
        }
    }

    /**
     * The layout and holder class depend on both type and viewType. Child views are copied into
     * holder fields here, so bindItem never calls findViewById. result starts null and is returned
     * unchanged for any viewType a case does not handle, including the -100 that getItemViewType
     * returns for unknown sections.
     */
    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        ItemViewHolder result = null;
        switch (type) {
            case 0: {
                BaseArticleViewHolder vh;
                if (viewType == 1) {
                    // The title row groups its show-list header, text and image into row1.
                    // bindItem uses only the header and text of that group.
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_menu_popup_keepgroupcluster_title);
                    vh = new BaseArticleViewHolder(view);
                    vh.titleText = (TextView) view.findViewById(R.id.text);
                    (vh.row1 = new ViewHelper(0)).headerView = view.findViewById(R.id.show_list_view);
                    vh.row1.titleText = (TextView) view.findViewById(R.id.show_list_text);
                    vh.row1.iconImage = (ImageView) view.findViewById(R.id.show_list_image);
                } else if (viewType == 2) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_moim_thumbnail4);
                    vh = new MoimThumbnailViewHolder(view);
                } else {
                    return result;
                }
                result = vh;
                return result;
            }
            case 1: {
                BaseArticleViewHolder vh;
                if (viewType == 1) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_menu_popup_title);
                    vh = new BaseArticleViewHolder(view);
                    vh.titleText = (TextView) view.findViewById(R.id.text);
                } else if (viewType == 2) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_menu_popup);
                    vh = new BaseArticleViewHolder(view);
                    vh.titleText = (TextView) view.findViewById(R.id.text);
                    vh.image = (ImageView) view.findViewById(R.id.image);
                } else {
                    return result;
                }
                result = vh;
                return result;
            }
            case 2: {
                BaseArticleViewHolder vh;
                if (viewType == 1) {
                    // row1 is created empty and gets no views. The two price blocks go into row2
                    // and row3, each with price, period and tax texts. This is the field layout
                    // bindItem case 2 expects.
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_createeventstore_top);
                    vh = new BaseArticleViewHolder(view);
                    vh.row1 = new ViewHelper(0);
                    vh.image = (ImageView) view.findViewById(R.id.image);
                    vh.titleText = (TextView) view.findViewById(R.id.text1);
                    vh.textA = (TextView) view.findViewById(R.id.text2);
                    vh.textB = (TextView) view.findViewById(R.id.text3);
                    vh.textC = (TextView) view.findViewById(R.id.text4);
                    (vh.row2 = new ViewHelper(0)).headerView = view.findViewById(R.id.buttonlayout1);
                    vh.row2.subtitleText = (TextView) view.findViewById(R.id.button_pricetext1);
                    vh.row2.countText = (TextView) view.findViewById(R.id.button_monthtext1);
                    vh.row2.extraText = (TextView) view.findViewById(R.id.button_taxtext1);
                    (vh.row3 = new ViewHelper(0)).headerView = view.findViewById(R.id.buttonlayout2);
                    vh.row3.subtitleText = (TextView) view.findViewById(R.id.button_pricetext2);
                    vh.row3.countText = (TextView) view.findViewById(R.id.button_monthtext2);
                    vh.row3.extraText = (TextView) view.findViewById(R.id.button_taxtext2);
                } else if (viewType == 2) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_createeventstore_free);
                    vh = new BaseArticleViewHolder(view);
                    vh.button = (Button) view.findViewById(R.id.button);
                    vh.titleText = (TextView) view.findViewById(R.id.text);
                } else if (viewType == 3) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_createeventstore_popup);
                    vh = new BaseArticleViewHolder(view);
                    vh.titleText = (TextView) view.findViewById(R.id.text);
                    vh.textA = (TextView) view.findViewById(R.id.text2);
                } else if (viewType == 4) {
                    // Same layout and lookups as createGooglePlayHolder, repeated inline for type
                    // 2.
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_store_googleplay);
                    vh = new BaseArticleViewHolder(view);
                    vh.titleText = (TextView) view.findViewById(R.id.text);
                    vh.textA = (TextView) view.findViewById(R.id.text2);
                    vh.textB = (TextView) view.findViewById(R.id.text3);
                    vh.textC = (TextView) view.findViewById(R.id.text4);
                } else {
                    return result;
                }
                result = vh;
                return result;
            }
            case 3: {
                BaseArticleViewHolder vh;
                if (viewType == 1) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_eventmember_kakaolink);
                    vh = new BaseArticleViewHolder(view);
                    vh.image = (ImageView) view.findViewById(R.id.image);
                    vh.titleText = (TextView) view.findViewById(R.id.text);
                } else if (viewType == 2) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_eventmember_sectionheader);
                    vh = new BaseArticleViewHolder(view);
                    vh.titleText = (TextView) view.findViewById(R.id.title_text);
                    vh.textA = (TextView) view.findViewById(R.id.title_text2);
                } else if (viewType == 3) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_eventmember);
                    // The attendee row maps chief_text to timeText and chief_image to thumbImage.
                    // bindItem only hides timeText and uses thumbImage for the crown or star.
                    // Elevation is removed from all three buttons once, here.
                    ActivityViewHolder itemHolder = new ActivityViewHolder(view);
                    vh = itemHolder;
                    itemHolder.mainImage = (ImageView) view.findViewById(R.id.face_image);
                    itemHolder.mainButton = (Button) view.findViewById(R.id.face_button);
                    itemHolder.titleText2 = (TextView) view.findViewById(R.id.name_text);
                    (itemHolder.faceItem = new ViewHelper(0)).headerView = view.findViewById(R.id.premium_layout);
                    itemHolder.faceItem.titleText = (TextView) view.findViewById(R.id.premium_text);
                    itemHolder.nameText = (TextView) view.findViewById(R.id.keyword_text);
                    itemHolder.timeText = (TextView) view.findViewById(R.id.chief_text);
                    itemHolder.button1 = (Button) view.findViewById(R.id.ban_button);
                    itemHolder.button2 = (Button) view.findViewById(R.id.set_manager_button);
                    itemHolder.button3 = (Button) view.findViewById(R.id.yield_admin_button);
                    itemHolder.thumbImage = (ImageView) view.findViewById(R.id.chief_image);
                    itemHolder.contentText = (TextView) view.findViewById(R.id.new_member_text);
                    itemHolder.countText = (TextView) view.findViewById(R.id.join_time_text);
                    ViewHelper.removeElevation(itemHolder.button1);
                    ViewHelper.removeElevation(itemHolder.button2);
                    ViewHelper.removeElevation(itemHolder.button3);
                } else {
                    return result;
                }
                result = vh;
                return result;
            }
            case 4: {
                // first registration form
                View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_first_registration_form);
                // Everything in the registration form is wired here and stored in host fields.
                // Because bindItem does nothing for type 4, these values are set only when the
                // holder is created, not on rebinds.
                FCFirstRegistrationActivity activity = (FCFirstRegistrationActivity) host;
                (activity.nameInput = (EditText) view.findViewById(R.id.name_edittext)).setHint("\uc774\ub984");
                TextView nameInput = activity.nameInput;
                int hintColor = ColorPalette.colorDivider;
                nameInput.setHintTextColor(hintColor);
                TextView nameInput2 = activity.nameInput;
                // The name is limited to 6 characters after AppSettings.DEFAULT_STYLE, the same as
                // on the profile screen.
                InputFilter.LengthFilter filter = new InputFilter.LengthFilter(6);
                // The name is limited to 6 characters after AppSettings.DEFAULT_STYLE, as in the
                // name field bound in type 5.
                nameInput2.setFilters(new InputFilter[]{AppSettings.DEFAULT_STYLE, filter});
                // ActivityTextWatcher code 13 watches the name input.
                activity.nameInput.addTextChangedListener(new ActivityTextWatcher(13, this));
                activity.maleText = (TextView) view.findViewById(R.id.sex_text1);
                activity.femaleText = (TextView) view.findViewById(R.id.sex_text2);
                // RegistrationClickListener indices 0 to 3 go to the two sex texts, the birth text
                // and the whole location layout, in that order.
                activity.maleText.setOnClickListener(new RegistrationClickListener(this, 0));
                activity.femaleText.setOnClickListener(new RegistrationClickListener(this, 1));
                (activity.noticeText = (TextView) view.findViewById(R.id.birth_text)).setText("\uc0dd\uc77c");
                activity.noticeText.setTextColor(hintColor);
                activity.noticeText.setOnClickListener(new RegistrationClickListener(this, 2));
                activity.locationImage = (ImageView) view.findViewById(R.id.location_image);
                (activity.locationText = (TextView) view.findViewById(R.id.location_text)).setText("\uc9c0\uc5ed");
                activity.locationText.setTextColor(hintColor);
                view.findViewById(R.id.location_layout).setOnClickListener(new RegistrationClickListener(this, 3));
                // This holder is app.handlers.ItemViewHolder, a different class from the
                // app.base.ItemViewHolder imported above and used for inflateItem.
                return new app.handlers.ItemViewHolder(view);
            }
            case 5: {
                BaseArticleViewHolder vh;
                if (viewType == 1) {
                    // Each view-type branch creates only the ViewHelper rows and fields its layout
                    // has. The matching bindItem branch reads exactly those fields.
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_myinfo_face);
                    vh = new BaseArticleViewHolder(view);
                    (vh.row1 = new ViewHelper(0)).iconImage = (ImageView) view.findViewById(R.id.face_image);
                    (vh.row2 = new ViewHelper(0)).headerView = view.findViewById(R.id.ipo_layout);
                    vh.row2.titleText = (TextView) view.findViewById(R.id.ipo_text);
                    vh.row2.toggleSwitch = (Switch) view.findViewById(R.id.ipo_switch);
                    vh.row2.titleButton = (Button) view.findViewById(R.id.ipo_btn);
                } else if (viewType == 2) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_myinfo_name);
                    vh = new BaseArticleViewHolder(view);
                    (vh.row1 = new ViewHelper(0)).inputEdit = (EditText) view.findViewById(R.id.name_edit);
                    (vh.row2 = new ViewHelper(0)).inputEdit = (EditText) view.findViewById(R.id.keyword_edit);
                    vh.row2.titleText = (TextView) view.findViewById(R.id.keyword_counttext1);
                    vh.row2.subtitleText = (TextView) view.findViewById(R.id.keyword_counttext2);
                    (vh.row3 = new ViewHelper(0)).inputEdit = (EditText) view.findViewById(R.id.mbti_edit);
                } else if (viewType == 3) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_myinfo_local);
                    vh = new BaseArticleViewHolder(view);
                    (vh.row1 = new ViewHelper(0)).titleText = (TextView) view.findViewById(R.id.local_text);
                    (vh.row2 = new ViewHelper(0)).titleText = (TextView) view.findViewById(R.id.sex_text1);
                    vh.row2.subtitleText = (TextView) view.findViewById(R.id.sex_text2);
                    vh.row2.countText = (TextView) view.findViewById(R.id.birth_text);
                } else if (viewType == 4) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_myinfo_interest2s);
                    vh = new BaseArticleViewHolder(view);
                    // The interest view is handed to the activity and filled right away by
                    // bindChipView. That is why bindItem's view type 4 branch is empty.
                    FCMyInfoActivity activity = (FCMyInfoActivity) host;
                    activity.interestView = view;
                    activity.bindChipView();
                } else {
                    return result;
                }
                result = vh;
                return result;
            }
            case 6:
                if (viewType == 1) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_profile_search_location4);
                    // The three location rows each pair a label (titleText) with a tappable value
                    // (subtitleText). bindProfileLocation fills those and never uses vh.titleText.
                    BaseArticleViewHolder vh = new BaseArticleViewHolder(view);
                    vh.titleText = (TextView) view.findViewById(R.id.text);
                    (vh.row1 = new ViewHelper(0)).titleText = (TextView) view.findViewById(R.id.location_text1);
                    vh.row1.subtitleText = (TextView) view.findViewById(R.id.location_button1);
                    (vh.row2 = new ViewHelper(0)).titleText = (TextView) view.findViewById(R.id.location_text2);
                    vh.row2.subtitleText = (TextView) view.findViewById(R.id.location_button2);
                    (vh.row3 = new ViewHelper(0)).titleText = (TextView) view.findViewById(R.id.location_text3);
                    vh.row3.subtitleText = (TextView) view.findViewById(R.id.location_button3);
                    result = vh;
                }
                return result;
            case 7: {
                // SMS verification form
                View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_sms_verification_form);
                FCSMSVerificationActivity activity = (FCSMSVerificationActivity) host;
                // The SMS form is wired once here, like the registration form, and its views are
                // stored in host fields.
                EditText phoneInput = activity.phoneInput = (EditText) view.findViewById(R.id.sms_verify_edit);
                int hintColor = ColorPalette.colorDivider;
                phoneInput.setHintTextColor(hintColor);
                activity.phoneInput.setHint("01012345678");
                ViewHelper.removeElevation(activity.resendButton = (Button) view.findViewById(R.id.sms_verify_button));
                // The resend button uses ViewClickListener code 25. The code input gets
                // ActivityTextWatcher code 19.
                activity.resendButton.setOnClickListener(new ViewClickListener(25, this));
                activity.contentView = view.findViewById(R.id.layout_verify_code);
                (activity.codeInput = (EditText) view.findViewById(R.id.sms_verify_edit2))
                        .setHint("\ubb38\uc790\ub85c \uc804\uc1a1\ub41c 4\uc790\ub9ac \uc22b\uc790 \uc785\ub825");
                // The code input's enabled state is read from activity.smsSent only once, at
                // creation. A later change to smsSent does not reach the field unless the activity
                // sets it directly.
                activity.codeInput.setEnabled(activity.smsSent);
                activity.codeInput.setHintTextColor(hintColor);
                activity.codeInput.addTextChangedListener(new ActivityTextWatcher(19, this));
                TextView textView = (TextView) view.findViewById(R.id.sms_verify_text);
                // The hint label is looked up and set only if the layout contains sms_verify_text,
                // so a layout without it still works.
                if (textView != null) {
                    textView.setText("\ud734\ub300\ud3f0 \ubc88\ud638\ub97c \uc785\ub825\ud558\uc138\uc694.");
                }
                return new app.handlers.ItemViewHolder(view);
            }
            case 8: {
                BaseArticleViewHolder vh;
                if (viewType == 1) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_servicecenter_1);
                    vh = new BaseArticleViewHolder(view);
                    vh.titleText = (TextView) view.findViewById(R.id.text);
                } else if (viewType == 2) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_servicecenter_2);
                    vh = new BaseArticleViewHolder(view);
                    vh.titleText = (TextView) view.findViewById(R.id.text);
                    vh.textA = (TextView) view.findViewById(R.id.text2);
                } else {
                    return result;
                }
                result = vh;
                return result;
            }
            case 9: {
                BaseArticleViewHolder vh;
                if (viewType == 1) {
                    // In the store tops, titleText of each price block is the period label,
                    // subtitleText the price and countText the tax text. bindStore and
                    // bindStoreLessonGroup write them in that order.
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_store_top);
                    vh = new BaseArticleViewHolder(view);
                    vh.titleText = (TextView) view.findViewById(R.id.text1);
                    vh.textA = (TextView) view.findViewById(R.id.text2);
                    vh.textB = (TextView) view.findViewById(R.id.text3);
                    (vh.row1 = new ViewHelper(0)).headerView = view.findViewById(R.id.buttonlayout1);
                    vh.row1.titleText = (TextView) view.findViewById(R.id.button_monthtext1);
                    vh.row1.subtitleText = (TextView) view.findViewById(R.id.button_pricetext1);
                    vh.row1.countText = (TextView) view.findViewById(R.id.button_taxtext1);
                    (vh.row2 = new ViewHelper(0)).headerView = view.findViewById(R.id.buttonlayout2);
                    vh.row2.titleText = (TextView) view.findViewById(R.id.button_monthtext2);
                    vh.row2.subtitleText = (TextView) view.findViewById(R.id.button_pricetext2);
                    vh.row2.countText = (TextView) view.findViewById(R.id.button_taxtext2);
                } else if (viewType == 2) {
                    // View types 2 and 4 share builders with types 10 and 11, so all three stores
                    // keep the same field layout for the feature rows and the notice.
                    vh = createStoreDetailHolder(viewGroup);
                } else if (viewType == 3) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_store_comment);
                    vh = new BaseArticleViewHolder(view);
                    vh.titleText = (TextView) view.findViewById(R.id.text);
                } else if (viewType == 4) {
                    vh = createGooglePlayHolder(viewGroup);
                } else {
                    return result;
                }
                result = vh;
                return result;
            }
            case 10: {
                BaseArticleViewHolder vh;
                if (viewType == 1) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_store_top_lesson);
                    vh = new BaseArticleViewHolder(view);
                    vh.titleText = (TextView) view.findViewById(R.id.text1);
                    vh.textA = (TextView) view.findViewById(R.id.text2);
                    vh.textB = (TextView) view.findViewById(R.id.text3);
                    // Unlike the type 9 top, the lesson top also looks up textC (text4), which
                    // bindStoreLessonGroup fills.
                    vh.textC = (TextView) view.findViewById(R.id.text4);
                    (vh.row1 = new ViewHelper(0)).headerView = view.findViewById(R.id.buttonlayout1);
                    vh.row1.titleText = (TextView) view.findViewById(R.id.button_monthtext1);
                    vh.row1.subtitleText = (TextView) view.findViewById(R.id.button_pricetext1);
                    vh.row1.countText = (TextView) view.findViewById(R.id.button_taxtext1);
                    (vh.row2 = new ViewHelper(0)).headerView = view.findViewById(R.id.buttonlayout2);
                    vh.row2.titleText = (TextView) view.findViewById(R.id.button_monthtext2);
                    vh.row2.subtitleText = (TextView) view.findViewById(R.id.button_pricetext2);
                    vh.row2.countText = (TextView) view.findViewById(R.id.button_taxtext2);
                } else if (viewType == 2) {
                    vh = createStoreDetailHolder(viewGroup);
                } else if (viewType == 3) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_store_comment);
                    vh = new BaseArticleViewHolder(view);
                    vh.titleText = (TextView) view.findViewById(R.id.text);
                } else if (viewType == 4) {
                    vh = createGooglePlayHolder(viewGroup);
                } else {
                    return result;
                }
                result = vh;
                return result;
            }
            case 11: {
                BaseArticleViewHolder vh;
                if (viewType == 1) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_store_top_member);
                    vh = new BaseArticleViewHolder(view);
                    vh.titleText = (TextView) view.findViewById(R.id.text1);
                    vh.textA = (TextView) view.findViewById(R.id.text2);
                    vh.textB = (TextView) view.findViewById(R.id.text3);
                    vh.textC = (TextView) view.findViewById(R.id.text4);
                    (vh.row1 = new ViewHelper(0)).headerView = view.findViewById(R.id.buttonlayout1);
                    vh.row1.titleText = (TextView) view.findViewById(R.id.button_monthtext1);
                    vh.row1.subtitleText = (TextView) view.findViewById(R.id.button_pricetext1);
                    vh.row1.countText = (TextView) view.findViewById(R.id.button_taxtext1);
                    // The member top adds extraText to each price block for the struck regular
                    // price that bindStoreMember shows.
                    vh.row1.extraText = (TextView) view.findViewById(R.id.button_pricetext1_2);
                    (vh.row2 = new ViewHelper(0)).headerView = view.findViewById(R.id.buttonlayout2);
                    vh.row2.titleText = (TextView) view.findViewById(R.id.button_monthtext2);
                    vh.row2.subtitleText = (TextView) view.findViewById(R.id.button_pricetext2);
                    vh.row2.countText = (TextView) view.findViewById(R.id.button_taxtext2);
                    vh.row2.extraText = (TextView) view.findViewById(R.id.button_pricetext2_2);
                } else if (viewType == 2) {
                    vh = createStoreDetailHolder(viewGroup);
                } else if (viewType == 3) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_store_comment);
                    vh = new BaseArticleViewHolder(view);
                    vh.titleText = (TextView) view.findViewById(R.id.text);
                } else if (viewType == 4) {
                    vh = createGooglePlayHolder(viewGroup);
                } else {
                    return result;
                }
                result = vh;
                return result;
            }
            case 12:
                if (viewType == 1) {
                    // Types 12 and 13 share the top holder but not the detail layout.
                    result = createTodayEventTopHolder(viewGroup);
                } else if (viewType == 2) {
                    // The event-store detail fills a header plus two main/sub text pairs. The mark
                    // images are looked up but not kept in the holder.
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_storetodayevent_detail);
                    ExplainViewHolder vh = new ExplainViewHolder(view);
                    result = vh;
                    vh.headerText = (TextView) view.findViewById(R.id.top_text);
                    ImageView markImage1 = (ImageView) view.findViewById(R.id.markimage1);
                    vh.mainText1 = (TextView) view.findViewById(R.id.maintext1);
                    vh.subText1 = (TextView) view.findViewById(R.id.subtext1);
                    ImageView markImage2 = (ImageView) view.findViewById(R.id.markimage2);
                    vh.mainText2 = (TextView) view.findViewById(R.id.maintext2);
                    vh.subText2 = (TextView) view.findViewById(R.id.subtext2);
                } else if (viewType == 3) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_storetodayevent_comment);
                    BaseArticleViewHolder vh = new BaseArticleViewHolder(view);
                    result = vh;
                    vh.titleText = (TextView) view.findViewById(R.id.text);
                }
                return result;
            case 13:
                if (viewType == 1) {
                    result = createTodayEventTopHolder(viewGroup);
                } else if (viewType == 2) {
                    // The article detail uses different ids (with underscores) and has no sub
                    // texts, so bindStoreTodayEventArticle sets only the two main texts.
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_storetodayeventarticle_detail);
                    ExplainViewHolder vh = new ExplainViewHolder(view);
                    result = vh;
                    vh.headerText = (TextView) view.findViewById(R.id.top_text);
                    ImageView markImage1 = (ImageView) view.findViewById(R.id.mark_image1);
                    vh.mainText1 = (TextView) view.findViewById(R.id.main_text1);
                    ImageView markImage2 = (ImageView) view.findViewById(R.id.mark_image2);
                    vh.mainText2 = (TextView) view.findViewById(R.id.main_text2);
                } else if (viewType == 3) {
                    // Both today-event types use the same comment layout for view type 3.
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_storetodayevent_comment);
                    BaseArticleViewHolder vh = new BaseArticleViewHolder(view);
                    result = vh;
                    vh.titleText = (TextView) view.findViewById(R.id.text);
                }
                return result;
            default: {
                // cases 14 and above: kept events on the profile tab
                BaseArticleViewHolder vh;
                if (viewType == 1) {
                    // The kept-event card keeps its group thumbnail and name in groupHolder and
                    // the joiner count in joinerCountHolder. The name and time texts are kept
                    // directly on the holder.
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabfeed_horizontal_keepevent);
                    EventViewHolder itemHolder = new EventViewHolder(view);
                    vh = itemHolder;
                    (itemHolder.groupHolder = new ViewHelper(0)).iconImage = (ImageView) view.findViewById(R.id.thumbnail_image);
                    itemHolder.groupHolder.titleText = (TextView) view.findViewById(R.id.groupname_text);
                    itemHolder.nameText = (TextView) view.findViewById(R.id.name_text);
                    itemHolder.timeText = (TextView) view.findViewById(R.id.time_text);
                    (itemHolder.joinerCountHolder = new ViewHelper(0)).titleText = (TextView) view.findViewById(R.id.joiner_count_text);
                } else if (viewType == 2) {
                    // View type 2 is an empty spacer of width dp_5, built by SpacerViewHolder and
                    // returned directly.
                    return SpacerViewHolder.createEmptyWithWidth(viewGroup, R.dimen.dp_5);
                } else if (viewType == 3) {
                    View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabfeed_horizontal_keepevent_plus);
                    vh = new BaseArticleViewHolder(view);
                    // The plus tile keeps its plus_layout as extraView and its name text. bindItem
                    // sets a click listener only on the tile's itemView.
                    vh.extraView = view.findViewById(R.id.plus_layout);
                    vh.titleText = (TextView) view.findViewById(R.id.name_text);
                } else {
                    return result;
                }
                result = vh;
                return result;
            }
        }
    }

    /**
     * Builds three rows from item_store_detail. In each ViewHelper, titleText holds the mark,
     * subtitleText the main text and countText the sub text. It serves view type 2 of types 9, 10
     * and 11, which bind all nine views.
     */
    private BaseArticleViewHolder createStoreDetailHolder(ViewGroup viewGroup) {
        View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_store_detail);
        BaseArticleViewHolder vh = new BaseArticleViewHolder(view);
        (vh.row1 = new ViewHelper(0)).titleText = (TextView) view.findViewById(R.id.mark_text1);
        vh.row1.subtitleText = (TextView) view.findViewById(R.id.main_text1);
        vh.row1.countText = (TextView) view.findViewById(R.id.sub_text1);
        (vh.row2 = new ViewHelper(0)).titleText = (TextView) view.findViewById(R.id.mark_text2);
        vh.row2.subtitleText = (TextView) view.findViewById(R.id.main_text2);
        vh.row2.countText = (TextView) view.findViewById(R.id.sub_text2);
        (vh.row3 = new ViewHelper(0)).titleText = (TextView) view.findViewById(R.id.mark_text3);
        vh.row3.subtitleText = (TextView) view.findViewById(R.id.main_text3);
        vh.row3.countText = (TextView) view.findViewById(R.id.sub_text3);
        return vh;
    }

    /**
     * Builds the notice holder: one main text and three link texts. It serves view type 4 of types
     * 9 to 11.
     */
    private BaseArticleViewHolder createGooglePlayHolder(ViewGroup viewGroup) {
        View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_store_googleplay);
        BaseArticleViewHolder vh = new BaseArticleViewHolder(view);
        vh.titleText = (TextView) view.findViewById(R.id.text);
        vh.textA = (TextView) view.findViewById(R.id.text2);
        vh.textB = (TextView) view.findViewById(R.id.text3);
        vh.textC = (TextView) view.findViewById(R.id.text4);
        return vh;
    }

    /**
     * Plan 1 gets a header, price, label, struck-price text and footer button. Plan 2 gets no
     * countText, which matches the binders never striking a price on plan 2. The mark image is
     * looked up but not kept.
     */
    private ButtonPriceViewHolder createTodayEventTopHolder(ViewGroup viewGroup) {
        View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_storetodayevent_top);
        ButtonPriceViewHolder vh = new ButtonPriceViewHolder(view);
        ImageView markImage = (ImageView) view.findViewById(R.id.markimage);
        vh.nameText = (TextView) view.findViewById(R.id.maintext1);
        vh.dateText = (TextView) view.findViewById(R.id.maintext2);
        vh.countText = (TextView) view.findViewById(R.id.maintext3);
        (vh.plan1 = new ViewHelper(0)).headerView = view.findViewById(R.id.item_button1_layout);
        vh.plan1.titleText = (TextView) view.findViewById(R.id.item_button1_price_text);
        vh.plan1.subtitleText = (TextView) view.findViewById(R.id.item_button1_text);
        vh.plan1.countText = (TextView) view.findViewById(R.id.item_button1_text2);
        vh.plan1.footerView = view.findViewById(R.id.item_button1);
        (vh.plan2 = new ViewHelper(0)).headerView = view.findViewById(R.id.item_button2_layout);
        vh.plan2.titleText = (TextView) view.findViewById(R.id.item_button2_price_text);
        vh.plan2.subtitleText = (TextView) view.findViewById(R.id.item_button2_text);
        vh.plan2.footerView = view.findViewById(R.id.item_button2);
        return vh;
    }

    /**
     * The view type depends only on section; row is ignored, so every row in a section shares one
     * type. A section outside a type's range gives -100, which createItemViewHolder does not
     * handle.
     */
    @Override
    public final int getItemViewType(int section, int row) {
        switch (type) {
            case 0:
                // Section 0 gives view type 1 and section 1 gives view type 2. The same mapping
                // holds for type 1 below.
                return section != 0 ? section != 1 ? -100 : 2 : 1;
            case 1:
                return section != 0 ? section != 1 ? -100 : 2 : 1;
            case 2: {
                // section 2 holds the Google Play notice, section 3 the popup text
                int viewType = 1;
                if (section != 0) {
                    if (section != 1) {
                        if (section != 2) {
                            viewType = 3;
                            if (section != 3) {
                                viewType = -100;
                            }
                        } else {
                            viewType = 4;
                        }
                    } else {
                        viewType = 2;
                    }
                }
                return viewType;
            }
            case 3:
                // Sections 0, 1 and 2 give 1, 2 and 3. Types 12 and 13 use the same mapping.
                return section != 0 ? section != 1 ? section != 2 ? -100 : 3 : 2 : 1;
            case 4:
                return 1;
            case 5:
            case 9:
            case 10:
            case 11: {
                // Sections 0 to 3 give 1 to 4. For type 5 these are the face, name, location and
                // interest layouts. For types 9 to 11 they are the price top, features, notes and
                // notice.
                int viewType = 1;
                if (section != 0) {
                    if (section != 1) {
                        viewType = 3;
                        if (section != 2) {
                            viewType = section != 3 ? -100 : 4;
                        }
                    } else {
                        viewType = 2;
                    }
                }
                return viewType;
            }
            case 6:
                return 1;
            case 7:
                return 1;
            case 8: {
                // Sections 0 and 1 both give view type 1. Section 2 gives 2. Anything else gives
                // -100.
                int viewType = 1;
                if (section != 0 && section != 1) {
                    viewType = 2;
                    if (section != 2) {
                        viewType = -100;
                    }
                }
                return viewType;
            }
            case 12:
                return section != 0 ? section != 1 ? section != 2 ? -100 : 3 : 2 : 1;
            case 13:
                return section != 0 ? section != 1 ? section != 2 ? -100 : 3 : 2 : 1;
            default: {
                // sections 0 and 3 are spacers
                int viewType = 2;
                // Tracing the default mapping: section 1 gives 1, section 2 gives 3, sections 0
                // and 3 keep the initial 2, and anything else gives -100.
                if (section != 0) {
                    int itemType = 1;
                    if (section != 1) {
                        itemType = 3;
                        if (section != 2) {
                            if (section != 3) {
                                viewType = -100;
                            }
                            return viewType;
                        }
                    }
                    viewType = itemType;
                }
                return viewType;
            }
        }
    }

    /**
     * Only type 8 returns -2 here. Every other type uses the base value.
     */
    @Override
    public int getSectionViewType() {
        switch (type) {
            case 8:
                return -2;
            default:
                return super.getSectionViewType();
        }
    }

    @Override
    public void init() {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                break;
            case 14: {
                boolean editMode = FCTabProfileActivity.needsRefresh;
                break;
            }
            default:
                return;
        }
    }

    /**
     * Row counts per section. Position in bindItem is always below the number returned here for
     * the same section, which is why bindItem can index lists by position without bounds checks.
     */
    @Override
    public final int getSectionSize(int section) {
        switch (type) {
            case 0: {
                ClientHolder popup = (ClientHolder) host;
                // Section 0 has one row only when popup.title is non-null. Section 1 has one row
                // per item, or none when items is null.
                if (section != 0) {
                    if (section == 1) {
                        ArrayList items = (ArrayList) popup.items;
                        if (items != null) {
                            return items.size();
                        }
                    }
                } else if ((String) popup.title != null) {
                    return 1;
                }
                return 0;
            }
            case 1: {
                MultiTypeHolder popup = (MultiTypeHolder) host;
                // popup.buffer (the items) is read without a null check here, unlike type 0, so it must be set
                // before the list asks for sizes.
                return section != 0 && section == 1 ? ((ArrayList) popup.buffer).size() : 0;
            }
            case 2:
                // Tracing: section 0 gives 1, section 1 gives 0 when freeDays <= 0 and 1
                // otherwise, sections 2 and 3 give 1, and anything else gives 0. For example,
                // freeDays 0 removes the free-creation row.
                return section != 0 && (section != 1 ? section != 2 && section != 3
                        : ((FCCreateEventStoreActivity) host).group.freeDays <= 0) ? 0 : 1;
            case 3: {
                // Sections 0 and 1 keep size 1. Section 2 returns attendees.size(), or falls
                // through to 0 when the list is null. Other sections get 0.
                int size = 1;
                if (section != 0 && section != 1) {
                    if (section == 2) {
                        ArrayList list = ((FCEventAttendingMembersActivity) host).attendees;
                        if (list != null) {
                            return list.size();
                        }
                    }
                    size = 0;
                }
                return size;
            }
            case 4:
                return 1;
            case 5:
                // Sections 0 to 3 each have exactly one row. Types 9, 10 and 11 use the same rule.
                return section != 0 && section != 1 && section != 2 && section != 3 ? 0 : 1;
            case 6:
                return section != 0 ? 0 : 1;
            case 7:
                return 1;
            case 8:
                // Sections 0 and 1 each have 3 rows, section 2 has 1, and anything else has 0.
                // These match the positions bindItem handles for type 8.
                return section != 0 && section != 1 ? section != 2 ? 0 : 1 : 3;
            case 9:
                return section != 0 && section != 1 && section != 2 && section != 3 ? 0 : 1;
            case 10:
                return section != 0 && section != 1 && section != 2 && section != 3 ? 0 : 1;
            case 11:
                return section != 0 && section != 1 && section != 2 && section != 3 ? 0 : 1;
            case 12:
                return section != 0 && section != 1 && section != 2 ? 0 : 1;
            case 13:
                return section != 0 && section != 1 && section != 2 ? 0 : 1;
            case 14:
                // Sections 0, 2 and 3 get one row each. Section 1, which getItemViewType maps to
                // the card view type, reports 0 here. The default branch uses the same rule.
                return section != 0 && section != 2 && section != 3 ? 0 : 1;
            default:
                return section != 0 && section != 2 && section != 3 ? 0 : 1;
        }
    }

    /**
     * These counts have to cover every section the other methods answer for. For example, type 2
     * has 4 sections, matching view types 1, 2, 4 and 3, and type 3 has 3, matching the share row,
     * header and attendee list.
     */
    @Override
    public final int getSectionCount() {
        switch (type) {
            case 0:
                return 2;
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 3;
            case 4:
                return 1;
            case 5:
                return 4;
            case 6:
                return 1;
            case 7:
                return 1;
            case 8:
                return 3;
            case 9:
                return 4;
            case 10:
                return 4;
            case 11:
                return 4;
            case 12:
                return 3;
            case 13:
                return 3;
            case 14:
                return 4;
            default:
                return 4;
        }
    }

    /**
     * Only type 8 section 1 gets a title here, a fixed string. Sections 0 and 2 return null. Every
     * other type uses the base class's title.
     */
    @Override
    public String getSectionTitle(int section) {
        switch (type) {
            case 8:
                return section != 1 ? null : "\uc57d\uad00 \ubc0f \uc815\ucc45";
            default:
                return super.getSectionTitle(section);
        }
    }
}
