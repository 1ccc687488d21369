// Stand-in for androidx.profileinstaller's ProfileInstaller: only its DiagnosticsCallback.
package androidx.profileinstaller;

public final class ProfileInstaller {

    private ProfileInstaller() {
    }

    /** ProfileInstaller.DiagnosticsCallback: told of diagnostics and of the result of a profile install. */
    public interface DiagnosticsCallback {
        void logDiagnostic();

        void onResultReceived(int resultCode, Object detail);
    }
}
