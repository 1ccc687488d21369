/*
 * Carries one image chosen for upload: its source Uri, its temporary full-size and small file
 * locations, a thumbnail, and upload status strings. It can be passed through a Parcel or copied
 * with clone, but the Parcel carries only some of the fields.
 */
package com.dralevel.somoim.data;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralevel.somoim.abstraction.FCBaseData;

/**
 * 업로드 이미지 정보를 담고 있다.
 */
public class FCUploadImage extends FCBaseData implements Parcelable, Cloneable {

	public String imageName;
	public Uri contentUri;
	public String tempFilePath;
	public String tempFileName;
	public String tempSmallFilePath;
	public String tempSmallFileName;
	public int fileSize;
	public int mediaId;
	public Bitmap thumbnail;
	public int imageTime;
	public String uploadStatus;		// 원본 파일 업로드 상태
	public String sampleUploadStatus;
	public String path;
	public boolean selected;
	public int orientation;

	public FCUploadImage() {
	}
	
	//////////////////////////////////////////////
	//
	// Parcelable methods
	//
	//////////////////////////////////////////////
	
	public static final Parcelable.Creator<FCUploadImage> CREATOR = new Parcelable.Creator<FCUploadImage>() {
		public FCUploadImage createFromParcel(Parcel in) { return new FCUploadImage(in); }
		public FCUploadImage[] newArray(int size) { return new FCUploadImage[size]; }
	};

	public FCUploadImage(Parcel in) {
		readFromParcel(in);
	}	
	
	/**
	 * Only imageName, the two temp file names, both status strings, path, mediaId, selected and
	 * orientation travel. After unparcelling, contentUri, both temp paths, fileSize, thumbnail and
	 * imageTime are null or 0. The read order must match writeToParcel.
	 */
	private void readFromParcel(Parcel in) {
		imageName = in.readString();
		tempFileName = in.readString();
		tempSmallFileName = in.readString();
		uploadStatus = in.readString();
		sampleUploadStatus = in.readString();
		path = in.readString();
		mediaId = in.readInt();
		// selected is written as 1 or 0, and any positive value reads back as true.
		selected = (in.readInt() > 0) ? true : false;
		orientation = in.readInt();
	}
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(imageName);
		out.writeString(tempFileName);
		out.writeString(tempSmallFileName);
		out.writeString(uploadStatus);
		out.writeString(sampleUploadStatus);
		out.writeString(path);
		out.writeInt(mediaId);
		out.writeInt(selected ? 1 : 0);
		out.writeInt(orientation);
	}

	 /**
	  * Object.clone copies fields shallowly, so the copy shares the same Uri and Bitmap objects as
	  * the original.
	  */
	 @Override
     public FCUploadImage clone() throws CloneNotSupportedException 
	 {
		 return (FCUploadImage)super.clone(); 
     }
	 
	public String toString() {
		String value = "";
		value += "imageName = " + imageName;
		value += ", tempFileName = " + tempFileName;
		value += ", tempSmallFileName = " + tempSmallFileName;
		value += ", uploadStatus = " + uploadStatus;
		value += ", sampleUploadStatus = " + sampleUploadStatus;
		value += ", thumbnail = " + thumbnail;
		value += ", path = " + path;
		value += ", mediaId = " + mediaId;
		value += ", selected = " + selected;
		value += ", orientation = " + orientation;
		return value;
	}
}
