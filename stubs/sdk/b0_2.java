// Stand-in for the AWS S3 model's CreateMultipartUploadRequest (renamed sdk.b0_2): canned ACL (a),
// bucket (b), key (c), metadata (d) and tagging (e).
package sdk;

import aws.sdk.kotlin.services.s3.model.ObjectCannedAcl;

import java.util.Map;

public class b0_2 {
    public ObjectCannedAcl a;
    public String b;
    public String c;
    public Map<String, String> d;
    public String e;
}
