// Stand-in for the AWS SDK for Kotlin's S3 model UploadPartRequest (s3-jvm, which is not on the
// build's class path): part number and upload id; the app's switch function
// app.dispatch.SwitchedFunction reads its fields.
package aws.sdk.kotlin.services.s3.model;

public class UploadPartRequest {
    public Integer partNumber;
    public String uploadId;
}
