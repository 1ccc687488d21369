/*
 * Holds the row under an article that reports how many people liked it. getViewHolder inflates the
 * row, and setView fills it from the like count.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;

public class FCArticleTopLoveListViewHolder extends FCBaseViewHolder {
    public FCArticleTopLoveListViewHolder(View convertView) {
        super(convertView);
    }

    public ImageView showListImageView;
    public TextView showListTextView;
    public TextView showListTextView2;
    public View showListButton;

    /**
     * showListImageView is bound but setView does not change it.
     */
    @Override
    public void initViewHolder() {
        showListImageView = (ImageView) itemView.findViewById(R.id.show_list_image);
        showListTextView = (TextView) itemView.findViewById(R.id.show_list_text);
        showListTextView2 = (TextView) itemView.findViewById(R.id.show_list_text2);
        showListButton = itemView.findViewById(R.id.show_list_button);
    }

    public static FCArticleTopLoveListViewHolder getViewHolder(ViewGroup parent) {
        View convertView = inflateItem(R.layout.item_article_top_lovelist, parent);
        FCArticleTopLoveListViewHolder tag = new FCArticleTopLoveListViewHolder(convertView);
        return tag;
    }
    /**
     * With a count above zero, shows the number (3 gives "3"), the suffix text and the button that
     * opens the list with the given listener. With zero or less, it hides the number and the
     * button and shows a prompt instead, and no listener is attached.
     */
    public void setView(int loveCount, View.OnClickListener showListOnClickListener) {
        if (loveCount > 0) {
            showListTextView.setVisibility(View.VISIBLE);
            showListTextView.setText("" + loveCount);
            showListTextView2.setText("명이 좋아하셨습니다.");
            showListButton.setVisibility(View.VISIBLE);
            showListButton.setOnClickListener(showListOnClickListener);
        } else {
            showListTextView.setVisibility(View.GONE);
            showListTextView2.setText("제일 먼저 좋아요를 눌러주세요!");
            showListButton.setVisibility(View.GONE);
        }
    }
}
