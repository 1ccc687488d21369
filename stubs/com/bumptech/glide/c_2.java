// Stand-in for the obfuscated class com.bumptech.glide.c_2, which the shrinker filled with members
// of several libraries. Here only g: Kotlin's createCoroutineUnintercepted for a sequence block
// (block, receiver, completion), giving the started block that the sequence iterator walks.
package com.bumptech.glide;

import app.view.ViewDescendantsBlock;

public class c_2 {

    public static Object g(Object block, Object receiver, Object completion) {
        if (block instanceof ViewDescendantsBlock) {
            return ((ViewDescendantsBlock) block).iterate();
        }
        throw new IllegalArgumentException("Unsupported sequence block " + block);
    }
}
