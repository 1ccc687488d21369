/*
 * Sectioned list adapter for the home tab with three sections: one profile card for the signed-in
 * user, one row per feed article, and an optional "more" button. Counts come from prepareItems,
 * which copies the article list size and the more-button flag from the activity, and row binding
 * reads articles and group maps straight from that activity. Binding the last feed row can start
 * the next page load on a worker, and each row reuses its holder through a view tag keyed by its
 * layout id.
 */
package app.tab.handlers;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.backup.FCTabHomeActivity;

import java.util.ArrayList;

import app.base.SectionAdapter;
import app.core.AppContext;
import app.db.GroupMembersDbHelper;
import app.model.Article;
import app.model.GroupMember;
import app.model.Interest;
import app.model.ItemMap;
import app.model.LocalArea;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.state.HiddenViewHolderBase;
import app.state.LegacyItemViewHolder;
import app.state.MemberProfileViewHolder;
import app.state.MoreButtonHolder;
import app.state.PostViewHolder;
import app.util.ImageRequest;
import app.util.SomoimUtil;

import app.handlers.ViewClickHandler;

public final class TabHomeFeedAdapter extends SectionAdapter {

	public final FCTabHomeActivity activity;
	/**
	 * Size of the feed section, set only in prepareItems; it must match activity.articleList,
	 * because getItemView indexes that list by position.
	 */
	public int itemCount;
	/**
	 * Whether section 2 shows its single more button, copied from dataModel.showMoreButton.
	 */
	public boolean hasMore;

    public TabHomeFeedAdapter(FCTabHomeActivity activity) {
        this.activity = activity;
    }

	@Override
	public final int getSectionCount() {
		return 3;
	}

	@Override
	public final int getSectionSize(int sectionIndex) {
		// Section indexes outside 0 to 2 report zero rows, so they are never bound.
		switch(sectionIndex) {
		default:
			return 0;
		case 0: // 프로파일
			return 1;
		case 1: // 피드
			return itemCount;
		case 2: // 더보기
			return hasMore ? 1	: 0;
		}
	}

	@Override
	public final String getSectionTitle(int sectionIndex) {
		switch(sectionIndex) {
		default:
			return null;
		case 0: // 프로파일
			return null;
		case 1: // 피드
			return "새로운소식";
		case 2: // 더보기
			return null;
		}
	}

