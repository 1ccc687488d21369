/*
 * Serves more than twenty list screens from one sectioned RecyclerView adapter. The int type picks
 * the screen, and each method casts activity to that screen's class before reading its data.
 * init() turns the screen's collections into the count kept in itemCount. getSectionCount() and
 * getSectionSize() derive sections and rows from that count, and getItemViewType() maps each
 * section and position to a view-type number. createItemViewHolder() inflates the layout for that
 * number and caches its child views, and bindItem() fills them and attaches listeners that point
 * back to the screen. Counts change only when init() runs again, so it must follow every data
 * change.
 */
package app.handlers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCBlockMemberActivity;
import com.dralevel.somoim.ui.FCChatSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCCommentSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCFeedArticleActivity;
import com.dralevel.somoim.ui.FCFeedArticleListActivity;
import com.dralevel.somoim.ui.FCFeedGroupTagActivity;
import com.dralevel.somoim.ui.FCFeedPhotoEditorActivity;
import com.dralevel.somoim.ui.FCFeedSelectArticlesActivity;
import com.dralevel.somoim.ui.FCFeedSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCGroupInterestsActivity;
import com.dralevel.somoim.ui.FCHelpServiceActivity;
import com.dralevel.somoim.ui.FCMemberInterestsActivity;
import com.dralevel.somoim.ui.FCPublicEventActivity;
import com.dralevel.somoim.ui.FCPushSettingActivity;
import com.dralevel.somoim.ui.FCSelectLocation2Activity;
import com.dralevel.somoim.ui.FCShowBigImageActivity;
import com.dralevel.somoim.ui.FCShowChatPhotoActivity;
import com.dralevel.somoim.ui.FCShowCommentPhotoActivity;
import com.dralevel.somoim.ui.FCTabInterestActivity;
import com.dralevel.somoim.ui.FCTabSettingActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;

import app.base.BaseActivity;
import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.check.MiscUtils;
import app.common.ActionRunnable;
import app.common.CognitoRequestSerializer;
import app.core.AppContext;
import app.text.Utils;
import app.model.AppConfig;
import app.model.ChatMessage;
import app.model.CommentItem;
import app.model.CommentList;
import app.model.GroupMember;
import app.model.Interest;
import app.model.LocalArea;
import app.model.MemberSummary;
import app.model.MoimGroup;
import app.model.PhotoComment;
import app.model.PhotoItem;
import app.model.Region;
import app.model.UserInfo;
import app.model.WriterComment;
import app.state.BaseArticleViewHolder;
import app.state.CalendarHeaderHolder;
import app.state.EventViewHolder;
import app.state.InterestViewHolder2;
import app.state.MemberDetailViewHolder;
import app.state.MoreButtonHolder2;
import app.state.PhotosViewHolder;
import app.state.SpacerViewHolder;
import app.strings.StringUtil;
import app.ui.ReceiptRunnable;
import app.ui.AppHelper;
import app.ui.ChatItemViewHolder;
import app.ui.ViewHelper;
import app.util.ColorPalette;
import app.util.ImageRequest;
import app.util.PermissionHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.web.SwitchWebViewClient;
import app.handlers.InterestChipAdapter;
import listeners.ProductClick;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Every method switches on type first. A type paired with an object of another class fails with
 * ClassCastException at the first cast. Screen 19 expects a TabInterestFragment, and every type
 * outside 0 to 19 expects the settings activity, FCTabSettingActivity.
 */
public final class ScreenAdapter extends SectionListAdapter {
    // the screen this adapter serves
    public final Object activity;
    // selects which screen's layout and binding is used
    public final int type;
    /**
     * The number of data units for the current screen, written by init() and read by the section,
     * view-type and binding methods. What a unit is depends on type: rows of three regions for 14,
     * rows of two interests for 18 and 19, the configured ad type (or 0) for the settings screen,
     * and plain list length elsewhere. It starts at 0, so an adapter built with the two-argument
     * constructor shows nothing until init() has run.
     */
    public int itemCount;

    /**
     * Builds the adapter for the single-article screen. It fixes type 3 and calls init() at once,
     * so itemCount already holds the article's image count (0 while feedArticle is null) before
     * the first layout pass.
     */
    public ScreenAdapter(FCFeedArticleActivity activity) {
        super();
        this.type = 3;
        this.activity = activity;
        init();
    }

    /**
     * Generic constructor for every other screen. Unlike the article constructor it does not call
     * init(), so the caller must call it before any count is meaningful. The object passed must be
     * the class that the chosen type is cast to in the methods below.
     */
    public ScreenAdapter(int type, Object activity) {
        super();
        this.type = type;
        this.activity = activity;
    }

