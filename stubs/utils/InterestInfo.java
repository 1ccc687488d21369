// Stand-in for the AWS SDK's config file token interface (aws.sdk.kotlin.runtime.config.profile
// .Token, renamed utils.InterestInfo): one parsed line of a config file. The real interface is
// served, but its nested Section type would hide utils.Section inside that class.
package utils;

public interface InterestInfo {
}
