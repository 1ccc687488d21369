/*
 * Creates an AppContext for factory type 0, otherwise an AppBarLayoutParams.
 */
package app.util.factory

class ObjectFactory(val factoryType: Int) : () -> Any {

    companion object {
        val TYPE_A_FACTORY = ObjectFactory(0)
        val TYPE_B_FACTORY = ObjectFactory(1)
    }

    override fun invoke(): Any {
        return when (factoryType) {
            // Every call builds a fresh instance.
            0 -> AppContext()
            else -> AppBarLayoutParams()
        }
    }
}
