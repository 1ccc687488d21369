// Stand-in for Glide's ConnectivityMonitor, for its ConnectivityListener: told when the connected
// state changes.
package com.bumptech.glide.manager;

public interface ConnectivityMonitor extends LifecycleListener {

    interface ConnectivityListener {

        void onConnectivityChanged(boolean isConnected);
    }
}
