// Stand-in for the AWS S3 model's GetObjectRequest (renamed sdk.n0_2): bucket (a), key (b) and
// range (c).
package sdk;

public class n0_2 {
    public String a;
    public String b;
    public String c;
}
