// Stand-in for the AWS S3 model's ServerSideEncryption (renamed sdk.b3_2): a() gives its wire value.
package sdk;

public class b3_2 {

    private final String value;

    public b3_2(String value) {
        this.value = value;
    }

    public String a() {
        return value;
    }
}
