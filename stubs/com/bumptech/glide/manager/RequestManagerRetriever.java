// Stand-in for Glide's RequestManagerRetriever, for its RequestManagerFactory: builds the request
// manager for one lifecycle.
package com.bumptech.glide.manager;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class RequestManagerRetriever {

    private RequestManagerRetriever() {
    }

    public interface RequestManagerFactory {
        RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context);
    }
}
