// Stand-in for the Smithy runtime's mutable list view converter (renamed
// app.collections.MappedLists): a live two-way view of a list; reads map each element with
// toView, writes store fromView of the value.
package app.collections

object MappedLists {
    fun <S, D> mappedView(list: MutableList<S>, toView: (S) -> D, fromView: (D) -> S): MutableList<D> =
        object : AbstractMutableList<D>() {
            override val size: Int
                get() = list.size

            override fun get(index: Int): D = toView(list[index])

            override fun set(index: Int, element: D): D = toView(list.set(index, fromView(element)))

            override fun add(index: Int, element: D) {
                list.add(index, fromView(element))
            }

            override fun removeAt(index: Int): D = toView(list.removeAt(index))
        }
}
