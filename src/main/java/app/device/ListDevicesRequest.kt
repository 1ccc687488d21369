/*
 * A request value holding only an access token copied from the builder; its text form masks the
 * token, and equality and hash depend on the token alone.
 */
package app.device

import sdk.DirectoryDiskCache

class ListDevicesRequest(builder: DirectoryDiskCache) {
    @JvmField val accessToken: String? = builder.accessToken

    override fun toString(): String {
        return "ListDevicesRequest(" +
                "accessToken=*** Sensitive Data Redacted ***," +
                "limit=null," +
                "paginationToken=null)"
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (null == o || javaClass != o!!.javaClass) return false
        val that = o as ListDevicesRequest
        // Two requests are equal when both tokens are null or the tokens are equal.
        if (if (accessToken != null) accessToken != that.accessToken else that.accessToken != null) return false
        return true
    }

    // limit and paginationToken are always null, so they only shift the hash
    override fun hashCode(): Int {
        return (accessToken?.hashCode() ?: 0) * 961
    }

}
