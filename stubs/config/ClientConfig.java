// Stand-in for Amplify's Cognito user pool configuration (renamed config.ClientConfig): pool ids,
// region and endpoint.
package config;

public class ClientConfig {
    public String userPoolId;
    public String identityPoolId;
    public String region;
    public String endpoint;
}
