package be;

/**
 * Stand-in for Play services' DynamiteModule.VersionPolicy.SelectionResult: both versions and
 * the choice (-1 local, 1 remote, 0 none).
 */
public class ModuleSelection {
    public int localVersion;
    public int remoteVersion;
    public int choice;
}
