/*
 * Forwards clicks on lesson store items to FCStoreLessonGroupActivity.onItemClick with the
 * holder's host and the clicked view. Every type takes this same path, and the host must be an
 * FCStoreLessonGroupActivity, or the cast throws ClassCastException.
 */
package app.handlers;

import android.view.View;

import app.ui.ScreenAdapter;

import com.dralevel.somoim.ui.FCStoreLessonGroupActivity;

public final class StoreLessonClickListener implements View.OnClickListener {

    public final int type;
    public final ScreenAdapter holder;

    public StoreLessonClickListener(ScreenAdapter holder, int type){
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {

        int type = this.type;

        switch(type){
        case 0:

            FCStoreLessonGroupActivity.onItemClick((FCStoreLessonGroupActivity)holder.host, view);
            return;
        default:

            FCStoreLessonGroupActivity.onItemClick((FCStoreLessonGroupActivity)holder.host, view);
            return;
        }
    }
}
