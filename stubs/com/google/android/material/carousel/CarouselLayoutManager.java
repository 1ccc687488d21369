/*
 * Stand-in for com.google.android.material.carousel.CarouselLayoutManager (Material Components):
 * a horizontal strip of items; RecyclerView places them. The code only names the type.
 */
package com.google.android.material.carousel;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    public CarouselLayoutManager() {
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Works out the item sizes again after the list's size changed: lays the strip out anew. */
    public void refreshKeylineState() {
        requestLayout();
    }
}
