package app.util2;

/**
 * A settings value tagged with its kind. The screens keep instances (kinds 2 to 4 on the profile
 * screen) and read the shared default.
 */
public final class AppSettings {

    public static final AppSettings DEFAULT_STYLE = new AppSettings(0);

    public final int kind;

    public AppSettings(int kind) {
        this.kind = kind;
    }
}
