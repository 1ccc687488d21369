// Stand-in for the AWS SDK for Kotlin's S3 model PutObjectRequest (s3-jvm, which is not on the
// build's class path): the fields its serializer reads.
package aws.sdk.kotlin.services.s3.model;

import java.util.Map;

public class PutObjectRequest {
    public ObjectCannedAcl acl;
    public aws.smithy.kotlin.runtime.content.ByteStream body;
    public String bucket;
    public String cacheControl;
    public String contentDisposition;
    public String contentEncoding;
    public String contentMd5;
    public String contentType;
    public aws.smithy.kotlin.runtime.time.Instant expires;
    public String key;
    public Map<String, String> metadata;
    public RequestPayer requestPayer;
    public ServerSideEncryption serverSideEncryption;
    public String sseCustomerKey;
    public StorageClass storageClass;
    public String tagging;
    public String websiteRedirectLocation;
}
