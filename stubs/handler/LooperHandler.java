// Stand-in for Play services tasks' internal main-looper Handler (renamed handler.LooperHandler):
// a Handler bound to the looper it is given.
package handler;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }
}
