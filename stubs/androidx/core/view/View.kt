// Stand-in for androidx.core:core-ktx's View and ViewGroup extensions (updatePadding, children).
@file:JvmName("ViewKt")
package androidx.core.view

import android.view.View
import android.view.ViewGroup

/** Sets the view's padding, keeping each side that is not given. */
fun View.updatePadding(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) {
    setPadding(left, top, right, bottom)
}

/** The child views of this group, in order. */
val ViewGroup.children: Sequence<View>
    get() = object : Sequence<View> {
        override fun iterator(): Iterator<View> = object : MutableIterator<View> {
            private var index = 0
            override fun hasNext(): Boolean = index < childCount
            override fun next(): View = getChildAt(index++) ?: throw IndexOutOfBoundsException()
            override fun remove() = removeViewAt(--index)
        }
    }
