// Stand-in for Firebase Installations' persisted installation entry (renamed
// registration.RegistrationInfo): the installation id, its registration status, tokens, token
// lifetime and the last error.
package registration;

import com.google.firebase.installations.local.PersistedInstallation.RegistrationStatus;

public class RegistrationInfo {
    public final String firebaseInstallationId;
    public final RegistrationStatus registrationStatus;
    public final String authToken;
    public final String refreshToken;
    public final Long expiresInSecs;
    public final Long tokenCreationEpochInSecs;
    public final String fisError;

    public RegistrationInfo(String firebaseInstallationId, RegistrationStatus registrationStatus, String authToken,
                            String refreshToken, Long expiresInSecs, Long tokenCreationEpochInSecs, String fisError) {
        this.firebaseInstallationId = firebaseInstallationId;
        this.registrationStatus = registrationStatus;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.fisError = fisError;
    }
}
