/*
 * Sectioned list adapter shared by two screens and chosen by kind. Kind 0 shows the invite list of
 * FCInvitingActivity; any other value shows the subscription history of FCStoreActivity. init
 * copies values from the host into sectionOneCount and sectionTwoCount, and getSectionCount and
 * getSectionSize describe the layout from them. getItemViewType maps each section to a view type,
 * createItemViewHolder inflates a layout for that type, and bindItem fills each row from the
 * host's lists by position. The counts change only in init, so section sizes match the host's
 * lists only as of the last init call.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.base.ToolbarActivity;
import app.db.GroupInfoHelper;
import app.db.InterestDbHelper2;
import app.model.Interest;
import app.model.Interest2;
import app.model.MoimGroup;
import app.model.PurchaseReceipt2;
import app.model.StoreItem;
import app.model.UserProfile;
import app.state.BaseArticleViewHolder;
import app.text.Utils;
import app.ui.ViewHelper;
import app.util.ColorPalette;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCInvitingActivity;
import com.dralevel.somoim.ui.FCStoreActivity;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.strings.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;

public final class SectionedListAdapter extends SectionListAdapter {
    /**
     * In kind 0 this holds the host's inviteMode, not a count, and is compared with 1. In store
     * mode it holds the number of active receipts.
     */
    public int sectionOneCount;
    /**
     * In kind 0 this is the number of members. In store mode it is the number of expired receipts.
     */
    public int sectionTwoCount;

    /**
     * 0 selects the invite layout and every other value the store layout. getSectionTitle and
     * getSectionViewType, however, switch only on the exact value 1.
     */
    public final int kind;
    /**
     * Cast to FCInvitingActivity or FCStoreActivity according to kind, so it must be the matching
     * subclass.
     */
    public final ToolbarActivity host;
    public SectionedListAdapter(ToolbarActivity host, int kind) {
        super();
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void init() {
        switch (kind) {
            case 0: {
                FCInvitingActivity host0 = (FCInvitingActivity)this.host;
                // inviteMode is stored in the first counter. Section 0 shows its header only when
                // this value equals 1.
                sectionOneCount = host0.inviteMode;
                ArrayList members = host0.members;
                // A null list is treated as empty, giving 0 instead of a NullPointerException.
                sectionTwoCount = members != null ? members.size() : 0;
            } break;
            default: {
                FCStoreActivity host0 = (FCStoreActivity)this.host;
                ArrayList activeSubsList = host0.activeOwners;
                sectionOneCount = activeSubsList != null ? activeSubsList.size() : 0;
                ArrayList expiredSubsList = host0.expiredOwners;
                sectionTwoCount = expiredSubsList != null ? expiredSubsList.size() : 0;
            } break;
        }
    }

    @Override
    public int getItemViewType(int section, int position) {
        switch (kind) {
            case 0: {
                // In kind 0, section 0 is the limit header (type 1) and section 1 holds the member
                // rows (type 2). Any other section yields -100.
                switch (section) {
                    case 0: return 1;   // section 0 is header
                    case 1: return 2;
                } return -100;
            } default: {
                // In store mode, section 1 is the cancel-guide row (type 2). Sections 2 and 3
                // share the receipt row layout (type 3), and bindItem tells them apart by section
                // number.
                switch (section) {
                    case 0: return 1;   // section 0 is header
                    case 1: return 2;
                    case 2: case 3: return 3;
                } return -100;
            }
        }
    }

    @Override
    public int getSectionCount() {
        switch (kind) {
            // Kind 0 has a header and the member list. Store mode has four sections, sized in
            // getSectionSize.
            case 0: return 2;
            default: return 4;
        }
    }

    @Override
    public int getSectionSize(int section) {
        switch (kind) {
            case 0: {
                switch (section) {
                    // The header row appears only in inviteMode 1 with a non-negative requestCode.
                    // For example, inviteMode 1 with requestCode 5 gives 1 row, and requestCode -1
                    // gives 0.
                    case 0: return (sectionOneCount == 1 && ((FCInvitingActivity)host).requestCode >= 0) ? 1 : 0;
                    case 1: return sectionTwoCount;
                } return 0;
            } default: {
                switch (section) {
                    // Section 1 always has exactly one row. Section 0 and any unknown section get
                    // 0 rows.
                    case 1: return 1;
                    case 2: return sectionOneCount;
                    case 3: return sectionTwoCount;
                } return 0;
            }
        }
    }

    @Override
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0: {
                BaseArticleViewHolder viewHolder = null;
                View itemLayout;
                switch (viewType) {
                    case 1:
                        itemLayout = ItemViewHolder.inflateItem(parent, R.layout.item_inviting_top);
                        viewHolder = new BaseArticleViewHolder(itemLayout);
                        viewHolder.titleText = (TextView)itemLayout.findViewById(R.id.text);
                        break;
                    case 2:
                        itemLayout = ItemViewHolder.inflateItem(parent, R.layout.item_inviting);
                        viewHolder = new BaseArticleViewHolder(itemLayout);
                        // actionView is the row's check box. bindItem sets its selected state, tag
                        // and click listener.
                        viewHolder.actionView = itemLayout.findViewById(R.id.check_box);
                        viewHolder.faceImage = (ImageView)itemLayout.findViewById(R.id.face_image);
                        viewHolder.titleText = (TextView)itemLayout.findViewById(R.id.name_text);
                        viewHolder.subtitleText = (TextView)itemLayout.findViewById(R.id.keyword_text);
                        break;
                } return viewHolder;
            } default: {
                BaseArticleViewHolder viewHolder = null;
                View itemLayout;
                switch (viewType) {
                    case 1:
                        itemLayout = ItemViewHolder.inflateItem(parent, R.layout.item_store_history_restore);
                        viewHolder = new BaseArticleViewHolder(itemLayout);
                        viewHolder.titleText = (TextView)itemLayout.findViewById(R.id.text);
                        viewHolder.subtitleText = (TextView)itemLayout.findViewById(R.id.text2);
                        break;
                    case 2:
                        itemLayout = ItemViewHolder.inflateItem(parent, R.layout.item_store_history_gotocancel);
                        viewHolder = new BaseArticleViewHolder(itemLayout);
                        viewHolder.titleText = (TextView)itemLayout.findViewById(R.id.text);
                        viewHolder.subtitleText = (TextView)itemLayout.findViewById(R.id.text2);
                        break;
                    case 3:
                        itemLayout = ItemViewHolder.inflateItem(parent, R.layout.item_store_history);
                        viewHolder = new BaseArticleViewHolder(itemLayout);
                        // actionView is the whole button area here. bindItem restyles it
                        // differently for active and expired rows.
                        viewHolder.actionView = itemLayout.findViewById(R.id.button_layout);
                        viewHolder.titleText = (TextView)itemLayout.findViewById(R.id.name_text);
                        viewHolder.durationText = (TextView)itemLayout.findViewById(R.id.duration_text);
                        // groupSlot bundles the group header, its interest icon and the group
                        // name, so bindItem can show or hide them together.
                        viewHolder.groupSlot = new ViewHelper(0);
                        (viewHolder.groupSlot).headerView = itemLayout.findViewById(R.id.group_layout);
                        (viewHolder.groupSlot).iconImage = (ImageView)itemLayout.findViewById(R.id.interest_image);
                        (viewHolder.groupSlot).titleText = (TextView)itemLayout.findViewById(R.id.groupname_text);
                        viewHolder.cancelButton = (Button)itemLayout.findViewById(R.id.cancel_button);
                        break;
                } return viewHolder;
            }
        }
    }

    @Override
    public void bindItem(int section, int position, ViewHolder viewHolder) {
        switch (kind) {
            case 0: {
                FCInvitingActivity host0 = (FCInvitingActivity)this.host;
                // Dispatches on the holder's view type, which comes from getItemViewType, not on
                // the section number.
                switch (viewHolder.getItemViewType()) {
                    // The header puts host0.requestCode in the limit slot of the message and
                    // host0.selectedCount in the remaining slot, read live from the host at bind
                    // time.
                    case 1: {
                        ((BaseArticleViewHolder)viewHolder).titleText.setText("오늘까지 " + host0.requestCode + "명(잔여 " + host0.selectedCount + "명)을 초대할 수 있습니다.");
                    } break;
                    case 2: {
                        BaseArticleViewHolder articleViewHolder = (BaseArticleViewHolder)viewHolder;
                        try {
                            // position indexes host0.members directly. An out-of-range index or a
                            // null list throws, is caught below, and leaves the row partly bound.
                            // Every row shares host0.buttonClickListener and differs only by its
                            // position tag.
                            UserProfile member = (UserProfile) (host0.members).get(position);
                            (articleViewHolder.actionView).setSelected(member.isChecked);
                            (articleViewHolder.actionView).setTag(position);
                            (articleViewHolder.actionView).setOnClickListener(host0.buttonClickListener);
                            ImageRequest imageRequest = ImageRequest.createProfileThumbnail(member.fcid);
                            imageRequest.persistent = true;
                            FCGlide.displayImage(host0, imageRequest, articleViewHolder.faceImage, null);
                            (articleViewHolder.titleText).setText(member.nickname);
                            // In inviteMode 1 the subtitle is a "#" tag built from the member's
                            // sub-interest name. In other modes it is the member's keyword.
                            if (sectionOneCount == 1) {
                                StringBuilder sb = new StringBuilder();
                                sb.append('#');
                                String interestName = "";
                                String interest2Id = member.interest2Id;
                                if (Interest2.isValidId(interest2Id)) {
                                    try {
                                        // Names are cached in the host's optionsMap by id, and the
                                        // database is queried only on a miss. A sub-interest that
                                        // is not found is not cached, so it is looked up again on
                                        // the next bind.
                                        String cachedName = (String) host0.optionsMap.get(interest2Id);
                                        if (cachedName == null) {
                                            Interest2 subInterest = InterestDbHelper2.getSubInterest(interest2Id);
                                            if (subInterest != null) {
                                                cachedName = subInterest.name;
                                                host0.optionsMap.put(interest2Id, cachedName);
                                            }
                                        }
                                        // A missing name, a failed lookup or an invalid id leaves
                                        // interestName empty, so the subtitle is just "#".
                                        interestName = cachedName != null ? cachedName : "";
                                    } catch (Exception e) {
                                        SomoimHelper.logException(e);
                                    }
                                }
                                sb.append(interestName);
                                CharSequence text = TextHelper.highlightText(sb.toString(), ColorPalette.colorAccent, "#");
                                articleViewHolder.subtitleText.setText(text);
                            } else {
                                articleViewHolder.subtitleText.setText(member.keyword);
                            }
                        } catch (Exception e) {
                            // A row's error is reported with a label built from "#", the position
                            // and " exception = ", and the row stays partly bound.
                            Utils.appendExceptionMessage(e, StringUtil.concatWithIndex("#", position, " exception = "));
                        }
                    } break;
                }
            } break;
            default: {
                FCStoreActivity host0 = (FCStoreActivity)this.host;
                switch (viewHolder.getItemViewType()) {
                    case 1: {
                        BaseArticleViewHolder articleViewHolder = (BaseArticleViewHolder)viewHolder;

                        // Only titleText is set. The whole item view handles the tap through
                        // SubscriptionClickListener kind 0.
                        articleViewHolder.titleText.setText("구독내역 복구하기");
                        (articleViewHolder.itemView).setOnClickListener(new SubscriptionClickListener(this, 0));
                    } break;
                    case 2: {
                        BaseArticleViewHolder articleViewHolder = (BaseArticleViewHolder)viewHolder;

                        articleViewHolder.titleText.setText("구독 상품은 'Play 스토어'-'구글계정 (상단 검색바 맨 오른쪽 버튼)'-'결제 및 정기 결제'-'정기 결제' 경로를 통해 언제든 구독 취소가 가능합니다.");
                        // Only the underlined subtitle is clickable, through
                        // SubscriptionClickListener kind 1. The long title above it is plain text.
                        articleViewHolder.subtitleText.setText(TextHelper.underline("Google Play 정기결제 센터로 이동하기"));
                        articleViewHolder.subtitleText.setOnClickListener(new SubscriptionClickListener(this, 1));
                    } break;
                    case 3: {
                        // header stays empty when itemId is neither a first-group nor a
                        // second-group item, so the title is just the item name.
                        String header = "";
                        String classItemName = "클래스모임권";
                        // Section 2 binds active receipts and section 3 expired ones. Both build
                        // the title the same way but differ in the duration line, how the header
                        // is hidden, and the button style.
                        if (section == 2) {
                            BaseArticleViewHolder articleViewHolder = (BaseArticleViewHolder)viewHolder;
                            // position indexes activeOwners directly, and the size comes from the
                            // count stored by init. The list must not shrink between init and
                            // binding, or get throws.
                            PurchaseReceipt2 purchaseReceipt = (PurchaseReceipt2) host0.activeOwners.get(position);
                            String itemId = purchaseReceipt.itemId;
                            // The name starts as the premium name unless isItemTypeTwo selects the
                            // class name. The power-user name then overrides it when itemId has at
                            // least 11 characters and substring(4, 6) equals "02". Shorter or null
                            // ids pass null to the comparison instead of calling substring.
                            String itemName = !StoreItem.isItemTypeTwo(itemId) ? "프리미엄모임권" : classItemName;
                            itemName = TextHelper.safeEquals(itemId != null && itemId.length() >= 11 ? itemId.substring(4, 6) : null,
                                    "02") ? "파워유저권" : itemName;
                            if (StoreItem.isFirstGroupItem(itemId)) {
                                header = "(매월)";
                            } else if (StoreItem.isSecondGroupItem(itemId)) {
                                header = "(매년)";
                            }
                            String title = itemName.concat(header);
                            // For two specific ids the " #2" or " #3" suffix is appended after any
                            // period text already added.
                            if (TextHelper.safeEquals(itemId, "01010301009")) {
                                title = title.concat(" #2");
                            } else if (TextHelper.safeEquals(itemId, "01010301010")) {
                                title = title.concat(" #3");
                            }
                            articleViewHolder.titleText.setText(title);
                            // Active rows hide the duration line with GONE, so it takes no space
                            // and shows no expiration date.
                            articleViewHolder.durationText.setVisibility(View.GONE);
                            MoimGroup group = GroupInfoHelper.getGroupInfo(purchaseReceipt.referredGroupId);
                            // The header is hidden first so a recycled holder does not keep an
                            // earlier row's group. It is shown again only when the lookup returns
                            // a group that has a name.
                            articleViewHolder.groupSlot.headerView.setVisibility(View.GONE);
                            if (group != null && group.groupName != null) {
                                (articleViewHolder.groupSlot).headerView.setVisibility(View.VISIBLE);
                                Interest.setIconImage((articleViewHolder.groupSlot).iconImage, group.interest1Id);
                                (articleViewHolder.groupSlot).titleText.setText(group.groupName);
                            }
                            // Active rows get the white rounded background with elevation, and
                            // expired rows get the light gray one with elevation removed. Because
                            // of this, a recycled holder is restyled whichever branch binds it.
                            articleViewHolder.actionView.setBackgroundResource(R.drawable.shape_rounded_btn_white);
                            ViewHelper.setElevationDp4(articleViewHolder.actionView);
                        } else {
                            BaseArticleViewHolder articleViewHolder = (BaseArticleViewHolder)viewHolder;
                            PurchaseReceipt2 purchaseReceipt = (PurchaseReceipt2) host0.expiredOwners.get(position);
                            String itemId = purchaseReceipt.itemId;
                            String itemName = !StoreItem.isItemTypeTwo(itemId) ? "프리미엄모임권" : classItemName;
                            itemName = TextHelper.safeEquals(itemId != null && itemId.length() >= 11 ? itemId.substring(4, 6) : null,
                                    "02") ? "파워유저권" : itemName;
                            if (StoreItem.isFirstGroupItem(itemId)) {
                                header = "(매월)";
                            } else if (StoreItem.isSecondGroupItem(itemId)) {
                                header = "(매년)";
                            }
                            String title = itemName.concat(header);
                            if (TextHelper.safeEquals(itemId, "01010301009")) {
                                title = title.concat(" #2");
                            } else if (TextHelper.safeEquals(itemId, "01010301010")) {
                                title = title.concat(" #3");
                            }
                            articleViewHolder.titleText.setText(title);
                            String duration = "";
                            // expirationDate is converted to a Korea-time Calendar. Calendar.MONTH
                            // is zero-based, so a stored 2 prints as 3. The text has no zero
                            // padding, so month 3 and day 5 appear as "3/5" before the expiry
                            // word.
                            Calendar calendar = SomoimUtil.toKoreaCalendar(purchaseReceipt.expirationDate);
                            int year = calendar.get(Calendar.YEAR);
                            int month = calendar.get(Calendar.MONTH);    // month가 0부터 시작
                            month = month + 1;
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            duration += year + "/" + month + "/" + day + " 만료";
                            articleViewHolder.durationText.setText(duration);
                            articleViewHolder.durationText.setVisibility(View.VISIBLE);
                            MoimGroup group = GroupInfoHelper.getGroupInfo(purchaseReceipt.referredGroupId);
                            // This uses INVISIBLE, unlike GONE for active rows, so expired rows
                            // keep the header's space even when there is no group.
                            articleViewHolder.groupSlot.headerView.setVisibility(View.INVISIBLE);
                            if (group != null && group.groupName != null) {
                                (articleViewHolder.groupSlot).headerView.setVisibility(View.VISIBLE);
                                Interest.setIconImage((articleViewHolder.groupSlot).iconImage, group.interest1Id);
                                (articleViewHolder.groupSlot).titleText.setText(group.groupName);
                            }
                            articleViewHolder.actionView.setBackgroundResource(R.drawable.shape_rounded_btn_superlightgray);
                            ViewHelper.removeElevation(articleViewHolder.actionView);
                            // The cancel button is hidden for expired rows. In this method, only
                            // this branch changes its visibility.
                            articleViewHolder.cancelButton.setVisibility(View.GONE);
                        }
                    } break;
                }
            }
        }
    }

    @Override
    public String getSectionTitle(int section) {
        switch (kind) {
            // Titles are given only when kind is exactly 1, and only for sections 2 and 3; other
            // sections get null. Every other kind uses the superclass titles.
            case 1: {
                switch (section) {
                    case 2: return "현재 구독중";
                    case 3: return "과거 구독 내역";
                } return null;
            } default: {
                return super.getSectionTitle(section);
            }
        }
    }

    @Override
    public int getSectionViewType() {
        switch (kind) {
            default: {
                return super.getSectionViewType();
            } case 1: {
                // Kind 1 returns -2 as its section view type. Every other kind uses the superclass
                // value.
                return -2;
            }
        }
    }
}
