// Stand-in for com.bumptech.glide.load.Key (Glide): what identifies a cached image besides its model.
package com.bumptech.glide.load;

public interface Key {
}
