package eb;

import android.content.Context;

/**
 * The application context that the meetup screen sends its broadcasts with; set by
 * fb.BaseActivity when a screen is created.
 */
public final class Broadcasts {
    private Broadcasts() {
    }

    public static Context appContext;
}
