package app.handlers;

import android.view.View;

public final class SettingClickListener implements View.OnClickListener {

    public final ChatFragmentTask host;
    public final int type;

    /**
     * The type is stored, but both branches below do the same thing.
     */
    public SettingClickListener(ChatFragmentTask chatFragmentTask, int i) {
        this.type = i;
        this.host = chatFragmentTask;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Every click runs the today event check of the hosting fragment regardless of type.
                this.host.fragment.refreshTodayEventView(true);
                return;
            default:
                this.host.fragment.refreshTodayEventView(true);
                return;
        }
    }
}
