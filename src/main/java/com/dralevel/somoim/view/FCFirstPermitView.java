/*
 * Fills a permission-intro screen inside a supplied root view with a header, a collapsible
 * permission item, a footnote and an allow button. The constructor calls initView at once, so the
 * root must already hold every id looked up there. Tapping the item's title passes its detail view
 * to FCView.toggle. Tapping the allow button stores a boolean flag in local storage, hides the
 * root view and then calls Listener.onComplete. The static didClickAllowButton reads that flag
 * back, and makeTestCase clears it, but only when FCApp.debugMode is set.
 */
package com.dralevel.somoim.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;

public class FCFirstPermitView {

    public FCView view1;
    public FCBigView view2;
    public FCView view3;
    public FCView view4;

    public View mView;

    private Listener mListener;

    /**
     * Both arguments are stored before initView runs, because the click handlers read mView and
     * mListener later.
     */
    public FCFirstPermitView(View mView, Listener mListener)
    {
        this.mView = mView;
        this.mListener = mListener;

        initView();
    }
    public void initView()
    {
        // Any missing id throws here and is only logged. Fields set before the failure stay filled
        // and the rest stay null.
        try {
            View rootView = this.mView;

            view1 = new FCView();
            view1.textView = (TextView)rootView.findViewById(R.id.text1);
            view1.textView.setText("소모임을 사용하려면 아래의 권한을 허용해 주세요.");

            view2 = new FCBigView();
            view2.container = new FCView();
            View mPermitLayout = rootView.findViewById(R.id.layout2_1);
            view2.container.view = mPermitLayout.findViewById(R.id.title);
            view2.container.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FCView.toggle(view2.container.view2);
                }
            });
            view2.container.textView = (TextView)mPermitLayout.findViewById(R.id.text);
            view2.container.textView.setText("전화");
            view2.container.view2 = mPermitLayout.findViewById(R.id.detail);
            view2.container.textView2 = (TextView)mPermitLayout.findViewById(R.id.text2);
            view2.container.textView2.setText("소모임 어플 회원가입시 기기의 인증 상태를 유지하기 위해 사용");

            view3 = new FCView();
            view3.textView = (TextView)rootView.findViewById(R.id.text3);
            view3.textView.setText("권한 허용 후 소모임을 시작합니다.\n아래 '허용하기'를 눌러 권한을 허용해 주세요.");

            view4 = new FCView();
            view4.button = (Button)rootView.findViewById(R.id.button4);
            view4.button.setText("허용하기");
            view4.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is written before the view hides and before the callback, so
                    // didClickAllowButton returns true from then on. A null listener still gets
                    // the flag written and the view hidden.
                    FCLocalDataHelper.putBoolean(KEY_CLICK_ALlOW_BUTTON, true);
                    hide();
                    if (mListener != null) {
                        mListener.onComplete();
                    }
                }
            });

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    public void show()
    {
        // Guards against a null root view, so show and hide never throw for that reason.
        if (this.mView != null){
            this.mView.setVisibility(View.VISIBLE);
        }
    }
    public void hide()
    {
        if (this.mView != null) {
            this.mView.setVisibility(View.GONE);
        }
    }

    /**
     * 허용하기 버튼 클릭 history
     */
    private static final String KEY_CLICK_ALlOW_BUTTON = "KEY_CLICK_ALlOW_BUTTON";
    /**
     * Returns false until the allow button has been tapped once, because an absent key reads as
     * the default false.
     */
    public static boolean didClickAllowButton()
    {
        boolean bClickAllowButton = FCLocalDataHelper.getBoolean(KEY_CLICK_ALlOW_BUTTON, false);
        return bClickAllowButton;
    }

    public static void makeTestCase()
    {
        // Outside debug mode this does nothing, so the stored flag survives.
        if (FCApp.debugMode) {
            FCLocalDataHelper.remove(KEY_CLICK_ALlOW_BUTTON);
        }
    }

    public interface Listener {
        void onComplete();
    }
}
