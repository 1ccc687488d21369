// Stand-in for the AWS SDK for Kotlin's S3 model ReplicationStatus (s3-jvm, which is not on the
// build's class path): one object per status the service names, and SdkUnknown keeping any other
// value as given.
package aws.sdk.kotlin.services.s3.model

sealed class ReplicationStatus {

    object Pending : ReplicationStatus()

    object Complete : ReplicationStatus()

    object Completed : ReplicationStatus()

    object Replica : ReplicationStatus()

    object Failed : ReplicationStatus()

    data class SdkUnknown(val value: String) : ReplicationStatus()
}
