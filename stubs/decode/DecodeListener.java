// Stand-in for Glide's Downsampler.DecodeCallbacks (com.bumptech.glide.load.resource.bitmap), under
// the renamed name decode.DecodeListener: told when a decode has read the image's bounds and when
// it has finished.
package decode;

import android.graphics.Bitmap;

import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public interface DecodeListener {

    void onBoundsObtained();

    /**
     * bitmap is null when nothing was decoded; pool takes back a bitmap that is not used.
     */
    void onDecodeFinished(Bitmap bitmap, BitmapPool pool) throws IOException;
}
