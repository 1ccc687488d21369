/*
 * Declares the view fields of one group member row: face, frame and premium badge, name, chief,
 * keyword and local labels, and yieldAdmin, setManager and ban buttons. initViewHolder is empty,
 * so every field stays null until it is assigned outside this class.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.abstraction.FCBaseViewHolder;
import com.dralevel.somoim.view.FCView;

public class FCGroupMemberViewHolder extends FCBaseViewHolder {

    public ImageView faceImageView;
    public ImageView frameImageView;
    public FCView premiumView;
    public Button faceButton;
    public TextView nameTextView;
    public TextView chiefTextView;
    public TextView keywordTextView;
    public TextView localTextView;
    public Button yieldAdminButton;
    public Button setManagerButton;
    public Button banButton;


    public FCGroupMemberViewHolder(View itemView) {
        super(itemView);
    }


    // init

    public void initViewHolder() {

    }



}
