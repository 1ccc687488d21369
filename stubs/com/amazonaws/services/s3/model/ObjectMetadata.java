// Stand-in for com.amazonaws.services.s3.model.ObjectMetadata (AWS SDK for Android): the length
// and content type sent with an uploaded object.
package com.amazonaws.services.s3.model;

public class ObjectMetadata {
    private long mContentLength = -1;
    private String mContentType;

    public long getContentLength() {
        return mContentLength;
    }

    public void setContentLength(long contentLength) {
        mContentLength = contentLength;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }
}
