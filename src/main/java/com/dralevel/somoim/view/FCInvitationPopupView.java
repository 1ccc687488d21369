/*
 * A popup subclass that offers two ways to invite people to a group: sharing a KakaoTalk link, or
 * copying the group's web URL to the clipboard. The overridden initContentView inflates the
 * layout, assigns it to mContentView, sets the texts and the two buttons, and wires the close
 * button to dismiss. Each button first records an analytics page view and then acts on mGroup.
 * mGroup is assigned after the superclass constructor returns, and only the click handlers read
 * it.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCKakaoLinkHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCUrlHelper;

public class FCInvitationPopupView extends FCPopupView {

    FCGroupInfo mGroup;

    public FCInvitationPopupView(Activity activity, FCPopupView.Listener listener, FCGroupInfo group)
    {
        super(activity, listener);

        mGroup = group;
    }

    /**
     * A failing lookup here stops the wiring of every control after it; the exception is only
     * logged.
     */
    @Override
    protected void initContentView() {
        try {
            LayoutInflater inflater = mInflater;
            View v = inflater.inflate(R.layout.view_popup_invitation, null);
            mContentView = v;

            v.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing only dismisses the popup; no listener callback is made here.
                    dismiss();
                }
            });

            TextView textView = (TextView) v.findViewById(R.id.text);
            textView.setText("친구와 함께 모임 나가요!");

            TextView textView2 = (TextView) v.findViewById(R.id.text2);
            textView2.setText("문화생활, 레저, 스포츠\n다양한 경험을 해보세요.");

            View button1 = v.findViewById(R.id.button_layout);
            ImageView button1Image = (ImageView)v.findViewById(R.id.button_image);
            button1Image.setImageResource(R.drawable.ic_kakao);
            button1Image.setBackgroundResource(R.drawable.shape_rounded_circle_btn_yellow);
            TextView button1TextView = (TextView) v.findViewById(R.id.button_text);
            button1TextView.setText("카카오톡 초대");
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    touchButton1();
                }
            });

            View button2 = v.findViewById(R.id.button_layout2);
            ImageView button2Image = (ImageView)v.findViewById(R.id.button_image2);
            button2Image.setImageResource(R.drawable.ic_link_white);
            button2Image.setBackgroundResource(R.drawable.shape_rounded_circle_btn_blue);
            TextView button2TextView = (TextView) v.findViewById(R.id.button_text2);
            button2TextView.setText("모임 URL복사");
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    touchButton2();
                }
            });

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * The page view is recorded before the invite call, so it counts even when the invite throws.
     * Both failures are caught and logged.
     */
    private void touchButton1() {
        try {
            FCGoogleAnalyticsHelper.trackPageView2(getActivity(), "/kakaoLinkForInvitationPopup");
            FCKakaoLinkHelper.inviteGroupLink(getActivity(), mGroup);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    private void touchButton2() {
        try {
            FCGoogleAnalyticsHelper.trackPageView2(getActivity(), "/copyUrlForInvitationPopup");
            // The web link comes from mGroup through the helper, and the activity is passed as the
            // context for the clipboard copy.
            String link = FCGroupInfoHelper.getWebLink(mGroup);
            FCUrlHelper.copyToClipBoard(link, getActivity());

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Adds no methods to the base listener.
     */
    public interface Listener extends FCPopupView.Listener {
    }
}
