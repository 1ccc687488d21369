package com.dralevel.somoim.libs.volley;

import android.os.Handler;

import com.android.volley.ExecutorDelivery;

/**
 * Delivers responses and errors on the handler's thread (the main thread for FCVolley).
 */
public class FCExecutorDelivery extends ExecutorDelivery {

    public FCExecutorDelivery(Handler handler) {
        super(handler);
    }
}
