package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dralevel.somoim.ui.FCAppActivity;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.core.AppContext;
import app.text.StringFormatter;
import com.dralevel.somoim.helper.FCUtils;

/**
 * Static helpers for building URLs and for starting view, share and store intents. The class is
 * abstract and has no instance members.
 */
public abstract class IntentHelper {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    /**
     * Appends encoded query parameters to a URL.
     *
     * @param spec      url specification
     * @param argString query parameters
     *
     * @return String value
     */
    public static String buildUrl(String spec, HashMap<String, String> argString) {
        // Uses "&" when spec already has a query. For example, "/a?x=1" with {y=2} gives
        // "/a?x=1&y=2". An empty map leaves a trailing "?" or "&".
        return StringFormatter.toBuilder(spec)
                .append(spec.contains("?") ? "&" : "?")
                .append(buildQuery(argString))
                .toString();
    }

    /**
     * Builds an encoded query string from the supplied parameter map.
     *
     * @param argString query parameters
     */
    public static String buildQuery(HashMap<String, String> argString) {
        List<String> parts = new ArrayList<>();
        try {
            // Only the values are URL-encoded; keys are appended unchanged. Pair order follows
            // HashMap iteration. An exception, such as one from a null value, stops the loop, and
            // the pairs added before it are still returned.
            for (String key : argString.keySet()) {
                parts.add(key + "=" + URLEncoder.encode(argString.get(key), UTF8_CHARSET.name()));
            }
        } catch (Exception e) {
            AppHelper.logException(e);
        }
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = parts.iterator();
        // Joins the parts with "&" and adds no trailing separator. ["a=1","b=2"] gives "a=1&b=2",
        // and no parts gives "".
        if(iterator.hasNext()) {
            String part = iterator.next();
            while(true) {
                builder.append(part);
                if(!iterator.hasNext()) {
                    break;
                }
                builder.append("&");
                part = iterator.next();
            }
        }
        return builder.toString();
    }

    public static void openAppMain(Activity activity) {
        try {
            Intent intent = new Intent(activity, FCAppActivity.class);
            // NEW_TASK with CLEAR_TASK removes the existing task, so the main screen becomes the
            // only activity in it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * If the page cannot be opened, the failure is logged and not thrown to the caller.
     */
    public static void openPlayStore(Activity activity) {
        try {
            String uriString = "https://play.google.com/store/apps/details?id=com.example.community";
            Uri myUri = Uri.parse(uriString);
            Intent intent = new Intent(Intent.ACTION_VIEW, myUri);
            activity.startActivity(intent);
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Opens an external URL when both arguments are non-null.
     *
     * @param activity activity that starts the intent
     * @param url      target url
     */
    public static void openUrl(Activity activity, String url) {
        if (url == null || activity == null) {
            return;
        }
        Intent intent = null;
        try {
            // Trimming keeps leading or trailing whitespace out of the parsed URI.
            Uri uri = Uri.parse(url.trim());
            intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppHelper.logException(e);
            String intentPackage = (intent == null) ? null : intent.getPackage();
            if (intentPackage != null) {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + intentPackage));
                activity.startActivity(marketIntent);
            }
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Copies text to the system clipboard and confirms the copy action.
     *
     * @param activity activity used for the clipboard and the toast
     * @param content  text to copy
     */
    public static void copyToClipboard(Activity activity, String content) {
        try {
            FCUtils.copyToClipBoard(activity, content);
            // The toast is shown after the copy call returns; a failed copy is logged inside it.
            PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, activity, "클립보드에 복사되었습니다.");
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Builds an absolute site URL for a relative web path.
     *
     * @param targetLink relative path
     */
    public static String buildSiteUrl(String targetLink) {
        Context myContext = AppContext.context;
        // targetLink is appended with no separator, so it needs its own leading "/". The shared
        // parameters from ApiRequest.buildParamMap are then added as the query.
        String urlString = "https://www.community.example".concat(targetLink);
        HashMap<String, String> paramMap = ApiRequest.buildParamMap();
        return buildUrl(urlString, paramMap);
    }

    /**
     * Checks whether the string contains "http".
     *
     * @param link link to check
     */
    public static boolean isHttpUrl(String link) {
        // This is a case-insensitive substring test. "https" matches, and so does "http" anywhere
        // in the text, not only at the start.
        return (link != null && link.toLowerCase().contains("http"));
    }

    /**
     * Opens the system share sheet with plain text content.
     *
     * @param context app or activity context that can start intents
     * @param content text to share
     * @param title   subject text
     */
    public static void shareText(Context context, String content, String title) {
        try {
            String mimeType = "text/plain";
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mimeType);
            String extraSubject = title;
            String extraContent = content;
            intent.putExtra(Intent.EXTRA_SUBJECT, extraSubject);
            intent.putExtra(Intent.EXTRA_TEXT, extraContent);
            // The chooser shows the share sheet every time instead of going to a remembered
            // default app.
            Intent chooser = Intent.createChooser(intent, "공유하기");
            context.startActivity(chooser);
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Checks whether a URL belongs to the app's domains or uses one of the handled schemes.
     *
     * @param url    target url
     */
    public static boolean isAppUrl(String url) {
        if (((url != null && url.contains("community.example")) || (url != null && url.contains("studio.example/g"))) ||
                (url != null && url.startsWith("http://")) ||
                (url != null && url.startsWith("market://details?id=")) ||
                (url != null && url.startsWith("naversearchapp://"))) {
            Context myContext = AppContext.context;
            return true;
        }
        return false;
    }
}
