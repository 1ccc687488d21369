// Stand-in for the S3 SDK's replication status (ReplicationStatus and its values, renamed): one
// object per status the service names, and UnknownStatus keeping any other value as given.
package sdk

sealed class JobStatus

object PendingStatus : JobStatus()

object CompleteStatus : JobStatus()

object CompletedStatus : JobStatus()

object ReplicaStatus : JobStatus()

object FailedStatus : JobStatus()

data class UnknownStatus(val value: String) : JobStatus()
