// Stand-in for Glide's Downsampler, for its DecodeCallbacks: told when a decode has read the
// image's bounds and when it has finished.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class Downsampler {

    private Downsampler() {
    }

    public interface DecodeCallbacks {

        void onObtainBounds();

        /**
         * downsampled is null when nothing was decoded; bitmapPool takes back a bitmap that is not
         * used.
         */
        void onDecodeComplete(BitmapPool bitmapPool, Bitmap downsampled) throws IOException;
    }
}
