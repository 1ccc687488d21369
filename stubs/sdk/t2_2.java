// Stand-in for the AWS S3 model's RequestPayer (renamed sdk.t2_2): a() gives its wire value.
package sdk;

public class t2_2 {

    private final String value;

    public t2_2(String value) {
        this.value = value;
    }

    public String a() {
        return value;
    }
}