	/**
	 * Binds one row of the given section, reusing convertView only when it carries the holder tag
	 * for that section's layout, so a view recycled from another section is re-inflated instead of
	 * being cast to the wrong holder.
	 */
	@Override
	public final View getItemView(int section, int position, View convertView, ViewGroup parent) {

		switch(section) {
		default:
			// Unknown sections get an empty hidden view instead of a null view.
			return HiddenViewHolderBase.createHiddenView();
		case 0:
			{
				MemberProfileViewHolder holder;
				// The tag is keyed by the layout id, so a profile view is recognized only if it
				// was built here with the same key.
				if (convertView != null && convertView.getTag(R.layout.item_profile_top) != null) {
					holder = (MemberProfileViewHolder) convertView.getTag(R.layout.item_profile_top);
				}
				else {
					convertView = activity.inflater.inflate(R.layout.item_profile_top, parent, false);
					holder = new MemberProfileViewHolder(convertView);
					convertView.setTag(R.layout.item_profile_top, holder);
				}

				UserInfo userInfo = UserInfo.getInstance();

				holder.faceImage.setImageDrawable(AppContext.getMyFaceDrawable());
				holder.nameText.setText(userInfo.nickname);
				holder.birthText.setText(SomoimUtil.formatYymmddDots(userInfo.birth));
				holder.locationImage.setBackgroundResource(R.drawable.location);
				holder.locationText.setText(LocalArea.getNameById(userInfo.location));
				holder.keywordText.setText(userInfo.keyword);

				// 프로파일-관심사항목 채우기
	            ArrayList<String> userInterests = Interest.parseValidIds(userInfo.interests);
				// The five interest slots pair by index with textViews; the text slots are all
				// null, so only icons are set and the null checks skip the label calls.
				ImageView[] imageViews = {
					holder.interestImage1,
					holder.interestImage2,
					holder.interestImage3,
					holder.interestImage4,
					holder.interestImage5};
				TextView[] textViews = {
					null,
					null,
					null,
					null,
					null};
				// Each slot is first reset to the empty icon, because a recycled view can still
				// show a previous user's interests; only the first userInterests.size() slots, at
				// most five, get a real icon.
				for (int i = 0; i < imageViews.length; i++) {
					ImageView imageView = imageViews[i];

					TextView textView = textViews[i];
					imageView.setBackgroundResource(R.drawable.empty_interest);
					if (textView != null) {
						textView.setText("");
					}
					if (userInterests.size() > i) {
						String interestId = userInterests.get(i);
						Interest.setIconImage(imageView, interestId);
						if (textView != null) {
							textView.setText(Interest.getName(interestId));
						}
					}
				}

				convertView.setOnClickListener(activity.feedClickListener);
			}
			break;
		case 1:
			{
				PostViewHolder holder;
				if (convertView != null && convertView.getTag(R.layout.item_article_feed) != null) {
					holder = (PostViewHolder) convertView.getTag(R.layout.item_article_feed);
				}
				else {
					convertView = activity.inflater.inflate(R.layout.item_article_feed, parent, false);
					holder = new PostViewHolder(convertView);

					// These two views are looked up here and stored on the holder once, so later
					// rebinds reuse them without another lookup.
					holder.frameImage = convertView.findViewById(R.id.interest_image);
					holder.adminText = convertView.findViewById(R.id.groupname_text);
					convertView.setTag(R.layout.item_article_feed, holder);
				}

				// 글제목, 글한줄 설정
				Article article = (Article) activity.articleList.get(position);

				// The group can be missing from chatIdMap, so everything that depends on it below
				// checks for null.
				MoimGroup group = (MoimGroup) activity.chatIdMap.get(article.groupId);
				String writerId = article.writerId;

				holder.bindContent(article);
				holder.bindCounts(article);

				// 이미지유무에 따라 좌측을 교체
				if (article.imgCount > 0) {
					holder.thumbnailLayout.setVisibility(View.VISIBLE);
					ImageRequest imageArr = ImageRequest.createArticleLarge();
					imageArr.imageName = article.getBoardKey();
					imageArr.label = "Article_Small";
					imageArr.persistent = false;
					FCGlide.displayImage(activity, imageArr, holder.thumbnailImage, null);
				} else {
					holder.thumbnailLayout.setVisibility(View.GONE);
				}
				
				// For the user's own article the face comes from the local drawable, and the face
				// click is cleared so a recycled row cannot keep another writer's listener.
				if (article.isMine()) {
					UserInfo userInfo = UserInfo.getInstance();
					holder.faceImage.setImageDrawable(AppContext.getMyFaceDrawable());
					holder.faceButton.setOnClickListener(null);
					holder.nameText.setText(userInfo.nickname);
				}
				else {
					// For other writers the profile thumbnail request is tagged with the member's
					// image time when it is known, so a changed photo leads to a new image
					// request.
					ImageRequest imageArr = ImageRequest.createProfileThumbnail(writerId);
					ItemMap memberMap = activity.memberImageTime;
					String groupId = group != null ? group.groupId : null;
					GroupMember groupMember;
					if (groupId != null && writerId != null) {
						// 그룹 아이디와 작성자 아이디를 이어 붙인 키로 캐시
						String key = groupId.concat(writerId);
						if (!memberMap.containsKey(key)) {
							// A database lookup runs only on a cache miss; e.g. group "g1" and
							// writer "u2" give the key "g1u2", and later rows by the same writer
							// in that group read the stored entry.
							memberMap.put(key, GroupMembersDbHelper.getMemberField(groupId, writerId, memberMap.key));
						}
						groupMember = (GroupMember) memberMap.get(key);
					} else {
						groupMember = null;
					}
					
					if (groupMember != null) {
						imageArr.imageTime = groupMember.memberImageTime;
					}
					FCGlide.displayImage(activity, imageArr, holder.faceImage, null);
					
					// The position is kept on the face button so the shared chatClickListener can
					// tell which article it belongs to.
					holder.faceButton.setTag(position);
					holder.faceButton.setOnClickListener(activity.chatClickListener);
					holder.nameText.setText(article.writerName);
				}
				
				holder.timeText.setText(article.getTimeString());
				// The badge is hidden on every bind, so a recycled row never shows one.
				holder.badgeImage.setVisibility(View.GONE);
				
				if (group != null) {
					holder.frameImage.setVisibility(View.VISIBLE);
					holder.adminText.setVisibility(View.VISIBLE);
					Interest interest = Interest.findById(group.interest1Id);
					holder.frameImage.setBackgroundResource(interest != null ? interest.catIconRes : R.drawable.allinterest);
					holder.adminText.setText(group.groupName);
				} else {
					// INVISIBLE keeps the interest frame's space in the layout, while the group
					// name is removed with GONE.
					holder.frameImage.setVisibility(View.INVISIBLE);
					holder.adminText.setVisibility(View.GONE);
				}

	            // The row id doubles as the article index for the shared moimClickListener.
	            convertView.setId(position);
	            convertView.setOnClickListener(activity.moimClickListener);
				
	            // Paging trigger: with itemCount 20, binding position 19 while data is not at eof
	            // stores 19 and calls runOnWorker(2) once; binding position 19 again does not
	            // repeat the request until latestGetMorePosition changes.
	            if (!activity.dataModel.eof && position >= itemCount - 1
	            		&& position != activity.dataModel.latestGetMorePosition) {
		            activity.dataModel.latestGetMorePosition = position;
					activity.runOnWorker(2);
	            }
			}
			break;
		case 2:
			{
				// obtainMoreButton returns a view whose tag holds a MoreButtonHolder, wired to
				// loadMoreSpec for clicks.
				convertView = MoreButtonHolder.obtainMoreButton(convertView, parent, this.loadMoreSpec);
				MoreButtonHolder holder = (MoreButtonHolder) convertView.getTag(R.layout.item_more_button);
				// The label switches to the loading text while a server request is running, so it
				// updates on the next bind.
				holder.label.setText(activity.dataModel.runningRequestToServer ? "불러오는 중입니다." : "더보기");
			}
			break;
		}
		return convertView;
	}

	@Override
	public final View getSectionHeaderView(View convertView, ViewGroup parent, String sectionTitle) {
		// Header rows use their own layout tag, so they reuse only header views and always get a
		// white background and the section title.
		LegacyItemViewHolder holder;
		if (convertView != null && convertView.getTag(R.layout.item_sectionheader) != null) {
			holder = (LegacyItemViewHolder) convertView.getTag(R.layout.item_sectionheader);
		}
		else {
			convertView = activity.inflater.inflate(R.layout.item_sectionheader, parent, false);
			holder = new LegacyItemViewHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
			convertView.setTag(R.layout.item_sectionheader, holder);
		}

		holder.titleText.setBackgroundColor(Color.WHITE);
		holder.titleText.setText(sectionTitle);
		return convertView;
	}

	@Override
	public final void prepareItems() {
		itemCount = activity.articleList != null ? activity.articleList.size() : 0;
		hasMore = activity.dataModel.showMoreButton;
	}

	/**
	 * Shared click handler for the more button, built once per adapter with this adapter and the
	 * value 28.
	 */
	public final ViewClickHandler loadMoreSpec = new ViewClickHandler(28, this);
}
