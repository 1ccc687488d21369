// Stand-in for Firebase Installations' PersistedInstallationEntry
// (com.google.firebase.installations.local.PersistedInstallationEntry): the installation id, its
// registration status, tokens, token lifetime and the last error.
package com.google.firebase.installations.local;

import com.google.firebase.installations.local.PersistedInstallation.RegistrationStatus;

/**
 * Holds the seven values as fields, without the builder, getters and status checks like
 * isRegistered that Firebase's entry has.
 */
public class PersistedInstallationEntry {
    public final String firebaseInstallationId;
    public final RegistrationStatus registrationStatus;
    public final String authToken;
    public final String refreshToken;
    public final Long expiresInSecs;
    public final Long tokenCreationEpochInSecs;
    public final String fisError;

    public PersistedInstallationEntry(String firebaseInstallationId, RegistrationStatus registrationStatus, String authToken,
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
