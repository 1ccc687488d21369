// Stand-in for the AWS SDK for Kotlin's S3 model ChecksumAlgorithm (s3-jvm, which is not on the
// build's class path): one object per algorithm the service names, and SdkUnknown an algorithm the
// SDK does not know, keeping its value.
package aws.sdk.kotlin.services.s3.model

sealed class ChecksumAlgorithm {
    abstract val value: String

    object Sha256 : ChecksumAlgorithm() {
        override val value: String = "SHA256"
    }

    object Sha1 : ChecksumAlgorithm() {
        override val value: String = "SHA1"
    }

    object Crc32 : ChecksumAlgorithm() {
        override val value: String = "CRC32"
    }

    object Crc64Nvme : ChecksumAlgorithm() {
        override val value: String = "CRC64NVME"
    }

    object Crc32C : ChecksumAlgorithm() {
        override val value: String = "CRC32C"
    }

    data class SdkUnknown(override val value: String) : ChecksumAlgorithm()
}
