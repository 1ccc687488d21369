/*
 * One class serves as several unrelated helpers. The constructor used and the integer kind it
 * stores pick the role, and the meaning of the three untyped slots data, value and next changes
 * with that role. onResult is a per-field callback for a streaming JSON reader that fills
 * collections and Bundles supplied by the caller. size walks object fields for a schema-driven
 * JSON reader, and accept wraps an XML member in tags. transform sends a Glide drawable to a
 * bitmap or GIF transformer, and kind 14 and 13 instances form a linked list that appendEntry
 * builds and toString prints.
 */
package app.device

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import aws.smithy.kotlin.runtime.serde.json.JsonStreamReader as TypedHolder
import app.model.Article2
import app.model.Article3
import app.model.Comment2
import app.model.Event
import app.model.ItemList
import app.model.MemberSummary
import app.model.MoimGroup
import app.model.PhotoComment as ProfileEntry
import app.model.EntryList as ProfileEntryList
import app.model.ReplyInfo
import app.model.ReplyItem
import app.model.UploadQueue
import app.model.UpperPkList
import app.model.UserInfo
import app.model.UserProfile
import app.model.WriterComment
import app.text.Utils
import app.util.ResultCallback
import aws.smithy.kotlin.runtime.serde.xml.XmlStreamWriter as TaggedHolder
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import codec.transform.Transformer as BitmapBytesTransformer
import codec.transform.ReadOnlyBufferCopier
import codec.transform.Transformer
import com.fasterxml.jackson.core.JsonToken
import com.dralevel.somoim.ui.FCEventActivity
import failure.Failures
import com.bumptech.glide.load.resource.gif.GifDrawable as AnimatedGifDrawable
import aws.smithy.kotlin.runtime.serde.json.JsonToken.EndDocument as DocumentEndToken
import aws.smithy.kotlin.runtime.serde.json.IgnoreKey as IgnoredKey
import aws.smithy.kotlin.runtime.serde.json.JsonToken.Name as NameToken
import aws.smithy.kotlin.runtime.serde.json.JsonToken.Null as NullToken
import aws.smithy.kotlin.runtime.serde.json.JsonToken.EndObject as ObjectEndToken
import schema.descriptor.Metadata as ValueDeserializer
import kotlin.collections.removeLast
import naming.FieldNames
import com.bumptech.glide.load.Options as DecodeOptions
import app.json.JsonReader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.Resource as DecodedResource
import schema.descriptor.Descriptor
import schema.descriptor.SdkFieldDescriptor as FieldSpec
import schema.descriptor.Flushable
import schema.descriptor.ListFieldDescriptor
import schema.descriptor.Metadata
import schema.descriptor.ColorConstants as VisitorItem
import aws.smithy.kotlin.runtime.time.TimestampFormat as FormatSpec
import aws.smithy.kotlin.runtime.time.Instant as Formatter
import kotlin.time.TimeSource
import xmlnames.XmlNames
import aws.smithy.kotlin.runtime.serde.xml.Flattened as ElementTrait
import xmlserde.EntryList
import aws.smithy.kotlin.runtime.serde.xml.XmlCollectionName as ListMemberTrait
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName as NamedTrait
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

/**
 * Only onResult and toString read kind; the other methods just cast the slots. Calling a method on
 * a holder built for another role fails on the cast or on the !! of a null slot.
 */
class JsonParsingHolder : Transformer, Flushable, Metadata, ResultCallback, Descriptor {
    /**
     * Role tag. Kinds 6 to 11 pick a branch in onResult, and any other value falls to its last
     * branch. Kind 14 marks a named list head for toString and 13 a list node, while 5, 7 and 15
     * are set by the reader, activity and XML-writer constructors.
     */
    val kind: Int

    /**
     * First untyped slot; the role fixes its type, for example a BitmapPool for transform, a
     * Metadata for the getters, a target collection or Bundle for onResult, or the entry name in a
     * kind-13 node.
     */
    var data: Any? = null

