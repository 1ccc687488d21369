/*
 * Bundles several unrelated helpers into one holder whose kind, payload and size fields mean
 * different things depending on which constructor or factory filled them. Each method casts
 * payload to the type it needs, such as a compression format, a Bitmap, a CharArray, a heap array,
 * a JsonParser, a BottomSheetBehavior or a billing connection, and reads size as quality,
 * rotation, length, element count, nesting depth, sheet state or function id. A method must only
 * be called on a holder set up with the matching payload, or the cast throws ClassCastException.
 * The JSON readers share size as a depth counter, and the heap methods keep each node's index in
 * step with its array slot. The companion functions bind web link previews to views and log any
 * exception instead of throwing.
 */
package app.core2

import actions.Transformation
import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.dralevel.somoim.libs.glide.FCGlide
import com.google.android.gms.internal.measurement.w_2
import com.google.android.gms.internal.play_billing.g_2
import com.google.android.gms.internal.play_billing.n1_2
import com.google.android.gms.internal.play_billing.n5_2
import com.google.android.gms.internal.play_billing.o5_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.serialization.json.JsonConfiguration as Builder
import app.db.WebLinkTempDb
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import json.JsonLiteral
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import app.model.Article
import app.model.SavedLink
import scheduler.HeapNode
import com.google.firebase.encoders.proto.Protobuf
import com.google.firebase.encoders.proto.Protobuf.IntEncoding
import codec.transform.Transformer
import app.ui.BackgroundTaskRunnable
import app.ui.ViewHelper
import app.util.ImageRequest
import app.util.ItemPresenter
import util.JsonParser
import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashMap
import com.dralevel.somoim.R.id as ViewIds

class TypedHolder : Transformation, Transformer {

    @JvmField
    val kind: Int

    @JvmField
    var size: Int = 0

