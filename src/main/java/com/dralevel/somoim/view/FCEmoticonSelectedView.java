/*
 * Holds the parts of an emoticon preview; hide dismisses the popup window when one is set and
 * otherwise sets the view GONE.
 */
package com.dralevel.somoim.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

//이모티콘 전용 뷰
public class FCEmoticonSelectedView {
    public View view;
    public ImageView imageView;
    public View favoriteButton;
    public PopupWindow window;

    public void hide(){
        if(window!=null){
            window.dismiss();
        }
        else{
            view.setVisibility(View.GONE);
        }
    }

    public boolean isWindowVisible(){
        boolean visible = false;
        if(window!=null){
            visible = window.isShowing();
        }

        return visible;
    }
}
