/*
 * Extends the generic holder with image, text and button slots 6 to 10, containers 7 to 25 and a
 * spinner, for rows with more parts than five slots can hold. Slot 6 has no container of its own
 * because container6 is inherited. As in the parent, initViewHolder binds nothing, and all fields
 * stay null until whoever builds the row assigns them.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralevel.somoim.view.FCView;

public class FCBigViewHolder extends FCBasicViewHolder {
    public FCBigViewHolder(View convertView) {
        super(convertView);
    }

    public ImageView imageView6;
    public TextView textView6;
    public Button button6;

    public ImageView imageView7;
    public TextView textView7;
    public Button button7;
    public FCView container7;

    public ImageView imageView8;
    public TextView textView8;
    public Button button8;
    public FCView container8;

    public ImageView imageView9;
    public TextView textView9;
    public Button button9;
    public FCView container9;

    public ImageView imageView10;
    public TextView textView10;
    public Button button10;
    public FCView container10;

    public FCView container11;
    public FCView container12;
    public FCView container13;
    public FCView container14;
    public FCView container15;
    public FCView container16;
    public FCView container17;
    public FCView container18;
    public FCView container19;
    public FCView container20;
    public FCView container21;
    public FCView container22;
    public FCView container23;
    public FCView container24;
    public FCView container25;
    public ProgressBar spinner;

    @Override
    public void initViewHolder() {}
}
