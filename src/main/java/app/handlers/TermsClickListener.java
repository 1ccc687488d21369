/*
 * Handles taps on the store membership screen's links. Mode 0 opens a fixed help page in the
 * in-app web browser, mode 1 launches the terms screen with type 1, and any other mode launches it
 * with type 2. Every branch casts the owner's host to the store membership activity.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCShowTermsActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;

import app.ui.ScreenAdapter;

/**
 * 레이아웃 Click 리스너
 */
public final class TermsClickListener implements View.OnClickListener {

    /**
     * 모드
     */
    public final int mode;

    /**
     * 레이아웃 Click 리스너를 처리할 객체
     */
    public final ScreenAdapter owner;

    /**
     * 생성자
     *
     * @param handler  레이아웃 Click 리스너를 처리할 객체
     * @param mode     모드
     */
    public TermsClickListener(ScreenAdapter handler, int mode) {
        this.mode = mode;
        this.owner = handler;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                // The host must be the store membership activity, or the cast throws.
                FCStoreMemberActivity activity = (FCStoreMemberActivity) owner.host;
                int storeRequestCode = FCStoreMemberActivity.DEFAULT_CODE;
                FCWebBrowserActivity.openUrl(activity, "https://support.google.com/googleplay/answer/7018481");
                break;
            }
            case 1: {
                FCStoreMemberActivity host = (FCStoreMemberActivity) owner.host;
                int storeRequestCode = FCStoreMemberActivity.DEFAULT_CODE;
                // Only the first argument differs between this branch and the default; the third
                // is null in both.
                host.launch(FCShowTermsActivity.createIntent(1, host, null));
                break;
            }
            default: {
                FCStoreMemberActivity host = (FCStoreMemberActivity) owner.host;
                int storeRequestCode = FCStoreMemberActivity.DEFAULT_CODE;
                host.launch(FCShowTermsActivity.createIntent(2, host, null));
                break;
            }
        }
    }
}
