// Stand-in for Smithy Kotlin's list views (renamed views.ListViews; the library keeps its
// MutableListView internal): a live MutableList over another list, each element mapped on the way
// out and mapped back on the way in.
package views

object ListViews {
    @JvmStatic
    fun <Src, Dest> mapped(src: MutableList<Src>, srcToDest: (Src) -> Dest, destToSrc: (Dest) -> Src): MutableList<Dest> =
        object : AbstractMutableList<Dest>() {
            override val size: Int get() = src.size
            override fun get(index: Int): Dest = srcToDest(src[index])
            override fun set(index: Int, element: Dest): Dest = srcToDest(src.set(index, destToSrc(element)))
            override fun add(index: Int, element: Dest) = src.add(index, destToSrc(element))
            override fun removeAt(index: Int): Dest = srcToDest(src.removeAt(index))
        }
}
