// Stand-in for the Cognito Identity Provider SDK's DeliveryMediumType (cognitoidentityprovider-jvm,
// which Maven Central does not serve), under the renamed names its callers use: one object per
// medium the service names, and CustomChannel keeping any other value as given.
package app.device

sealed class ChannelType

object EmailChannel : ChannelType()

object SmsChannel : ChannelType()

data class CustomChannel(val value: String) : ChannelType()
