/*
 * Lays out a profile screen as eight fixed sections of a SectionListAdapter and reads all its data
 * from the owning FCProfileActivity. init() copies the activity's tab, list sizes, more-button
 * flag and blocked state into counters and flags. getSectionSize turns these into row counts,
 * getItemViewType maps section s to view type s+1, and createItemViewHolder inflates the layout
 * for that type. bindItem fills each holder from the activity's lists and fields and attaches the
 * activity's click listeners. The counts are only as current as the last init() call, so each
 * activity list must still hold at least that many items when its rows are bound.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCProfileActivity;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.check.MiscUtils;
import app.core.AppContext;
import app.db.GroupMembersDbHelper;
import app.model.Article;
import app.model.CommentItem;
import app.model.GroupMember;
import app.model.Interest;
import app.model.LocalArea;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.model.UserProfile2;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.state.BaseArticleViewHolder;
import app.state.MemberDetailViewHolder;
import app.state.MoreButtonHolder2;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.ui.ViewHelper;

import java.util.ArrayList;

public final class ProfileAdapter extends SectionListAdapter {
    public final FCProfileActivity activity;

    /**
     * Copied from activity.actionType by init(). Tab 0 fills mainCount from groupItems, tab 2
     * fills articleCount from articleList, tab 3 fills commentCount from commentList, and any
     * other tab leaves all three at zero.
     */
    public int tabType;
    /**
     * Row counts for sections 2, 3 and 4. At most one of them is non-zero after init(), and a
     * blocked profile forces all three to zero.
     */
    public int mainCount;
    public int articleCount;
    public int commentCount;
    /**
     * moreAvailable adds the single row of section 5, restricted swaps the tab row of section 1
     * for the row of section 6, and showBlocked adds the switch row of section 7.
     */
    public boolean moreAvailable;
    public boolean restricted;
    public boolean showBlocked;

    public ProfileAdapter(FCProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSectionCount() {
        // Sections: 0 header, 1 tab buttons, 2 groups, 3 articles, 4 comments, 5 more button, 6
        // blocked text, 7 switch row. A section that is off reports size 0 instead of being
        // removed.
        return 8;
    }

    @Override
    public final int getSectionSize(int i) {
        switch (i) {
            case 0: return 1;
            case 1: return restricted ? 0 : 1;
            case 2: {
                // Reads the activity's live actionType, not the tabType copied by init(), so group
                // rows disappear at once when actionType becomes 1 or 2, even before the next
                // init().
                if (activity.actionType == 1) {
                    return 0;
                }
                if (activity.actionType == 2) {
                    return 0;
                }
                return mainCount;
            }
            case 3: return articleCount;
            case 4: return commentCount;
            case 5: return moreAvailable ? 1 : 0;
            case 6: return restricted ? 1 : 0;
            case 7: return showBlocked ? 1 : 0;
            default: return 0;
        }
    }

    @Override
    public final int getItemViewType(int section, int row) {
        switch (section) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            case 3: return 4;
            case 4: return 5;
            case 5: return 6;
            case 6: return 7;
            case 7: return 8;
            default: break;
        }
        return -100;
    }

    @Override
    public final ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        BaseArticleViewHolder articleViewHolder;

        ViewHolder holder = null;

        switch (viewType) {
            case 1: {
                view = ItemViewHolder.inflateItem(parent, R.layout.item_profile_top);
                MemberDetailViewHolder detailViewHolder = new MemberDetailViewHolder(view);
                holder = detailViewHolder;
                break;
            }
            case 2: {
                view = ItemViewHolder.inflateItem(parent, R.layout.item_profile_tabs);
                articleViewHolder = new BaseArticleViewHolder(view);
                holder = articleViewHolder;
                // The three tab buttons are kept in titleText, textA and textB. bindItem tags them
                // 0, 2 and 3.
                articleViewHolder.titleText = (TextView) view.findViewById(R.id.button);
                articleViewHolder.textA = (TextView) view.findViewById(R.id.button2);
                articleViewHolder.textB = (TextView) view.findViewById(R.id.button3);
                break;
            }
            case 3: {
                view = ItemViewHolder.inflateItem(parent, R.layout.item_profile_moim);
                articleViewHolder = new BaseArticleViewHolder(view);
                holder = articleViewHolder;
                articleViewHolder.imageF = (ImageView) view.findViewById(R.id.image);
                articleViewHolder.titleText = (TextView) view.findViewById(R.id.text);
                break;
            }
            case 4: {
                view = ItemViewHolder.inflateItem(parent, R.layout.item_profile_article);
                articleViewHolder = new BaseArticleViewHolder(view);
                holder = articleViewHolder;
                articleViewHolder.titleText = (TextView) view.findViewById(R.id.text);
                articleViewHolder.textA = (TextView) view.findViewById(R.id.text2);
                break;
            }
            case 5: {
                view = ItemViewHolder.inflateItem(parent, R.layout.item_profile_comment);
                articleViewHolder = new BaseArticleViewHolder(view);
                holder = articleViewHolder;
                articleViewHolder.titleText = (TextView) view.findViewById(R.id.text);
                articleViewHolder.textA = (TextView) view.findViewById(R.id.text2);
                articleViewHolder.textB = (TextView) view.findViewById(R.id.text3);
                break;
            }
            case 6: {
                // Every more-button holder shares headerListener, the single ProfileClickListener3
                // with action 1 that this adapter owns.
                MoreButtonHolder2 buttonHolder2 = MoreButtonHolder2.create(parent, headerListener);
                holder = buttonHolder2;
                break;
            }
            case 7: {
                view = ItemViewHolder.inflateItem(parent, R.layout.item_profile_blockmember);
                articleViewHolder = new BaseArticleViewHolder(view);
                holder = articleViewHolder;
                articleViewHolder.titleText = (TextView) view.findViewById(R.id.text);
                break;
            }
            case 8: {
                view = ItemViewHolder.inflateItem(parent, R.layout.item_profile_open);
                articleViewHolder = new BaseArticleViewHolder(view);
                holder = articleViewHolder;

                articleViewHolder.titleText = (TextView) view.findViewById(R.id.ipo_text);
                // Type 8 is the only layout that fills notifySwitch and buttonJ, so only its
                // branch in bindItem may use them.
                articleViewHolder.notifySwitch = (Switch) view.findViewById(R.id.ipo_switch);
                articleViewHolder.buttonJ = (Button) view.findViewById(R.id.ipo_btn);
                break;
            }
            default:
                break;
        }

        return holder;
    }

    @Override
    public final void bindItem(int section, int i, ViewHolder vh) {
        // Dispatch follows the holder's view type. The row index i is used directly as the index
        // into the activity's list for that section.
        switch (vh.getItemViewType()) {
            case 1: {
                MemberDetailViewHolder moimViewHolder = (MemberDetailViewHolder) vh;
                FCProfileActivity activity = this.activity;
                UserProfile2 person = activity.person;
                View.OnClickListener onClickListener = activity.articleTask;
                String fcid = person.fcid;
                // The face image takes the first case that matches. The viewer's own fcid gets the
                // app default drawable. autoRefresh loads the thumbnail stamped with its cached
                // size. A yes image flag loads it with image1Time and persistent set. Anything
                // else gets the default_face resource.
                if (fcid != null && fcid.equals(UserInfo.getInstance().fcid))
                    moimViewHolder.faceImage.setImageDrawable(AppContext.getDefaultDrawable());
                else if (activity.autoRefresh) {
                    ImageRequest imgReq = ImageRequest.createProfileThumbnail(fcid);
                    imgReq.imageTime = imgReq.getCachedSize();
                    FCGlide.displayImage(activity, imgReq, moimViewHolder.faceImage, null);
                } else if (MiscUtils.isYesFlag(activity.person.image)) {
                    ImageRequest imgReq = ImageRequest.createProfileThumbnail(fcid);
                    imgReq.imageTime = activity.person.image1Time;
                    imgReq.persistent = true;
                    FCGlide.displayImage(activity, imgReq, moimViewHolder.faceImage, null);
                } else
                    moimViewHolder.faceImage.setImageResource(R.drawable.default_face);
                moimViewHolder.faceBadgeImage.setVisibility(View.GONE);
                moimViewHolder.faceBadgeImage.setVisibility(View.VISIBLE);
                moimViewHolder.faceImage.setOnClickListener(onClickListener);
                moimViewHolder.faceBadgeImage.setOnClickListener(onClickListener);
                moimViewHolder.nameText.setText(person.name);
                moimViewHolder.birthText.setText(SomoimUtil.formatYymmddDots(person.birth));
                moimViewHolder.locationText.setText(LocalArea.getNameById(person.location));
                moimViewHolder.keywordText.setText(person.keyword);
                moimViewHolder.keywordText.setVisibility(View.VISIBLE);
                String ngLocation4Id = person.ngLocation4Id;
                // Only when fromType is 212 is the plain location text replaced. It shows the
                // location4 name when that detail's location3Id equals the viewer's ngLocation3Id,
                // and otherwise the location3 name for the same code.
                if (activity.fromType == 212) {
                    if (LocationDetail.isValidCode(ngLocation4Id)) {
                        boolean mine = false;
                        if (LocationDetail.isValidCode(ngLocation4Id)) {
                            LocationDetail location4 = LocationDetail.findById(ngLocation4Id);
                            // An unknown code or a null ngLocation3Id leaves mine false.
                            String ngLocation3Id = UserInfo.getInstance().ngLocation3Id;
                            mine = location4 != null && ngLocation3Id != null && ngLocation3Id.equals(location4.location3Id);
                        }
                        String loc = mine ? LocationDetail.getLocation4NameById(ngLocation4Id) : LocationDetail.getLocation3NameById(ngLocation4Id);
                        moimViewHolder.locationText.setText(loc);
                    }
                }
                moimViewHolder.inviteNeighborRow.headerView.setVisibility(View.GONE);
                // The keyword is made INVISIBLE, not GONE, so it keeps its space while the invite
                // row, wired to neighborInviteTask, shows in its place.
                if (activity.isRefreshing) {
                    moimViewHolder.keywordText.setVisibility(View.INVISIBLE);
                    moimViewHolder.inviteNeighborRow.headerView.setVisibility(View.VISIBLE);
                    moimViewHolder.inviteNeighborRow.titleText.setText("모임초대");
                    moimViewHolder.inviteNeighborRow.titleText.setOnClickListener(activity.neighborInviteTask);
                }
                moimViewHolder.whisperChatRow.headerView.setVisibility(View.GONE);
                // The 1:1 message row needs a memberState above 0, a group id, and either
                // isManagedOrOwned on linkedGroup or a local member record for this fcid that is a
                // member of linkedGroup or flagged as manager. The null check on member comes
                // before member.isManager is read.
                if (activity.memberState > 0 && activity.groupId != null) {
                    boolean isOwner = SomoimUtil.isManagedOrOwned(activity.linkedGroup);
                    GroupMember member = GroupMembersDbHelper.getMemberField(activity.groupId, fcid, "*");
                    boolean x = member != null;
                    boolean isMember = x && (SomoimUtil.isMemberOf(fcid, activity.linkedGroup) || MiscUtils.isYesFlag(member.isManager));
                    if (isOwner || isMember) {
                        moimViewHolder.keywordText.setVisibility(View.INVISIBLE);
                        moimViewHolder.whisperChatRow.headerView.setVisibility(View.VISIBLE);
                        moimViewHolder.whisperChatRow.titleText.setText("1:1 메시지");
                        moimViewHolder.whisperChatRow.titleText.setOnClickListener(activity.profileLoadTask);
                    }
                }
                moimViewHolder.interestsLayout.setVisibility(View.GONE);
                moimViewHolder.gradeRow.headerView.setVisibility(View.GONE);
                int viewVisibility = View.VISIBLE;
                moimViewHolder.interestsLayout.setVisibility(viewVisibility);
                // Up to five icons are set, in the order of the parsed valid ids. Ids after the
                // fifth are ignored, and slots past the end of the list are not set here.
                if (person.interests != null) {
                    ArrayList<String> interestList = Interest.parseValidIds(person.interests);
                    ImageView[] interestView = {moimViewHolder.interestImage1, moimViewHolder.interestImage2, moimViewHolder.interestImage3, moimViewHolder.interestImage4, moimViewHolder.interestImage5};
                    for (int j = 0; j < interestView.length; j++) {
                        if (interestList.size() > j) {
                            Interest.setIconImage(interestView[j], interestList.get(j));
                        }
                    }
                }
                // This check runs last so that a blocked profile overrides every visibility choice
                // made above.
                if (restricted) {
                    moimViewHolder.keywordText.setVisibility(View.GONE);
                    moimViewHolder.inviteNeighborRow.headerView.setVisibility(View.GONE);
                    moimViewHolder.whisperChatRow.headerView.setVisibility(View.GONE);
                    moimViewHolder.interestsLayout.setVisibility(View.GONE);
                    moimViewHolder.gradeRow.headerView.setVisibility(View.GONE);
                }
                break;
            }
            case 2: {
                BaseArticleViewHolder articleViewHolder = (BaseArticleViewHolder) vh;
                FCProfileActivity activity = this.activity;
                articleViewHolder.titleText.setText("가입한 모임");
                // A tab button is selected and drawn in medium font only when tabType equals its
                // tag. All three buttons share sendMessageTask, and each tag carries its tab
                // number.
                articleViewHolder.titleText.setSelected(tabType == 0);
                ViewHelper.setMediumFont(articleViewHolder.titleText, tabType == 0);
                articleViewHolder.titleText.setTag(0);
                articleViewHolder.titleText.setOnClickListener(activity.sendMessageTask);
                articleViewHolder.textA.setText("작성한 글");
                articleViewHolder.textA.setSelected(tabType == 2);
                ViewHelper.setMediumFont(articleViewHolder.textA, tabType == 2);
                articleViewHolder.textA.setTag(2);
                articleViewHolder.textA.setOnClickListener(activity.sendMessageTask);
                articleViewHolder.textB.setText("작성한 댓글");
                articleViewHolder.textB.setSelected(tabType == 3);
                ViewHelper.setMediumFont(articleViewHolder.textB, tabType == 3);
                articleViewHolder.textB.setTag(3);
                articleViewHolder.textB.setOnClickListener(activity.sendMessageTask);
                break;
            }
            case 3: {
                BaseArticleViewHolder articleViewHolder = (BaseArticleViewHolder) vh;
                FCProfileActivity activity = this.activity;
                // The view id is set to the row index, which is the only per-row value handed to
                // the shared commentTask listener.
                MoimGroup group = (MoimGroup) activity.groupItems.get(i);
                Interest.setIconImage(articleViewHolder.imageF, group.interest1Id);
                articleViewHolder.titleText.setText(group.groupName);
                View itemView = articleViewHolder.itemView;
                itemView.setId(i);
                itemView.setOnClickListener(activity.commentTask);
                break;
            }
            case 4: {
                BaseArticleViewHolder articleViewHolder = (BaseArticleViewHolder) vh;
                FCProfileActivity activity = this.activity;
                Article article = (Article) activity.articleList.get(i);
                articleViewHolder.titleText.setText(article.articleTitle);
                articleViewHolder.textA.setText(article.getTimeDisplay());
                View itemView = articleViewHolder.itemView;
                itemView.setId(i);
                itemView.setOnClickListener(activity.updateIpoTask);
                // When shouldGetMore(i, articleCount, 5) is true, the row is saved as
                // latestGetMorePosition and runOnWorker(3) is called. The comment branch does the
                // same with 4.
                if (activity.dataModel.shouldGetMore(i, articleCount, 5)) {
                    activity.dataModel.latestGetMorePosition = i;
                    activity.runOnWorker(3);
                }
                break;
            }
            case 5: {
                BaseArticleViewHolder articleViewHolder = (BaseArticleViewHolder) vh;
                FCProfileActivity activity = this.activity;
                CommentItem comment = (CommentItem) activity.commentList.get(i);
                TextView textView = articleViewHolder.titleText;
                View itemView = articleViewHolder.itemView;
                textView.setText(comment.content);
                articleViewHolder.textA.setText(comment.getFormattedTime());
                // Comment types 1 to 3 each build a context line from upperName. Any other type
                // sets no text on textB.
                switch (comment.type) {
                    case 1:
                        articleViewHolder.textB.setText(comment.upperName + "님의 게시글에 남긴 댓글");
                        break;
                    case 2:
                        articleViewHolder.textB.setText(comment.upperName + "님의 댓글에 남긴 답글");
                        break;
                    case 3:
                        articleViewHolder.textB.setText(comment.upperName + "님의 답글에 남긴 답글");
                        break;
                }
                itemView.setId(i);
                itemView.setOnClickListener(activity.reportTask);
                if (activity.dataModel.shouldGetMore(i, commentCount, 5)) {
                    activity.dataModel.latestGetMorePosition = i;
                    activity.runOnWorker(4);
                }
                break;
            }
            case 6: {
                MoreButtonHolder2 buttonHolder2 = (MoreButtonHolder2) vh;
                // The button state follows whether dataModel has a server request running.
                buttonHolder2.setMoreState(activity.dataModel.runningRequestToServer);
                break;
            }
            case 7: {
                BaseArticleViewHolder articleViewHolder = (BaseArticleViewHolder) vh;
                articleViewHolder.titleText.setText("차단한 회원입니다.");
                break;
            }
            case 8: {
                BaseArticleViewHolder articleViewHolder = (BaseArticleViewHolder) vh;

                articleViewHolder.titleText.setText("가입한 모임 공개");
                // The listener is attached before setChecked. A CompoundButton calls its listener
                // when the checked state changes, so a state different from the recycled view's
                // fires SettingCheckListener during binding.
                articleViewHolder.notifySwitch.setOnCheckedChangeListener(new SettingCheckListener(this, 2));
                articleViewHolder.buttonJ.setOnClickListener(new ProfileClickListener3(this, 0));
                boolean isPremiumUser = UserInfo.isPremiumUser();
                // Premium users get the switch from isProfileOpenUnset and a hidden button.
                // Everyone else gets the switch forced on and the button shown.
                if (isPremiumUser) {
                    articleViewHolder.notifySwitch.setChecked(UserInfo.isProfileOpenUnset());
                    articleViewHolder.buttonJ.setVisibility(View.GONE);
                } else {
                    articleViewHolder.notifySwitch.setChecked(true);
                    articleViewHolder.buttonJ.setVisibility(View.VISIBLE);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void init() {
        final FCProfileActivity a = this.activity;
        try {
            // The other getters see this tab only after init() has run.
            tabType = a.actionType;
            if (a.memberState > 0) {
                a.isMyProfile();
            }
            // Everything is reset first so that no rows remain from the previous tab.
            mainCount = 0;
            articleCount = 0;
            commentCount = 0;
            moreAvailable = false;
            showBlocked = false;
            switch (tabType) {
                case 0:
                    // A null list counts as empty.
                    mainCount = a.groupItems != null ? a.groupItems.size() : 0;
                    showBlocked = a.isMyProfile();
                    break;
                case 2:
                    articleCount = a.articleList != null ? a.articleList.size() : 0;
                    moreAvailable = a.dataModel.showMoreButton;
                    break;
                case 3:
                    commentCount = a.commentList != null ? a.commentList.size() : 0;
                    moreAvailable = a.dataModel.showMoreButton;
                    break;
            }
            // The blocked state is applied last and wins over the tab. For example, tab 2 with 12
            // articles ends with articleCount 0, while moreAvailable keeps the value copied above.
            restricted = a.isBlocked;
            if (restricted) {
                mainCount = 0;
                articleCount = 0;
                commentCount = 0;
            }
        } catch (Exception e) {
            // If a step throws, fields set before it keep their new values and later fields keep
            // their old ones. The error is only logged.
            SomoimHelper.logException(e);
        }
    }

    /**
     * Created with the adapter and shared by every more-button holder it creates.
     */
    public final ProfileClickListener3 headerListener = new ProfileClickListener3(this, 1);
}
