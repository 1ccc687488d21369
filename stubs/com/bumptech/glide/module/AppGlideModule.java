// Stand-in for com.bumptech.glide.module.AppGlideModule (Glide): the app's hook for setting Glide's
// options. Real Glide finds the app's module through code that its annotation processor generates;
// there is none here, so the stand-in keeps its own defaults.
package com.bumptech.glide.module;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public abstract class AppGlideModule {
    public void applyOptions(Context context, GlideBuilder builder) {
    }
}
