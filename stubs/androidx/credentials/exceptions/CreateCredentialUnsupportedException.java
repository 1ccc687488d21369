// Stand-in for androidx.credentials:credentials' CreateCredentialUnsupportedException: creating a
// credential failed because the device does not support the credential manager.
package androidx.credentials.exceptions;

public final class CreateCredentialUnsupportedException extends CreateCredentialException {

    public static final String TYPE_CREATE_CREDENTIAL_UNSUPPORTED_EXCEPTION =
            "androidx.credentials.TYPE_CREATE_CREDENTIAL_UNSUPPORTED_EXCEPTION";

    public CreateCredentialUnsupportedException(CharSequence errorMessage) {
        super(TYPE_CREATE_CREDENTIAL_UNSUPPORTED_EXCEPTION, errorMessage);
    }
}
