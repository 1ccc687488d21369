package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.handlers.NeighborTabListener;
import app.model.Article3;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;
import com.dralevel.somoim.R;

/**
 * The neighbourhood tab's popup for writing a new lightning-meetup article: a title and a body.
 * FCTabNeighborActivity shows popupWindow; SendClickListener closes it (action 0) or checks the
 * input and hands article to listener (action 1); DismissTask dismisses the window and hides the
 * keyboard of the two edit texts.
 */
public final class ActivityHolder {
    public Object activity;
    public Object listener;
    public Object popupWindow;
    public Object article;
    public Object firstEditText;
    public Object secondEditText;
    public View contentView;

    public ActivityHolder(Activity activity, NeighborTabListener listener) {
        try {
            this.listener = listener;
            this.activity = activity;
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.view_popup_create_todayevent_article, null);
            // The article exists before any input is read into it.
            article = new Article3();
            bindViews();
            // If anything above throws, popupWindow stays null and the caller's cast of it fails
            // inside its own catch.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void bindViews() {
        try {
            View bgButton = contentView.findViewById(R.id.bg_button);
            Button closeButton = (Button) contentView.findViewById(R.id.close_button);
            View mainLayout = contentView.findViewById(R.id.main_layout);
            EditText nameEdit = (EditText) contentView.findViewById(R.id.name_edit);
            EditText contentEdit = (EditText) contentView.findViewById(R.id.content_edit);
            Button createButton = (Button) contentView.findViewById(R.id.save_button);
            firstEditText = nameEdit;
            secondEditText = contentEdit;

            // Clickable views take the touches outside the main layout and on it, so those do
            // not close the popup or reach the screen below.
            bgButton.setClickable(true);
            mainLayout.setClickable(true);
            closeButton.setOnClickListener(new SendClickListener(this, 0));

            nameEdit.setHint("번개 제목을 작성해주세요.");
            nameEdit.setHintTextColor(ColorPalette.hintColor);
            contentEdit.setHint("번개 내용을 작성해주세요.");
            contentEdit.setHintTextColor(ColorPalette.hintColor);
            createButton.setText("번개 만들기");
            createButton.setOnClickListener(new SendClickListener(this, 1));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Copies the title and the body into article. The title is stored before the body is checked,
     * so a failed body check leaves the new title in place. The body is prefixed with the title:
     * title "A" and body "B" give "A\n\nB".
     */
    public final boolean validateInput() {
        try {
            Activity host = (Activity) activity;
            Article3 target = (Article3) article;
            EditText nameEdit = (EditText) firstEditText;
            String value = ViewHelper.getTrimmedText(nameEdit);
            if (TextHelper.isBlank(value)) {
                PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, host, "벙개 제목을 입력해 주세요.");
                nameEdit.requestFocus();
                return false;
            }
            target.articleTitle = value;

            EditText contentEdit = (EditText) secondEditText;
            value = ViewHelper.getTrimmedText(contentEdit);
            if (TextHelper.isBlank(value)) {
                PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, host, "벙개 내용을 입력해 주세요.");
                contentEdit.requestFocus();
                return false;
            }
            target.content = target.articleTitle + "\n\n" + value;
            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return false;
        }
    }
}
