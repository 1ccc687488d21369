// Stand-in for the AWS SDK for Kotlin's S3ErrorMetadata (s3-jvm, which Maven Central does not
// serve): the error metadata of an S3 exception, which also keys S3's extended request ID.
package aws.sdk.kotlin.services.s3.model;

import aws.sdk.kotlin.runtime.AwsErrorMetadata;
import aws.smithy.kotlin.runtime.collections.AttributeKey;

public class S3ErrorMetadata extends AwsErrorMetadata {

    /**
     * The extended request ID (the x-amz-id-2 header or the error body's HostId).
     */
    public static final AttributeKey<String> RequestId2 = new AttributeKey<>("S3:RequestId2");
}
