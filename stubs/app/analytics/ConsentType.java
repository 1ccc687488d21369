// Stand-in for Google Analytics for Firebase measurement's consent types (renamed
// app.analytics.ConsentType) with its bundle key; PERSISTED lists the types kept in the stored
// consent string.
package app.analytics;

public enum ConsentType {
    AD_STORAGE("ad_storage"),
    ANALYTICS_STORAGE("analytics_storage");

    public static final ConsentType[] PERSISTED = {AD_STORAGE, ANALYTICS_STORAGE};

    /** The consent bundle's key for this type. */
    public final String key;

    ConsentType(String key) {
        this.key = key;
    }
}
