/*
 * Base for item view wrappers. The View constructor binds child views at once through the
 * subclass's initViewHolder.
 */
package com.dralevel.somoim.abstraction;

import android.view.View;

public abstract class FCBaseItem {

    public FCBaseItem() {
    }

    public FCBaseItem(View parent) {
        initViewHolder(parent);
    }

    public abstract void initViewHolder(View parent);

}
