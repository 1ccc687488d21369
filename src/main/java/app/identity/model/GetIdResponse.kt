/*
 * Holds the identity id read from the wrapped value; two responses are equal, and hash alike,
 * exactly when their ids match, null included.
 */
package app.identity.model

import sdk.FeedLoveList

/**
 * Response of the getId call
 */
class GetIdResponse(s: FeedLoveList<String?>) {

    val identityId: String? = s.value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as GetIdResponse

        if (identityId != other.identityId) return false

        return true
    }

    override fun hashCode(): Int = identityId?.hashCode() ?: 0

    override fun toString(): String = "GetIdResponse(identityId=$identityId)"
}
