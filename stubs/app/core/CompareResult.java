// Stand-in for Play services' DynamiteModule.VersionPolicy.SelectionResult (renamed
// app.core.CompareResult): the two versions of a module and which one is chosen (0 none, 1 remote,
// -1 local).
package app.core;

public class CompareResult {

    public int installedVersion;

    public int remoteVersion;

    public int comparison;
}
