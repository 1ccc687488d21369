/*
 * Mutable holder pairing a left and a right image view.
 */
package app.handlers;

import android.widget.ImageView;

public final class ImageViewPair {
    public ImageView leftImage;
    public ImageView rightImage;
}
