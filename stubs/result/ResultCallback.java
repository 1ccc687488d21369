// Stand-in for AndroidX Activity's ActivityResultCallback (renamed result.ResultCallback).
package result;

public interface ResultCallback {
    void onActivityResult(Object result);
}
