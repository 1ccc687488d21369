package app.text;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AppContext;
import app.model.UserInfo;
import app.util.ImageRequest;
import app.util.SomoimHelper;

import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.libs.glide.FCGlide;

import httpmodel.HttpBody;
import httprequest.HttpRequestBuilder;

import json.token.JsonObjectWriter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small helpers the screens share: error logging with a message prefix, JSON-to-row copying, list
 * layout sizes, the member face and name views, and string building.
 */
public abstract class Utils {

    /**
     * Logs prefix followed by the exception's message as an error, e.g. "parseJSON : exception =
     * ..." as FCLog.eLog would.
     */
    public static void appendExceptionMessage(Throwable exception, CharSequence prefix) {
        FCLog.eLog(prefix.toString() + exception.getMessage());
    }

    public static void logExceptionWithPrefix(Throwable exception, CharSequence prefix) {
        appendExceptionMessage(exception, prefix);
    }

    public static void logException(Exception e) {
        FCLog.exLog(e);
    }

    public static void logException(Exception e, CharSequence prefix) {
        appendExceptionMessage(e, prefix);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static Bundle buildSingleParamBundle(String key, String value) {
        return SomoimHelper.buildSingleParamBundle(key, value);
    }

    /**
     * Throws JSONException if the key is missing or its value cannot be read as an int.
     */
    public static void putIntegerFromJson(JSONObject json, String key, ContentValues contentValues, String column) throws JSONException {
        contentValues.put(column, Integer.valueOf(json.getInt(key)));
    }

    /**
     * Rounds the quotient up for positive inputs: 7 and 2 give 4, 6 and 2 give 3. A zero in either
     * argument gives 0, so there is never a division by zero.
     */
    public static int ceilDiv(int dividend, int divisor) {
        if (dividend != 0 && divisor != 0) {
            if (divisor == 1) return dividend;
            return (dividend % divisor == 0) ? (dividend / divisor) : (dividend / divisor + 1);
        }
        return 0;
    }

    /**
     * Sets the view's width to a fraction of the screen width: 0.8 on 1080 px gives 864. Any
     * failure is logged, not thrown.
     */
    public static void setWidthFraction(Context context, View view, float percent) {
        try {
            int width = (int) ((float) context.getResources().getDisplayMetrics().widthPixels * percent);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Does nothing when userId or ivPicture is null. The own user gets the local profile drawable,
     * and others load through FCGlide. The button, when given, is shown and carries the position
     * as its tag for the shared click listener.
     */
    public static void bindThumbnail(String userId, ImageRequest imageRequest, ImageView ivPicture, Button button, int position, View.OnClickListener clickListener) {
        if (userId != null && ivPicture != null) {
            if (userId.equals(UserInfo.getInstance().fcid)) {
                ivPicture.setImageDrawable(AppContext.selfProfileDrawable());
            } else {
                FCGlide.showImage(imageRequest, ivPicture);
            }
            if (button != null) {
                button.setVisibility(View.VISIBLE);
            }
            if (button != null && clickListener != null) {
                button.setTag(position);
                button.setOnClickListener(clickListener);
            }
        }
    }

    public static void loadFace(String userId, ImageRequest imageRequest, ImageView ivPicture, Button button, int position, View.OnClickListener clickListener) {
        bindThumbnail(userId, imageRequest, ivPicture, button, position, clickListener);
    }

    /**
     * For the own user the click listener is removed; for others the existing listener stays.
     */
    public static void bindLabel(String userId, String label, TextView tvLabel) {
        if (userId != null) {
            tvLabel.setText(label);
            if (userId.equals(UserInfo.getInstance().fcid)) {
                tvLabel.setOnClickListener(null);
            }
        }
    }

    public static void setNameText(String userId, String label, TextView tvLabel) {
        bindLabel(userId, label, tvLabel);
    }

    public static int sizeOf(ArrayList list) {
        return list.size();
    }

    /** Sets the request's encoded path and starts the JSON serializer of its body. */
    public static JsonObjectWriter initAndReturn(HttpRequestBuilder.PathBuilder path, String encodedPath) {
        path.setEncodedPath(encodedPath);
        return new JsonObjectWriter();
    }

    public static HttpBody createFromBytes(HttpBody.Factory factory, byte[] bytes) {
        return factory.fromBytes(bytes);
    }

    /**
     * An index of 1 gives the last element; 0 or more than the size throws
     * IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int i, ArrayList list) {
        return list.get(list.size() - i);
    }

    /**
     * str followed by i, e.g. (5, "0") gives "05".
     */
    public static String concatIntString(int i, String str) {
        return new StringBuilder(str).append(i).toString();
    }

    public static String withPrefix(int i, String prefix) {
        return concatIntString(i, prefix);
    }

    public static String concat(int i, String str) {
        return concatIntString(i, str);
    }

    public static String concat(String str, String str2, String str3) {
        return concat3(str, str2, str3);
    }

    public static String concat3(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    public static StringBuilder newBuilder3(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }

    public static String appendStringChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    public static String appendAndFinish(StringBuilder sb, String str, char c) {
        return appendStringChar(sb, str, c);
    }

    public static String appendAndClose(StringBuilder sb, String str, char c) {
        return appendStringChar(sb, str, c);
    }
}
