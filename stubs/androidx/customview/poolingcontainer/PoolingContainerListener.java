// Stand-in for androidx.customview.poolingcontainer.PoolingContainerListener (AndroidX CustomView):
// told when the pooling container (such as a RecyclerView) lets go of the view for good.
package androidx.customview.poolingcontainer;

public interface PoolingContainerListener {
    void onRelease();
}
