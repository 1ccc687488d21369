// Stand-in for the AWS S3 model's StorageClass (renamed sdk.r3_2): a() gives its wire value.
package sdk;

public class r3_2 {

    private final String value;

    public r3_2(String value) {
        this.value = value;
    }

    public String a() {
        return value;
    }
}
