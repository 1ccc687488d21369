// Stand-in for the AWS SDK for Kotlin's S3 model CreateMultipartUploadRequest (s3-jvm, which is not
// on the build's class path): canned ACL, bucket, key, metadata and tagging.
package aws.sdk.kotlin.services.s3.model;

import java.util.Map;

public class CreateMultipartUploadRequest {
    public ObjectCannedAcl acl;
    public String bucket;
    public String key;
    public Map<String, String> metadata;
    public String tagging;
}
