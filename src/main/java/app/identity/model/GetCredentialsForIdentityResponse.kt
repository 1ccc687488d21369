/*
 * Holds a credentials lookup result, taking credentials and identity id from the helper's first
 * and second parts, with value equality over both fields.
 */
package app.identity.model

import app.support.TaggedHelper

/**
 * Response of the getCredentialsForIdentity call
 */
class GetCredentialsForIdentityResponse(p: TaggedHelper<ItemKey, String?>) {

    val credentials: ItemKey? = p.first

    val identityId: String? = p.second

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as GetCredentialsForIdentityResponse

        if (credentials != other.credentials) return false
        if (identityId != other.identityId) return false

        return true
    }

    /**
     * Combines both hashes with factor 31, counting null as 0, so equal responses hash alike.
     */
    override fun hashCode(): Int {
        var result = credentials?.hashCode() ?: 0
        result = 31 * result + (identityId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "GetCredentialsForIdentityResponse(credentials=$credentials,identityId=$identityId)"
}
