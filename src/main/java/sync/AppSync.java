package sync;

import java.util.ArrayList;

import app.model.UserProfile2;

import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.ui.FCProfileActivity;

/**
 * UI-thread steps that apply what a worker loaded. Kind 5 (FCProfileActivity, members/get_profile):
 * the loaded copy of the profile and the member's groups replace the screen's own, and the header
 * and list are drawn again. The "ivi" flag of the reply is kept with the step.
 */
public final class AppSync implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object profile;
    public final ArrayList items;
    public final boolean flag;

    public AppSync(int kind, Object owner, Object profile, ArrayList items, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.profile = profile;
        this.items = items;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            if (kind == 5) {
                FCProfileActivity activity = (FCProfileActivity) owner;
                activity.person = (UserProfile2) profile;
                activity.groupItems = items;
                activity.refreshHeader();
                activity.reloadData();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}
