package runnables;

import android.content.Intent;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCLessonArticleActivity;
import com.dralevel.somoim.ui.FCShowTermsActivity;
import com.dralevel.somoim.ui.backup.FCLessonJoinActivity;

import app.model.Lesson;
import app.util.SomoimHelper;

/**
 * Shows a loaded text on the UI thread; kind tells which: 8 the service terms with bold headings
 * (a Spannable), 9 any other terms as plain text. Both go into the terms screen's text view.
 * Kind 7 takes the lesson the article screen checked for a double payment (payload) on to the
 * lesson join screen.
 */
public final class FlagRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    public FlagRunnable(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
            case 9: {
                try {
                    FCShowTermsActivity activity = (FCShowTermsActivity) target;
                    TextView textView = (TextView) activity.findViewById(R.id.text);
                    if (textView != null) {
                        textView.setText((CharSequence) payload);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 7: {
                FCLessonArticleActivity activity = (FCLessonArticleActivity) target;
                try {
                    Intent intent = new Intent(activity, FCLessonJoinActivity.class);
                    intent.putExtra("lesson", (Lesson) payload);
                    activity.launch(intent);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            default:
                return;
        }
    }
}
