/*
 * Stores an activity and a listener that reports either an error code with a message or
 * completion; the constructor only keeps both.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;

public class FCPhotoHelper {

    private Activity mActivity;
    private FCListener mListener;

    public interface FCListener {
        abstract public void onError(int error, String message);
        abstract public void onComplete();
    }

    public FCPhotoHelper(Activity activity, FCListener listener) {
        mActivity = activity;
        mListener = listener;
    }


}
