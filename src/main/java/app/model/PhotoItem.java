/*
 * Holds the state of one picked photo: file names, temporary file names, upload status strings, an
 * in-memory thumbnail, the source path and content Uri, and crop settings. It can be
 * shallow-copied or written to a Parcel. writeToParcel turns contentUri and cropRect into strings
 * and leaves out thumbnail, sourceType and extraValue, so those do not survive the parcel.
 */
package app.model;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.check.MiscUtils;
import app.text.StringFormatter;

public final class PhotoItem extends MiscUtils implements Parcelable, Cloneable {

    /**
     * The creator must read values in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<PhotoItem> CREATOR = new ParcelCreator2(2);

    public String imageName;
    public String originalName;

	public String tempFileName;
	public String tempSmallFileName;
    public String uploadStatus;
    public String sampleUploadStatus;
	/**
	 * Not parceled, and copy()/clone() share the same Bitmap object between copies.
	 */
	public Bitmap thumbnail;

    public String path;
	public int mediaId;
	public boolean selected;

    public int orientation;
    public int sourceType;
    public Uri contentUri;

    public int fileSize;

    // 사진 자르기용
    public int cropType;
    public Rect cropRect;
    public int cropSampleSize;

    public int extraValue;

	/**
	 * Shallow: the copy shares thumbnail, contentUri and the mutable cropRect, so changing
	 * cropRect's coordinates on one instance changes them on the other too.
	 */
	public PhotoItem copy() throws CloneNotSupportedException {
		return (PhotoItem) super.clone();
	}

    /**
     * Returns null when no Uri is set.
     */
    public String getContentUriString() {
        return this.contentUri != null ? contentUri.toString() : null;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (PhotoItem) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageName);
        dest.writeString(originalName);
        dest.writeString(tempFileName);
        dest.writeString(tempSmallFileName);
        dest.writeString(uploadStatus);
        dest.writeString(sampleUploadStatus);
        dest.writeString(path);
        dest.writeInt(mediaId);
        dest.writeInt(selected ? 1 : 0);
        dest.writeInt(orientation);
        // A missing Uri is written as the empty string, not null, so the reader has to treat "" as
        // no Uri.
        dest.writeString(contentUri != null ? contentUri.toString() : "");
        dest.writeInt(fileSize);
        dest.writeInt(cropType);
        // flattenToString writes "left top right bottom", for example "0 0 100 50", which
        // Rect.unflattenFromString turns back into a Rect. A null cropRect is written as null.
        dest.writeString(this.cropRect != null ? this.cropRect.flattenToString() : null);
        dest.writeInt(this.cropSampleSize);
    }

    @Override
    public String toString() {
        String s = "(imageName: " + imageName;
        s = StringFormatter.join(s, ", tempFileName: ").append(tempFileName).toString();
        s = StringFormatter.join(s, ", tempSmallFileName: ").append(tempSmallFileName).toString();
        s = StringFormatter.join(s, ", uploadStatus: ").append(uploadStatus).toString();
        s = StringFormatter.join(s, ", sampleUploadStatus: ").append(sampleUploadStatus).toString();
        s = StringFormatter.join(s, ", thumbnail: ").append(thumbnail).toString();
        s = StringFormatter.join(s, ", path: ").append(path).toString();
        s = StringFormatter.join(s, ", mediaId: ").append(mediaId).toString();
        s = StringFormatter.join(s, ", selected: ").append(selected).toString();
        s = StringFormatter.join(s, ", orientation: ").append(orientation).toString();
        s = StringFormatter.join(s, ", contentUri: ").append(contentUri).toString();
        s = StringFormatter.join(s, ", fileSize: ").append(fileSize).toString();
        s = StringFormatter.join(s, ", cropType: ").append(cropType).toString();
        s = StringFormatter.join(s, ", cropRect: ").append(cropRect).toString();
        s = StringFormatter.join(s, ", cropSampleSize: ").append(cropSampleSize).toString();
        s += ")";
        return s;
    }
}
