/*
 * Each instance builds its own HurlStack with default settings, which BasicNetwork then drives for
 * every request.
 */
package com.dralevel.somoim.libs.volley;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;

/**
 * Volley's network over HttpURLConnection.
 */
public class FCBasicNetwork extends BasicNetwork {

    public FCBasicNetwork() {
        super(new HurlStack());
    }
}
