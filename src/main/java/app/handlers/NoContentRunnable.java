/*
 * Deferred task for the event article board fragment. Kind 0 refreshes or prompts for login, and
 * any other kind shows or hides the empty-board notice according to the fragment's article map.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dralevel.somoim.R;

import java.util.AbstractCollection;

import app.util.SomoimHelper;
import app.core.AppContext;

public final class NoContentRunnable implements Runnable {

    /**
     * 아티클 게시판
     */
    public final EventArticleFragment fragment;

    public final int kind;

    public NoContentRunnable(final EventArticleFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        EventArticleFragment fragment = this.fragment;

        switch (this.kind) {
            case 0: {
                fragment.refreshOrPromptLogin();
                break;
            }

            default: {
                // 글 없음 표시 설정
                try {
                    // Once the fragment has no view, the child lookups below have nothing to
                    // search, so the task ends here.
                    if (fragment.getView() == null) {
                        Context context = AppContext.context;
                        return;
                    }

                    View vw = fragment.findChildView(R.id.nocontent_layout);

                    AbstractCollection articleMap = fragment.articleMap;
                    // A null map counts as empty, so the notice shows in both cases. Its text is
                    // set only when the notice is made visible.
                    boolean contentExists = articleMap != null && !articleMap.isEmpty();

                    if (contentExists) {
                        vw.setVisibility(View.GONE);
                    } else {
                        vw.setVisibility(View.VISIBLE);

                        TextView txv = (TextView) fragment.findChildView(R.id.nocontent_text);
                        txv.setText("멤버들과 소통하는\n게시판입니다.");
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                break;
            }
        }
    }
}
