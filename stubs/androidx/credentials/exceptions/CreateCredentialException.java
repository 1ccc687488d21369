// Stand-in for androidx.credentials:credentials' CreateCredentialException: the base of the errors
// that creating a credential reports, each with its type string.
package androidx.credentials.exceptions;

public abstract class CreateCredentialException extends Exception {

    private final String mType;
    private final CharSequence mErrorMessage;

    public CreateCredentialException(String type, CharSequence errorMessage) {
        super(errorMessage != null ? errorMessage.toString() : null);
        mType = type;
        mErrorMessage = errorMessage;
    }

    public String getType() {
        return mType;
    }

    public CharSequence getErrorMessage() {
        return mErrorMessage;
    }
}
