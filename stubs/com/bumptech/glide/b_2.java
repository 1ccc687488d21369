// Stand-in for Glide's Glide singleton as its registry supplier sees it (obfuscated com.bumptech.glide.b_2).
package com.bumptech.glide;

public class b_2 {
    public Object registry;
}
