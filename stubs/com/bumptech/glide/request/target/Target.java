// Stand-in for com.bumptech.glide.request.target.Target (Glide): what a load puts its resource on.
package com.bumptech.glide.request.target;

public interface Target<R> {
    /** Asks for the resource at its original size. */
    int SIZE_ORIGINAL = Integer.MIN_VALUE;
}
