// Stand-in for Firebase Installations' PersistedInstallation
// (com.google.firebase.installations.local.PersistedInstallation); only its RegistrationStatus.
package com.google.firebase.installations.local;

public class PersistedInstallation {
    private PersistedInstallation() {
    }

    public enum RegistrationStatus {
        ATTEMPT_MIGRATION,
        NOT_GENERATED,
        UNREGISTERED,
        REGISTERED,
        REGISTER_ERROR
    }
}
