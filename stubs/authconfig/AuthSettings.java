// Stand-in for the AWS SDK's auth settings (renamed authconfig.AuthSettings): the
// auth-scheme-preference setting (aws.auth.schemePreference / AWS_AUTH_SCHEME_PREFERENCE).
package authconfig;

import aws.sdk.kotlin.runtime.config.AwsSdkSetting;
import aws.smithy.kotlin.runtime.config.EnvironmentSetting;

public final class AuthSettings {
    public static final EnvironmentSetting<String> PREFERENCE =
            AwsSdkSetting.INSTANCE.getAwsAuthSchemePreference();

    private AuthSettings() {
    }
}
