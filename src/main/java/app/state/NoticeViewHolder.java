/*
 * Holds the view references for a notice-style post row and decides which posts count as notices.
 * isNoticeBoard checks a post's board id against three fixed ids. initViews looks up the header,
 * board, title, topic, content, thumbnail, event, video and invite views from the inflated layout
 * and groups related views into ViewHelper instances. Binding code reads these public fields, so
 * initViews must have run first. findViewById returns null for an id missing from the layout,
 * which leaves that field null.
 */
package app.state;

import app.ui.ViewHelper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;

public final class NoticeViewHolder extends app.base.ItemViewHolder
{
    // Common Header
    public ImageView faceImage;
    public Button faceButton;
    public TextView nameText;
    public TextView timeText;
    public ImageView iconImage;
    public app.ui.ViewHelper localHolder;

    public TextView boardText;
    public Button settingButton;
    public app.ui.ViewHelper inviteNeighborHolder;
    public TextView contentText;

    public app.ui.ViewHelper thumbnailHolder;
    public app.ui.ViewHelper thumbnailHolder2;
    public app.ui.ViewHelper thumbnailHolder3;
    public app.ui.ViewHelper eventHolder;
    public app.ui.ViewHelper videoHolder;
    public app.ui.ViewHelper optionalHolder;

    /**
     * Returns false for a null post or a post without a board id. Otherwise it returns true only
     * when the id exactly equals one of the three listed strings, using case-sensitive
     * String.equals.
     */
    public static boolean isNoticeBoard(app.model.Article3 notice)
    {
        if (notice == null) return false;

        String boardId = notice.boardId;

        if (boardId != null)
        {
            return boardId.equals("board001") || boardId.equals("board002") || boardId.equals("board003");
        }

        return false;
    }

    public View badgeView;
    public View shareButton;
    public TextView titleText;
    public ViewHelper topicRow;
    public ViewHelper weblinkRow;

    public NoticeViewHolder(View itemView_)
    {
        super(itemView_);
    }

    @Override
    public final void initViews()
    {
        View itemView = this.itemView;

        // Common Header 바인딩
        faceImage = itemView.findViewById(R.id.face_image);
        faceButton = itemView.findViewById(R.id.face_button);
        nameText = itemView.findViewById(R.id.name_text);
        timeText = itemView.findViewById(R.id.time_text);
        TextView adminText = itemView.findViewById(R.id.admin_text);

        View iconSpaceLayout = itemView.findViewById(R.id.icon_space_layout);
        iconImage = itemView.findViewById(R.id.icon_image);

        // Every ViewHelper here is built with 0 and fills only the fields assigned right after it.
        // For example, localHolder gets a container, an icon and a label, while topicRow uses its
        // layout and text fields instead.
        localHolder = new app.ui.ViewHelper(0);
        localHolder.headerView = itemView.findViewById(R.id.local_layout);
        localHolder.iconImage = itemView.findViewById(R.id.local_image);
        localHolder.titleText = itemView.findViewById(R.id.local_text);

        boardText = itemView.findViewById(R.id.board_text);
        badgeView = itemView.findViewById(R.id.badge_new);
        titleText = itemView.findViewById(R.id.title_text);
        shareButton = itemView.findViewById(R.id.share_button);
        topicRow = new app.ui.ViewHelper(0);
        topicRow.layout = itemView.findViewById(R.id.topic_layout);
        topicRow.text = itemView.findViewById(R.id.topic_text);
        settingButton = itemView.findViewById(R.id.setting_button);
        contentText = itemView.findViewById(R.id.content_text);

        // The three thumbnail groups follow one pattern: each pairs a container view, stored in
        // headerView, with its image, stored in iconImage.
        thumbnailHolder = new app.ui.ViewHelper(0);
        thumbnailHolder.headerView = itemView.findViewById(R.id.thumbnail_layout);
        thumbnailHolder.iconImage = itemView.findViewById(R.id.thumbnail_image);

        thumbnailHolder2 = new app.ui.ViewHelper(0);
        thumbnailHolder2.headerView = itemView.findViewById(R.id.thumbnail_layout2);
        thumbnailHolder2.iconImage = itemView.findViewById(R.id.thumbnail_image2);

        thumbnailHolder3 = new app.ui.ViewHelper(0);
        thumbnailHolder3.headerView = itemView.findViewById(R.id.thumbnail_layout3);
        thumbnailHolder3.iconImage = itemView.findViewById(R.id.thumbnail_image3);

        // Unlike the thumbnail groups, the event group and the invite group below also fill
        // footerView with a button and titleText with a label.
        eventHolder = new app.ui.ViewHelper(0);
        eventHolder.headerView = itemView.findViewById(R.id.event_layout);
        eventHolder.footerView = itemView.findViewById(R.id.event_button);
        eventHolder.titleText = itemView.findViewById(R.id.event_text);

        // videoHolder keeps only its container view.
        videoHolder = new app.ui.ViewHelper(0);
        videoHolder.headerView = itemView.findViewById(R.id.video_layout);
        WebView webView = itemView.findViewById(R.id.webview);

        inviteNeighborHolder = new app.ui.ViewHelper(0);
        inviteNeighborHolder.headerView = itemView.findViewById(R.id.invite_neighbor_layout);
        inviteNeighborHolder.footerView = itemView.findViewById(R.id.invite_neighbor_button);
        inviteNeighborHolder.titleText = itemView.findViewById(R.id.invite_neighbor_text);
    }
}
