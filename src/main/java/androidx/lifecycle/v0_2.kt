package androidx.lifecycle

import android.os.Bundle

class v0_2(
    val a: t2.e_2,
    viewModelStoreOwner: f1_2
) : t2.d_2 {
    /**
     * Lazy, so the owner's handles object is built only on first access.
     */
    val d = lazy(u0_2(0, viewModelStoreOwner))
    var b = false
    var c: Bundle? = null

    override fun a(): Bundle {
        val accumulatedBundle = Bundle()
        // Merging previously restored state if available
        c?.let { accumulatedBundle.putAll(it) }

        // Saving state from each handle

        for ((key, savedStateHandle) in (d.value as w0_2).d) {
            val providerBundle = (savedStateHandle as q0_2).e.a()
            // Empty provider bundles are not stored.
            if (providerBundle != Bundle.EMPTY) {
                accumulatedBundle.putBundle(key, providerBundle)
            }
        }
        // After a save, the next b() consumes registry state again.
        b = false // Reset restored flag
        return accumulatedBundle
    }

    /**
     * Consumes the bundle stored in the registry under the provider key and merges it
     * into the restored state, then marks the state as restored until the next save.
     */
    fun b() {
        // Repeated calls before the next save do nothing.
        if (!b) {
            val consumedState = a.a("androidx.lifecycle.internal.SavedStateHandlesProvider")
            val newRestoredState = Bundle()
            c?.let { newRestoredState.putAll(it) }

            // Merge the consumed state on top of the previous restored state
            consumedState?.let { newRestoredState.putAll(it) }

            this.c = newRestoredState
            b = true
            // Forces the lazy value only after restored state is in place.
            d.value
        }
    }
}
