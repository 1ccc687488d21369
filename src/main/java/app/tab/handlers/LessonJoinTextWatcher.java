/*
 * Copies edits from the sign-up form into the activity's profile, with one watcher per field
 * chosen by type. afterTextChanged is the only callback that changes state: type 0 sets nickname,
 * type 1 sets phoneNum, and any other type sets extraText4. LessonJoinClickListener validates the
 * stored name and phone before payment.
 */
package app.tab.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralevel.somoim.ui.backup.FCLessonJoinActivity;

import app.util.SomoimHelper;

public final class LessonJoinTextWatcher implements TextWatcher {

    /**
     * Selects the profile field: 0 is the name, 1 the phone, and anything else the email text.
     */
    public final int type;
    public final FCLessonJoinActivity activity;
    public LessonJoinTextWatcher(FCLessonJoinActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.type) {
            case 0:
                try {
                    // A failed write is logged and swallowed, leaving the previous profile value
                    // in place.
                    this.activity.profile.nickname = s.toString();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            case 1:
                try {
                    this.activity.profile.phoneNum = s.toString();
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                }
                return;
            // Any type other than 0 or 1 lands here, not only 2.
            default:
                try {
                    this.activity.profile.extraText4 = s.toString();
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                }
                return;
        }
    }

    private void beforeNameChanged(int start, int before, int count, CharSequence s) {
    }

    private void beforePhoneChanged(int start, int before, int count, CharSequence s) {
    }

    private void beforeEmailChanged(int start, int before, int count, CharSequence s) {
    }

    private void onPhoneChanged(int start, int before, int count, CharSequence s) {
    }

    private void onEmailChanged(int start, int before, int count, CharSequence s) {
    }

    private void onNameChanged(int start, int before, int count, CharSequence s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
        // Types 0 to 2 route to private hooks with empty bodies, so this callback changes nothing;
        // any other type returns at once.
        switch (this.type) {
            case 0:
                beforeNameChanged(start, before, count, s);
                return;
            case 1:
                beforePhoneChanged(start, before, count, s);
                return;
            case 2:
                beforeEmailChanged(start, before, count, s);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same routing as beforeTextChanged, also to empty hooks.
        switch (this.type) {
            case 0:
                onNameChanged(start, before, count, s);
                return;
            case 1:
                onPhoneChanged(start, before, count, s);
                return;
            case 2:
                onEmailChanged(start, before, count, s);
                return;
            default:
                return;
        }
    }
}
