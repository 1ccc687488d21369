// Stand-in for the S3 SDK's ChecksumAlgorithm (s3-jvm, which Maven Central does not serve), under
// the renamed names its callers use: n_2 is the algorithm, m_2, l_2, h_2, j and i_2 the known ones
// (b is each one's single instance), k_2 an algorithm the SDK does not know, keeping its value.
package d6

sealed class n_2 {
    abstract val value: String
}

class m_2 private constructor() : n_2() {
    override val value: String = "SHA256"

    companion object {
        @JvmField val b = m_2()
    }
}

class l_2 private constructor() : n_2() {
    override val value: String = "SHA1"

    companion object {
        @JvmField val b = l_2()
    }
}

class h_2 private constructor() : n_2() {
    override val value: String = "CRC32"

    companion object {
        @JvmField val b = h_2()
    }
}

class j private constructor() : n_2() {
    override val value: String = "CRC64NVME"

    companion object {
        @JvmField val b = j()
    }
}

class i_2 private constructor() : n_2() {
    override val value: String = "CRC32C"

    companion object {
        @JvmField val b = i_2()
    }
}

data class k_2(override val value: String) : n_2()
