/*
 * Generic list-row holder with five numbered slots, each made of a plain view, an image, a text, a
 * button and a container, plus a spinner. initViewHolder binds nothing, so every field stays null
 * until the code that builds the row assigns it. That code also decides what each slot holds.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralevel.somoim.abstraction.FCBaseItem;
import com.dralevel.somoim.view.FCView;

public class FCBasicItem extends FCBaseItem {

    public FCBasicItem() {}
    public FCBasicItem(View convertView) { super(convertView); }

    public View view;
    public ImageView imageView;
    public TextView textView;
    public Button button;
    public FCView container;

    public View view2;
    public ImageView imageView2;
    public TextView textView2;
    public Button button2;
    public FCView container2;

    public View view3;
    public ImageView imageView3;
    public TextView textView3;
    public Button button3;
    public FCView container3;

    public View view4;
    public ImageView imageView4;
    public TextView textView4;
    public Button button4;
    public FCView container4;

    public View view5;
    public ImageView imageView5;
    public TextView textView5;
    public Button button5;
    public FCView container5;

    public ProgressBar spinner;

    @Override
    public void initViewHolder(View convertView) {}
}
