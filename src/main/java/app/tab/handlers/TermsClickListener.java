/*
 * Opens the terms screen for one of the two terms blocks on the lesson sign-up page: type 0 passes
 * code 5 and termsKey1, and any other type passes code 6 and termsKey2. The key is read from the
 * activity at click time, so it reflects the latest loaded value.
 */
package app.tab.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCShowTermsActivity;
import com.dralevel.somoim.ui.backup.FCLessonJoinActivity;

public final class TermsClickListener implements android.view.View.OnClickListener {

    public final int type;
    public final LessonJoinAdapter adapter;
    public TermsClickListener(LessonJoinAdapter adapter, int type) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                FCLessonJoinActivity activity = this.adapter.activity;
                activity.launch(FCShowTermsActivity.createIntent(5, activity, activity.termsKey1));
                return;
            default:
                FCLessonJoinActivity activity2 = this.adapter.activity;
                activity2.launch(FCShowTermsActivity.createIntent(6, activity2, activity2.termsKey2));
                return;
        }
    }
}
