// Stand-in for the AWS SDK's auth scheme provider as compiled code calls it (renamed
// j7.AuthOptionResolver): lists the auth options for one operation request.
package j7;

public interface AuthOptionResolver {
    Object resolveAuthOptions(aws.smithy.kotlin.runtime.http.operation.OperationRequest<?> context, AuthParams params);
}
