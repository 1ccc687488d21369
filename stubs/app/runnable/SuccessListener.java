// Stand-in for Play services Tasks' OnSuccessListener (renamed app.runnable.SuccessListener).
package app.runnable;

public interface SuccessListener {
    void onSuccess(Object result);
}
