// Stand-in for the AWS S3 model's ObjectCannedAcl (renamed sdk.e1_2): a() gives its wire value.
package sdk;

public class e1_2 {

    private final String value;

    public e1_2(String value) {
        this.value = value;
    }

    public String a() {
        return value;
    }
}
