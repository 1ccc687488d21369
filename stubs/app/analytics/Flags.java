// Stand-in for Google Analytics for Firebase measurement's feature flags (renamed
// app.analytics.Flags): each flag has a key and the value used when no server config names it.
package app.analytics;

public final class Flags {

    public static final Flags RESET_ENGAGEMENT_ON_TIMEOUT = new Flags("measurement.reset_engagement_on_timeout", true);

    public static final Flags SEND_APP_IN_BACKGROUND = new Flags("measurement.send_app_in_background", true);

    public static final Flags SEND_SESSION_ROLLOUTS = new Flags("measurement.send_session_rollouts", false);

    public final String key;

    public final boolean defaultValue;

    private Flags(String key, boolean defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
