// Stand-in for the AWS SDK for Kotlin's S3 model CompleteMultipartUploadRequest (s3-jvm, which is
// not on the build's class path): its upload id, which the app's switch function
// app.dispatch.SwitchedFunction reads.
package aws.sdk.kotlin.services.s3.model;

public class CompleteMultipartUploadRequest {
    public String uploadId;
}
