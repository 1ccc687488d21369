// Stand-in for the AWS SDK's S3 ListObjectsV2Request (continuation token b, delimiter c, max keys d, prefix e) (obfuscated sdk.y0); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package sdk;

public class y0 {
    public String b;
    public String c;
    public Integer d;
    public String e;
}
