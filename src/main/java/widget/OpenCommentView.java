package widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.util.SomoimHelper;

import com.dralevel.somoim.R;

/**
 * The open/secret choice over a comment bar: a "비밀" check box and a close button on a nearly
 * opaque backdrop. checked is true while the comment is open (public); the box shows selected
 * when it is secret. Every new view starts open.
 */
public final class OpenCommentView {
    public final Activity activity;
    public final View view;
    public final View checkBox;
    public boolean checked = true;

    public OpenCommentView(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        checkBox = view.findViewById(R.id.check_box);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = !checked;
                checkBox.setSelected(!checked);
            }
        });
        ((TextView) view.findViewById(R.id.text)).setText("비밀");
        ((TextView) view.findViewById(R.id.close_text)).setText("닫기");
        view.findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        View background = view.findViewById(R.id.background_layout);
        if (background.getBackground() != null) {
            background.getBackground().setAlpha(240);
        }
        // Touches on the backdrop do not reach the list below.
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /** Shows the choice with the box in step with checked. */
    public void revealChecked() {
        try {
            checkBox.setSelected(!checked);
            view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /** Hides the choice; callable from any thread. */
    public void hide() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        });
    }
}
