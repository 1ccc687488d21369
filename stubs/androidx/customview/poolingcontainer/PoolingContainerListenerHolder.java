// Stand-in for androidx.customview.poolingcontainer.PoolingContainerListenerHolder (AndroidX
// CustomView): the release listeners kept in a view's tag; onRelease tells them, last added first.
package androidx.customview.poolingcontainer;

import java.util.ArrayList;

public final class PoolingContainerListenerHolder {
    public final ArrayList<PoolingContainerListener> listeners = new ArrayList<>();

    public void addListener(PoolingContainerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PoolingContainerListener listener) {
        listeners.remove(listener);
    }

    public void onRelease() {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onRelease();
        }
    }
}
