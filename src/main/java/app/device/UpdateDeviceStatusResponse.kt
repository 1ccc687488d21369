/*
 * An empty response type whose instances equal any instance of exactly the same class and all
 * share the class's hash.
 */
package app.device

class UpdateDeviceStatusResponse {
    override fun equals(o: Any?): Boolean {
        return this === o || null != o && javaClass == o!!.javaClass
    }

    override fun hashCode(): Int {
        return UpdateDeviceStatusResponse::class.hashCode()
    }

    override fun toString(): String {
        return "UpdateDeviceStatusResponse()"
    }
}
