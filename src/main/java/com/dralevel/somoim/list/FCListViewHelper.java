/*
 * Shared helpers for binding list rows: a face image with its button, a name text, and a
 * should-create-item tag on a row view that is honoured only on Nougat or later. Face and name
 * binding compare the row's fcid with FCMyInfo.myFcid(). For the user's own entry, the face shows
 * the app-held image with no face button, and the name gets no click listener.
 */
package com.dralevel.somoim.list;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.libs.volley.FCVolley;

public class FCListViewHelper {

    // ViewTag 의 key 값들
    public static final int KEY_TAG_SHOULD_CREATE_ITEM = R.integer.should_create_item;
    public static final int KEY_TAG_LIST_SECTION = R.integer.listview_section;

    public static final int DELAY_FOR_NOUGAT = 50;


    /**
     * Image-only form: with no button, position or listener, only the image is set.
     */
    public static void setFaceViews(String fcid, FCImageFetcherParams imageFetcherParams, ImageView faceImage) {
        setFaceViews(fcid, imageFetcherParams, faceImage, null, 0, null);
    }


    public static void setFaceViews(String fcid, final FCImageFetcherParams imageFetcherParams, final ImageView faceImage,
                                    Button faceButton, int position, View.OnClickListener listener) {

        // Returns before touching any view when fcid or faceImage is null, which leaves the image
        // as it was.
        if (fcid == null) return; // should not null
        if (faceImage == null) return; // should not null

        if (fcid.equals(FCMyInfo.myFcid())) {
            // FCApp myImage를 사용
            faceImage.setImageDrawable(FCApp.myImage());
            if (faceButton != null) {
                // INVISIBLE rather than GONE keeps the button's space, so own and other rows line
                // up the same.
                faceButton.setVisibility(View.INVISIBLE);
            }
        } else {

            // Clears the old bitmap first, so a reused row does not show the previous face while
            // the loader fetches this one.
            faceImage.setImageBitmap(null);

            FCVolley.getInstance().getImageLoader().get(imageFetcherParams, faceImage);

            if (faceButton != null) {
                faceButton.setVisibility(View.VISIBLE);
            }
        }

        if (faceButton == null) return;
        if (listener == null) return;

        // Stores the position as the button's tag, so one shared listener can read it back to tell
        // which row was clicked.
        faceButton.setTag(Integer.valueOf(position));
        faceButton.setOnClickListener(listener);
    }


    public static void setNameViews(String fcid, String name, TextView nameText, int position, View.OnClickListener listener) {

        if (fcid == null) return; // should not null

        nameText.setText(name);

        if (fcid.equals(FCMyInfo.myFcid())) {
            nameText.setOnClickListener(null);
        }
    }


    private static final View.OnTouchListener sListItemTouchListener = new View.OnTouchListener() {

        /**
         * 해당 ms 시간동안 누르는 상태면 Long 이벤트로 간주.
         */
        private final long LONG_CLICK_TIME = 500;

        private long mClickTime = 0;

        /**
         * onTouch에서 click과 long click을 구분해서 처리.
         */
        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            FCLog.dLog("position = " + v.getId() + " : " + event.getAction());

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setSelected(true);
                    mClickTime = FCDateHelper.getNowMilliseconds();

                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    v.setSelected(false);
                    mClickTime = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    v.setSelected(false);
                    boolean isLongClick = (FCDateHelper.getNowMilliseconds() - mClickTime > LONG_CLICK_TIME);
                    if (isLongClick) {
                        FCLog.eLog("long click!!");
                    } else {
                        FCLog.eLog("click!!");
                        v.performClick();
                    }
                    mClickTime = 0;
                    return true; // stop to call other action
            }
            return false;
        }
    };


    /**
     * True only on Nougat or later, and only when setShouldCreateItem has tagged this view; a
     * missing tag reads as null and yields false.
     */
    public static boolean shouldCreateItem(View v) {
        if (!FCApp.hasNougat()) return false;
        if (v == null) return false;

        Boolean result = (Boolean) v.getTag(KEY_TAG_SHOULD_CREATE_ITEM);
        return (result != null && result);
    }


    /**
     * Does nothing before Nougat, so shouldCreateItem keeps returning false there.
     */
    public static void setShouldCreateItem(View v) {
        if (!FCApp.hasNougat()) return;
        if (v == null) return;

        v.setTag(KEY_TAG_SHOULD_CREATE_ITEM, true);
    }

}
