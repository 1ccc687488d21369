// Stand-in for the AWS SDK's S3 CompleteMultipartUploadRequest (upload id c) (obfuscated d6.b_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package d6;

public class b_2 {
    public String c;
}