    /**
     * Inflates the layout for one (screen type, view type) pair and stores its child views on the
     * holder, so bindItem() can fill them without repeated lookups. The view-type numbers are the
     * ones getItemViewType() returns. Any other number, including its fallback of -100, yields
     * null. Several screens build identical holders: 1 and 2, 4 and 5, 9 and 11, 15 to 17, and 18
     * and 19.
     */
    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (type) {
            case 0: {
                ItemViewHolder holder;
                switch (viewType) {
                    case 1: {
                        // Blocked-member row with a face image, a name and a single button.
                        // bindItem() labels the button, styles it and tags it with the row index.
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_block_member);
                        BaseArticleViewHolder h = new BaseArticleViewHolder(view);
                        holder = h;
                        h.imageF = (ImageView) view.findViewById(R.id.face_image);
                        h.titleText = (TextView) view.findViewById(R.id.name_text);
                        h.buttonJ = (Button) view.findViewById(R.id.button);
                        ViewHelper.removeElevation(h.buttonJ);
                        break;
                    }
                    case 2:
                        // Second section of the blocked-member screen: a single footer row whose
                        // state bindItem() sets from dataModel.runningRequestToServer.
                        holder = MoreButtonHolder2.create(parent, null);
                        break;
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            case 1: {
                BaseArticleViewHolder holder;
                switch (viewType) {
                    case 1: {
                        // Selected-photo thumbnail with a close image on top. bindItem() attaches
                        // a listener only to picture_image, which carries the selection index as
                        // its tag.
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_chatselectphotofolder_smallphoto);
                        holder = new BaseArticleViewHolder(view);
                        holder.imageF = (ImageView) view.findViewById(R.id.picture_image);
                        holder.imageG = (ImageView) view.findViewById(R.id.close_image);
                        break;
                    }
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            case 2: {
                BaseArticleViewHolder holder;
                switch (viewType) {
                    case 1: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_chatselectphotofolder_smallphoto);
                        holder = new BaseArticleViewHolder(view);
                        holder.imageF = (ImageView) view.findViewById(R.id.picture_image);
                        holder.imageG = (ImageView) view.findViewById(R.id.close_image);
                        break;
                    }
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            case 3: {
                BaseArticleViewHolder holder;
                switch (viewType) {
                    case 1: {
                        // One picture of the article. The image view is the holder's only view,
                        // and bindItem() loads it from the article's image key at the same
                        // position.
                        View itemView = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_picture);
                        holder = new BaseArticleViewHolder(itemView);
                        holder.imageF = (ImageView) itemView.findViewById(R.id.picture_image);
                        break;
                    }
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            case 4: {
                CalendarHeaderHolder holder;
                switch (viewType) {
                    case 1: {
                        // Feed card. The five ViewHelper slots group the card's parts so
                        // bindItem() can address them by role: slot1 is the writer header (face,
                        // face button, name, time), slot2 the heart area, slot3 the reply area,
                        // slot4 the tagged-group icon, and slot5 the bottom bar, whose countText
                        // is the divider between its two texts. The ViewPager2 holds the card's
                        // pictures, and the TabLayout holds their tabs.
                        View view = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_log);
                        holder = new CalendarHeaderHolder(view);
                        holder.viewPager = (ViewPager2) view.findViewById(R.id.viewPager2);
                        holder.tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
                        holder.pictureContainerLayout = view.findViewById(R.id.picture_container_layout);
                        holder.pictureNumText = (TextView) view.findViewById(R.id.picture_num_text);
                        holder.slot1 = new ViewHelper(0);
                        holder.slot1.headerView = view.findViewById(R.id.face_layout);
                        holder.slot1.iconImage = (ImageView) view.findViewById(R.id.face_image);
                        holder.slot1.titleButton = (Button) view.findViewById(R.id.face_button);
                        holder.slot1.titleText = (TextView) view.findViewById(R.id.name_text);
                        holder.slot1.subtitleText = (TextView) view.findViewById(R.id.time_text);
                        holder.slot1.countText = (TextView) view.findViewById(R.id.bottom_next_btn);
                        holder.slot2 = new ViewHelper(0);
                        holder.slot2.headerView = view.findViewById(R.id.heart_layout);
                        holder.slot2.titleText = (TextView) view.findViewById(R.id.heart_text);
                        holder.slot3 = new ViewHelper(0);
                        holder.slot3.headerView = view.findViewById(R.id.reply_layout);
                        holder.slot3.titleText = (TextView) view.findViewById(R.id.reply_text);
                        holder.slot4 = new ViewHelper(0);
                        holder.slot4.iconImage = (ImageView) view.findViewById(R.id.taggroup_image);
                        holder.slot5 = new ViewHelper(0);
                        holder.slot5.headerView = view.findViewById(R.id.bottom_layout);
                        holder.slot5.titleText = (TextView) view.findViewById(R.id.bottom_text);
                        holder.slot5.countText = (TextView) view.findViewById(R.id.bottom_divider);
                        holder.slot5.subtitleText = (TextView) view.findViewById(R.id.bottom_text2);
                        break;
                    }
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            case 5: {
                CalendarHeaderHolder holder;
                switch (viewType) {
                    case 1: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_log);
                        // Same card as screen 4, so both feed screens bind the same slot layout in
                        // bindItem().
                        holder = new CalendarHeaderHolder(view);
                        holder.tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
                        holder.viewPager = (ViewPager2) view.findViewById(R.id.viewPager2);
                        holder.tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
                        holder.pictureContainerLayout = view.findViewById(R.id.picture_container_layout);
                        holder.pictureNumText = (TextView) view.findViewById(R.id.picture_num_text);
                        holder.slot1 = new ViewHelper(0);
                        holder.slot1.headerView = view.findViewById(R.id.face_layout);
                        holder.slot1.iconImage = (ImageView) view.findViewById(R.id.face_image);
                        holder.slot1.titleButton = (Button) view.findViewById(R.id.face_button);
                        holder.slot1.titleText = (TextView) view.findViewById(R.id.name_text);
                        holder.slot1.subtitleText = (TextView) view.findViewById(R.id.time_text);
                        holder.slot1.countText = (TextView) view.findViewById(R.id.bottom_next_btn);
                        holder.slot2 = new ViewHelper(0);
                        holder.slot2.headerView = view.findViewById(R.id.heart_layout);
                        holder.slot2.titleText = (TextView) view.findViewById(R.id.heart_text);
                        holder.slot3 = new ViewHelper(0);
                        holder.slot3.headerView = view.findViewById(R.id.reply_layout);
                        holder.slot3.titleText = (TextView) view.findViewById(R.id.reply_text);
                        holder.slot4 = new ViewHelper(0);
                        holder.slot4.iconImage = (ImageView) view.findViewById(R.id.taggroup_image);
                        holder.slot5 = new ViewHelper(0);
                        holder.slot5.headerView = view.findViewById(R.id.bottom_layout);
                        holder.slot5.titleText = (TextView) view.findViewById(R.id.bottom_text);
                        holder.slot5.countText = (TextView) view.findViewById(R.id.bottom_divider);
                        holder.slot5.subtitleText = (TextView) view.findViewById(R.id.bottom_text2);
                        break;
                    }
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            case 6: {
                BaseArticleViewHolder holder;
                switch (viewType) {
                    case 1: {
                        // Photo-editor strip. viewType 1 is a thumbnail whose
                        // picture_selected_image view marks the page currently shown by the
                        // editor's pager. viewType 2 is the plus tile that getSectionSize() adds
                        // after the thumbnails.
                        View view = ItemViewHolder.inflateItem(parent, R.layout.z_item_photoeditor_smallphoto);
                        holder = new BaseArticleViewHolder(view);
                        holder.imageF = (ImageView) view.findViewById(R.id.picture_image);
                        holder.viewV = view.findViewById(R.id.picture_selected_image);
                        break;
                    }
                    case 2: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.z_item_photoeditor_photoplus);
                        holder = new BaseArticleViewHolder(view);
                        holder.viewU = view.findViewById(R.id.plus_layout);
                        holder.imageF = (ImageView) view.findViewById(R.id.plus_btn_image);
                        break;
                    }
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            case 7: {
                BaseArticleViewHolder holder;
                switch (viewType) {
                    case 1: {
                        // Grid cell showing an article's first picture. check_image is read as a
                        // TextView because bindItem() writes the article's entry from
                        // selectionIndexMap into it and toggles its selected state.
                        View view = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_selectphoto_picture);
                        holder = new BaseArticleViewHolder(view);
                        holder.imageF = (ImageView) view.findViewById(R.id.thumb_image);
                        holder.titleText = (TextView) view.findViewById(R.id.check_image);
                        break;
                    }
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            case 8: {
                BaseArticleViewHolder holder;
                switch (viewType) {
                    case 1: {
                        // Uses the same small-photo layout as the photo editor, but keeps
                        // close_image instead of the selection marker.
                        View view = ItemViewHolder.inflateItem(parent, R.layout.z_item_photoeditor_smallphoto);
                        holder = new BaseArticleViewHolder(view);
                        holder.imageF = (ImageView) view.findViewById(R.id.picture_image);
                        holder.imageG = (ImageView) view.findViewById(R.id.close_image);
                        break;
                    }
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            case 9: {
                BaseArticleViewHolder holder;
                switch (viewType) {
                    case 1: {
                        // Interest settings screen, built from four sections: an intro text (1),
                        // the select button (2), a header for the chosen list (3) and the chip
                        // view (4, an InterestViewHolder2).
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_groupinterests_section1);
                        holder = new BaseArticleViewHolder(view);
                        holder.titleText = (TextView) view.findViewById(R.id.main_text);
                        break;
                    }
                    case 2: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_groupinterests_top);
                        holder = new BaseArticleViewHolder(view);
                        holder.buttonJ = (Button) view.findViewById(R.id.button);
                        ViewHelper.removeElevation(holder.buttonJ);
                        break;
                    }
                    case 3: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_groupinterests_section2);
                        holder = new BaseArticleViewHolder(view);
                        holder.titleText = (TextView) view.findViewById(R.id.main_text);
                        break;
                    }
                    case 4: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_groupinterests_interest2);
                        holder = new InterestViewHolder2(view);
                        break;
                    }
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            case 10: {
                BaseArticleViewHolder holder;
                switch (viewType) {
                    case 1: {
                        // FAQ list. Questions and answers are separate rows with their own
                        // layouts, and only the question layout has a second text, which holds its
                        // number.
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_helpservice_question);
                        holder = new BaseArticleViewHolder(view);
                        holder.titleText = (TextView) view.findViewById(R.id.text);
                        holder.textA = (TextView) view.findViewById(R.id.text0);
                        break;
                    }
                    case 2: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_helpservice_answer);
                        holder = new BaseArticleViewHolder(view);
                        holder.titleText = (TextView) view.findViewById(R.id.text);
                        break;
                    }
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            case 11: {
                BaseArticleViewHolder holder;
                switch (viewType) {
                    case 1: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_groupinterests_section1);
                        holder = new BaseArticleViewHolder(view);
                        holder.titleText = (TextView) view.findViewById(R.id.main_text);
                        break;
                    }
                    case 2: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_groupinterests_top);
                        holder = new BaseArticleViewHolder(view);
                        holder.buttonJ = (Button) view.findViewById(R.id.button);
                        ViewHelper.removeElevation(holder.buttonJ);
                        break;
                    }
                    case 3: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_groupinterests_section2);
                        holder = new BaseArticleViewHolder(view);
                        holder.titleText = (TextView) view.findViewById(R.id.main_text);
                        break;
                    }
                    case 4: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_groupinterests_interest2);
                        holder = new InterestViewHolder2(view);
                        break;
                    }
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            case 12: {
                BaseArticleViewHolder holder;
                switch (viewType) {
                    case 1: {
                        // Event header. slotO groups the member's face, face button, name, keyword
                        // and private-chat button, and spareText6 shows the attendee count.
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_publicevent_top);
                        EventViewHolder eventHolder = new EventViewHolder(view);
                        holder = eventHolder;
                        holder.slotO = new ViewHelper(0);
                        holder.slotO.iconImage = (ImageView) view.findViewById(R.id.face_image);
                        holder.slotO.titleButton = (Button) view.findViewById(R.id.face_button);
                        holder.slotO.titleText = (TextView) view.findViewById(R.id.name_text);
                        holder.slotO.subtitleText = (TextView) view.findViewById(R.id.keyword_text);
                        holder.slotO.submitButton = (Button) view.findViewById(R.id.privatechat_button);
                        ViewHelper.removeElevation(holder.slotO.submitButton);
                        eventHolder.spareText6 = (TextView) view.findViewById(R.id.joiner_count_text2);
                        break;
                    }
                    case 2: {
                        // Group info row. slotN.iconImage is the thumbnail that gets a click
                        // listener. imageF, titleText, textA and textB hold the group's image,
                        // name, summary line and description.
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_publicevent_groupinfo);
                        holder = new EventViewHolder(view);
                        holder.slotN = new ViewHelper(0);
                        holder.slotN.iconImage = (ImageView) view.findViewById(R.id.thumbnail_image);
                        holder.imageF = (ImageView) view.findViewById(R.id.group_image);
                        holder.titleText = (TextView) view.findViewById(R.id.group_name_text);
                        holder.textA = (TextView) view.findViewById(R.id.group_sub_text);
                        holder.textB = (TextView) view.findViewById(R.id.group_explain_text);
                        break;
                    }
                    case 3: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_publicevent_photo);
                        // Photo grid. findPhotoViews() prepares the photoHolders that bindItem()
                        // chooses from according to the number of photos.
                        PhotosViewHolder photosHolder = new PhotosViewHolder(view);
                        holder = photosHolder;
                        photosHolder.findPhotoViews();
                        break;
                    }
                    case 4: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_publicevent_button);
                        holder = new EventViewHolder(view);
                        holder.titleText = (TextView) view.findViewById(R.id.visit_group_btn);
                        break;
                    }
                    case 5:
                        // Section 4 of the event screen is this empty row, padded by the dp_100
                        // dimension and returned directly rather than through the holder variable.
                        return SpacerViewHolder.createEmptyWithPadding(parent, R.dimen.dp_100);
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            case 13: {
                BaseArticleViewHolder holder;
                switch (viewType) {
                    case 1: {
                        // Push-setting row with an interest icon, the group name and a Switch,
                        // whose checked state bindItem() sets from the group's isPush value.
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_pushsetting);
                        holder = new BaseArticleViewHolder(view);
                        holder.imageF = (ImageView) view.findViewById(R.id.interest_image);
                        holder.titleText = (TextView) view.findViewById(R.id.name_text);
                        holder.notifySwitch = (Switch) view.findViewById(R.id.push_switch);
                        break;
                    }
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            case 14: {
                BaseArticleViewHolder holder;
                switch (viewType) {
                    case 1: {
                        // Location picker rows: a header text (1), the whole-area row with one
                        // check button (2), and rows holding up to three regions side by side (3).
                        // Each of the three cells has its own layout, check button and label, so
                        // one holder serves three list entries.
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_selectlocation2_top);
                        holder = new BaseArticleViewHolder(view);
                        holder.imageF = (ImageView) view.findViewById(R.id.icon_image);
                        holder.titleText = (TextView) view.findViewById(R.id.main_text);
                        break;
                    }
                    case 2: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_selectlocation2_total);
                        holder = new BaseArticleViewHolder(view);
                        holder.titleText = (TextView) view.findViewById(R.id.main_text);
                        holder.buttonJ = (Button) view.findViewById(R.id.check_button);
                        break;
                    }
                    case 3: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_selectlocation2);
                        holder = new BaseArticleViewHolder(view);
                        holder.viewU = view.findViewById(R.id.layout1);
                        holder.buttonJ = (Button) view.findViewById(R.id.checkbutton1);
                        holder.titleText = (TextView) view.findViewById(R.id.textview1);
                        holder.viewV = view.findViewById(R.id.layout2);
                        holder.buttonK = (Button) view.findViewById(R.id.checkbutton2);
                        holder.textA = (TextView) view.findViewById(R.id.textview2);
                        holder.viewW = view.findViewById(R.id.layout3);
                        holder.buttonL = (Button) view.findViewById(R.id.checkbutton3);
                        holder.textB = (TextView) view.findViewById(R.id.textview3);
                        break;
                    }
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            case 15: {
                BaseArticleViewHolder holder;
                switch (viewType) {
                    case 1: {
                        // Full-screen photo page shared by screens 15, 16 and 17. viewU is the
                        // button that bindItem() tags with the page index.
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_showbigimage);
                        holder = new BaseArticleViewHolder(view);
                        holder.imageF = (ImageView) view.findViewById(R.id.image);
                        holder.viewU = view.findViewById(R.id.button);
                        break;
                    }
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            case 16: {
                BaseArticleViewHolder holder;
                switch (viewType) {
                    case 1: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_showbigimage);
                        holder = new BaseArticleViewHolder(view);
                        holder.imageF = (ImageView) view.findViewById(R.id.image);
                        holder.viewU = view.findViewById(R.id.button);
                        break;
                    }
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            case 17: {
                BaseArticleViewHolder holder;
                switch (viewType) {
                    case 1: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_showbigimage);
                        holder = new BaseArticleViewHolder(view);
                        holder.imageF = (ImageView) view.findViewById(R.id.image);
                        holder.viewU = view.findViewById(R.id.button);
                        break;
                    }
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            case 18: {
                ItemViewHolder holder;
                switch (viewType) {
                    case 1: {
                        // One row holding two interest cells, layout1 and layout2. Each cell is
                        // wrapped in a ViewHelper with its icon and title so bindItem() can loop
                        // over both. The sections around these rows use the dp_8-wide spacer of
                        // viewType 2.
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_multirow_category);
                        BaseArticleViewHolder h = new BaseArticleViewHolder(view);

                        View view1 = view.findViewById(R.id.layout1);
                        h.slotN = new ViewHelper(0);
                        h.slotN.headerView = view1;
                        h.slotN.titleText = (TextView) view1.findViewById(R.id.text);
                        h.slotN.iconImage = (ImageView) view1.findViewById(R.id.image);

                        View view2 = view.findViewById(R.id.layout2);
                        h.slotO = new ViewHelper(0);
                        h.slotO.headerView = view2;
                        h.slotO.titleText = (TextView) view2.findViewById(R.id.text);
                        h.slotO.iconImage = (ImageView) view2.findViewById(R.id.image);
                        holder = h;
                        break;
                    }
                    case 2:
                        holder = SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_8);
                        break;
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            case 19: {
                ItemViewHolder holder;
                switch (viewType) {
                    case 1: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_multirow_category);
                        BaseArticleViewHolder h = new BaseArticleViewHolder(view);

                        View view1 = view.findViewById(R.id.layout1);
                        h.slotN = new ViewHelper(0);
                        h.slotN.headerView = view1;
                        h.slotN.titleText = (TextView) view1.findViewById(R.id.text);
                        h.slotN.iconImage = (ImageView) view1.findViewById(R.id.image);

                        View view2 = view.findViewById(R.id.layout2);
                        h.slotO = new ViewHelper(0);
                        h.slotO.headerView = view2;
                        h.slotO.titleText = (TextView) view2.findViewById(R.id.text);
                        h.slotO.iconImage = (ImageView) view2.findViewById(R.id.image);
                        holder = h;
                        break;
                    }
                    case 2:
                        holder = SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_8);
                        break;
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            default: {
                ItemViewHolder holder;
                switch (viewType) {
                    case 1: {
                        // Settings tab rows: store banner (1), profile (2), interest icons (3),
                        // menu rows (4), and one of three ad formats: an image banner (6), a
                        // WebView banner (7) or a native product card (8). getItemViewType() never
                        // produces 5 for this screen, so that number reaches the default and
                        // returns null.
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabsetting_store_top);
                        BaseArticleViewHolder h = new BaseArticleViewHolder(view);
                        holder = h;
                        h.titleText = (TextView) view.findViewById(R.id.text1);
                        h.textA = (TextView) view.findViewById(R.id.text2);
                        break;
                    }
                    case 2: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabsetting_profile);
                        BaseArticleViewHolder h = new BaseArticleViewHolder(view);
                        holder = h;
                        h.imageF = (ImageView) view.findViewById(R.id.face_image);
                        h.titleText = (TextView) view.findViewById(R.id.name_text);
                        h.textA = (TextView) view.findViewById(R.id.birth_text);
                        h.textB = (TextView) view.findViewById(R.id.location_text);
                        h.textC = (TextView) view.findViewById(R.id.arrow_text);
                        break;
                    }
                    case 3: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabsetting_interest);
                        // The holder keeps five interest images and the arrow text. bindItem()
                        // fills them from the user's interest ids.
                        MemberDetailViewHolder holder2 = new MemberDetailViewHolder(view);
                        holder = holder2;
                        holder2.interestImage1 = (ImageView) view.findViewById(R.id.interest_image1);
                        holder2.interestImage2 = (ImageView) view.findViewById(R.id.interest_image2);
                        holder2.interestImage3 = (ImageView) view.findViewById(R.id.interest_image3);
                        holder2.interestImage4 = (ImageView) view.findViewById(R.id.interest_image4);
                        holder2.interestImage5 = (ImageView) view.findViewById(R.id.interest_image5);
                        ImageView iv6 = (ImageView) view.findViewById(R.id.interest_image6);
                        ImageView iv7 = (ImageView) view.findViewById(R.id.interest_image7);
                        holder2.extraText = (TextView) view.findViewById(R.id.arrow_text);
                        break;
                    }
                    case 4: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabsetting);
                        BaseArticleViewHolder h = new BaseArticleViewHolder(view);
                        holder = h;
                        h.imageF = (ImageView) view.findViewById(R.id.image);
                        h.titleText = (TextView) view.findViewById(R.id.text);
                        break;
                    }
                    case 6: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabsetting_addirect);
                        BaseArticleViewHolder h = new BaseArticleViewHolder(view);
                        holder = h;
                        h.imageF = (ImageView) view.findViewById(R.id.banner_image);
                        break;
                    }
                    case 7: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabsetting_adcoupang_banner);
                        BaseArticleViewHolder h = new BaseArticleViewHolder(view);
                        holder = h;
                        // The WebView is kept on the holder so bindItem() can load the banner
                        // markup into it.
                        h.webView = (WebView) view.findViewById(R.id.webview);
                        break;
                    }
                    case 8: {
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabsetting_adcoupang_native);
                        BaseArticleViewHolder h = new BaseArticleViewHolder(view);
                        holder = h;
                        h.imageF = (ImageView) view.findViewById(R.id.image);
                        h.titleText = (TextView) view.findViewById(R.id.text);
                        h.textA = (TextView) view.findViewById(R.id.text2);
                        h.viewU = view.findViewById(R.id.button);
                        break;
                    }
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
        }
    }

    /**
     * Maps a (section, position) pair to the view type that createItemViewHolder() and bindItem()
     * switch on. Screens with one row kind always answer 1. The others answer by section, by the
     * row's own data (4, 5 and 10) or by screen state (13 and the settings ad slot).
     */
    @Override
    public final int getItemViewType(int section, int position) {
        // -100 marks a position with no layout. It survives for blocked comments on screens 4 and
        // 5, for screen 13 when pushSettingType is not 0, for the settings ad slot with an ad type
        // other than 2 to 4, and for any unmatched section.
        int type = -100;
        switch (this.type) {
            case 0: {
                switch (section) {
                    case 0:
                        type = 1;
                        break;
                    case 1:
                        type = 2;
                        break;
                }
                break;
            }
            case 1: {
                switch (section) {
                    case 0:
                        type = 1;
                        break;
                }
                break;
            }
            case 2: {
                switch (section) {
                    case 0:
                        type = 1;
                        break;
                }
                break;
            }
            case 3: {
                type = 1;
                break;
            }
            case 4: {
                switch (section) {
                    case 0:
                        // A blocked comment gets no view type. init() strips blocked comments from
                        // this same list, so after init() every position answers 1. The position
                        // must index the activity's comments list, the same list whose size became
                        // itemCount.
                        WriterComment comment = ((FCFeedArticleListActivity) activity).comments.get(position);
                        if (!comment.isBlocked()) {
                            type = 1;
                        }
                        break;
                }
                break;
            }
            case 5: {
                switch (section) {
                    case 0:
                        WriterComment comment = ((FCFeedGroupTagActivity) activity).comments.get(position);
                        if (!comment.isBlocked()) {
                            type = 1;
                        }
                        break;
                }
                break;
            }
            case 6: {
                switch (section) {
                    case 0:
                        type = 1;
                        break;
                    case 1:
                        type = 2;
                        break;
                }
                break;
            }
            case 7: {
                switch (section) {
                    case 0:
                        type = 1;
                        break;
                }
                break;
            }
            case 8: {
                switch (section) {
                    case 0:
                        type = 1;
                        break;
                }
                break;
            }
            case 9: {
                switch (section) {
                    case 0:
                        type = 1;
                        break;
                    case 1:
                        type = 2;
                        break;
                    case 2:
                        type = 3;
                        break;
                    case 3:
                        type = 4;
                        break;
                }
                break;
            }
            case 10: {
                // The row kind comes from the entry, not the section. An entry whose kind is "Q"
                // uses the question layout, and any other kind uses the answer layout, so the
                // order of faqItems decides how questions and answers interleave.
                HashMap item = (HashMap) ((FCHelpServiceActivity) activity).faqItems.get(position);
                if (item.get("kind").equals("Q")) {
                    type = 1;
                } else {
                    type = 2;
                }
                break;
            }
            case 11: {
                switch (section) {
                    case 0:
                        type = 1;
                        break;
                    case 1:
                        type = 2;
                        break;
                    case 2:
                        type = 3;
                        break;
                    case 3:
                        type = 4;
                        break;
                }
                break;
            }
            case 12: {
                switch (section) {
                    case 0:
                        type = 1;
                        break;
                    case 1:
                        type = 2;
                        break;
                    case 2:
                        type = 3;
                        break;
                    case 3:
                        type = 4;
                        break;
                    case 4:
                        type = 5;
                        break;
                }
                break;
            }
            case 13: {
                // Screen 13 has rows only while pushSettingType is 0. getSectionCount() and
                // getSectionSize() return 0 otherwise, so no position is asked for in other modes.
                FCPushSettingActivity act = (FCPushSettingActivity) activity;
                if (act.pushSettingType == 0) {
                    type = 1;
                }
                break;
            }
            case 14: {
                switch (section) {
                    case 0:
                        type = 1;
                        break;
                    case 1:
                        type = 2;
                        break;
                    case 2:
                        type = 3;
                        break;
                }
                break;
            }
            case 15: {
                type = 1;
                break;
            }
            case 16: {
                type = 1;
                break;
            }
            case 17: {
                type = 1;
                break;
            }
            // Order is spacer, interest rows, spacer: sections 0 and 2 use the narrow spacer (2),
            // and section 1 uses the two-cell rows (1).
            case 18: {
                switch (section) {
                    case 0:
                        type = 2;
                        break;
                    case 1:
                        type = 1;
                        break;
                    case 2:
                        type = 2;
                        break;
                }
                break;
            }
            case 19: {
                switch (section) {
                    case 0:
                        type = 2;
                        break;
                    case 1:
                        type = 1;
                        break;
                    case 2:
                        type = 2;
                        break;
                }
                break;
            }
            default: {
                switch (section) {
                    case 0:
                        type = 1;
                        break;
                    case 1:
                        // Section 1 of the settings screen has two rows: position 0 is the profile
                        // card (2), and position 1 is the interest icons (3).
                        switch (position) {
                            case 0:
                                type = 2;
                                break;
                            case 1:
                                type = 3;
                                break;
                        }
                        break;
                    // Sections 2 to 6 are menu rows sharing viewType 4. bindItem() tells them
                    // apart by section.
                    case 2:
                        type = 4;
                        break;
                    case 3:
                        type = 4;
                        break;
                    case 4:
                        type = 4;
                        break;
                    case 5:
                        type = 4;
                        break;
                    case 6:
                        type = 4;
                        break;
                    case 7:
                        // ad slot kind depends on the configured ad type
                        switch (itemCount) {
                            // Here itemCount holds AppConfig.adType (see init()). An ad type of 2
                            // chooses the image banner, 3 the WebView banner and 4 the product
                            // card. Any other value leaves -100, and getSectionSize() then gives
                            // section 7 no rows.
                            case 2:
                                type = 6;
                                break;
                            case 3:
                                type = 7;
                                break;
                            case 4:
                                type = 8;
                                break;
                        }
                        break;
                }
                break;
            }
        }
        return type;
    }

    /**
     * Recomputes itemCount from the screen's current data. It must run again whenever that data
     * changes, because every count method reads only the stored value. A null list counts as 0
     * throughout. Screens 4 and 5 also write back to the activity: their comments list is replaced
     * by one without blocked comments.
     */
    @Override
    public final void init() {
        Object act = activity;
        switch (type) {
            case 0: {
                ArrayList list = ((FCBlockMemberActivity) act).blockMembers;
                itemCount = list != null ? list.size() : 0;
                break;
            }
            case 1: {
                FCChatSelectPhotoFolderActivity act2 = (FCChatSelectPhotoFolderActivity) act;
                // The photo-folder pickers (1, 2 and 8) take the count from the activity's
                // getSelectedCount(), while bindItem() reads selectedPhotos by index, so those two
                // must agree.
                itemCount = act2.getSelectedCount();
                break;
            }
            case 2: {
                FCCommentSelectPhotoFolderActivity act2 = (FCCommentSelectPhotoFolderActivity) act;
                itemCount = act2.getSelectedCount();
                break;
            }
            case 3: {
                FCFeedArticleActivity act2 = (FCFeedArticleActivity) act;
                WriterComment comment = act2.feedArticle;
                // One row per image of the article: imgCount from the loaded article, or 0 while
                // feedArticle is still null.
                itemCount = comment != null ? comment.imgCount : 0;
                break;
            }
            case 4: {
                FCFeedArticleListActivity act2 = (FCFeedArticleListActivity) act;
                // Blocked comments are removed before counting, and the result is stored back on
                // the activity. The positions used by getItemViewType() and bindItem() then line
                // up with itemCount.
                act2.comments = CommentList.withoutBlocked(act2.comments);
                itemCount = act2.comments != null ? act2.comments.size() : 0;
                break;
            }
            case 5: {
                FCFeedGroupTagActivity act2 = (FCFeedGroupTagActivity) act;
                act2.comments = CommentList.withoutBlocked(act2.comments);
                itemCount = act2.comments != null ? act2.comments.size() : 0;
                break;
            }
            case 6: {
                FCFeedPhotoEditorActivity act2 = (FCFeedPhotoEditorActivity) act;
                // The photo editor reports its own photo count. getSectionSize() uses it both for
                // the thumbnail rows and to decide whether the plus tile appears.
                itemCount = act2.photoCount();
                break;
            }
            case 7: {
                FCFeedSelectArticlesActivity act2 = (FCFeedSelectArticlesActivity) act;
                itemCount = act2.commentList != null ? act2.commentList.size() : 0;
                break;
            }
            case 8: {
                FCFeedSelectPhotoFolderActivity act2 = (FCFeedSelectPhotoFolderActivity) act;
                itemCount = act2.getSelectedCount();
                break;
            }
            case 9: {
                FCGroupInterestsActivity act2 = (FCGroupInterestsActivity) act;
                itemCount = act2.interests != null ? act2.interests.size() : 0;
                break;
            }
            case 10: {
                FCHelpServiceActivity act2 = (FCHelpServiceActivity) act;
                itemCount = act2.faqItems != null ? act2.faqItems.size() : 0;
                break;
            }
            case 11: {
                FCMemberInterestsActivity act2 = (FCMemberInterestsActivity) act;
                itemCount = act2.interestList != null ? act2.interestList.size() : 0;
                break;
            }
            case 12: {
                FCPublicEventActivity act2 = (FCPublicEventActivity) act;
                // On the event screen itemCount is the size of premiumState, whose entries
                // bindItem() loads as the event's photos (PhotoComment). The count also decides
                // whether the photo section has a row and which grid size is used.
                itemCount = act2.premiumState != null ? act2.premiumState.size() : 0;
                break;
            }
            case 13: {
                FCPushSettingActivity act2 = (FCPushSettingActivity) act;
                itemCount = act2.settings != null ? act2.settings.size() : 0;
                break;
            }
            case 14: {
                FCSelectLocation2Activity act2 = (FCSelectLocation2Activity) act;
                // Regions are laid out three per row, so itemCount is the row count rounded up.
                // For example, 7 options give 7 / 3 = 2 with remainder 1, hence 3 rows, the last
                // holding one region. An empty or null list gives 0 rows.
                ArrayList location2 = act2.location2Options;
                if (location2 != null && location2.size() > 0) {
                    itemCount = location2.size() / 3;
                    if ((location2.size() % 3) != 0) {
                        itemCount++;
                    }
                } else {
                    itemCount = 0;
                }
                break;
            }
            case 15: {
                FCShowBigImageActivity act2 = (FCShowBigImageActivity) act;
                itemCount = act2.photoList != null ? act2.photoList.size() : 0;
                break;
            }
            case 16: {
                FCShowChatPhotoActivity act2 = (FCShowChatPhotoActivity) act;
                itemCount = act2.chatList != null ? act2.chatList.size() : 0;
                break;
            }
            case 17: {
                FCShowCommentPhotoActivity act2 = (FCShowCommentPhotoActivity) act;
                itemCount = act2.commentList != null ? act2.commentList.size() : 0;
                break;
            }
            case 18: {
                FCTabInterestActivity act2 = (FCTabInterestActivity) act;
                // The row count is ceilDiv of the list size by 2, matching the pairing in
                // bindItem(), where row n shows entries 2n and 2n+1.
                itemCount = utils.Utils.ceilDiv(act2.tabTwoList.size(), 2);
                break;
            }
            case 19: {
                TabInterestFragment act2 = (TabInterestFragment) act;
                // Screen 19 is backed by a fragment, not an activity. Its eventInterests list is
                // split into the same two-cell rows.
                itemCount = utils.Utils.ceilDiv(act2.eventInterests.size(), 2);
                break;
            }
            default: {
                try {
                    // For the settings screen itemCount holds the configured ad type instead of a
                    // list size. getSectionSize() and getItemViewType() map 2, 3 and 4 to the
                    // single ad row in section 7.
                    itemCount = AppConfig.getInstance().adType;
                    // The product card (4) reads its name, price, image and link from savedArgs.
                    // Without that bundle the ad type is cleared to 0, so section 7 gets no row.
                    if (itemCount == 4) {
                        FCTabSettingActivity act2 = (FCTabSettingActivity) act;
                        if (act2.savedArgs == null) {
                            itemCount = 0;
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
        }
    }

    /**
     * Returns the row count of a section, derived from itemCount and the screen's fixed layout.
     * Sections a screen does not use fall through to the final return of 0. Screens 3, 10 and 15
     * to 17 answer itemCount for any section and rely on getSectionCount() returning 1.
     */
    @Override
    public final int getSectionSize(int section) {
        switch (type) {
            case 0: {
                switch (section) {
                    case 0:
                        return itemCount;
                }
                break;
            }
            case 1: {
                switch (section) {
                    case 0:
                        return itemCount;
                }
                break;
            }
            case 2: {
                switch (section) {
                    case 0:
                        return itemCount;
                }
                break;
            }
            case 3: {
                return itemCount;
            }
            case 4: {
                switch (section) {
                    case 0:
                        return itemCount;
                }
                break;
            }
            case 5: {
                switch (section) {
                    case 0:
                        return itemCount;
                }
                break;
            }
            case 6: {
                switch (section) {
                    case 0:
                        return itemCount;
                    case 1:
                        // The plus tile appears while fewer than 10 photos are chosen. For
                        // example, 9 photos give 9 thumbnails plus the tile, and 10 give 10
                        // thumbnails and no tile.
                        return itemCount >= 10 ? 0 : 1;
                }
                break;
            }
            case 7: {
                switch (section) {
                    case 0:
                        return itemCount;
                }
                break;
            }
            case 8: {
                switch (section) {
                    case 0:
                        return itemCount;
                }
                break;
            }
            case 9: {
                switch (section) {
                    // Sections 1 and 3 (button and chip list) always have one row. The intro text
                    // in section 0 shows only when no interests are set, and the section-2 header
                    // only when some are. With 0 interests the screen shows sections 0, 1 and 3;
                    // with 2 interests it shows sections 1, 2 and 3.
                    case 1:
                        return 1;
                    case 0:
                        return itemCount == 0 ? 1 : 0;
                    case 2:
                        return itemCount > 0 ? 1 : 0;
                    case 3:
                        return 1;
                }
                break;
            }
            case 10: {
                return itemCount;
            }
            case 11: {
                switch (section) {
                    case 1:
                        return 1;
                    case 0:
                        return itemCount == 0 ? 1 : 0;
                    case 2:
                        return itemCount > 0 ? 1 : 0;
                    case 3:
                        return 1;
                }
                break;
            }
            case 12: {
                // On the event screen the header, group info, button and spacer always have one
                // row. The photo section has one row, holding the whole grid, only when there is
                // at least one photo.
                switch (section) {
                    case 0:
                    case 1:
                    case 3:
                    case 4:
                        return 1;
                    case 2:
                        return itemCount > 0 ? 1 : 0;
                }
                break;
            }
            case 13: {
                FCPushSettingActivity act = (FCPushSettingActivity) activity;
                // As in getSectionCount(), push rows exist only while pushSettingType is 0.
                // Otherwise control leaves through the break and returns 0.
                if (act.pushSettingType == 0) {
                    return itemCount;
                }
                break;
            }
            case 14: {
                switch (section) {
                    // Section 1 yields 0 rows through the break. Section 2 has one row for every
                    // three regions.
                    case 0:
                        return 1;
                    case 1:
                        break;
                    case 2:
                        return itemCount;
                }
                break;
            }
            case 15: {
                return itemCount;
            }
            case 16: {
                return itemCount;
            }
            case 17: {
                return itemCount;
            }
            case 18: {
                switch (section) {
                    // Interest grid: one row in each spacer section, and itemCount two-cell rows
                    // between them.
                    case 1:
                        return itemCount;
                    case 0:
                    case 2:
                        return 1;
                }
                break;
            }
            case 19: {
                switch (section) {
                    case 1:
                        return itemCount;
                    case 0:
                    case 2:
                        return 1;
                }
                break;
            }
            default: {
                switch (section) {
                    // Settings screen: one row in each fixed section and two in section 1 (profile
                    // and interests). Section 7 has one ad row only when itemCount is 2, 3 or 4;
                    // any other value falls through to 0.
                    case 0:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        return 1;
                    case 1:
                        return 2;
                    case 7:
                        switch (itemCount) {
                            case 2:
                            case 3:
                            case 4:
                                return 1;
                        }
                }
                break;
            }
        }
        return 0;
    }

    /**
     * Number of sections for the screen. It is fixed for most screens and based on itemCount for
     * 1, 2, 6 and 8. Screen 13 has one section only while pushSettingType is 0 and none otherwise.
     * The settings screen always reports 8, with getSectionSize() emptying the ad section when no
     * ad applies.
     */
    @Override
    public final int getSectionCount() {
        switch (type) {
            case 0: {
                return 2;
            }
            case 1: {
                return itemCount;
            }
            case 2: {
                return itemCount;
            }
            case 3: {
                return 1;
            }
            case 4: {
                return 1;
            }
            case 5: {
                return 1;
            }
            case 6: {
                return itemCount + 1;
            }
            case 7: {
                return 1;
            }
            case 8: {
                return itemCount;
            }
            case 9: {
                return 4;
            }
            case 10: {
                return 1;
            }
            case 11: {
                return 4;
            }
            case 12: {
                return 5;
            }
            case 13: {
                FCPushSettingActivity act = (FCPushSettingActivity) activity;
                if (act.pushSettingType == 0) {
                    return 1;
                }
                break;
            }
            case 14: {
                return 3;
            }
            case 15: {
                return 1;
            }
            case 16: {
                return 1;
            }
            case 17: {
                return 1;
            }
            case 18: {
                return 3;
            }
            case 19: {
                return 3;
            }
            default: {
                return 8;
            }
        }
        return 0;
    }

    // holder.getItemViewType() is the holder's item view type
    @Override
    public final void bindItem(int section, int n, RecyclerView.ViewHolder holder) {
        // Fills a recycled holder for row n of the given section. For most screens n is also the
        // index into the screen's list. The branch follows the holder's own view type, so it must
        // agree with what getItemViewType() returned when the holder was created. Most branches
        // wrap the work in try/catch, so a failing row only logs and leaves the holder partly
        // filled.
        switch (type) {
            case 0: {
                switch (holder.getItemViewType()) {
                    case 1: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        FCBlockMemberActivity act = (FCBlockMemberActivity) activity;
                        try {
                            // The member's profile thumbnail is requested with its cached size as
                            // imageTime and persistent false, then the name and the styled action
                            // button are set.
                            MemberSummary member = (MemberSummary) act.blockMembers.get(n);
                            ImageRequest request = ImageRequest.createProfileThumbnail(member.memberId);
                            request.imageTime = request.getCachedSize();
                            request.persistent = false;
                            FCGlide.displayImage(act, request, h.imageF, null);
                            h.titleText.setText(member.memberName);
                            h.buttonJ.setText("\ucc28\ub2e8\ud574\uc81c");
                            TextView button = h.buttonJ;
                            button.setTextColor(act.getResources().getColorStateList(R.color.selector_text_blue_white));
                            h.buttonJ.setBackgroundResource(R.drawable.selector_outline_rounded_btn_blue_bold);
                            h.buttonJ.setTag(n);
                            // The button carries n as its tag, and every row shares
                            // act.refreshTask, so the tag alone identifies which member's row was
                            // pressed.
                            h.buttonJ.setOnClickListener(act.refreshTask);
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                        break;
                    }
                    case 2: {
                        // The footer row shows the state of dataModel.runningRequestToServer from
                        // the activity.
                        BaseActivity act = (FCBlockMemberActivity) activity;
                        ((MoreButtonHolder2) holder).setMoreState(act.dataModel.runningRequestToServer);
                        break;
                    }
                }
                break;
            }
            case 1: {
                switch (holder.getItemViewType()) {
                    case 1: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        FCChatSelectPhotoFolderActivity act = (FCChatSelectPhotoFolderActivity) activity;
                        try {
                            // 체크된 아이템 하나를 꺼행온다.
                            PhotoItem photo = act.selectedPhotos.get(n);
                            // index를 기억
                            h.imageF.setTag(n);
                            // 이미지를 보여준다.
                            act.photoManager.loadThumbnail(photo.mediaId, h.imageF);

                            // The listener is a ClickHandler built with 9; the comment picker uses
                            // 10 and the feed picker 16. The tapped index travels in the image's
                            // tag.
                            h.imageF.setOnClickListener(new app.ui.ClickHandler(9));
                        } catch (Exception e) {
                            // The row number n is joined into the message recorded with the
                            // exception, so the failing position can be found.
                            Utils.appendExceptionMessage(e, StringUtil.join("#", n, " : exception = "));
                        }
                        break;
                    }
                }
                break;
            }
            case 2: {
                switch (holder.getItemViewType()) {
                    case 1: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        FCCommentSelectPhotoFolderActivity act = (FCCommentSelectPhotoFolderActivity) activity;
                        try {
                            // 체크된 아이템 하나를 꺼행온다.
                            PhotoItem photo = (PhotoItem) act.selectedPhotos.get(n);
                            // index를 기억
                            h.imageF.setTag(n);
                            // 이미지를 보여준다.
                            act.photoLoader.loadThumbnail(photo.mediaId, h.imageF);

                            h.imageF.setOnClickListener(new app.ui.ClickHandler(10));
                        } catch (Exception e) {
                            Utils.appendExceptionMessage(e, StringUtil.join("#", n, " : exception = "));
                        }
                        break;
                    }
                }
                break;
            }
            case 3: {
                switch (holder.getItemViewType()) {
                    case 1: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        FCFeedArticleActivity act = (FCFeedArticleActivity) activity;
                        try {
                            // Image n of the article is fetched by its key through a feed-article
                            // image request. A missing article or key ends in the catch below.
                            String key = act.feedArticle.getImageKey(n);

                            ImageRequest request = ImageRequest.createFeedArticle();
                            request.imageName = key;

                            FCGlide.displayImage(act, request, h.imageF, null);
                        } catch (Exception e) {
                            Utils.appendExceptionMessage(e, StringUtil.join("#", n, " : exception = "));
                        }
                        break;
                    }
                }
                break;
            }
            case 4: {
                switch (holder.getItemViewType()) {
                    case 1:
                        CalendarHeaderHolder feedHolder = (CalendarHeaderHolder) holder;
                        FCFeedArticleListActivity act = (FCFeedArticleListActivity) activity;
                        try {
                            // The comment list, the per-article adapter cache and the reply
                            // listener are read once from the activity. Views below carry n as
                            // their tag so the shared listeners can tell rows apart.
                            AbstractList list = act.comments;
                            HashMap cacheMap = act.cache;
                            FeedArticleClickListener2 listener = act.unloveTask;
                            WriterComment item = (WriterComment) list.get(n);

                            ImageView imageF = feedHolder.slot1.iconImage;

                            // The user's own posts use the shared own-profile drawable instead of
                            // a network request. Other writers get a cached-size, non-persistent
                            // thumbnail.
                            if (item.isOwnWriter()) {
                                imageF.setImageDrawable(AppContext.ownProfileDrawable());
                            } else {
                                ImageRequest request = ImageRequest.createProfileThumbnail(item.writerId);
                                request.imageTime = request.getCachedSize();
                                request.persistent = false;
                                FCGlide.displayImage(act, request, imageF, null);
                            }
                            Button button = feedHolder.slot1.titleButton;
                            button.setTag(n);
                            button.setOnClickListener(act.loveTask);
                            feedHolder.slot1.titleText.setText(item.writerName);
                            // The time text is the relative write time preceded by a bullet
                            // separator.
                            feedHolder.slot1.subtitleText.setText(" \u2022 " + item.getRelativeWriteTime());
                            {
                                ViewHelper util1 = feedHolder.slot2;
                                // A zero love count shows as empty text rather than "0". The reply
                                // count below follows the same rule.
                                if (item.loveCount > 0) {
                                    util1.titleText.setText("" + item.loveCount);
                                } else {
                                    util1.titleText.setText("");
                                }
                                util1.headerView.setTag(n);
                                util1.headerView.setOnClickListener(act.reportTask);
                                // The heart area is drawn selected when the article's unique key
                                // is found in the activity's loveList.
                                util1.headerView.setSelected(act.loveList.find(item.getUniqueKey()) != null);
                            }
                            {
                                ViewHelper util2 = feedHolder.slot3;
                                if (item.commentReplyCount > 0) {
                                    util2.titleText.setText("" + item.commentReplyCount);
                                } else {
                                    util2.titleText.setText("");
                                }
                                util2.headerView.setTag(n);
                                util2.headerView.setOnClickListener(listener);
                            }
                            {
                                // tagged group
                                ViewHelper util3 = feedHolder.slot4;

                                // The icon is hidden on every bind, because a recycled card may
                                // still show a previous article's group icon. It is shown again
                                // only for a valid tagged group id, with the small group image
                                // requested at imageTime 0 and a placeholder drawable.
                                util3.iconImage.setVisibility(View.GONE);
                                if (MoimGroup.isValidGroupId(item.taggedGroupId)) {
                                    util3.iconImage.setVisibility(View.VISIBLE);
                                    util3.iconImage.setTag(n);
                                    util3.iconImage.setOnClickListener(act.deleteTask);

                                    String groupId = item.taggedGroupId;

                                    ImageRequest request = ImageRequest.createGroupImageSmall();
                                    request.imageName = MoimGroup.pluralize(groupId);
                                    request.imageTime = 0;
                                    request.placeholderRes = R.drawable.feed_icon_moim_thumbnail_padding;

                                    FCGlide.showImage(request, util3.iconImage);
                                }
                            }
                            { // 하단바
                                ViewHelper util1 = feedHolder.slot5;
                                // Bottom bar: each count text appears only when its count is above
                                // 0, and the divider (countText) appears only when both do. For
                                // example, 3 loves and 0 replies show only the first text and no
                                // divider.
                                util1.headerView.setVisibility(View.VISIBLE);
                                boolean loveButton = false;
                                boolean replyButton = false;
                                {
                                    TextView text1 = util1.titleText;
                                    if (item.loveCount > 0) {
                                        text1.setVisibility(View.VISIBLE);
                                        text1.setText(String.format("\uc88b\uc544\uc694 %d\uac1c", Integer.valueOf(item.loveCount)));
                                        text1.setTag(n);
                                        text1.setOnClickListener(act.blockTask);
                                        loveButton = true;
                                    } else {
                                        text1.setVisibility(View.GONE);
                                    }
                                }
                                {
                                    TextView text2 = util1.subtitleText;
                                    if (item.commentReplyCount > 0) {
                                        text2.setVisibility(View.VISIBLE);
                                        text2.setText(String.format("\ub313\uae00 %d\uac1c", Integer.valueOf(item.commentReplyCount)));
                                        text2.setTag(n);
                                        text2.setOnClickListener(listener);
                                        replyButton = true;
                                    } else {
                                        text2.setVisibility(View.GONE);
                                    }
                                }
                                {
                                    TextView text3 = util1.countText;
                                    if (loveButton && replyButton) {
                                        text3.setVisibility(View.VISIBLE);
                                    } else {
                                        text3.setVisibility(View.GONE);
                                    }
                                }
                            }
                            feedHolder.itemView.setTag(n);

                            // Each article's picture pager adapter is cached by unique key in
                            // act.cache. Scrolling back to a card sets the same adapter again
                            // instead of building a new one.
                            FeedPictureAdapter adapter = (FeedPictureAdapter) cacheMap.get(item.getUniqueKey());
                            if (adapter == null) {
                                adapter = new FeedPictureAdapter(act, item);

                                cacheMap.put(item.getUniqueKey(), adapter);
                            }
                            feedHolder.viewPager.setAdapter(adapter);

                            int photoCount = item.imgCount;
                            View tl = feedHolder.tabLayout;

                            // Tabs are shown and linked to the pager through a new AppHelper
                            // mediator only for two or more images. Swiping is enabled under the
                            // same condition, so a single-image card stays on its one page.
                            if (photoCount >= 2) {
                                tl.setVisibility(View.VISIBLE);
                                AppHelper tlm = new AppHelper(
                                        feedHolder.tabLayout,
                                        feedHolder.viewPager,
                                        new CognitoRequestSerializer(8));
                                tlm.attachMediator();
                            } else {
                                tl.setVisibility(View.GONE);
                            }
                            feedHolder.viewPager.setUserInputEnabled(item.imgCount >= 2);

                            // When dataModel.shouldGetMore(n, itemCount, 2) accepts this position,
                            // it is stored as latestGetMorePosition and worker task 1 is started
                            // on the activity.
                            if (act.dataModel.shouldGetMore(n, itemCount, 2)) {
                                act.dataModel.latestGetMorePosition = n;
                                act.runOnWorker(1);
                            }
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                }
                break;
            }
            case 5: {
                switch (holder.getItemViewType()) {
                    case 1:
                        CalendarHeaderHolder feedHolder = (CalendarHeaderHolder) holder;
                        FCFeedGroupTagActivity act = (FCFeedGroupTagActivity) activity;
                        try {
                            AbstractList list = act.comments;
                            HashMap cacheMap = act.cache;
                            FeedGroupTagClickListener listener = act.clickListener3;
                            // Same card binding as screen 4, but using the group-tag activity's
                            // listeners and its loves list; only the paging step below differs.
                            WriterComment item = (WriterComment) list.get(n);

                            ImageView imageF = feedHolder.slot1.iconImage;

                            if (item.isOwnWriter()) {
                                imageF.setImageDrawable(AppContext.ownProfileDrawable());
                            } else {
                                ImageRequest request = ImageRequest.createProfileThumbnail(item.writerId);
                                request.imageTime = request.getCachedSize();
                                request.persistent = false;
                                FCGlide.displayImage(act, request, imageF, null);
                            }
                            Button button = feedHolder.slot1.titleButton;
                            button.setTag(n);
                            button.setOnClickListener(act.clickListener2);
                            feedHolder.slot1.titleText.setText(item.writerName);
                            feedHolder.slot1.subtitleText.setText(" \u2022 " + item.getRelativeWriteTime());
                            {
                                ViewHelper util1 = feedHolder.slot2;
                                if (item.loveCount > 0) {
                                    util1.titleText.setText("" + item.loveCount);
                                } else {
                                    util1.titleText.setText("");
                                }
                                util1.headerView.setTag(n);
                                util1.headerView.setOnClickListener(act.clickListener0);
                                util1.headerView.setSelected(act.loves.find(item.getUniqueKey()) != null);
                            }
                            {
                                ViewHelper util2 = feedHolder.slot3;
                                if (item.commentReplyCount > 0) {
                                    util2.titleText.setText("" + item.commentReplyCount);
                                } else {
                                    util2.titleText.setText("");
                                }
                                util2.headerView.setTag(n);
                                util2.headerView.setOnClickListener(listener);
                            }
                            {
                                // tagged group
                                ViewHelper util3 = feedHolder.slot4;

                                util3.iconImage.setVisibility(View.GONE);
                                if (MoimGroup.isValidGroupId(item.taggedGroupId)) {
                                    util3.iconImage.setVisibility(View.VISIBLE);
                                    util3.iconImage.setTag(n);
                                    util3.iconImage.setOnClickListener(act.clickListener4);

                                    String groupId = item.taggedGroupId;

                                    ImageRequest request = ImageRequest.createGroupImageSmall();
                                    request.imageName = MoimGroup.pluralize(groupId);
                                    request.imageTime = 0;
                                    request.placeholderRes = R.drawable.feed_icon_moim_thumbnail_padding;

                                    FCGlide.showImage(request, util3.iconImage);
                                }
                            }
                            { // 하단바
                                ViewHelper util1 = feedHolder.slot5;
                                util1.headerView.setVisibility(View.VISIBLE);
                                boolean loveButton = false;
                                boolean replyButton = false;
                                {
                                    TextView text1 = util1.titleText;
                                    if (item.loveCount > 0) {
                                        text1.setVisibility(View.VISIBLE);
                                        text1.setText(String.format("\uc88b\uc544\uc694 %d\uac1c", Integer.valueOf(item.loveCount)));
                                        text1.setTag(n);
                                        text1.setOnClickListener(act.clickListener1);
                                        loveButton = true;
                                    } else {
                                        text1.setVisibility(View.GONE);
                                    }
                                }
                                {
                                    TextView text2 = util1.subtitleText;
                                    if (item.commentReplyCount > 0) {
                                        text2.setVisibility(View.VISIBLE);
                                        text2.setText(String.format("\ub313\uae00 %d\uac1c", Integer.valueOf(item.commentReplyCount)));
                                        text2.setTag(n);
                                        text2.setOnClickListener(listener);
                                        replyButton = true;
                                    } else {
                                        text2.setVisibility(View.GONE);
                                    }
                                }
                                {
                                    TextView text3 = util1.countText;
                                    if (loveButton && replyButton) {
                                        text3.setVisibility(View.VISIBLE);
                                    } else {
                                        text3.setVisibility(View.GONE);
                                    }
                                }
                            }
                            feedHolder.itemView.setTag(n);

                            PictureFeedAdapter adapter = (PictureFeedAdapter) cacheMap.get(item.getUniqueKey());
                            if (adapter == null) {
                                adapter = new PictureFeedAdapter(act, item);

                                cacheMap.put(item.getUniqueKey(), adapter);
                            }
                            feedHolder.viewPager.setAdapter(adapter);

                            int photoCount = item.imgCount;
                            View tl = feedHolder.tabLayout;

                            if (photoCount >= 2) {
                                tl.setVisibility(View.VISIBLE);
                                AppHelper tlm = new AppHelper(
                                        feedHolder.tabLayout,
                                        feedHolder.viewPager,
                                        new CognitoRequestSerializer(8));
                                tlm.attachMediator();
                            } else {
                                tl.setVisibility(View.GONE);
                            }
                            feedHolder.viewPager.setUserInputEnabled(item.imgCount >= 2);

                            if (act.dataModel.shouldGetMore(n, itemCount, 2)) {
                                act.dataModel.latestGetMorePosition = n;

                                // With no group or an invalid group id, worker task 1 runs;
                                // otherwise task 2 runs.
                                if (act.group == null || !MoimGroup.isValidGroupId(act.group.groupId)) {
                                    act.runOnWorker(1);
                                } else {
                                    act.runOnWorker(2);
                                }
                            }
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                }
                break;
            }
            case 6: {
                switch (holder.getItemViewType()) {
                    case 1: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        FCFeedPhotoEditorActivity act = (FCFeedPhotoEditorActivity) activity;

                        try {
                            PhotoItem item = (PhotoItem) act.feedPhotos.get(n);

                            {
                                // The thumbnail is read from MediaStore's MINI_KIND thumbnails on
                                // the binding thread and set directly as a bitmap.
                                Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(act.getApplicationContext().getContentResolver(),
                                        item.mediaId, MediaStore.Images.Thumbnails.MINI_KIND, null);
                                h.imageF.setImageBitmap(bitmap);
                                h.imageF.setTag(n);
                            }

                            // The thumbnail's listener is a PhotoEditorClickListener2 built with
                            // 0, and the plus tile's is built with 1. The tapped index comes from
                            // the tag.
                            h.imageF.setOnClickListener(new PhotoEditorClickListener2(this, 0));
                            // Only the thumbnail whose index equals the editor pager's current
                            // item shows its selection marker.
                            h.viewV.setSelected(act.viewPager.getCurrentItem() == n);
                        } catch (Exception e) {
                            Utils.appendExceptionMessage(e, StringUtil.join("#", n, " : exception = "));
                        }
                        break;
                    }
                    case 2: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        h.viewU.setOnClickListener(new PhotoEditorClickListener2(this, 1));
                        break;
                    }
                }
                break;
            }
            case 7: {
                switch (holder.getItemViewType()) {
                    case 1: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        FCFeedSelectArticlesActivity act = (FCFeedSelectArticlesActivity) activity;
                        try {
                            WriterComment item = act.commentList.get(n);

                            ImageRequest request = ImageRequest.createFeedArticle();
                            // Each selectable article shows its first image (key index 0).
                            request.imageName = item.getImageKey(0);

                            FCGlide.displayImage(act, request, h.imageF, null);

                            h.imageF.setTag(n);
                            h.imageF.setOnClickListener(new ViewClickHandler2(this, 0));

                            item.getUniqueKey();
                            // The label shows the text stored for the article's key in
                            // selectionIndexMap; a missing entry leaves it blank. It is drawn
                            // selected when the article is pinned, and onSelectArticleClick()
                            // changes both through the activity.
                            h.titleText.setText((String) act.selectionIndexMap.get(item.getUniqueKey()));
                            h.titleText.setSelected(item.pinned);
                            h.titleText.setTag(n);
                            h.titleText.setOnClickListener(new ViewClickHandler2(this, 1));

                            // This grid passes a look-ahead of 5 to shouldGetMore, where the feeds
                            // pass 2.
                            if (act.dataModel.shouldGetMore(n, itemCount, 5)) {
                                act.dataModel.latestGetMorePosition = n;
                                act.runOnWorker(1);
                            }
                        } catch (Exception e) {
                            Utils.appendExceptionMessage(e, StringUtil.join("#", n, " : exception = "));
                        }
                        break;
                    }
                }
                break;
            }
            case 8: {
                switch (holder.getItemViewType()) {
                    case 1: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        FCFeedSelectPhotoFolderActivity act = (FCFeedSelectPhotoFolderActivity) activity;
                        try {
                            PhotoItem item = (PhotoItem) act.selectedPhotos.get(n);

                            {
                                Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(act.getApplicationContext().getContentResolver(),
                                        item.mediaId, MediaStore.Images.Thumbnails.MINI_KIND, null);
                                h.imageF.setImageBitmap(bitmap);
                                h.imageF.setTag(n);
                            }

                            h.imageF.setOnClickListener(new app.ui.ClickHandler(16));

                        } catch (Exception e) {
                            Utils.appendExceptionMessage(e, StringUtil.join("#", n, " : exception = "));
                        }
                        break;
                    }
                }
                break;
            }
            case 9: {
                FCGroupInterestsActivity act = (FCGroupInterestsActivity) activity;
                switch (holder.getItemViewType()) {
                    // The intro text, button label and header each switch between two wordings
                    // depending on act.isKeywordMode().
                    case 1:
                        ((BaseArticleViewHolder) holder).titleText.setText(act.isKeywordMode()
                                ? "\ubaa8\uc784\ub178\ucd9c \uc99d\uac00\ub97c \uc704\ud574 \ud0a4\uc6cc\ub4dc\ub97c \uc124\uc815\ud558\uc138\uc694."
                                : "\ubaa8\uc784\ub178\ucd9c \uc99d\uac00\ub97c \uc704\ud574 \uc0c1\uc138\uad00\uc2ec\uc0ac\ub97c \uc124\uc815\ud558\uc138\uc694.");
                        break;
                    case 2: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        h.buttonJ.setText(act.isKeywordMode() ? "\ud0a4\uc6cc\ub4dc \uc120\ud0dd\ud558\uae30"
                                : "\uad00\uc2ec\uc0ac \uc120\ud0dd\ud558\uae30");
                        // The select button uses action 28 of ActionClickListener4.
                        h.buttonJ.setOnClickListener(new ActionClickListener4(28, this));
                        break;
                    }
                    case 3:
                        ((BaseArticleViewHolder) holder).titleText.setText(act.isKeywordMode()
                                ? "\uc120\ud0dd\ud55c \ud0a4\uc6cc\ub4dc"
                                : "\uc120\ud0dd\ud55c \uc0c1\uc138\uad00\uc2ec\uc0ac");
                        break;
                    case 4: {
                        InterestViewHolder2 ivh = (InterestViewHolder2) holder;
                        try {
                            ArrayList list = act.interestData.items;
                            // A new chip adapter is created on every bind (built with 2 here and 3
                            // on the member screen), then given the full interestData items list.
                            ivh.chipView.setAdapter(new InterestChipAdapter(act, act, 2));
                            ivh.chipView.setChipList(list);
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    }
                    break;
                }
                break;
            }
            case 10: {
                FCHelpServiceActivity act = (FCHelpServiceActivity) activity;
                // Question and answer rows share the activity's clickListener and carry n in the
                // view id rather than in a tag.
                ActionClickListener4 listener = act.clickListener;
                switch (holder.getItemViewType()) {
                    case 1: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        try {
                            h.titleText.setText((String) ((HashMap) act.faqItems.get(n)).get("question"));
                            // The number is n + 1 over all FAQ rows, answers included. For
                            // example, a question at row 2 shows "3.".
                            h.textA.setText(n + 1 + ".");
                            h.itemView.setId(n);
                            h.itemView.setOnClickListener(listener);
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                        break;
                    }
                    case 2: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        try {
                            h.titleText.setText((String) ((HashMap) act.faqItems.get(n)).get("answer"));
                            h.itemView.setId(n);
                            h.itemView.setOnClickListener(listener);
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                        break;
                    }
                }
                break;
            }
            case 11: {
                FCMemberInterestsActivity act = (FCMemberInterestsActivity) activity;
                switch (holder.getItemViewType()) {
                    case 1:
                        ((BaseArticleViewHolder) holder).titleText.setText(
                                "\ub098\uc758 \uad00\uc2ec\uc0ac\uc5d0 \ub9de\ub294 \ubaa8\uc784\uc744 \ucc3e\uc744 \uc218 \uc788\uc5b4\uc694!");
                        break;
                    case 2: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        h.buttonJ.setText("\uad00\uc2ec\uc0ac \uc120\ud0dd\ud558\uae30");
                        // Unlike the group screen, the member screen's button uses a ClickHandler
                        // built with 15.
                        h.buttonJ.setOnClickListener(new ClickHandler(15, this));
                        break;
                    }
                    case 3:
                        ((BaseArticleViewHolder) holder).titleText.setText("\uc120\ud0dd\ud55c \uc0c1\uc138\uad00\uc2ec\uc0ac");
                        break;
                    case 4: {
                        InterestViewHolder2 ivh = (InterestViewHolder2) holder;
                        try {
                            ArrayList list = act.interestData.items;
                            ivh.chipView.setAdapter(new InterestChipAdapter(act, act, 3));
                            ivh.chipView.setChipList(list);
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    }
                    break;
                }
                break;
            }
            case 12: {
                FCPublicEventActivity act = (FCPublicEventActivity) activity;
                switch (holder.getItemViewType()) {
                    case 1: {
                        EventViewHolder h = (EventViewHolder) holder;
                        {
                            // The member in shareInfo fills the header. The profile image is
                            // persistent only when the viewer is not a member.
                            final GroupMember member = act.shareInfo;

                            {
                                ImageRequest request = ImageRequest.createProfileThumbnail(member.memberId);
                                request.imageTime = request.getCachedSize();
                                request.persistent = !act.isMember;

                                FCGlide.displayImage(act, request, h.slotO.iconImage, null);
                            }
                            {
                                // The face button is made visible on every bind and uses a
                                // PublicEventClickListener3 built with 2. The group thumbnail uses
                                // 0, and the visit button uses 1.
                                h.slotO.titleButton.setVisibility(View.VISIBLE);
                                h.slotO.titleButton.setOnClickListener(new PublicEventClickListener3(this, 2));
                            }
                            h.slotO.titleText.setText(member.memberName);
                            h.slotO.subtitleText.setText(member.memberKeyword);
                            // ReceiptRunnable is built with 22 and the shown member, so the chat
                            // button acts on that member.
                            h.slotO.submitButton.setOnClickListener(new ReceiptRunnable(this, 22, member));

                            // The attendee text and the face row both use the memberList size,
                            // which is 0 when the list is null.
                            int memberCount = act.memberList != null ? act.memberList.size() : 0;
                            h.spareText6.setText(memberCount + "\uba85 \ucc38\uc11d\uc911");
                            h.facesHolder.bubbleLayout.setVisibility(View.GONE);
                            // The face row is hidden first, so a rebound header does not keep old
                            // faces. It is shown only when act.canJoin is set, the event's
                            // isPublicEvent flag is yes and there is at least one member.
                            if (act.canJoin && MiscUtils.isYesFlag(act.eventInfo.isPublicEvent) && memberCount > 0) {
                                h.facesHolder.bubbleLayout.setVisibility(View.VISIBLE);

                                // Fifteen face slots: slot i shows member i when i < memberCount.
                                // Only the last slot (i == 14) can show its divider view, and only
                                // when there are more than 15 members. For example, 20 members
                                // fill all 15 faces and show the divider, while exactly 15 fill
                                // them without it.
                                ViewHelper uta[] = {
                                        h.facesHolder.slotE,
                                        h.facesHolder.slotF,
                                        h.facesHolder.slotG,
                                        h.facesHolder.slotH,
                                        h.facesHolder.slotI,
                                        h.facesHolder.slotJ,
                                        h.facesHolder.slotK,
                                        h.facesHolder.slotL,
                                        h.facesHolder.slotM,
                                        h.facesHolder.slotN,
                                        h.facesHolder.slotO,
                                        h.facesHolder.slotP,
                                        h.facesHolder.slotQ,
                                        h.facesHolder.slotR,
                                        h.facesHolder.slotS,
                                };
                                for (int i = 0, c = uta.length; i < c; i++) {
                                    ViewHelper u = uta[i];
                                    u.headerView.setVisibility(View.GONE);
                                    if (memberCount > i) {
                                        u.headerView.setVisibility(View.VISIBLE);
                                        GroupMember gm = (GroupMember) act.memberList.get(i);
                                        String memberId = gm.memberId;

                                        // The current user's face uses the own-profile drawable.
                                        // Others get a tiny, persistent thumbnail bound through
                                        // utils.Utils.bindThumbnail.
                                        if (gm.isMe()) {
                                            u.iconImage.setImageDrawable(AppContext.ownProfileDrawable());
                                        } else {
                                            ImageRequest request = ImageRequest.createProfileTiny(memberId);
                                            request.imageTime = request.getCachedSize();
                                            request.persistent = true;

                                            utils.Utils.bindThumbnail(memberId, request, u.iconImage, null, -1, null);
                                        }
                                        u.avatarImage.setVisibility(View.GONE);
                                        u.dividerView.setVisibility(View.GONE);
                                        if (i == 14) {
                                            if (memberCount > 15) {
                                                u.avatarImage.setVisibility(View.GONE);
                                                u.dividerView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                    case 2: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        MoimGroup moim = act.group;
                        // A group with no image time shows the placeholder drawable directly
                        // instead of requesting an image.
                        if (moim.imageTime > 0) {
                            ImageRequest request = ImageRequest.createGroupImageSmall();
                            request.imageName = MoimGroup.pluralize(moim.groupId);
                            request.imageTime = moim.imageTime;
                            request.placeholderRes = R.drawable.feed_icon_moim_thumbnail_padding;

                            FCGlide.showImage(request, h.slotN.iconImage);
                        } else {
                            h.slotN.iconImage.setImageResource(R.drawable.feed_icon_moim_thumbnail_padding);
                        }
                        h.slotN.iconImage.setOnClickListener(new PublicEventClickListener3(this, 0));

                        h.titleText.setText(moim.groupName);
                        {
                            String s0 = moim.getTypeLabel("");
                            String s1 = Interest.getName(moim.interest1Id);

                            // The summary line joins the group's type label, the name of its first
                            // interest and its member count text with bullet separators.
                            String s = s0 + " \u2219 " + s1 + " \u2219 \uba64\ubc84 " + moim.getMemberCountText();
                            h.textA.setText(s);
                        }
                        h.textB.setText(moim.groupExplain);
                    }
                    break;
                    case 3: {
                        final PhotosViewHolder h = (PhotosViewHolder) holder;
                        try {
                            ChatItemViewHolder slotX = null;
                            ArrayList<View> list = new ArrayList<View>();

                            // The grid size is bucketed by photo count: more than 6 photos use the
                            // 9-cell holder, 4 to 6 the 6-cell holder, and 1 to 3 the 3-cell
                            // holder. For example, 5 photos give group 6.
                            int group = itemCount > 6 ? 9 : itemCount > 3 ? 6 : 3;

                            // Each case selects photoHolder k and collects its image views in
                            // display order, k views for case k.
                            switch (group) {
                                case 1:
                                    slotX = h.photoHolder1;
                                    list.add(slotX.faceImage);
                                    break;
                                case 2:
                                    slotX = h.photoHolder2;
                                    list.add(slotX.faceImage);
                                    list.add(slotX.badgeImage);
                                    break;
                                case 3:
                                    slotX = h.photoHolder3;
                                    list.add(slotX.faceImage);
                                    list.add(slotX.badgeImage);
                                    list.add(slotX.thumbImage);
                                    break;
                                case 4:
                                    slotX = h.photoHolder4;
                                    list.add(slotX.faceImage);
                                    list.add(slotX.badgeImage);
                                    list.add(slotX.thumbImage);
                                    list.add(slotX.overlayImage);
                                    break;
                                case 5:
                                    slotX = h.photoHolder5;
                                    list.add(slotX.faceImage);
                                    list.add(slotX.badgeImage);
                                    list.add(slotX.thumbImage);
                                    list.add(slotX.overlayImage);
                                    list.add(slotX.menuIcon);
                                    break;
                                case 6:
                                    slotX = h.photoHolder6;
                                    list.add(slotX.faceImage);
                                    list.add(slotX.badgeImage);
                                    list.add(slotX.thumbImage);
                                    list.add(slotX.overlayImage);
                                    list.add(slotX.menuIcon);
                                    list.add(slotX.replyIcon);
                                    break;
                                case 7:
                                    slotX = h.photoHolder7;
                                    list.add(slotX.faceImage);
                                    list.add(slotX.badgeImage);
                                    list.add(slotX.thumbImage);
                                    list.add(slotX.overlayImage);
                                    list.add(slotX.menuIcon);
                                    list.add(slotX.replyIcon);
                                    list.add(slotX.shareIcon);
                                    break;
                                case 8:
                                    slotX = h.photoHolder8;
                                    list.add(slotX.faceImage);
                                    list.add(slotX.badgeImage);
                                    list.add(slotX.thumbImage);
                                    list.add(slotX.overlayImage);
                                    list.add(slotX.menuIcon);
                                    list.add(slotX.replyIcon);
                                    list.add(slotX.shareIcon);
                                    list.add(slotX.likeIcon);
                                    break;
                                case 9:
                                    slotX = h.photoHolder9;
                                    list.add(slotX.faceImage);
                                    list.add(slotX.badgeImage);
                                    list.add(slotX.thumbImage);
                                    list.add(slotX.overlayImage);
                                    list.add(slotX.menuIcon);
                                    list.add(slotX.replyIcon);
                                    list.add(slotX.shareIcon);
                                    list.add(slotX.likeIcon);
                                    list.add(slotX.deleteIcon);
                                    break;
                                case 10:
                                    slotX = h.photoHolder10;
                                    list.add(slotX.faceImage);
                                    list.add(slotX.badgeImage);
                                    list.add(slotX.thumbImage);
                                    list.add(slotX.overlayImage);
                                    list.add(slotX.menuIcon);
                                    list.add(slotX.replyIcon);
                                    list.add(slotX.shareIcon);
                                    list.add(slotX.likeIcon);
                                    list.add(slotX.deleteIcon);
                                    list.add(slotX.extraIcon);
                                    break;
                                default:
                                    slotX = null;
                                    break;
                            }
                            {
                                // Every photo holder's bubble layout is hidden before the chosen
                                // one is shown, so a rebound grid shows a single layout.
                                for (Object holder2 : h.photoHolders) {
                                    View layout = ((ChatItemViewHolder) holder2).bubbleLayout;
                                    if (layout != null) {
                                        layout.setVisibility(View.GONE);
                                    }
                                }
                                if (slotX != null) {
                                    slotX.bubbleLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            // Photos fill the cells up to the smaller of the bucket size and
                            // itemCount. For example, 5 photos in the 6-cell layout load cells 0
                            // to 4 and leave cell 5 as it was, and 12 photos load only the first
                            // 9.
                            for (int i = 0, c = group; i < c && i < itemCount; i++) {
                                ImageView view = (ImageView) list.get(i);

                                if (view != null) {
                                    ImageRequest request = ImageRequest.createPhotoAlbum((PhotoComment) act.premiumState.get(i));
                                    request.placeholderRes = R.drawable.picture_thumbnail_white;
                                    // As with the header faces, event photos are persistent only
                                    // for viewers who are not members. Each loaded cell gets the
                                    // palette's background colour.
                                    request.persistent = !act.isMember;

                                    FCGlide.displayImage(act, request, view, null);

                                    view.setBackgroundColor(ColorPalette.colorBackground);
                                }
                            }
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    }
                    break;
                    case 4: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        // Only the click listener is bound here, a PublicEventClickListener3 built
                        // with 1.
                        h.titleText.setOnClickListener(new PublicEventClickListener3(this, 1));
                    }
                    break;
                }
                break;
            }
            case 13: {
                switch (holder.getItemViewType()) {
                    case 1: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        FCPushSettingActivity act = (FCPushSettingActivity) activity;
                        try {
                            // Each row is one MoimGroup from act.settings, and its icon comes from
                            // the group's first interest id.
                            MoimGroup group = (MoimGroup) act.settings.get(n);
                            {
                                Interest.setIconImage(h.imageF, group.interest1Id);
                            }
                            h.titleText.setText(group.groupName);
                            // The listener is removed before setChecked, because setChecked
                            // notifies the current OnCheckedChangeListener, which on a recycled
                            // row would still belong to the previous group. A null or "N" isPush
                            // shows the switch off, and any other value shows it on.
                            h.notifySwitch.setOnCheckedChangeListener(null);
                            h.notifySwitch.setChecked(group.isPush == null || group.isPush.equals("N") ? false : true);
                            h.notifySwitch.setTag(n);
                            h.notifySwitch.setOnCheckedChangeListener(new SettingCheckListener(this, 3));
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                        break;
                    }
                }
                break;
            }
            case 14: {
                FCSelectLocation2Activity act = (FCSelectLocation2Activity) activity;
                switch (holder.getItemViewType()) {
                    case 1: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        // The header text depends on act.selectMode 0 to 4. Mode 1 has a second
                        // wording when the screen's group reports isTypeTwo(). Any other mode
                        // leaves the previous text.
                        switch (act.selectMode) {
                            case 0: {
                                h.titleText.setText("\ub0b4 \uc9c0\uc5ed \ubaa8\uc784\uc744 \ucc3e\uc744 \uc218 \uc788\uc2b5\ub2c8\ub2e4.");
                            }
                            break;
                            case 2: {
                                h.titleText.setText("\uc9c0\uc5ed \ubaa8\uc784\uc744 \ucc3e\uc744 \uc218 \uc788\uc2b5\ub2c8\ub2e4.");
                            }
                            break;
                            case 1: {
                                if (act.group != null && act.group.isTypeTwo()) {
                                    h.titleText.setText("\ud074\ub798\uc2a4 \uc9c0\uc5ed\uc744 \uc120\ud0dd\ud574\uc8fc\uc138\uc694.");
                                } else {
                                    h.titleText.setText("\uac19\uc740 \uc9c0\uc5ed \ud68c\uc6d0\ub4e4\uacfc \ubaa8\uc784\uc744 \ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.");
                                }
                            }
                            break;
                            case 3: {
                                h.titleText.setText("\ub0b4 \uc9c0\uc5ed \ubc88\uac1c\ub97c \ucc3e\uc744 \uc218 \uc788\uc2b5\ub2c8\ub2e4.");
                            }
                            break;
                            case 4: {
                                h.titleText.setText("\ubc88\uac1c\ub97c \ud560 \uc9c0\uc5ed\uc744 \uc120\ud0dd\ud574\uc8fc\uc138\uc694.");
                            }
                            break;
                        }
                    }
                    break;
                    case 2: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        // The whole-area label picks one of three wordings by the first-level
                        // location's localId. When location1 is null, neither fixed code matches
                        // and the generic wording is used.
                        String localId = act.location1 != null ? act.location1.localId : "";
                        h.titleText.setText(localId.equals("010000") ? "\uc11c\uc6b8\uc804\uccb4 (\uc9c0\uc5ed\ubaa8\uc784 \ud574\uc81c)"
                                : localId.equals("160000") ? "\uacbd\uae30\uc804\uccb4 (\uc9c0\uc5ed\ubaa8\uc784 \ud574\uc81c)"
                                : "\uc804\uccb4 (\uc9c0\uc5ed\ubaa8\uc784 \ud574\uc81c)");
                        // The whole-area check button is drawn selected during first-setup mode
                        // and unselected otherwise. It shares the activity's primaryClickListener.
                        if (act.isFirstSetupMode) {
                            h.buttonJ.setBackgroundResource(R.drawable.ic_checkbox_selected);
                        } else {
                            h.buttonJ.setBackgroundResource(R.drawable.ic_checkbox);
                        }
                        h.buttonJ.setOnClickListener(act.primaryClickListener);
                    }
                    break;
                    case 3: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        // Row n covers regions 3n, 3n+1 and 3n+2. Cells past the end of the list
                        // become INVISIBLE rather than GONE, so they keep their space in the row.
                        // For example, with 7 regions row 2 shows only region 6.
                        int rcount = act.location2Options != null ? act.location2Options.size() : 0;
                        {
                            View layout[] = { h.viewU, h.viewV, h.viewW };
                            TextView text[] = { h.titleText, h.textA, h.textB };
                            Button button[] = { h.buttonJ, h.buttonK, h.buttonL };
                            for (int i = 0, c = layout.length; i < c; i++) {
                                View v = layout[i];
                                int index = n * 3 + i;
                                if (rcount > index) {
                                    v.setVisibility(View.VISIBLE);
                                    TextView t = text[i];
                                    Button b = button[i];
                                    Region r = (Region) act.location2Options.get(index);
                                    String title = r.name;
                                    t.setText(title);
                                    // The check button's tag is the region's index in
                                    // location2Options, not the row number. Its selected look
                                    // comes from containsLocation2 for the region's localId.
                                    b.setTag(index);
                                    b.setOnClickListener(act.secondaryClickListener);
                                    boolean sel = FCSelectLocation2Activity.containsLocation2(act, r.localId);
                                    b.setBackgroundResource(sel ? R.drawable.ic_checkbox_selected : R.drawable.ic_checkbox);
                                } else {
                                    v.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                    break;
                }
            }
            break;
            case 15: {
                FCShowBigImageActivity act = (FCShowBigImageActivity) activity;
                switch (holder.getItemViewType()) {
                    case 1: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        try {
                            // Each page loads the large album photo by photoId, skipping the cache
                            // and using the activity's onPhotoTextClick as request listener. A
                            // small preview key is attached only when hasSmallImage is a yes flag.
                            PhotoComment aChat = act.getPhoto(n);

                            ImageRequest request = ImageRequest.createPhotoAlbumLarge();
                            request.imageName = aChat.photoId;
                            request.persistent = false;
                            request.skipCache = true;
                            request.listener = act.onPhotoTextClick;

                            if (MiscUtils.isYesFlag(aChat.hasSmallImage)) {
                                request.previewImage = PhotoComment.addSuffix(aChat.photoId);
                            }

                            FCGlide.displayImage(act, request, h.imageF, null);

                            h.imageF.setTag(n);
                            h.viewU.setTag(n);
                            h.viewU.setOnClickListener(new ViewClickHandler(4, this));

                            // When shouldGetMore(n, itemCount, 2) accepts the page, it is recorded
                            // and worker task 4 starts.
                            if (act.dataModel.shouldGetMore(n, itemCount, 2)) {
                                act.dataModel.latestGetMorePosition = n;
                                act.runOnWorker(4);
                            }

                        } catch (Exception e) {
                            Utils.appendExceptionMessage(e, StringUtil.join("#", n, " : exception = "));
                        }
                    }
                    break;
                }
            }
            break;
            case 16: {
                FCShowChatPhotoActivity act = (FCShowChatPhotoActivity) activity;
                switch (holder.getItemViewType()) {
                    case 1: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        try {
                            ChatMessage aChat = act.getChat(n);
                            // The message's flags serve as the level used to build both the full
                            // image key and the preview key.
                            int level = aChat.flags;

                            ImageRequest request = ImageRequest.createGroupChatSmall();
                            request.imageName = aChat.buildKey(level);
                            request.label = "GroupChat_Large";
                            request.skipCache = true;
                            request.listener = act.contentClickListener;
                            request.previewImage = aChat.buildSizeKey(level);

                            FCGlide.displayImage(act, request, h.imageF, null);

                            h.imageF.setTag(n);
                            h.viewU.setTag(n);
                            h.viewU.setOnClickListener(new ViewClickHandler(6, this));

                        } catch (Exception e) {
                            Utils.appendExceptionMessage(e, StringUtil.join("#", n, " : exception = "));
                        }
                    }
                    break;
                }
            }
            break;
            case 17: {
                FCShowCommentPhotoActivity act = (FCShowCommentPhotoActivity) activity;
                switch (holder.getItemViewType()) {
                    case 1: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        try {
                            CommentItem aChat = act.getComment(n);
                            // For comments, extraCount is the level that builds both the full and
                            // the preview key, in the same way flags does for chat messages.
                            int level = aChat.extraCount;

                            ImageRequest request = ImageRequest.createCommentSmall();
                            request.imageName = aChat.getCommentKey(level);
                            request.label = "Comment_Large";
                            request.skipCache = true;
                            request.listener = act.contentClickListener;
                            request.previewImage = aChat.getSmallKey(level);

                            FCGlide.displayImage(act, request, h.imageF, null);
                            h.imageF.setTag(n);
                            h.viewU.setTag(n);
                            h.viewU.setOnClickListener(new ViewClickHandler(8, this));

                        } catch (Exception e) {
                            Utils.appendExceptionMessage(e, StringUtil.join("#", n, " : exception = "));
                        }
                    }
                    break;
                }
            }
            break;
            case 18: {
                FCTabInterestActivity act = (FCTabInterestActivity) activity;
                if (holder.getItemViewType() == 1) {
                    BaseArticleViewHolder h = (BaseArticleViewHolder) holder;

                    // Row n fills two cells with entries 2n and 2n+1. A cell past the end stays
                    // INVISIBLE; for example, 5 interests leave the second cell of row 2 hidden.
                    // Each visible cell carries its list index as its tag for
                    // act.viewedClickListener.
                    ViewHelper uta[] =
                            {
                                    h.slotN,
                                    h.slotO,
                            };
                    int size = act.tabTwoList.size();
                    for (int i = 0, c = uta.length; i < c; i++) {
                        ViewHelper u = uta[i];
                        u.headerView.setVisibility(View.INVISIBLE);
                        int current = n * 2 + i;
                        if (size > current) {
                            u.headerView.setVisibility(View.VISIBLE);

                            u.headerView.setTag(current);
                            u.headerView.setOnClickListener(act.viewedClickListener);

                            Interest aInterest = (Interest) act.tabTwoList.get(current);
                            Interest.setIconImage(u.iconImage, aInterest.id);
                            u.iconImage.setBackgroundResource(R.drawable.selector_circle_category);
                            u.titleText.setText(aInterest.name);
                        }
                    }
                }
            }
            break;
            case 19: {
                TabInterestFragment act = (TabInterestFragment) activity;
                if (holder.getItemViewType() == 1) {
                    BaseArticleViewHolder h = (BaseArticleViewHolder) holder;

                    // Same two-cell filling as screen 18, here over the fragment's eventInterests
                    // with groupThemeClickListener.
                    ViewHelper uta[] =
                            {
                                    h.slotN,
                                    h.slotO,
                            };
                    int size = act.eventInterests.size();
                    for (int i = 0, c = uta.length; i < c; i++) {
                        ViewHelper u = uta[i];
                        u.headerView.setVisibility(View.INVISIBLE);
                        int current = n * 2 + i;
                        if (size > current) {
                            u.headerView.setVisibility(View.VISIBLE);
                            u.headerView.setTag(current);
                            u.headerView.setOnClickListener(act.groupThemeClickListener);

                            Interest aInterest = (Interest) act.eventInterests.get(current);
                            Interest.setIconImage(u.iconImage, aInterest.id);
                            u.iconImage.setBackgroundResource(R.drawable.selector_circle_category);
                            u.titleText.setText(aInterest.name);
                        }
                    }
                }
            }
            break;
            default: {
                FCTabSettingActivity act = (FCTabSettingActivity) activity;
                int viewType = holder.getItemViewType();
                switch (viewType) {
                    case 1: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        try {
                            // Store banner row with fixed texts. The whole row gets a
                            // TabSettingClickListener built with 0; the profile uses 1, the
                            // interests 2 and the menu rows 3 to 7.
                            h.titleText.setText("\ub098\ub3c4 \ub9cc\ub4e4\uc5b4 \ubcfc\uae4c?");
                            h.textA.setText("\uba64\ubc84\ub4e4\uacfc\uc758 \uc5ec\uc815\uc774 \uae30\ub300\uac00 \ub3fc\uc694!!");

                            h.itemView.setOnClickListener(new TabSettingClickListener(this, 0));
                        } catch (Exception ex) {
                            SomoimHelper.logException(ex);
                        }
                    }
                    break;
                    case 2: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        // Profile card from the UserInfo singleton: the own-profile drawable, the
                        // nickname, the birth date formatted by formatYymmddDots, the location
                        // name looked up by id, and an underlined label.
                        UserInfo me = UserInfo.getInstance();
                        {
                            h.imageF.setImageDrawable(AppContext.ownProfileDrawable());
                        }
                        h.titleText.setText(me.nickname);
                        h.textA.setText(SomoimUtil.formatYymmddDots(me.birth));
                        h.textB.setText(LocalArea.getNameById(me.location));
                        h.textC.setText(TextHelper.underline("\uc218\uc815"));

                        h.itemView.setOnClickListener(new TabSettingClickListener(this, 1));
                    }
                    break;
                    case 3: {
                        MemberDetailViewHolder h = (MemberDetailViewHolder) holder;
                        {
                            // Only valid interest ids are kept, and at most five are shown. For
                            // example, with 3 ids images 1 to 3 are visible and 4 to 5 are GONE;
                            // ids beyond the fifth are not displayed.
                            ArrayList interestList = Interest.parseValidIds(UserInfo.getInstance().interests);

                            ArrayList<ImageView> views = new ArrayList<ImageView>();
                            views.add(h.interestImage1);
                            views.add(h.interestImage2);
                            views.add(h.interestImage3);
                            views.add(h.interestImage4);
                            views.add(h.interestImage5);
                            int index = 0;
                            for (ImageView view : views) {
                                view.setVisibility(View.GONE);
                                if (interestList.size() > index) {
                                    Interest.setIconImage(view, (String) interestList.get(index));
                                    view.setVisibility(View.VISIBLE);
                                }
                                index++;
                            }
                        }
                        h.extraText.setText(TextHelper.underline("\ud3b8\uc9d1"));

                        h.itemView.setOnClickListener(new TabSettingClickListener(this, 2));
                    }
                    break;
                    case 4: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        // Menu rows share viewType 4, so the section picks the icon, the title and
                        // the TabSettingClickListener code, with sections 2 to 6 mapping to codes
                        // 3 to 7.
                        switch (section) {
                            case 2: {
                                h.imageF.setImageResource(R.drawable.emoji_heart);
                                h.titleText.setText("\ucc1c\ud55c \ubaa8\uc784");

                                h.itemView.setOnClickListener(new TabSettingClickListener(this, 3));
                            }
                            break;
                            case 3: {
                                h.imageF.setImageResource(R.drawable.emoji_magnifier);
                                h.titleText.setText("\ucd5c\uadfc \ubcf8 \ubaa8\uc784");

                                h.itemView.setOnClickListener(new TabSettingClickListener(this, 4));
                            }
                            break;
                            case 4: {
                                h.imageF.setImageResource(R.drawable.emoji_crown);
                                h.titleText.setText("\ud504\ub9ac\ubbf8\uc5c4 \ubaa8\uc784 \uc774\uc6a9\uad8c");

                                h.itemView.setOnClickListener(new TabSettingClickListener(this, 5));
                            }
                            break;
                            case 5: {
                                h.imageF.setImageResource(R.drawable.emoji_classmark);
                                h.titleText.setText("\ud074\ub798\uc2a4 \ubaa8\uc784 \ub9cc\ub4e4\uae30");

                                h.itemView.setOnClickListener(new TabSettingClickListener(this, 6));
                            }
                            break;
                            case 6: {
                                String s = TextHelper.codePointToString(128293);
                                h.titleText.setText(s.concat("  \ud30c\uc6cc \uc720\uc800"));
                                h.imageF.setImageResource(R.drawable.emoji_fire);

                                h.titleText.setText("\ud30c\uc6cc \uc720\uc800 \uc774\uc6a9\uad8c");
                                h.itemView.setOnClickListener(new TabSettingClickListener(this, 7));
                            }
                            break;
                        }
                    }
                    break;
                    case 6: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        try {
                            // The image banner is shown only when adDirectImg2 is longer than one
                            // character. The break inside the if leaves the switch before the
                            // collapse step. Otherwise, or when loading throws, the row height is
                            // set to dp_0.
                            String bn = AppConfig.getInstance().adDirectImg2;
                            if (bn != null && bn.length() > 1) {
                                ImageRequest request = ImageRequest.createAdDirect(bn);

                                FCGlide.displayImage(act, request, h.imageF, null);

                                // The banner's ActionClickListener3 receives the banner name and
                                // 5.
                                h.imageF.setOnClickListener(new ActionClickListener3(this, bn, 5));
                                break;
                            }
                        } catch (Exception ex) {
                            SomoimHelper.logException(ex);
                        }
                        // no banner: collapse the row
                        ViewHelper.setHeightFromDimen(h.itemView, R.dimen.dp_0);
                    }
                    break;
                    case 7: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        try {
                            // the banner is loaded only once
                            if (!act.notificationsEnabled) {
                                // The flag lives on the activity, so it covers every holder of
                                // this row kind. It is set before loading, so an exception below
                                // still prevents a second attempt.
                                act.notificationsEnabled = true;
                                // JavaScript is enabled because the banner markup is made of
                                // script tags. A SwitchWebViewClient built with 7 receives the
                                // WebView's page callbacks.
                                h.webView.getSettings().setJavaScriptEnabled(true);
                                h.webView.setWebViewClient(new SwitchWebViewClient(7, this));
                                synchronized (PermissionHelper.class) {
                                }
                                Context context = AppContext.context;

                                // The banner id from AppConfig is spliced into the markup, which
                                // is then loaded as text/html.
                                String text = "<div style=\"height: 220px\">\n\t\t\t\t<script src=\"https://ads-partners.coupang.com/g.js\"></script>\n\t\t\t\t<script>\n\t\t\t\t\tnew PartnersCoupang.G({\n\t\t\t\t\t\t\"id\": "
                                        + AppConfig.getInstance().adCoupangBannerId
                                        + ",\n\t\t\t\t\t\t\"template\": \"carousel\",\n\t\t\t\t\t\t\"trackingCode\": \"YOUR_TRACKING_CODE\",\n\t\t\t\t\t\t\"width\": '100%',\n\t\t\t\t\t\t\"height\": \"220\",\n\t\t\t\t\t\t\"bordered\": false,\n\t\t\t\t\t\t\"subId\": 'android20220725',\n\t\t\t\t\t\t\"deviceId\": '',\n\t\t\t\t\t\t\"isApp\": true\n\t\t\t\t\t});\n\t\t\t\t</script>\t\t\n\t\t</div>";

                                h.webView.loadData(text, "text/html", "UTF8");
                            }
                        } catch (Exception ex) {
                            SomoimHelper.logException(ex);
                        }
                    }
                    break;
                    case 8: {
                        BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
                        try {
                            // Product card fields come from savedArgs. init() has already set
                            // itemCount to 0 when savedArgs is null, so this row exists only with
                            // a bundle. Missing keys give null strings, and the url goes to a
                            // ProductClick built with 8.
                            BaseBundle bundle = act.savedArgs;

                            String name = bundle.getString("name");
                            String price = bundle.getString("price");
                            String img = bundle.getString("img");
                            final String url = bundle.getString("url");

                            h.titleText.setText(name);
                            h.textA.setText(price);

                            ImageRequest request = ImageRequest.createWebUrl(img);
                            FCGlide.displayImage(act, request, h.imageF, null);

                            h.itemView.setOnClickListener(new ProductClick(this, 8, url));
                        } catch (Exception ex) {
                            SomoimHelper.logException(ex);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
            break;
        }
    }

    /**
     * Toggles an article on the picker screen. The position comes from the view's Integer tag, as
     * bindItem() sets it, and an out-of-range position is ignored. A pinned article is removed
     * through removeArticle. An unpinned one is added to selectedArticles unless the limit is
     * reached. A missing tag throws and is only logged by the outer catch.
     */
    public void onSelectArticleClick(View view) {
        try {
            int position = (Integer) view.getTag();
            FCFeedSelectArticlesActivity act = (FCFeedSelectArticlesActivity) activity;
            if (act.commentList.size() <= position) {
                return;
            }
            WriterComment article = act.commentList.get(position);
            if (article.pinned) {
                FCFeedSelectArticlesActivity.removeArticle(act, article);
            } else {
                // The count check before locking rejects a new pick once 1000 articles are
                // selected, showing a toast and changing nothing.
                int c = act.selectedArticles != null ? act.selectedArticles.size() : 0;
                if (c >= 1000) {
                    PurchaseHelper.showToastOnUi(0, act, "\ucd5c\ub300 1000\uac1c\uae4c\uc9c0 \uc120\ud0dd\uac00\ub2a5\ud569\ub2c8\ub2e4.");
                    return;
                }
                boolean added = false;
                try {
                    // The add happens while holding the list's monitor, with the size checked
                    // again inside. If that inner check fails, the error is logged and the second
                    // toast is shown instead.
                    synchronized (act.selectedArticles) {
                        if ((act.selectedArticles != null ? act.selectedArticles.size() : 0) <= 1000) {
                            act.selectedArticles.add(article);
                            added = true;
                        } else {
                            SomoimHelper.logError("array max error");
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                if (!added) {
                    PurchaseHelper.showToastOnUi(0, act, "\uc774 \uac8c\uc2dc\uae00\uc740 \uc120\ud0dd\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
                    return;
                }
            }
            // pinned is flipped only after a removal or a successful add, keeping the flag in step
            // with selectedArticles. The activity then recomputes selection indices, refreshes its
            // UI and reloads its data.
            article.pinned = !article.pinned;
            act.updateSelectionIndex();
            act.updateSelectionUi();
            act.reloadData();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
