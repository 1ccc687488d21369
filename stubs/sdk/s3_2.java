// Stand-in for the AWS SDK's S3 UploadPartRequest (part number d, upload id e) (obfuscated sdk.s3_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package sdk;

public class s3_2 {
    public Integer d;
    public String e;
}
