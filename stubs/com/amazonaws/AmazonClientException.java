// Stand-in for com.amazonaws.AmazonClientException (AWS SDK for Android): a request to the
// storage service failed.
package com.amazonaws;

public class AmazonClientException extends RuntimeException {
    public AmazonClientException(String message) {
        super(message);
    }

    public AmazonClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
