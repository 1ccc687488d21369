// Stand-in for Smithy Kotlin's EnvironmentSetting.resolve (renamed settings.SettingResolver): a
// setting's value from the system properties or environment that the platform provides, or null.
package settings;

import aws.smithy.kotlin.runtime.config.EnvironmentSetting;
import aws.smithy.kotlin.runtime.config.EnvironmentSettingKt;
import aws.smithy.kotlin.runtime.util.PlatformEnvironProvider;

public final class SettingResolver {
    private SettingResolver() {
    }

    public static Object resolve(EnvironmentSetting<?> setting, PlatformEnvironProvider platform) {
        return EnvironmentSettingKt.resolve(setting, platform);
    }
}
