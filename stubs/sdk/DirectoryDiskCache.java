// Stand-in for the builder of the AWS SDK's Cognito user pools ListDevicesRequest (renamed
// sdk.DirectoryDiskCache): the access token the request is built with.
package sdk;

public final class DirectoryDiskCache {
    public String accessToken;
}