    @JvmField
    var payload: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // Kind 9 gets the JPEG format at quality 100, which transform later feeds to
        // Bitmap.compress; every other kind gets a one-element list holding null and size 1.
        when (kind) {
            9 -> {
                val format = Bitmap.CompressFormat.JPEG
                this.payload = format
                this.size = 100
            }
            else -> {
                this.size = 1
                this.payload = Collections.singletonList(null)
            }
        }
    }

    constructor(payload: Any?, size: Int, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.size = size
    }

    /**
     * The holder reads JSON from parser with size starting at 0 as the current object nesting
     * depth; the builder argument is not stored.
     */
    constructor(builder: Builder, parser: JsonParser) {
        this.kind = 11
        this.payload = parser
    }

    /**
     * Only kind is set here, so payload stays null and size 0 until the caller fills them.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }


    constructor(bitmap: Bitmap, rotation: Int) {
        this.kind = 1
        this.payload = bitmap
        // Rotation is reduced with %, which keeps the sign in Kotlin: -450 becomes -90, and -90 /
        // 90 = -1 is odd, so getWidth and getHeight still swap sides.
        this.size = rotation % 360
    }

    constructor(list: ArrayList<*>) {
        this.kind = 3
        this.size = 0
        this.payload = list
    }



     fun getConfig(): Protobuf {
        // size and payload must have been set as the field number and an IntEncoding; any other
        // payload type throws ClassCastException.
        return Protobuf(this.size, this.payload as IntEncoding)
    }
    override fun transform(resource: com.bumptech.glide.load.engine.Resource, options: com.bumptech.glide.load.Options): com.bumptech.glide.load.engine.Resource {
        var bitmap = resource.get() as Bitmap

        var byteArrayOutputStream = ByteArrayOutputStream()
        // Compresses with the format in payload and size as quality, then recycles the incoming
        // resource, so the caller must not reuse it after this returns.
        bitmap.compress(this.payload as Bitmap.CompressFormat, this.size, byteArrayOutputStream)
        resource.recycle()
        return com.bumptech.glide.load.resource.bytes.BytesResource(byteArrayOutputStream.toByteArray())
    }
    fun processMessage(item: ItemPresenter?) {
        try {
            // Items already marked ready are skipped, and start() is called only once per item
            // before the URL lookup.
            if (item == null || item.isReady()) {
                return
            }

            item.start()

            var message: String? = item.getMessage()
            var title: String? = item.getTitle()

            var url: String? = SavedLink.extractUrl(message)
            if(url == null) return

            if (app.util.GroupLinkHelper.isKnownLink(url)) {
                var context = app.core.AppContext.context
                return
            }

            var cachedLink = WebLinkTempDb.getWebLinkByUrl(url)
            if (cachedLink != null) {
                val metadata = cachedLink.metatagUrl
                // A cached link is used directly when its metatag URL has at least 5 characters,
                // or regardless of that when size is 1; otherwise the background task below loads
                // it.
                if ((metadata != null && metadata.length >= 5) || this.size == 1) {
                    cachedLink.tag = title
                    item.setResult(cachedLink)
                    return
                }
            }

            // the link is not cached well enough yet, so it is loaded in the background
            var params: Array<Any?> = arrayOf(message, title)
            // The task gets this holder plus the original message and title, not the extracted
            // URL.
            var runnable = BackgroundTaskRunnable(this, params, 5)
            app.core.AppContext.getTaskRunner().execute(runnable)

        } catch (e: Exception) {
            app.util.SomoimHelper.logException(e)
        }
    }
    override fun onViewClicked(view: View): Boolean {
        var behavior = this.payload as BottomSheetBehavior<*>
        // size must hold a valid BottomSheetBehavior state; the click is always reported as
        // handled.
        behavior.setState( this.size )
        return true
    }

    fun processBatch(itemList: app.model.ItemList) {
        try {
            var count = 0
            for (item in itemList) {
                this.processMessage(item as Article)
                // Only the first 5 items are processed, and a non-Article item throws a cast
                // exception that is logged and ends the loop.
                if (++count >= 5) break
            }
        } catch (e: Exception) {
            app.util.SomoimHelper.logException(e)
        }
    }

    fun ensureCapacity(oldSize: Int, additional: Int) {
        var neededSize = oldSize + additional
        // Grows when the needed length reaches the array length, to the larger of double the old
        // size and the needed length: old size 10 plus 8 gives 18 needed and 20 doubled, so 20
        // chars.
        if (((this.payload as CharArray).size <= (neededSize))) {
            var doubledSize = oldSize * 2
            this.payload = Arrays.copyOf(
                    (this.payload as CharArray),
                    if (neededSize < doubledSize) doubledSize else neededSize
            )
        }
    }

    fun getWidth(): Int {
        var bitmap = this.payload as Bitmap? ?: return 0
        // If size/90 is odd, the bitmap's sides are swapped. Otherwise they are returned as
        // stored. For 90: 90/90 % 2 = 1, so the bitmap height is returned. For 0 or 180 the width
        // is returned.
        return if ((this.size / 90) % 2 != 0) bitmap.getHeight() else bitmap.getWidth()
    }

    fun getHeight(): Int {
        var bitmap = this.payload as Bitmap? ?: return 0

        // Mirrors getWidth: an odd multiple of 90 returns the stored width as the height.
        return if ((this.size / 90) % 2 != 0) bitmap.getWidth() else bitmap.getHeight()
    }

    /**
     * The heap is 1-based with the root at slot 1, so the parent of slot i is i shr 1 and slot 0
     * ends the climb.
     */
    fun siftUp(startIndex: Int, node: HeapNode) {
        var index = startIndex
        while (true) {
            var parentIndex = index shr 1
            if (parentIndex == 0) break

            var parent = (this.payload as Array<HeapNode>)[parentIndex]
            // The climb stops once node.key minus parent.key is 0 or more, so smaller keys rise
            // and equal keys stay below their parent.
            if (0L.compareTo(node.key - parent.key) <= 0) break

            // Each moved parent gets its new slot stored in index, which removeFromHeap relies on
            // to find nodes.
            parent.index = index
            (this.payload as Array<HeapNode?>)[index] = parent
            index = parentIndex
        }

        (this.payload as Array<HeapNode?>)[index] = node
        node.index = index
    }


    fun readElement(): JsonElement {
        val parser = this.payload as JsonParser
        val token = parser.peekToken()

        // Token 1 and token 0 both yield primitives; only the first reads a strict string, the
        // second a lenient one that may become JsonNull.
        if (token == 1.toByte()) {
            return this.readPrimitive(true)
        }
        if (token == 0.toByte()) {
            return this.readPrimitive(false)
        }

        if (token == 6.toByte()) {
            // size counts open objects; at the 200th nested level reading switches to
            // DeepRecursiveFunction, and each branch decrements size again after its object ends.
            if (++this.size != 200) {
                var token2 = parser.consumeToken(6.toByte())
                if (parser.peekToken() == 4.toByte()) { parser.fail("Unexpected leading comma") }

                val properties = LinkedHashMap<String, JsonElement>()
                while (parser.canConsumeValue()) {
                    val key = parser.consumeString()
                    parser.consumeToken(5.toByte())
                    val value = this.readElement()
                    // Keys keep insertion order; a repeated key replaces the earlier value but
                    // stays at its first position.
                    properties.put(key, value)

                    token2 = parser.nextToken()
                    if (token2 == 4.toByte()) continue
                    if (token2 == 7.toByte()) break
                    // Any token other than 4 or 7 after a value stops reading via fail.
                    parser.fail("Expected end of the object or comma")
                }

                if (token2 == 6.toByte()) {
                    parser.consumeToken(7.toByte())
                } else if (token2 == 4.toByte()) {
                    parser.fail("Unexpected trailing comma")
                }

                this.size--
                return JsonObject(properties)

            } else {
                // deeply nested objects continue on the heap instead of the call stack; their other
                // values are read as at any depth
                val map = DeepRecursiveFunction<Unit, JsonElement> { if (parser.peekToken() == 6.toByte()) parseObject() else readElement() }.invoke(Unit)
                // This level was counted by the increment above, so it is undone here as in the
                // shallow branch.
                this.size--
                return map
            }
        } else if (token == 8.toByte()) {
            return this.readArray()
        } else {
            parser.fail("Cannot read Json element because of unexpected " + parsing.TokenNames.describe(token))
        }

    }

    fun readArray(): JsonArray {
        val parser = this.payload as JsonParser
        var next = parser.nextToken()
        if (parser.peekToken() == 4.toByte()) {
            parser.fail("Unexpected leading comma")
        }
        val result = ArrayList<JsonElement>()
        // Elements are collected until the parser reports no further value; each element may
        // itself be an object or array read through readElement.
        while (parser.canConsumeValue()) {
            val element = readElement()
            result.add(element)

            next = parser.nextToken()
            if (next != 4.toByte() && next != 9.toByte()) parser.fail("Expected end of the array or comma", parser.position)
        }
        if (next == 8.toByte()) {
            parser.consumeToken(9.toByte())
        } else if (next == 4.toByte()) { // Was beginning of the element, i.e. [1,]
            parser.fail("Unexpected trailing comma")
        }
        return JsonArray(result)
    }


    /**
     * Runs inside the DeepRecursiveFunction built in readElement, where callRecursive re-enters
     * that lambda: nested objects come back here on the heap-backed stack and other values go
     * through readElement.
     */
    suspend fun DeepRecursiveScope<Unit, JsonElement>.parseObject(): JsonObject {
        val parser = payload as JsonParser
        var properties = LinkedHashMap<String, JsonElement>()
        var next_char = parser.consumeToken(6.toByte())

        if (parser.peekToken() == 4.toByte()) parser.fail("Unexpected leading comma")

        while (parser.canConsumeValue()) {
            var key = parser.consumeString()
            parser.consumeToken(5.toByte())
            // Values nested under this key are parsed through callRecursive rather than a direct
            // call, so deep object nesting does not grow the thread stack.
            val value = callRecursive(Unit)
            properties[key] = value
            next_char = parser.nextToken()
            if (next_char == 4.toByte()) continue
            if (next_char == 7.toByte()) {
                break
            }
            parser.fail("Expected end of the object or comma")
        }

        if (next_char == 6.toByte()) {
            parser.consumeToken(7.toByte())
        } else if (next_char == 4.toByte()) {    // Was beginning of the key, i.e. {"a":"b",}
            parser.fail("Unexpected trailing comma")
        }
        return JsonObject(properties)
    }

    fun readPrimitive(isString: Boolean): JsonPrimitive {
        if (!isString) {
            var latin = (payload as JsonParser).consumeStringLenient()
            // In the lenient path the bare text null becomes JsonNull; any other text, including
            // quoted "null" from the strict path, becomes a literal.
            if (latin == "null") return JsonNull
            return JsonLiteral(latin, isString)
        }
        return JsonLiteral((payload as JsonParser).consumeString(), isString)
    }
    fun recycleBuffer() {
        var pool = parsing.BufferPool.instance
        // The pool is shared, so its running total and deque are only changed while holding its
        // lock.
        synchronized(pool) {
            var chars = payload as CharArray
            // Arrays that would take the total to maxChars or above are left out: total 1000 plus
            // 200 chars against a max of 1100 gives 1200, so that array is not pooled.
            if (pool.charsTotal + (chars).size < parsing.BufferConfig.maxChars) {
                pool.charsTotal += (chars).size
                pool.arrays.addLast(chars)
            }
        }
    }
    fun removeFromHeap(node: HeapNode) {
        val index = node.index
        // A node with index -1 is not in the heap; removal below sets the removed node to -1.
        require(index != -1)

        val j = size
        // The last occupied slot is at position size because slot 0 is unused; that node is taken
        // out first and then placed into the hole.
        val last = (this.payload as Array<HeapNode?>).get(j)!!
        node.index = -1
        (this.payload as Array<HeapNode?>)[j] = null
        this.size = j - 1

        if (node === last) {
            return
        }

        val value = node.key
        // cmp is 0 for equal keys, negative when last has the larger key and so must move down,
        // and positive when it has the smaller key and must move up.
        val cmp = 0L.compareTo(last.key - value)
        
        if (cmp == 0) {
            (this.payload as Array<HeapNode?>)[index] = last
            last.index = index
            return
        }

        if (cmp < 0) {
            var curr = index
            while (true) {
                val l = curr shl 1
                val r = l + 1
                
                val child = if (r <= size) {
                    val left = (this.payload as Array<HeapNode?>)[l]!!
                    val right = (this.payload as Array<HeapNode?>)[r]!!
                    // The right child is chosen when its key is not above the left one, so the
                    // smaller child is compared with last.
                    if (0L.compareTo(right.key - left.key) >= 0) right else left
                } else if (l <= size) {
                    (this.payload as Array<HeapNode?>)[l]!!
                } else {
                    break
                }

                val cmp2 = 0L.compareTo(child.key - last.key)
                // Sinking stops once the chosen child's key is not below last's key.
                if (cmp2 <= 0) {
                    break
                }
                
                // The child's stored index is its current slot, which becomes the next position to
                // fill.
                val fVal = child.index
                child.index = curr
                (this.payload as Array<HeapNode?>)[curr] = child
                curr = fVal
            }
            
            (this.payload as Array<HeapNode?>)[curr] = last
            last.index = curr
        } else {
            // A smaller key placed into the hole may be smaller than its new parent, so it climbs
            // with siftUp, which also sets last.index.
            siftUp(index, last)
        }
    }
    fun appendString(s: String) {
        val l = s.length
        if (l == 0) return

        val e = size
        // Capacity is checked against the current length before copying, and size advances only
        // after the chars are written.
        ensureCapacity(e, l)

        s.toCharArray(this.payload as CharArray, e, 0, s.length)
        size = e + l
    }

    fun sendBillingRequest(listener: o5_2) {
        val billingConnection = this.payload as BillingConnection
        // size selects the reported function name; ids other than 2, 3, 6 and 7 all map to
        // QUERY_SKU_DETAILS_ASYNC.
        val functionId = this.size
        
        try {
            if (billingConnection.service == null) {
                // A missing service is turned into an exception so that it takes the same error
                // path as a failed call.
                throw NullPointerException()
            }

            val billingService = billingConnection.service
            val packageName = billingConnection.context.packageName
            
            val functionName = when (functionId) {
                2 -> "LAUNCH_BILLING_FLOW"
                3 -> "ACKNOWLEDGE_PURCHASE"
                6 -> "START_CONNECTION"
                7 -> "QUERY_PRODUCT_DETAILS_ASYNC"
                else -> "QUERY_SKU_DETAILS_ASYNC"
            }
            
            val callback = BillingCallback(listener)
            
            val binder: w_2 = billingService as g_2
            val parcel = binder.A()
            parcel.writeString(packageName)
            parcel.writeString(functionName)
            parcel.writeStrongBinder(callback)
            
            try {
                // The flag 1 is Android's IBinder.FLAG_ONEWAY, so the call does not wait for a
                // reply and no reply parcel is passed; the parcel is recycled in finally even if
                // transact throws.
                binder.g.transact(1, parcel, null, 1)
            } finally {
                parcel.recycle()
            }
            
        } catch (e: Exception) {
            billingConnection.reportError(
                107,
                28,
                BillingError.internalError
            )
            
            n1_2.f(
                "BillingClientTesting", 
                "An error occurred while retrieving billing override.", 
                e
            )
            
            // completes the listener's pending future with 0
            listener.d = true
            val future = listener.b
            if (future != null) {
                val state = future.b
                // The listener's fields are cleared only when this call on the future's state
                // returns true; otherwise they remain set, while d is already true.
                if (n5_2.f.x(state, null, 0)) {
                    n5_2.b(state)
                    listener.a = null
                    listener.b = null
                    listener.c = null
                }
            }
        }
    }




    override fun toString(): String {
        // Only kind 10 prints its payload, as the first size chars of the buffer built by
        // appendString; other kinds use the default Object text.
        return if (this.kind != 10) {
            super.toString()
        } else {
             String(this.payload as CharArray, 0, this.size)
        }
    }
    companion object {
        @JvmStatic
        fun createDefault(): TypedHolder {
            // With kind 2, size stays 0, so getConfig() returns Protobuf(0, IntEncoding.DEFAULT).
            var holder = TypedHolder(2, false)
            // The two-argument constructor leaves payload null, so it is set here before getConfig
            // can cast it.
            holder.payload = IntEncoding.DEFAULT
            return holder
        }
        @JvmStatic
        fun createWeblinkHolder(view: View): ViewHelper {
            var holder = ViewHelper(0)
            // If any lookup throws, the exception is logged and the holder is returned with only
            // the fields assigned so far.
            try {
                holder.headerView = view
                holder.iconImage = view.findViewById<ImageView>(ViewIds.weblink_image)
                holder.titleText = view.findViewById<TextView>(ViewIds.weblink_title_text)
                holder.subtitleText = view.findViewById<TextView>(ViewIds.weblink_content_text)
                holder.countText = view.findViewById<TextView>(ViewIds.weblink_url_text)
                holder.submitButton = view.findViewById<Button>(ViewIds.weblink_button)
            } catch (e: Exception) {
                app.util.SomoimHelper.logException(e)
            }
            return holder
        }
        @JvmStatic
        fun bindWeblink(
                link: SavedLink?,
                holder: ViewHelper?,
                listener: View.OnClickListener?
        ) {
            if(link == null || holder == null) return
            try {
                var url = link.url
                // Null or empty URLs and links recognised by GroupLinkHelper leave the views
                // untouched, so earlier content stays as it was.
                if(url == null || url.length == 0) return

                if(app.util.GroupLinkHelper.isKnownLink(url)) {
                    val context = app.core.AppContext.context
                    return
                }
                holder.headerView.visibility = View.VISIBLE
                holder.titleText.setText(link.title)
                holder.subtitleText.setText(link.description)
                holder.countText.setText(link.hostUrl)

                var imageUrl = link.imageUrl
                // The image view is shown only when an image URL exists and hidden otherwise, so a
                // reused holder does not keep a stale picture.
                if(imageUrl != null) {
                    holder.iconImage.visibility = View.VISIBLE
                    FCGlide.showImage(ImageRequest.createWebUrl(link.imageUrl), holder.iconImage)
                } else {
                    holder.iconImage.visibility = View.GONE
                }
                // The header carries the link URL as its tag along with the given listener, so one
                // listener can serve many headers.
                holder.headerView.setTag(link.url)
                holder.headerView.setOnClickListener(listener)
            } catch (e: Exception) {
                app.util.SomoimHelper.logException(e)
            }
        }
    }
}
