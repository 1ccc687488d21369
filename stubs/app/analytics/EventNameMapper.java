// Stand-in for Google Analytics for Firebase measurement's event name table (renamed
// app.analytics.EventNameMapper): the short names the SDK logs and the public names they stand for.
package app.analytics;

public final class EventNameMapper {

    public static final String[] sourceNames = {"_cmp", "_e", "_f", "_iap", "_s", "_ssr", "_ui", "_ug", "_v"};

    public static final String[] targetNames = {"campaign_details", "user_engagement", "first_open", "in_app_purchase",
            "session_start", "screen_view", "app_uninstall", "app_upgrade", "first_visit"};

    private EventNameMapper() {
    }

    /** The name at the same index in to, or null when from doesn't hold name. */
    public static String translate(String name, String[] from, String[] to) {
        int count = Math.min(from.length, to.length);
        for (int i = 0; i < count; i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
