/*
 * Binds a lesson joiners list row that shows up to twenty-four face slots. It caches two text
 * views, four row views, and one FCView holder per slot, and each holder keeps the slot's root
 * view, face image and face button. All lookups run once in initViewHolder and fill fields
 * inherited from FCBigViewHolder, so binding code can reach any slot through container to
 * container24 without searching the view tree again. The slots are fetched in runs of six, and the
 * row views are fetched before slots 1, 7, 13 and 19.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.FCView;

/**
 * Overrides only the lookup step; every field assigned here is declared in FCBigViewHolder.
 */
public class FCLessonJoinersViewHolder extends FCBigViewHolder {

    /**
     * Passes the inflated row view up, and initViewHolder reads it back through the inherited
     * itemView field.
     */
    public FCLessonJoinersViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Resolves every child view once, so later binding only touches cached references. The
     * inflated layout must contain every id used here: a missing face_layoutN leaves viewN null,
     * and the nested findViewById on it then throws NullPointerException.
     */
    @Override
    public void initViewHolder() {
        textView = (TextView) itemView.findViewById(R.id.text);
        textView2 = (TextView) itemView.findViewById(R.id.text2);

        // First row view; view2, view3 and view4 below are the row views fetched before slots 7,
        // 13 and 19.
        this.view = itemView.findViewById(R.id.joiners_layout);

        // Every slot layout reuses the same face_image and face_button ids, so the inner lookups
        // must run on the slot view, not on itemView. Searching itemView would return the first
        // matching image and button for all twenty-four slots.
        View view1 = itemView.findViewById(R.id.face_layout1);
        // A fresh FCView per slot keeps each slot's references separate. Reusing one instance
        // would leave every container pointing at the last slot written.
        container = new FCView();
        container.view = view1;
        container.imageView = (ImageView) view1.findViewById(R.id.face_image);
        container.button = (Button) view1.findViewById(R.id.face_button);

        View view2 = itemView.findViewById(R.id.face_layout2);
        container2 = new FCView();
        container2.view = view2;
        container2.imageView = (ImageView) view2.findViewById(R.id.face_image);
        container2.button = (Button) view2.findViewById(R.id.face_button);

        View view3 = itemView.findViewById(R.id.face_layout3);
        container3 = new FCView();
        container3.view = view3;
        container3.imageView = (ImageView) view3.findViewById(R.id.face_image);
        container3.button = (Button) view3.findViewById(R.id.face_button);

        View view4 = itemView.findViewById(R.id.face_layout4);
        container4 = new FCView();
        container4.view = view4;
        container4.imageView = (ImageView) view4.findViewById(R.id.face_image);
        container4.button = (Button) view4.findViewById(R.id.face_button);

        View view5 = itemView.findViewById(R.id.face_layout5);
        container5 = new FCView();
        container5.view = view5;
        container5.imageView = (ImageView) view5.findViewById(R.id.face_image);
        container5.button = (Button) view5.findViewById(R.id.face_button);

        View view6 = itemView.findViewById(R.id.face_layout6);
        container6 = new FCView();
        container6.view = view6;
        container6.imageView = (ImageView) view6.findViewById(R.id.face_image);
        container6.button = (Button) view6.findViewById(R.id.face_button);

        // Second row view; slots 7 to 12 follow the same scoped lookup pattern as slot 1.
        this.view2 = itemView.findViewById(R.id.joiners_layout2);

        View view7 = itemView.findViewById(R.id.face_layout7);
        container7 = new FCView();
        container7.view = view7;
        container7.imageView = (ImageView) view7.findViewById(R.id.face_image);
        container7.button = (Button) view7.findViewById(R.id.face_button);

        View view8 = itemView.findViewById(R.id.face_layout8);
        container8 = new FCView();
        container8.view = view8;
        container8.imageView = (ImageView) view8.findViewById(R.id.face_image);
        container8.button = (Button) view8.findViewById(R.id.face_button);

        View view9 = itemView.findViewById(R.id.face_layout9);
        container9 = new FCView();
        container9.view = view9;
        container9.imageView = (ImageView) view9.findViewById(R.id.face_image);
        container9.button = (Button) view9.findViewById(R.id.face_button);

        View view10 = itemView.findViewById(R.id.face_layout10);
        container10 = new FCView();
        container10.view = view10;
        container10.imageView = (ImageView) view10.findViewById(R.id.face_image);
        container10.button = (Button) view10.findViewById(R.id.face_button);

        View view11 = itemView.findViewById(R.id.face_layout11);
        container11 = new FCView();
        container11.view = view11;
        container11.imageView = (ImageView) view11.findViewById(R.id.face_image);
        container11.button = (Button) view11.findViewById(R.id.face_button);

        View view12 = itemView.findViewById(R.id.face_layout12);
        container12 = new FCView();
        container12.view = view12;
        container12.imageView = (ImageView) view12.findViewById(R.id.face_image);
        container12.button = (Button) view12.findViewById(R.id.face_button);

        // Third row view, fetched before slots 13 to 18.
        this.view3 = itemView.findViewById(R.id.joiners_layout3);

        View view13 = itemView.findViewById(R.id.face_layout13);
        container13 = new FCView();
        container13.view = view13;
        container13.imageView = (ImageView) view13.findViewById(R.id.face_image);
        container13.button = (Button) view13.findViewById(R.id.face_button);

        View view14 = itemView.findViewById(R.id.face_layout14);
        container14 = new FCView();
        container14.view = view14;
        container14.imageView = (ImageView) view14.findViewById(R.id.face_image);
        container14.button = (Button) view14.findViewById(R.id.face_button);

        View view15 = itemView.findViewById(R.id.face_layout15);
        container15 = new FCView();
        container15.view = view15;
        container15.imageView = (ImageView) view15.findViewById(R.id.face_image);
        container15.button = (Button) view15.findViewById(R.id.face_button);

        View view16 = itemView.findViewById(R.id.face_layout16);
        container16 = new FCView();
        container16.view = view16;
        container16.imageView = (ImageView) view16.findViewById(R.id.face_image);
        container16.button = (Button) view16.findViewById(R.id.face_button);

        View view17 = itemView.findViewById(R.id.face_layout17);
        container17 = new FCView();
        container17.view = view17;
        container17.imageView = (ImageView) view17.findViewById(R.id.face_image);
        container17.button = (Button) view17.findViewById(R.id.face_button);

        View view18 = itemView.findViewById(R.id.face_layout18);
        container18 = new FCView();
        container18.view = view18;
        container18.imageView = (ImageView) view18.findViewById(R.id.face_image);
        container18.button = (Button) view18.findViewById(R.id.face_button);

        // Fourth row view, fetched before slots 19 to 24.
        this.view4 = itemView.findViewById(R.id.joiners_layout4);

        View view19 = itemView.findViewById(R.id.face_layout19);
        container19 = new FCView();
        container19.view = view19;
        container19.imageView = (ImageView) view19.findViewById(R.id.face_image);
        container19.button = (Button) view19.findViewById(R.id.face_button);

        View view20 = itemView.findViewById(R.id.face_layout20);
        container20 = new FCView();
        container20.view = view20;
        container20.imageView = (ImageView) view20.findViewById(R.id.face_image);
        container20.button = (Button) view20.findViewById(R.id.face_button);

        View view21 = itemView.findViewById(R.id.face_layout21);
        container21 = new FCView();
        container21.view = view21;
        container21.imageView = (ImageView) view21.findViewById(R.id.face_image);
        container21.button = (Button) view21.findViewById(R.id.face_button);

        View view22 = itemView.findViewById(R.id.face_layout22);
        container22 = new FCView();
        container22.view = view22;
        container22.imageView = (ImageView) view22.findViewById(R.id.face_image);
        container22.button = (Button) view22.findViewById(R.id.face_button);

        View view23 = itemView.findViewById(R.id.face_layout23);
        container23 = new FCView();
        container23.view = view23;
        container23.imageView = (ImageView) view23.findViewById(R.id.face_image);
        container23.button = (Button) view23.findViewById(R.id.face_button);

        // Slot 24 is the last one bound, so a layout with more face slots also needs another
        // inherited field and another block here.
        View view24 = itemView.findViewById(R.id.face_layout24);
        container24 = new FCView();
        container24.view = view24;
        container24.imageView = (ImageView) view24.findViewById(R.id.face_image);
        container24.button = (Button) view24.findViewById(R.id.face_button);
    }
}
