package util;

import com.dralevel.somoim.ui.FCClassListActivity;

/**
 * A task that a screen posts to run after its views are set up; kind picks what it does:
 * 5 loads the class list's first page.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                ((FCClassListActivity) target).loadLessons();
                return;
            default:
                return;
        }
    }
}
