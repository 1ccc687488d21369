/*
 * Handles taps on the lesson sign-up screen, with kind choosing between two roles. Kind 0 flips
 * one terms check flag on the activity and redraws. Any other kind checks that the form is ready
 * and, if so, opens the paying screen with the lesson and profile. Validation reads the same
 * activity fields that the text watchers and LessonJoinUpdater fill.
 */
package app.tab.handlers;

import android.content.Intent;
import android.view.View;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.backup.FCLessonJoinActivity;
import com.dralevel.somoim.ui.backup.FCLessonPayingActivity;

import app.model.Lesson;
import app.model.UserProfile2;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

public final class LessonJoinClickListener implements android.view.View.OnClickListener {

    public final int kind;
    public final FCLessonJoinActivity activity;
    public LessonJoinClickListener(FCLessonJoinActivity activity, int type) {
        this.kind = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                int viewId = v.getId();
                if (viewId == R.id.check_button) {
                    // Taps from any other view leave both flags unchanged but still redraw.
                    this.activity.checked1 = !this.activity.checked1;
                } else if (viewId == R.id.check_button2) {
                    this.activity.checked2 = !this.activity.checked2;
                }
                this.activity.refreshView();
                return;
            default:
                // Checks run in order, and the first failure shows a toast and stops: server data
                // loaded, then name, then phone, then each terms box whose text exists.
                this.activity.hideKeyboard();
                try {
                    if (!this.activity.initialized) {
                        PurchaseHelper.showToastOnUi(0, this.activity, "서버 연결에 오류가 있습니다.");
                        return;
                    }
                    if (TextHelper.isBlank(this.activity.profile.nickname)) {
                        PurchaseHelper.showToastOnUi(0, this.activity, "이름을 입력해 주세요.");
                        return;
                    }
                    if (TextHelper.isBlank(this.activity.profile.phoneNum)) {
                        PurchaseHelper.showToastOnUi(0, this.activity, "전화번호를 입력해 주세요.");
                        return;
                    }
                    // A terms box is required only when its text was supplied; its key serves as
                    // its name in the message.
                    if (this.activity.termsText1 != null && !this.activity.checked1) {
                        PurchaseHelper.showToastOnUi(0, this.activity, this.activity.termsKey1 + "을(를) 확인해주셔야 합니다.");
                        return;
                    }
                    if (this.activity.termsText2 != null && !this.activity.checked2) {
                        PurchaseHelper.showToastOnUi(0, this.activity, this.activity.termsKey2 + "을(를) 확인해주셔야 합니다.");
                        return;
                    }
                } catch (Exception e) {
                    // Any exception while checking is logged, and the paying screen is not opened.
                    SomoimHelper.logException(e);
                    return;
                }
                Lesson lesson = this.activity.lesson;
                UserProfile2 person = this.activity.profile;
                Intent intent = new Intent(this.activity, FCLessonPayingActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("lesson", lesson);
                intent.putExtra("person", person);
                this.activity.launchForResult(intent, 1, null);
                return;
        }
    }
}