    /**
     * Second untyped slot: a stream reader, XML writer, transformer, target collection, Bundle, or
     * a kind-13 node's stored value, depending on role.
     */
    var value: Any? = null

    /**
     * Third untyped slot. In a kind-14 head it points at the tail node and in a kind-13 node at
     * the following node; otherwise it holds a field descriptor, entry list, transformer,
     * collection or Bundle.
     */
    var next: Any? = null

    // hands the drawable to the transformer that matches its type
    override fun transform(resource: DecodedResource, options: DecodeOptions): DecodedResource? {
        val drawable = resource.get() as Drawable?
        if (drawable is BitmapDrawable) {
            // The bitmap is wrapped in a Glide BitmapResource backed by the pool in data, so that
            // the bitmap transformer in value can work on it instead of on the drawable resource.
            val bitmap = BitmapResource.obtain(drawable.getBitmap(),
                    data as BitmapPool?)
            return (value as BitmapBytesTransformer?)!!.transform(bitmap, options)
        }
        if (drawable is AnimatedGifDrawable) {
            // GIF drawables keep their original resource and go to the copier held in next.
            return (next as ReadOnlyBufferCopier?)!!.transform(resource, options)
        }
        // Any other drawable type, and a null drawable, yields null rather than the input
        // resource.
        return null
    }

    /**
     * Skips the next value in the JSON stream reader held in value.
     */
    override fun flush() {
        (value as TypedHolder?)!!.skipNext()
    }

    /**
     * This getter and the other Metadata getters below only forward to the object in data, so a
     * holder without one there throws on the !!.
     */
    override fun getName(): String {
        return (data as ValueDeserializer?)!!.getName()
    }

    override fun getIndex(): Int {
        return (data as ValueDeserializer?)!!.getIndex()
    }

