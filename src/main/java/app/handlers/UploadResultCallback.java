/*
 * Receives results from WebView script calls on the article editor. Action 0 only marks
 * scriptEvaluated on the FCCreateArticleActivity target. Any other code reads the result as an
 * integer and passes it to the Dispatcher target's checkImageLimit. The target's real type must
 * match the action code, or the cast throws.
 */
package app.handlers;

import android.content.Context;
import android.webkit.ValueCallback;

import com.dralevel.somoim.ui.FCCreateArticleActivity;

import app.core.AppContext;
import app.core2.Dispatcher;

public final class UploadResultCallback implements ValueCallback {
    public final int actionType;
    public final Object target;

    /**
     * target must be an FCCreateArticleActivity for action 0 and a Dispatcher for any other code.
     */
    public UploadResultCallback(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        switch (actionType) {

            case 0: {
                String data = (String) obj;
                Context context = AppContext.context;
                ((FCCreateArticleActivity) this.target).scriptEvaluated = true;
            }
            return;

            default: {
                String data = (String) obj;
                Dispatcher consumer = (Dispatcher) this.target;
                try {
                    // For example, "3" gives checkImageLimit(3); a null, empty or non-numeric
                    // value throws NumberFormatException and leads to checkImageLimit(0) below.
                    int remainder = Integer.parseInt(data);
                    consumer.checkImageLimit(remainder);
                } catch (NumberFormatException exception) {
                    exception.getMessage();
                    Context context = AppContext.context;
                    // fall back to 0 when the result is not a number
                    consumer.checkImageLimit(0);
                }
            }
            return;

        }
    }
}
