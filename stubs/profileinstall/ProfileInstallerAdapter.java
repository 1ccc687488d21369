// Stand-in for androidx.profileinstaller's ProfileInstaller.DiagnosticsCallback (renamed
// profileinstall.ProfileInstallerAdapter): told of diagnostics and of the result of a profile install.
package profileinstall;

public interface ProfileInstallerAdapter {
    void logDiagnostic();

    void reportResult(int resultCode, Object detail);
}
