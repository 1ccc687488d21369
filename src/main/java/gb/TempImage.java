package gb;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * One picture picked on a writing screen (article, lesson, trip, meeting, report) and waiting to
 * be uploaded. tempFileName is the picture's copy in the app's temp image folder, id the name it
 * is stored under on upload, bitmap the preview the screen shows. uploaded turns "Y" when the
 * upload succeeded ("N" before), coverUploaded likewise for the cover made from the first
 * picture. order keeps the pick order when several pictures are prepared at once.
 */
public class TempImage implements Cloneable {

    public String id;
    public String tempFileName;
    public Bitmap bitmap;
    public String uploaded;
    public String coverUploaded;
    public int order;

    /**
     * Other attributes of the picked picture, carried over when the picture is replaced by an
     * edited copy.
     */
    public Bundle metadata;

    /**
     * A shallow copy: the bitmap and metadata are shared with the original.
     */
    @Override
    public TempImage clone() {
        try {
            return (TempImage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
