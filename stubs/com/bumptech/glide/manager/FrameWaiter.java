// Stand-in for Glide's FrameWaiter, the per-activity hook of its request manager retriever: told
// each activity a request manager is got for.
package com.bumptech.glide.manager;

import android.app.Activity;

public interface FrameWaiter {
    void registerSelf(Activity activity);
}
