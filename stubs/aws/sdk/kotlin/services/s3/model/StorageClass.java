// Stand-in for the AWS SDK for Kotlin's S3 model StorageClass (s3-jvm, which is not on the build's
// class path): getValue() gives its wire value.
package aws.sdk.kotlin.services.s3.model;

public class StorageClass {

    private final String value;

    public StorageClass(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
