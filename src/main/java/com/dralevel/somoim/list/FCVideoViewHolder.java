/*
 * Holds the video widgets of a test video row, which getViewHolder builds from the item_test_video
 * layout.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.view.ViewGroup;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;
import com.dralevel.somoim.view.FCVideoView;
import com.dralevel.somoim.view.FCVideoWebView;
import com.dralevel.somoim.view.YTPlayerView;

public class FCVideoViewHolder extends FCBasicViewHolder {

    public FCVideoView videoView;
    public FCVideoWebView videoWebView;
    public YTPlayerView ytWebView;

    public FCVideoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initViewHolder() {
        // The native video view and the web-based video view are looked up by id. A cast fails if
        // the layout declares other widget types.
        videoView = (FCVideoView) itemView.findViewById(R.id.video);
        videoWebView = (FCVideoWebView) itemView.findViewById(R.id.video_webview);
    }

    public static FCVideoViewHolder getViewHolder(ViewGroup group) {
        View v = FCBaseViewHolder.inflateItem(R.layout.item_test_video, group);
        FCVideoViewHolder viewHolder = new FCVideoViewHolder(v);
        return viewHolder;
    }

}
