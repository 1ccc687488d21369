// Stand-in for androidx.credentials:credentials' GetCredentialUnsupportedException: getting a
// credential failed because the device does not support the credential manager.
package androidx.credentials.exceptions;

public final class GetCredentialUnsupportedException extends GetCredentialException {

    public static final String TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION =
            "androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION";

    public GetCredentialUnsupportedException(CharSequence errorMessage) {
        super(TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION, errorMessage);
    }
}
