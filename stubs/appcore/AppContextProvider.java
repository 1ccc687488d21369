// Stand-in for FirebaseApp as a component (renamed appcore.AppContextProvider): the app instance's name and its key for stored data.
package appcore;

public class AppContextProvider {
    private final String name;

    public AppContextProvider(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPersistenceKey() {
        return name;
    }
}
