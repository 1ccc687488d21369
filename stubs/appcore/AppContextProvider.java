// Stand-in for FirebaseApp as a component (renamed appcore.AppContextProvider): the app instance's name and its key for stored data.
package appcore;

public class AppContextProvider {
    private final String name;

    private boolean dataCollectionEnabled = true;

    public AppContextProvider(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Firebase's default for automatic data collection, which is on unless the app turns it off. */
    public boolean isDataCollectionEnabled() {
        return dataCollectionEnabled;
    }

    public void setDataCollectionEnabled(boolean enabled) {
        dataCollectionEnabled = enabled;
    }

    public String getPersistenceKey() {
        return name;
    }
}
