// Stand-in for Firebase Installations' registration status (renamed
// registration.RegistrationStatus).
package registration;

public enum RegistrationStatus {
    ATTEMPT_MIGRATION,
    NOT_GENERATED,
    UNREGISTERED,
    REGISTERED,
    REGISTER_ERROR
}
