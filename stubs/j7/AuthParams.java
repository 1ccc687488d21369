// Stand-in for the AWS SDK's auth scheme parameters (renamed j7.AuthParams): the operation that
// auth options are resolved for.
package j7;

public class AuthParams {

    public final String operationName;

    public AuthParams(String operationName) {
        this.operationName = operationName;
    }
}
