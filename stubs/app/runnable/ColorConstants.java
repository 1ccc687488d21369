// Stand-in for Play services Tasks' TaskExecutors (renamed app.runnable.ColorConstants): executor
// is the one that runs a listener at once on the thread that completes the task.
package app.runnable;

import common.KakaoCallback;

public final class ColorConstants {
    public static final KakaoCallback executor = new KakaoCallback();

    private ColorConstants() {
    }
}
