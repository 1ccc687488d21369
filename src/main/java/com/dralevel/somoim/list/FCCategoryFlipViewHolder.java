/*
 * Binds a fixed grid of category buttons inside a category-flip row. getViewHolder inflates the
 * row and wraps it, and initViewHolder must then run once. It looks up twenty slot views, each
 * with its own button text view, stores them in fields inherited from the parent holder, and
 * collects nineteen of them (layout1 to layout19) in an ordered list. initView then walks a list
 * of first-level interests and fills the listed slots in order with each interest's name, a tag
 * holding its id, and a shared click listener. Calling initView before initViewHolder fails,
 * because the slot list is still null.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;
import com.dralevel.somoim.data.FCInterest1;
import com.dralevel.somoim.view.FCView;

import java.util.ArrayList;

public class FCCategoryFlipViewHolder extends FCBigViewHolder {

    /**
     * Ordered slots that initView fills: index 0 is the layout1 slot and index 18 the layout19
     * slot. It stays null until initViewHolder runs.
     */
    ArrayList<FCView> mContainers;

    public FCCategoryFlipViewHolder(View itemView) {
        super(itemView);
    }


    // static
    public static FCCategoryFlipViewHolder getViewHolder(ViewGroup parent) {
        View itemView = FCBaseViewHolder.inflateItem(R.layout.item_category_flip, parent);
        return new FCCategoryFlipViewHolder(itemView);
    }


    // init

    public void initViewHolder() {

        // Rebuilt on each call, so running initViewHolder again replaces the earlier slot
        // references instead of appending duplicates.
        mContainers = new ArrayList<FCView>();

        FCView container;

        // The layout0 slot is stored only in container25 and never added to mContainers, so
        // initView never touches its text, tag or listener.
        container = new FCView();
        container.view = itemView.findViewById(R.id.layout0);
        // The button is looked up inside each slot's own layout rather than in itemView, because
        // every slot's button shares the same id. Searching itemView would return the first match
        // every time.
        container.textView = (TextView) container.view.findViewById(R.id.button);
        this.container25 = container;

        // From layout1 on, each slot is both kept in its own field and appended to mContainers.
        // The order of appends decides which interest lands in which slot.
        container = new FCView();
        container.view = itemView.findViewById(R.id.layout1);
        container.textView = (TextView) container.view.findViewById(R.id.button);
        this.container = container;
        mContainers.add(container);
        // A new FCView is made before the next lookup so each field and list entry is a distinct
        // object. Reusing one would leave every entry pointing at the last slot found.
        container = new FCView();

        container.view = itemView.findViewById(R.id.layout2);
        container.textView = (TextView) container.view.findViewById(R.id.button);
        this.container2 = container;
        mContainers.add(container);
        container = new FCView();

        container.view = itemView.findViewById(R.id.layout3);
        container.textView = (TextView) container.view.findViewById(R.id.button);
        this.container3 = container;
        mContainers.add(container);
        container = new FCView();

        container.view = itemView.findViewById(R.id.layout4);
        container.textView = (TextView) container.view.findViewById(R.id.button);
        this.container4 = container;
        mContainers.add(container);
        container = new FCView();

        container.view = itemView.findViewById(R.id.layout5);
        container.textView = (TextView) container.view.findViewById(R.id.button);
        this.container5 = container;
        mContainers.add(container);
        container = new FCView();

        container.view = itemView.findViewById(R.id.layout6);
        container.textView = (TextView) container.view.findViewById(R.id.button);
        this.container6 = container;
        mContainers.add(container);
        container = new FCView();

        container.view = itemView.findViewById(R.id.layout7);
        container.textView = (TextView) container.view.findViewById(R.id.button);
        this.container7 = container;
        mContainers.add(container);
        container = new FCView();

        container.view = itemView.findViewById(R.id.layout8);
        container.textView = (TextView) container.view.findViewById(R.id.button);
        this.container8 = container;
        mContainers.add(container);
        container = new FCView();

        container.view = itemView.findViewById(R.id.layout9);
        container.textView = (TextView) container.view.findViewById(R.id.button);
        this.container9 = container;
        mContainers.add(container);
        container = new FCView();

        container.view = itemView.findViewById(R.id.layout10);
        container.textView = (TextView) container.view.findViewById(R.id.button);
        this.container10 = container;
        mContainers.add(container);
        container = new FCView();

        container.view = itemView.findViewById(R.id.layout11);
        container.textView = (TextView) container.view.findViewById(R.id.button);
        this.container11 = container;
        mContainers.add(container);
        container = new FCView();

        container.view = itemView.findViewById(R.id.layout12);
        container.textView = (TextView) container.view.findViewById(R.id.button);
        this.container12 = container;
        mContainers.add(container);
        container = new FCView();

        container.view = itemView.findViewById(R.id.layout13);
        container.textView = (TextView) container.view.findViewById(R.id.button);
        this.container13 = container;
        mContainers.add(container);
        container = new FCView();

        container.view = itemView.findViewById(R.id.layout14);
        container.textView = (TextView) container.view.findViewById(R.id.button);
        this.container14 = container;
        mContainers.add(container);
        container = new FCView();

        container.view = itemView.findViewById(R.id.layout15);
        container.textView = (TextView) container.view.findViewById(R.id.button);
        this.container15 = container;
        mContainers.add(container);
        container = new FCView();

        container.view = itemView.findViewById(R.id.layout16);
        container.textView = (TextView) container.view.findViewById(R.id.button);
        this.container16 = container;
        mContainers.add(container);
        container = new FCView();

        container.view = itemView.findViewById(R.id.layout17);
        container.textView = (TextView) container.view.findViewById(R.id.button);
        this.container17 = container;
        mContainers.add(container);
        container = new FCView();

        container.view = itemView.findViewById(R.id.layout18);
        container.textView = (TextView) container.view.findViewById(R.id.button);
        this.container18 = container;
        mContainers.add(container);
        container = new FCView();

        container.view = itemView.findViewById(R.id.layout19);
        container.textView = (TextView) container.view.findViewById(R.id.button);
        this.container19 = container;
        mContainers.add(container);

    }

    public void initView(ArrayList<FCInterest1> interest1List, View.OnClickListener onClickListener) {

        // i is advanced even for skipped interests, so it always equals the interest's index in
        // the list.
        int i = 0;
        for (FCInterest1 interest1 : interest1List) {
            // Interests beyond the slot count are skipped. With 25 interests only the first 19 are
            // shown, and the loop still runs to the end. With 5 interests, slots 6 to 19 keep
            // whatever text, tag and listener they had before.
            if (mContainers.size() > i) {
                FCView container = mContainers.get(i);
                // The tag carries interest1Id so the one shared listener can tell which button was
                // clicked by reading the clicked view's tag.
                container.textView.setTag(interest1.interest1Id);
                container.textView.setText(interest1.name);
                container.textView.setOnClickListener(onClickListener);
            }
            i ++;
        }

    }


}
