// Stand-in for the AWS S3 model's PutObjectRequest (renamed sdk.e2_2): the fields its serializer
// reads, under their renamed names.
package sdk;

import aws.sdk.kotlin.services.s3.model.ObjectCannedAcl;
import aws.sdk.kotlin.services.s3.model.RequestPayer;
import aws.sdk.kotlin.services.s3.model.ServerSideEncryption;
import aws.sdk.kotlin.services.s3.model.StorageClass;
import java.util.Map;

public class e2_2 {
    /** Canned ACL. */
    public ObjectCannedAcl a;
    /** Body. */
    public aws.smithy.kotlin.runtime.content.ByteStream b;
    /** Bucket. */
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    /** Expires. */
    public aws.smithy.kotlin.runtime.time.Instant i;
    /** Key. */
    public String j_2;
    /** Metadata. */
    public Map<String, String> k;
    public RequestPayer l;
    public ServerSideEncryption m;
    public String n;
    public StorageClass o;
    public String p;
    public String q;
}