    /**
     * Called with the reader on a field name. Each branch compares that name, advances past it and
     * consumes its value, while unknown names leave the reader untouched. Arrays are read by
     * stepping token by token until END_ARRAY and parsing each START_OBJECT element, which relies
     * on each model's parse consuming its object through the closing brace. Elements that are not
     * objects are stepped over, and an empty array ends the loop on its first step.
     */
    override fun onResult(p: JsonReader) {
        when (kind) {
            // Kind 6: articles from atcs are split by hasLongTimestamp, with true going into the
            // ItemList in data and false into the one in value; an eof string goes into the Bundle
            // in next.
            6 -> {
                try {
                    val name = p.currentName()
                    if ("atcs" == name) {
                        var firstToken = p.nextToken()
                        if (firstToken == JsonToken.START_ARRAY) {
                            while (firstToken != JsonToken.END_ARRAY) {
                                firstToken = p.nextToken()
                                if (firstToken == JsonToken.START_OBJECT) {
                                    val article = Article3()
                                    article.parse(p)
                                    if (article.hasLongTimestamp()) {
                                        (data as ItemList?)!!.add(article)
                                    } else {
                                        (value as ItemList?)!!.add(article)
                                    }
                                }
                            }
                        }
                    } else if ("eof" == name) {
                        p.nextToken()
                        // A JSON null eof leaves the key unset instead of storing null.
                        if (JsonToken.VALUE_NULL != p.currentToken) {
                            val eof = p.valueAsText()
                            (next as Bundle?)!!.putString("eof", eof)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception, including a failed cast or null slot, is only reported here.
                    // Items added before it stay in their lists, the rest of that field is left
                    // unread, and the method returns normally.
                    Utils.appendExceptionMessage(e, StringBuilder("parseJSON : exception = "))
                }

                return
            }
            // Kind 7, built by the (cb, rv1, rv2) constructor: profiles from rvs1 go to next (rv1)
            // and those from rvs2 to data (rv2), both filtered the same way.
            7 -> {
                val callback = value as FCEventActivity?
                try {
                    // Read once, so every profile in both arrays is compared with the same own id.
                    val myUserId = UserInfo.getInstance().fcid
                    val name = p.currentName()
                    if ("rvs1" == name) {
                        var firstToken = p.nextToken()
                        if (firstToken == JsonToken.START_ARRAY) {
                            while (firstToken != JsonToken.END_ARRAY) {
                                firstToken = p.nextToken()
                                if (firstToken == JsonToken.START_OBJECT) {
                                    val profile = UserProfile()
                                    profile.parse(p)
                                    val memberId = profile.fcid
                                    // 내 id는 멤버 추가 not필요
                                    if (memberId != null && memberId != myUserId) {
                                        // The activity decides membership, so only profiles it
                                        // does not already count as members are kept.
                                        if (!callback!!.isAlreadyMember(memberId)) {
                                            (next as ArrayList<UserProfile>?)!!.add(profile)
                                        }
                                    }
                                }
                            }
                        }
                    } else if ("rvs2" == name) {
                        var firstToken = p.nextToken()
                        if (firstToken == JsonToken.START_ARRAY) {
                            while (firstToken != JsonToken.END_ARRAY) {
                                firstToken = p.nextToken()
                                if (firstToken == JsonToken.START_OBJECT) {
                                    val profile = UserProfile()
                                    profile.parse(p)
                                    val memberId = profile.fcid
                                    // 내 id는 멤버 추가 not필요
                                    if (memberId != null && memberId != myUserId) {
                                        if (!callback!!.isAlreadyMember(memberId)) {
                                            (data as ArrayList<UserProfile>?)!!.add(profile)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Utils.appendExceptionMessage(e, StringBuilder("parseJSON : exception = "))
                }

                return
            }
            // Kind 8 fills three outputs: events go into the list in next, the single group g into
            // slot 0 of the array in data, and attendee ids per event into the map in value.
            8 -> {
                try {
                    val name = p.currentName()
                    if ("events" == name) {
                        val array = next as ArrayList<Event>?
                        var firstToken = p.nextToken()
                        if (firstToken == JsonToken.START_ARRAY) {
                            while (firstToken != JsonToken.END_ARRAY) {
                                firstToken = p.nextToken()
                                if (firstToken == JsonToken.START_OBJECT) {
                                    val obj = Event()
                                    obj.parse(p)
                                    array!!.add(obj)
                                }
                            }
                        }
                    } else if ("g" == name) {
                        // Steps onto the object's opening token before readJsonObject; a second g
                        // field would overwrite slot 0.
                        p.nextToken()
                        val group = MoimGroup()
                        group.readJsonObject(p)
                        (data as Array<MoimGroup?>)[0] = group
                    } else if ("attendee_ids_by_event" == name) {
                        // Each outer pass reads one event id and then its value. For
                        // {"e1":["a","b"],"e2":null} the map ends with e1 mapped to [a, b] and e2
                        // to an empty list, because a non-array value still stores the empty list
                        // built for it.
                        val attendeesByEventId = value as HashMap<String?, Any?>?
                        var firstToken = p.nextToken()
                        if (firstToken == JsonToken.START_OBJECT) {
                            while (p.nextToken() != JsonToken.END_OBJECT) {
                                val eventId = p.currentName()
                                val attendees = arrayListOf<String?>()
                                firstToken = p.nextToken()
                                if (firstToken == JsonToken.START_ARRAY) {
                                    while (p.nextToken() != JsonToken.END_ARRAY) {
                                        val attendeeId = p.valueAsText()
                                        attendees.add(attendeeId)
                                    }
                                }
                                attendeesByEventId!![eventId] = attendees
                            }
                        }
                    }
                } catch (e: Exception) {
                    Utils.appendExceptionMessage(e, StringBuilder("parseJSON : exception = "))
                }

                return
            }
            // Kind 9: rs objects go to the ItemList in data and ls objects to the UploadQueue in
            // next. Scalar and single-object fields go into the Bundle in value under their JSON
            // names.
            9 -> {
                val coreBundle = value as Bundle?
                try {
                    val name = p.currentName()
                    if ("rs" == name) {
                        var firstToken = p.nextToken()
                        if (firstToken == JsonToken.START_ARRAY) {
                            while (firstToken != JsonToken.END_ARRAY) {
                                firstToken = p.nextToken()
                                if (firstToken == JsonToken.START_OBJECT) {
                                    val reply = Comment2()
                                    reply.parse(p)
                                    (data as ItemList?)!!.add(reply)
                                }
                            }
                        }
                    } else if ("s_t" == name) {
                        p.nextToken()
                        if (JsonToken.VALUE_NULL != p.currentToken) {
                            // s_t is stored with putLong, so it must be read back as a long.
                            val svrTime = p.valueAsLong()
                            coreBundle!!.putLong("s_t", svrTime)
                        }
                    } else if ("eof" == name) {
                        p.nextToken()
                        if (JsonToken.VALUE_NULL != p.currentToken) {
                            val eof = p.valueAsText()
                            coreBundle!!.putString("eof", eof)
                        }
                    } else if ("cmt" == name) {
                        p.nextToken()
                        if (JsonToken.VALUE_NULL != p.currentToken) {
                            // cmt and atc are each parsed as one object and stored as a
                            // Parcelable; the preceding nextToken puts the reader on the object's
                            // start.
                            val article = Article2()
                            article.parse(p)
                            coreBundle!!.putParcelable("cmt", article)
                        }
                    } else if ("atc" == name) {
                        p.nextToken()
                        if (JsonToken.VALUE_NULL != p.currentToken) {
                            val article = WriterComment()
                            article.parse(p)
                            coreBundle!!.putParcelable("atc", article)
                        }
                    } else if ("ls" == name) {
                        val pinned = next as UploadQueue?
                        var firstToken = p.nextToken()
                        if (firstToken == JsonToken.START_ARRAY) {
                            while (firstToken != JsonToken.END_ARRAY) {
                                firstToken = p.nextToken()
                                if (firstToken == JsonToken.START_OBJECT) {
                                    val obj = ReplyInfo()
                                    obj.parse(p)
                                    pinned!!.add(obj)
                                }
                            }
                        }
                    } else if ("opt1" == name) {
                        p.nextToken()
                        if (JsonToken.VALUE_NULL != p.currentToken) {
                            val opt1 = p.valueAsText()
                            coreBundle!!.putString("opt1", opt1)
                        }
                    }
                } catch (e: Exception) {
                    Utils.appendExceptionMessage(e, StringBuilder("parseJSON : exception = "))
                }

                return
            }
            // Kind 10: groups from l go to the list in next, the om object is parsed into the
            // UserInfo already held in value, and id and v_t go into the Bundle in data.
            10 -> {
                val cb = data as Bundle?
                try {
                    val name = p.currentName()
                    if ("l" == name) {
                        val array = next as ArrayList<MoimGroup>?
                        var firstToken = p.nextToken()
                        if (firstToken == JsonToken.START_ARRAY) {
                            while (firstToken != JsonToken.END_ARRAY) {
                                firstToken = p.nextToken()
                                if (firstToken == JsonToken.START_OBJECT) {
                                    val group = MoimGroup()
                                    group.readJsonObject(p)
                                    // Groups parsed without a groupId are dropped, so this list
                                    // holds only groups that have one.
                                    if (group.groupId != null) {
                                        array!!.add(group)
                                    }
                                }
                            }
                        }
                    } else if ("id" == name) {
                        p.nextToken()
                        if (JsonToken.VALUE_NULL != p.currentToken) {
                            val id = p.valueAsText()
                            cb!!.putString("id", id)
                        }
                    } else if ("om" == name) {
                        // Only an object value is parsed; a null or scalar leaves the existing
                        // UserInfo unchanged, with its token already consumed.
                        if (p.nextToken() == JsonToken.START_OBJECT) {
                            (value as UserInfo?)!!.parse(p)
                        }
                    } else if ("v_t" == name) {
                        p.nextToken()
                        if (JsonToken.VALUE_NULL != p.currentToken) {
                            // v_t is read and stored as an int, unlike s_t, which is a long.
                            val versionTimestamp = p.valueAsInt()
                            cb!!.putInt("v_t", versionTimestamp)
                        }
                    }
                } catch (e: Exception) {
                    Utils.appendExceptionMessage(e, StringBuilder("parseJSON : exception = "))
                }

                return
            }
            // Kind 11 reads only three arrays: bms into next, kgs into data and kges into value.
            // Unlike kind 10, kgs and kges keep every parsed group, including those without an id.
            11 -> {
                try {
                    val name = p.currentName()
                    if ("bms" == name) {
                        val array = next as ArrayList<MemberSummary>?
                        var firstToken = p.nextToken()
                        if (firstToken == JsonToken.START_ARRAY) {
                            while (firstToken != JsonToken.END_ARRAY) {
                                firstToken = p.nextToken()
                                if (firstToken == JsonToken.START_OBJECT) {
                                    val obj = MemberSummary()
                                    obj.parse(p)
                                    array!!.add(obj)
                                }
                            }
                        }
                    } else if ("kgs" == name) {
                        val array = data as ArrayList<MoimGroup>?
                        var firstToken = p.nextToken()
                        if (firstToken == JsonToken.START_ARRAY) {
                            while (firstToken != JsonToken.END_ARRAY) {
                                firstToken = p.nextToken()
                                if (firstToken == JsonToken.START_OBJECT) {
                                    val group = MoimGroup()
                                    group.readJsonObject(p)
                                    array!!.add(group)
                                }
                            }
                        }
                    } else if ("kges" == name) {
                        val array = value as ArrayList<MoimGroup>?
                        var firstToken = p.nextToken()
                        if (firstToken == JsonToken.START_ARRAY) {
                            while (firstToken != JsonToken.END_ARRAY) {
                                firstToken = p.nextToken()
                                if (firstToken == JsonToken.START_OBJECT) {
                                    val group = MoimGroup()
                                    group.readJsonObject(p)
                                    array!!.add(group)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Utils.appendExceptionMessage(e, StringBuilder("parseJSON : exception = "))
                }

                return
            }
            else -> {
                // Every kind not matched above, including 5, 13, 14 and 15, lands here. ps entries
                // go to data, ls items to value, and s_t and eof to the Bundle in next.
                val coreBundle = next as Bundle?
                try {
                    val name = p.currentName()
                    if ("ps" == name) {
                        val entries = data as ProfileEntryList?
                        var firstToken = p.nextToken()
                        if (firstToken == JsonToken.START_ARRAY) {
                            while (firstToken != JsonToken.END_ARRAY) {
                                firstToken = p.nextToken()
                                if (firstToken == JsonToken.START_OBJECT) {
                                    val obj = ProfileEntry()
                                    obj.parse(p)
                                    entries!!.add(obj)
                                }
                            }
                        }
                    } else if ("ls" == name) {
                        val results = value as UpperPkList?
                        var firstToken = p.nextToken()
                        if (firstToken == JsonToken.START_ARRAY) {
                            while (firstToken != JsonToken.END_ARRAY) {
                                firstToken = p.nextToken()
                                if (firstToken == JsonToken.START_OBJECT) {
                                    val item = ReplyItem()
                                    item.parse(p)
                                    results!!.add(item)
                                }
                            }
                        }
                    } else if ("s_t" == name) {
                        p.nextToken()
                        if (JsonToken.VALUE_NULL != p.currentToken) {
                            val currTime = p.valueAsLong()
                            coreBundle!!.putLong("s_t", currTime)
                        }
                    } else if ("eof" == name) {
                        p.nextToken()
                        if (JsonToken.VALUE_NULL != p.currentToken) {
                            val eof = p.valueAsText()
                            coreBundle!!.putString("eof", eof)
                        }
                    }
                } catch (e: Exception) {
                    Utils.appendExceptionMessage(e, StringBuilder("parseJSON : exception = "))
                }

            }
        }
    }

    override fun isEnabled(): Boolean {
        return (data as ValueDeserializer?)!!.isEnabled()
    }

    override fun getTimestamp(): Long {
        return (data as ValueDeserializer?)!!.getTimestamp()
    }

    override fun getTimeSource(): TimeSource {
        return (data as ValueDeserializer?)!!.getTimeSource()
    }

    override fun getFormatter(time: FormatSpec): Formatter {
        return (data as ValueDeserializer?)!!.getFormatter(time)
    }

    /**
     * Acts as a field iterator over a JSON object. It advances the stream reader in value past the
     * next field name and returns that member's version from the descriptor in next, or -1 for a
     * name no member has. It returns null at the object's end, at document end, after a bare null,
     * or after reporting an unexpected token. Names listed as ignored keys have their value
     * skipped, and the search restarts by recursion.
     */
    override fun size(): Int? {
        val fd = next as ListFieldDescriptor?
        val holder = value as TypedHolder?
        var size: Int? = null
        val firstToken = holder!!.peek()
        // The closing token is consumed, so the reader sits after the object, and null is returned
        // to end iteration.
        if (firstToken == ObjectEndToken) {
            val peeked = holder.nextToken()
            if (peeked!!.javaClass != ObjectEndToken::class.java) {
                Failures.unexpectedToken(StringBuilder("expected ").append(ObjectEndToken::class), peeked::class)
                return null
            }
        } else if (firstToken == DocumentEndToken) {
            // nothing left to read
        } else if (firstToken != NullToken) {
            val peeked = holder.nextToken()
            if (peeked!!.javaClass != NameToken::class.java) {
                Failures.unexpectedToken(StringBuilder("expected ").append(NameToken::class), peeked::class)
                return null
            }
            val fieldName = (peeked as NameToken).value
            val members = fd!!.members
            var md: FieldSpec? = null
            // Linear search by serial name; the first match wins, so two members sharing a name
            // resolve to the earlier one.
            for (d in members) {
                if (FieldNames.serialNameOf(d).equals(fieldName)) {
                    md = d
                    break
                }
            }
            // Ignored keys are checked even when a member matched, and they take precedence over
            // it.
            if (fd.traits.contains(IgnoredKey(fieldName))) {
                holder.skipNext()
                return size()
            }
            // With members a at version 0 and b at version 1, field b gives 1, and an unknown
            // field c gives -1 with c's value left unread.
            size = if (md != null) md!!.version else -1
        } else {
            val peeked = holder.nextToken()
            if (peeked!!.javaClass != NullToken::class.java) {
                Failures.unexpectedToken(StringBuilder("expected ").append(NullToken::class), peeked::class)
                return null
            }
        }

        // a field followed by an explicit null is skipped
        if (size != null && holder.peek() == NullToken) {
            val peeked = holder.nextToken()
            if (peeked!!.javaClass == NullToken::class.java) {
                // After dropping the null, recursion moves on to the next field. For
                // {"a":null,"b":2}, with a at 0 and b at 1, the call returns 1.
                size = size()
            } else {
                Failures.unexpectedToken(StringBuilder("expected ").append(NullToken::class), peeked::class)
                return null
            }
        }
        return size
    }

    /**
     * Writes one XML member. The field descriptor in data is pushed onto the entry list's parents
     * for the nested write, and the content that i's writer produces from i.value is wrapped in
     * start and end tags named by resolveRole.
     */
    override fun accept(i: VisitorItem) {
        val list = next as EntryList?
        val members = list!!.parents

        val item = data as FieldSpec?
        members.add(item)
        val elementTrait = item!!.traits.firstOrNull { it.javaClass == ElementTrait::class.java }

        val role = resolveRole()
        val holder = value as TaggedHolder?
        holder!!.startTag(role)
        // The nested writer gets the same entry list, so this field is its innermost parent.
        i.writer.invoke(list, i.value)
        holder.endTag(role)
        // Popping restores the parents to their state before the call, which keeps nested accept
        // calls balanced.
        members.removeLast()
    }

    /**
     * A NamedTrait name wins, then a collection element name; otherwise the tag is "member".
     */
    fun resolveRole(): String {
        val item = data as FieldSpec?
        val traits = item!!.traits
        if (traits.any { it is NamedTrait }) {
            return XmlNames.nameOf(item).name
        }
        // Matched by exact class, so a subclass of the collection-name trait is ignored here,
        // unlike the is check used for the name trait.
        val listTrait = traits.firstOrNull { it.javaClass == ListMemberTrait::class.java }
        if ((listTrait as? ListMemberTrait) != null) {
            return (listTrait as ListMemberTrait).element
        }
        return "member"
    }

    /**
     * Meant for a kind-14 head, whose next is the tail. The new kind-13 node is linked after the
     * tail and becomes the new tail, which keeps insertion order with constant-time appends. The
     * value goes into the node's value slot and the possibly null name into its data slot.
     */
    fun appendEntry(value: Any?, entryName: String?) {
        val newEntry = JsonParsingHolder(13)
        val lastEntry = next as JsonParsingHolder?
        lastEntry!!.next = newEntry
        next = newEntry
        newEntry.value = value
        newEntry.data = entryName
    }

    /**
     * Kind 14 prints its name and then the entries starting after the sentinel head. A head named
     * Foo, after appendEntry(3, "a"), appendEntry(intArrayOf(1, 2), "b") and appendEntry("x",
     * null), prints Foo{a=3, b=[1, 2], x}; other kinds use the default.
     */
    override fun toString(): String {
        return when (kind) {

            14 -> {
                val builder = StringBuilder(32)
                builder.append(data as String?)
                builder.append('{')
                var d = (value as JsonParsingHolder).next as JsonParsingHolder?
                var sep = ""
                var obj: Any?
                var name: String?
                while (d != null) {
                    obj = d.value
                    builder.append(sep)
                    name = d.data as String?
                    if (name != null) {
                        builder.append(name)
                        builder.append('=')
                    }
                    if (obj != null && obj.javaClass.isArray) {
                        // Wrapping the value in a one-element array lets deepToString print
                        // primitive and nested arrays alike; the outer brackets are then cut off.
                        val arrayText = Arrays.deepToString(arrayOf(obj))
                        builder.append(arrayText.substring(1, arrayText.length - 1))
                    } else {
                        // A null value is appended as the text null.
                        builder.append(obj)
                    }
                    sep = ", "
                    d = d.next as JsonParsingHolder?
                }
                builder.append('}').toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Starts an empty named list: value holds a kind-13 sentinel that is never printed, and next
     * points at it as the tail until appendEntry runs.
     */
    constructor(name: String?) {
        kind = 14
        value = JsonParsingHolder(13)
        next = value
        data = name
    }

    /**
     * Leaves all three slots null; the sentinel and every node appendEntry creates are made this
     * way.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Slots are given in data, value, next order, and the flattening flag is not stored.
     */
    constructor(kind: Int, data: Any?, value: Any?, next: Any?, flattening: Boolean) {
        this.kind = kind
        this.data = data
        this.value = value
        this.next = next
    }

    /**
     * Same slots as the constructor above, but with next first and kind last, so argument order
     * must be checked against it.
     */
    constructor(next: Any?, data: Any?, value: Any?, kind: Int) {
        this.kind = kind
        this.next = next
        this.data = data
        this.value = value
    }

    /**
     * Sets up size and the forwarding getters: reader in value, list descriptor in next and
     * Metadata in data.
     */
    constructor(reader: TypedHolder, fd: ListFieldDescriptor, deserializer: ValueDeserializer?) {
        this.kind = 5
        this.data = deserializer
        this.value = reader
        this.next = fd
    }

    /**
     * Sets up accept and resolveRole: field descriptor in data, XML writer in value and entry list
     * in next.
     */
    constructor(mt: FieldSpec?, tag: TaggedHolder, entryList: EntryList?) {
        this.kind = 15
        this.data = mt
        this.value = tag
        this.next = entryList
    }

    /**
     * The activity answers isAlreadyMember during parsing, so it must be non-null once any profile
     * with a foreign fcid is read.
     */
    constructor(cb: FCEventActivity?, rv1: ArrayList<*>?, rv2: ArrayList<*>?) {
        this.kind = 7
        this.value = cb
        this.next = rv1
        this.data = rv2
    }
}
