// Stand-in for the AWS SDK for Kotlin's S3 model GetObjectRequest (s3-jvm, which is not on the
// build's class path): bucket, key and range.
package aws.sdk.kotlin.services.s3.model;

public class GetObjectRequest {
    public String bucket;
    public String key;
    public String range;
}
