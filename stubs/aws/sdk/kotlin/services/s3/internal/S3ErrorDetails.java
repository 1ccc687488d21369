// Stand-in for the AWS SDK for Kotlin's S3ErrorDetails (s3-jvm, which is not on the build's class
// path): what an S3 error body says (Code, Message, RequestId, HostId).
package aws.sdk.kotlin.services.s3.internal;

import aws.smithy.kotlin.runtime.awsprotocol.AwsErrorDetails;

public final class S3ErrorDetails implements AwsErrorDetails {

    private final String code;

    private final String message;

    private final String requestId;

    private final String hostId;

    public S3ErrorDetails(String code, String message, String requestId, String hostId) {
        this.code = code;
        this.message = message;
        this.requestId = requestId;
        this.hostId = hostId;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    /**
     * The extended request ID.
     */
    public String getHostId() {
        return hostId;
    }
}
