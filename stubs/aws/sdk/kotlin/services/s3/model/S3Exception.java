// Stand-in for the AWS SDK for Kotlin's S3Exception (s3-jvm, which Maven Central does not serve):
// the base of the errors that S3 answers with, carrying S3 error metadata.
package aws.sdk.kotlin.services.s3.model;

import aws.sdk.kotlin.runtime.AwsServiceException;

public class S3Exception extends AwsServiceException {

    private final S3ErrorMetadata sdkErrorMetadata = new S3ErrorMetadata();

    public S3Exception() {
        super();
    }

    public S3Exception(String message) {
        super(message);
    }

    public S3Exception(String message, Throwable cause) {
        super(message, cause);
    }

    public S3Exception(Throwable cause) {
        super(cause);
    }

    @Override
    public S3ErrorMetadata getSdkErrorMetadata() {
        return sdkErrorMetadata;
    }
}
