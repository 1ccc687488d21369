// Stand-in for the AWS SDK's S3 AbortMultipartUploadRequest (upload id d) (obfuscated sdk.u_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package sdk;

public class u_2 {
    public String d;
}
