// Stand-in for Google Analytics for Firebase measurement's consent types (renamed
// app.analytics.ConsentType); PERSISTED lists the types kept in the stored consent string.
package app.analytics;

public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE;

    public static final ConsentType[] PERSISTED = {AD_STORAGE, ANALYTICS_STORAGE};
}
