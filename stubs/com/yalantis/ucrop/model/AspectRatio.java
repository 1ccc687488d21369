// Stand-in for com.yalantis.ucrop.model.AspectRatio (uCrop): a named crop ratio, passed in
// bundles. Its fields carry the names that the shrunk library gives them: a the title, b the x
// part, c the y part.
package com.yalantis.ucrop.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AspectRatio implements Parcelable {
    public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {
        @Override
        public AspectRatio createFromParcel(Parcel source) {
            return new AspectRatio(source.readString(), source.readFloat(), source.readFloat());
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    };

    public final String a;
    public final float b;
    public final float c;

    public AspectRatio(String aspectRatioTitle, float aspectRatioX, float aspectRatioY) {
        a = aspectRatioTitle;
        b = aspectRatioX;
        c = aspectRatioY;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeFloat(b);
        dest.writeFloat(c);
    }
}
