// Stand-in for the AWS SDK for Kotlin's Cognito user pools model DeliveryMediumType
// (cognitoidentityprovider-jvm, which is not on the build's class path): one object per medium the
// service names, and SdkUnknown keeping any other value as given.
package aws.sdk.kotlin.services.cognitoidentityprovider.model

sealed class DeliveryMediumType {

    object Email : DeliveryMediumType()

    object Sms : DeliveryMediumType()

    data class SdkUnknown(val value: String) : DeliveryMediumType()
}
