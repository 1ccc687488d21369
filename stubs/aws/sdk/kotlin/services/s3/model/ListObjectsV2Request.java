// Stand-in for the AWS SDK for Kotlin's S3 model ListObjectsV2Request (s3-jvm, which is not on the
// build's class path): continuation token, delimiter, max keys and prefix; the app's switch
// function app.dispatch.SwitchedFunction reads its fields.
package aws.sdk.kotlin.services.s3.model;

public class ListObjectsV2Request {
    public String continuationToken;
    public String delimiter;
    public Integer maxKeys;
    public String prefix;
}
