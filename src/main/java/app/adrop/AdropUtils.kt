/*
 * Gathers standalone helpers for the ad and networking code: length-prefixed Parcel writers,
 * checksum selection and naming for AWS SDK requests, conversion between epoch milliseconds and
 * SDK Timestamps, image-header probing over Glide parsers, recursive JSON writing, and Adrop ad
 * targeting, logging and per-day impression caps. The Parcel writers share one pattern:
 * beginHeader writes a tagged header and a zero size slot and returns the offset just past it, the
 * payload is written, then finishHeader patches the slot with the payload length, so callers must
 * pass finishHeader the exact offset beginHeader returned. recordUnitCap and getUnitCap share
 * preference keys of the form unit_cap:<unit>:<day>, where day counts whole UTC days since the
 * epoch. The image probes rewind their input after each parser so that every parser starts from
 * the same position.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)
@file:JvmName("AdropUtils")

package app.adrop

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream

import aws.sdk.kotlin.services.s3.model.ReplicationStatus

import io.adrop.ads.Adrop
import io.adrop.ads.banner.AdropBanner
import io.adrop.ads.metrics.AdropMetrics
import io.adrop.ads.nativeAd.AdropNativeAd

import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials as HttpRequest
import aws.smithy.kotlin.runtime.collections.mutableAttributes

import app.core.AppContext

import aws.smithy.kotlin.runtime.time.Instant as Timestamp
import aws.smithy.kotlin.runtime.collections.emptyAttributes

import app.model.AppConfig
import app.model.UserInfo

import collections.ByteBuilder

import com.dralevel.somoim.helper.FCLog
import app.util.SomoimUtil as Prefs
import app.util.TextHelper

import unnamed.CleanupTask

import aws.smithy.kotlin.runtime.collections.setIfValueNotNull

import aws.sdk.kotlin.services.cognitoidentityprovider.model.DeliveryMediumType

import aws.smithy.kotlin.runtime.identity.IdentityAttributes
import aws.smithy.kotlin.runtime.collections.Attributes as RequestPayload

import aws.smithy.kotlin.runtime.hashing.HashFunction as Checksum
import aws.smithy.kotlin.runtime.hashing.Crc32 as Crc32Checksum
import aws.smithy.kotlin.runtime.hashing.Crc32c as Crc32cChecksum
import aws.smithy.kotlin.runtime.hashing.Md5 as Md5Checksum
import aws.smithy.kotlin.runtime.hashing.Sha1 as Sha1Checksum
import aws.smithy.kotlin.runtime.hashing.Sha256 as Sha256Checksum

import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Collections

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import checks.Assertions

import aws.smithy.kotlin.runtime.businessmetrics.SmithyBusinessMetric as ChecksumMode

import errors.ErrorReporter

import aws.sdk.kotlin.runtime.client.AwsClientOption


import json.JsonDocument
import json.JsonWriter

/**
 * Returns a fresh ByteBuilder created with the argument 10 on each call, so callers never share
 * one.
 */
fun createBuffer(): ByteBuilder {
    return ByteBuilder(10)
}

/**
 * Trims and seals the builder in place, then returns it if it holds data; an empty builder is
 * replaced by the shared ByteBuilder.EMPTY, so callers must not assume the returned object is the
 * one passed in.
 */
fun sealOrEmpty(builder: ByteBuilder): ByteBuilder {
    builder.trim()
    builder.sealed = true
    return if (builder.size > 0) builder else ByteBuilder.EMPTY
}

/**
 * Packs two values into one int, with value in the low bits and upperBits shifted into the high
 * 16. Example: value 3 and upperBits 2 give 0x00020003.
 */
fun writeShortPair(parcel: Parcel, value: Int, upperBits: Int) {
    val intArgument = upperBits shl 0x10
    val raw = value or intArgument
    parcel.writeInt(raw)
}

/**
 * Writes a value tree recursively: maps become objects, lists become arrays, and the listed scalar
 * and JsonDocument types go to their matching writer calls; Float, Short and any other type fall
 * through to the error report.
 */
fun writeJsonValue(g: JsonWriter, o: Any?) {
    when (val value = o) {
        null -> g.writeNull()
        is Map<*, *> -> {
            g.beginObject()
            for (entry in value.entries) {
                val key = entry?.key
                val value2 = entry?.value
                // Keys go through toString, so a null key is written as the name "null" and
                // non-String keys use their string form.
                g.writeName(key.toString())
                writeJsonValue(g, value2)
            }
            g.endObject()
        }
        is List<*> -> {
            g.beginArray()
            for (item in value) {
                writeJsonValue(g, item)
            }
            g.endArray()
        }
        is Boolean -> g.writeBoolean(value)
        is Int -> g.writeInt(value)
        is Long -> g.writeLong(value)
        is Double -> g.writeDouble(value)
        is String -> g.writeString(value)
        is JsonDocument -> g.writeDocument(value)
        else -> {
            // Unsupported values are handed to ErrorReporter, and nothing is written for them
            // here.
            ErrorReporter.reportError(value, " to Json", "Cannot write ")
        }
    }
}

/**
 * Wraps the value in an immutable one-element list; a null value is kept as that single element.
 */
fun toSingletonList(o: Any?): List<Any?> {
    return java.util.Collections.singletonList(o)
}

/**
 * Starts a length-prefixed field. OR-ing with -0x10000 sets the upper 16 bits to all ones and
 * keeps the id in the lower 16, then a zero int reserves the size slot. The returned position is
 * just after that slot and must be handed to finishHeader.
 */
fun beginHeader(parcel: Parcel, id: Int): Int {
    val noRestrict = id or -0x10000
    parcel.writeInt(noRestrict)
    val sizePlaceholder = 0
    parcel.writeInt(sizePlaceholder)
    return parcel.dataPosition()
}

/**
 * Returns end minus start in milliseconds as a Duration; for example, start at 1,000 ms and end at
 * 3,500 ms give 2.5 s. Sub-millisecond parts are dropped by toEpochMillis before subtracting.
 */
fun elapsedMillis(start: Timestamp, end: Timestamp): Duration {
    val startMs = toEpochMillis(end)
    val endMs = toEpochMillis(start)
    val delta = startMs - endMs
    val unit = DurationUnit.MILLISECONDS
    val result = delta.toDuration(unit)
    return result
}

/**
 * Closes a field opened by beginHeader: it jumps back to the 4-byte size slot just before offset,
 * writes the payload length and restores the write position. Example: header written at 100, slot
 * at 104, offset 108; after 20 payload bytes the position is 128, so 20 is stored at 104 and
 * writing resumes at 128.
 */
fun finishHeader(parcel: Parcel, offset: Int) {
    val pos = parcel.dataPosition()
    val rewindTo = offset - 4
    parcel.setDataPosition(rewindTo)
    val size = pos - offset
    parcel.writeInt(size)
    parcel.setDataPosition(pos)
}

/**
 * Truncates to whole milliseconds: 2 seconds and 750,400,000 nanoseconds give 2,000 + 750 = 2,750.
 */
fun toEpochMillis(start: Timestamp): Long {
    val instant = start
    val seconds = instant.epochSeconds
    val secondMs = seconds * 1000
    val nanos = instant.nanosecondsOfSecond
    val millis = nanos / 1000000
    return secondMs + millis
}

/**
 * Maps a checksum instance to the HTTP header name that carries its value; MD5 uses Content-MD5
 * instead of an x-amz-checksum header, and any other type throws ClientException naming its class.
 */
fun getChecksumHeader(checksum: Checksum): String {
    if (checksum is Crc32Checksum) {
        return "x-amz-checksum-crc32"
    } else if (checksum is Crc32cChecksum) {
        return "x-amz-checksum-crc32c"
    } else if (checksum is Sha1Checksum) {
        return "x-amz-checksum-sha1"
    } else if (checksum is Sha256Checksum) {
        return "x-amz-checksum-sha256"
    } else if (checksum is Md5Checksum) {
        return "Content-MD5"
    } else {
        val name = checksum::class.simpleName
        val msg = "Checksum algorithm is not supported: $name"
        throw aws.smithy.kotlin.runtime.ClientException(msg)
    }
}

/**
 * A null string writes nothing at all, so the field is absent instead of empty; otherwise the
 * string is framed by beginHeader and finishHeader.
 */
fun writeString(parcel: Parcel, id: Int, s: String?) {
    if (s == null) return
    val header = beginHeader(parcel, id)
    parcel.writeString(s)
    finishHeader(parcel, header)
}

fun fromEpochMillis(start: Long): Timestamp {
    val millis = start
    // Example: 1500 gives 1 second and a 500 ms remainder, passed on as 500,000,000 nanos.
    val seconds = millis / 1000
    val secondMs = seconds * 1000
    val fraction = millis - secondMs
    val nanos = fraction * 1000000
    val nanosInt = nanos.toInt()
    val epochSeconds = seconds
    val result = Timestamp.fromEpochSeconds(epochSeconds, nanosInt)
    return result
}

/**
 * Same framing as writeString; a null array writes no header, so readers see the field as missing.
 */
fun writeByteArray(parcel: Parcel, id: Int, bytes: ByteArray?) {
    val array = bytes
    if (array == null) return
    val header = beginHeader(parcel, id)
    val data = array
    parcel.writeByteArray(data)
    val end = header
    finishHeader(parcel, end)
}

/**
 * Increments today's impression count for unitId. Once per day, before counting, it deletes
 * counters that are 8 to 37 days old for this unit and for the eventNativeUnitId and
 * drariRexNativeUnitId units from AppConfig, then stores today as the last cleanup day.
 */
fun recordUnitCap(unitId: String?) {
    try {
        val prefs = Prefs.getPrefs()
        // Whole UTC days since the epoch; getUnitCap builds its keys with the same formula, so the
        // two must stay in step.
        var lastCleanupDay = (System.currentTimeMillis() / 86400000L).toInt()

        val lastCleanup = prefs.getInt("unit_cap:last_cleanup_day", -1)
        // Cleanup runs only when the stored day differs, which includes the first run, because the
        // default -1 never matches.
        if (lastCleanupDay != lastCleanup) {
            val appConfig = AppConfig.getInstance()
            val eventUnitId = appConfig?.eventNativeUnitId
            val moimUnitId = appConfig?.drariRexNativeUnitId

            val editor = prefs.edit()
            val units = arrayOf(unitId, eventUnitId, moimUnitId)

            for (i3 in 0 until 3) {
                val unit = units[i3]
                if (unit != null && !unit.isEmpty()) {
                    // Counters newer than 8 days are kept; the break stops before day indexes
                    // below 0 are built.
                    for (day in 8..37) {
                        if (lastCleanupDay - day < 0) {
                            break
                        }
                        editor.remove("unit_cap:" + unit + ":" + (lastCleanupDay - day))
                    }
                }
            }

            editor.putInt("unit_cap:last_cleanup_day", lastCleanupDay).apply()
        }
    } catch (e: Exception) {
        FCLog.exLog(e)
    }

    val prefs = Prefs.getPrefs()
    // A null unitId is still counted, under a key that contains "null" from string concatenation.
    val key = "unit_cap:" + unitId + ":" + ((System.currentTimeMillis() / 86400000L).toInt())

    val count = prefs.getInt(key, 0)

    // A missing key starts from 0, so the first impression of a day stores 1.
    prefs.edit().putInt(key, count + 1).apply()
}

/**
 * Builds a one-line debug description of a native ad; absent ad fields become empty strings, while
 * unitId, txId, campaignId, headline and extras are appended as their getters return them.
 */
fun describeNativeAd(adropNativeAd: AdropNativeAd?): String {
    val sb = StringBuilder()
    if (adropNativeAd == null) {
        return "nativeAd is null"
    }

    sb.append("nativeAd(" + adropNativeAd + ")")

    sb.append(" unitId:" + adropNativeAd.id)
    sb.append(", txId: " + adropNativeAd.getAdId())
    sb.append(", campaignId: " + adropNativeAd.getTrackingKey())

    val nativeAdHost = adropNativeAd.host
    sb.append(", creativeId: " + nativeAdHost.creativeId)

    val currentAd = nativeAdHost.ad
    // isLoaded is true only when the host holds an ad with a non-empty id, the same test
    // isNativeAdValid starts with.
    sb.append(
        ", isLoaded: " + (currentAd != null && currentAd.id.length > 0).toString()
    )
    sb.append(", isDestroyed: " + nativeAdHost.isNativeAdMissing())
    sb.append(", headline: " + adropNativeAd.getHeadline())

    val host2 = adropNativeAd.host
    val advertiser = host2.ad?.advertiser ?: ""
    sb.append(", advertiser: " + advertiser)

    val host3 = adropNativeAd.host
    val advertiserUrl = host3.ad?.advertiserUrl ?: ""
    sb.append(", advertiserURL: " + advertiserUrl)

    val host4 = adropNativeAd.host
    val cover = host4.ad?.cover ?: ""
    sb.append(", cover: " + cover)

    val host5 = adropNativeAd.host
    val asset = host5.ad?.asset ?: ""
    sb.append(", asset:" + asset)

    val host6 = adropNativeAd.host
    val callToAction = host6.ad?.callToAction ?: ""
    sb.append(", callToAction:" + callToAction)

    val host7 = adropNativeAd.host
    val icon = host7.ad?.icon ?: ""
    sb.append(", icon:" + icon)
    sb.append(", extra:" + adropNativeAd.getExtras())
    // Profile fields are appended as logo, name, link, in a different order than they are read.
    val host8 = adropNativeAd.host
    val profile = host8.ad?.profile
    val displayName = profile?.displayName ?: ""
    val displayLogo = profile?.displayLogo ?: ""
    val link = profile?.link ?: ""
    sb.append(", profile.displayLogo:" + displayLogo)
    sb.append(", profile.displayName:" + displayName)
    sb.append(", profile.link:" + link)
    return sb.toString()
}

/**
 * COMPLETE and COMPLETED map to two distinct constants.
 */
fun parseStatus(s: String): ReplicationStatus {
    // Matching is case-sensitive. Unrecognized values are kept in SdkUnknown.
    when (s) {
        "PENDING" -> return ReplicationStatus.Pending
        "COMPLETE" -> return ReplicationStatus.Complete
        "COMPLETED" -> return ReplicationStatus.Completed
        "REPLICA" -> return ReplicationStatus.Replica
        "FAILED" -> return ReplicationStatus.Failed
        else -> return ReplicationStatus.SdkUnknown(s)
    }
}

/**
 * Pushes the signed-in user's targeting data to Adrop: it sets the user id, overwrites AGE, BIRTH
 * and loc2 with fixed values only when those keys are already present, sets gender, location and
 * interests when known, sets or clears interest2 from a cached preference, then queues a
 * CleanupTask. Any exception is logged and leaves the remaining steps undone.
 */
fun applyTargeting() {
    try {
        // Targeting is skipped until sign-up has reached step 3 and when Adrop ads are off.
        if (UserInfo.getInstance().step < 3) {
            return
        }
        val isAdropAdUsed = AppConfig.isAdropAdUsed()
        if (!isAdropAdUsed) {
            return
        }

        val userInfo = UserInfo.getInstance()
        Adrop.setUID(userInfo.fcid)

        val map = AdropMetrics.customProperties

        if (map.has("AGE")) {
            AdropMetrics.setCustomProperty("AGE", "20")
        }
        if (map.has("BIRTH")) {
            AdropMetrics.setCustomProperty("BIRTH", "2005")
        }
        if (map.has("loc2")) {
            AdropMetrics.setCustomProperty("loc2", "000000")
        }

        val sex = userInfo.sex
        if (sex != null) {
            AdropMetrics.setCustomProperty("GDR", sex)
        }

        val location = userInfo.location
        if (location != null) {
            AdropMetrics.setCustomProperty("loc", location)
        }

        val interests = userInfo.interests
        if (interests != null) {
            AdropMetrics.setCustomProperty("interest", interests)
        }

        // A blank or missing cache clears interest2 by setting null, so an earlier value does not
        // linger.
        val prefString = Prefs.getPrefString("DBAdropInterest2Cache", null)
        if (!TextHelper.isBlank(prefString)) {
            AdropMetrics.setCustomProperty("interest2", prefString)
        } else {
            AdropMetrics.setCustomProperty("interest2", null)
        }

        val executor = AppContext.getExecutor()
        // The task receives the raw cache string, which may be null or blank at this point.
        val cleanupTask = CleanupTask(prefString, 3)
        executor.submit(cleanupTask)
    } catch (e: Exception) {
        FCLog.exLog(e)
    }
}

/**
 * Feeds the whole array into the checksum and returns its digest; any data the checksum already
 * holds is mixed into the result.
 */
fun updateDigest(checksum: Checksum, buf: ByteArray): ByteArray {
    checksum.update(buf, 0, buf.size)
    return checksum.digest()
}

/**
 * Returns the first orientation any parser reports, or -1 when the stream is null or no parser
 * recognizes it. Streams without mark support are wrapped in a RecyclableBufferedInputStream
 * backed by arrayPool so they can be rewound.
 */
fun getOrientationFromStream(parsers: List<ImageHeaderParser>, stream: InputStream?, arrayPool: ArrayPool): Int {
    var stream = stream

    if (stream == null) return -1
    if (stream.markSupported() == false) {
        stream = RecyclableBufferedInputStream(stream, arrayPool)
    }
    // Marks with a limit of 5,242,880 bytes (5 MiB); a parser that reads past this limit may make
    // reset fail.
    stream.mark(5242880)
    for (parser in parsers) {
        try {
            val orientation = parser.getOrientation(stream, arrayPool)
            if (orientation != -1) {

                return orientation
            }
        } finally {
            // Rewinds after every attempt, including a successful one, so each parser starts at
            // the marked position.
            stream.reset()
        }
    }
    return -1
}

/**
 * Builds a request with no timestamp. If bit 0x10 of buildAttributes is set the payload is
 * dropped, otherwise it is passed through; for example, 0x11 drops it and 0x01 keeps it.
 */
fun buildRequestOpt(host: String, path: String, method: String?, payload: String?, checksum: String?, buildAttributes: Int): HttpRequest {
    val opt = (buildAttributes and 0x10) != 0
    val request = buildRequest(host, path, method, null, if (opt) null else payload, checksum)
    return request
}

fun parseChannel(s: String): DeliveryMediumType {
    // Matching is case-sensitive. Any other value becomes an SdkUnknown.
    if (s == "EMAIL") {
        return DeliveryMediumType.Email
    } else if (s == "SMS") {
        return DeliveryMediumType.Sms
    } else {
        return DeliveryMediumType.SdkUnknown(s)
    }
}

/**
 * Reads today's counter written by recordUnitCap, or 0 if there is none; the day index is
 * recomputed on each call, so a call just after UTC midnight reads a new key.
 */
fun getUnitCap(unitId: String?): Int {
    val prefs = Prefs.getPrefs()
    val prefix = "unit_cap:"
    val infix = ":"
    val today = (System.currentTimeMillis() / 86400000L).toInt()
    val key = prefix + unitId + infix + today
    val value = prefs.getInt(key, 0)
    return value
}

/**
 * A null ad, a missing ad object or an empty id are all invalid; a host that reports the ad
 * missing is logged and also treated as invalid.
 */
fun isNativeAdValid(nativeAd: AdropNativeAd?): Boolean {
    val host = nativeAd?.host
    val adObj = host?.ad
    val id = adObj?.id ?: ""
    if (!(id.length > 0)) {
        return false
    } else if (host?.isNativeAdMissing() == true) {
        FCLog.eLog("nativeAd is destroyed : " + nativeAd)
        return false
    } else {
        return true
    }
}

/**
 * Returns the first non-UNKNOWN type any parser finds in the buffer, or UNKNOWN for a null buffer
 * or when no parser matches.
 */
fun getTypeFromBuffer(parsers: List<ImageHeaderParser>, buffer: ByteBuffer?): ImageHeaderParser.ImageType {
    if (buffer == null) return ImageHeaderParser.ImageType.UNKNOWN
    for (parser in parsers) {
        try {
            val type = parser.getType(buffer)
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {

                return type
            }
        } finally {
            // Resets the position to 0 after each parser, not to the caller's original position,
            // so the next parser reads from the start; the cast calls position through the Buffer
            // base type.
            val buf = buffer
            (buf as Buffer).position(0)
        }
    }
    return ImageHeaderParser.ImageType.UNKNOWN
}

/**
 * Obtains a new checksum from the provider on each call, so separate calls never share hashing
 * state.
 */
fun computeDigest(buf: ByteArray, checksumProvider: () -> Checksum): ByteArray {
    val checksum = checksumProvider()
    return updateDigest(checksum, buf)
}

/**
 * Collects distinct non-blank strings, sorts them in natural order and joins them with ":",
 * returning null when none remain. Example: ["b", "a", "b"] gives "a:b". Every element must be a
 * String, since a null or other element makes the cast throw.
 */
fun joinSortedUnique(list: ArrayList<*>): String? {
    val uniqueSet = HashSet<String>()

    for (i in 0 until list.size) {
        val item = list[i] as String

        if (!TextHelper.isBlank(item)) {
            uniqueSet.add(item)
        }
    }

    if (uniqueSet.isEmpty()) {
        return null
    }

    val uniqueList = ArrayList(uniqueSet)
    Collections.sort(uniqueList)

    val joinedString = StringBuilder()
    val iterator = uniqueList.iterator()

    if (iterator.hasNext()) {
        while (true) {
            joinedString.append(iterator.next())
            // ":" is appended only when another item follows, so there is no trailing separator.
            if (!iterator.hasNext()) {
                break
            }
            joinedString.append(":")
        }
    }
    return joinedString.toString()
}

/**
 * Same probe as getOrientationFromStream, but for the image type, with UNKNOWN as the no-result
 * value and parser.getType reading the stream alone.
 */
fun getTypeFromStream(parsers: List<ImageHeaderParser>, stream: InputStream?, arrayPool: ArrayPool): ImageHeaderParser.ImageType {
    var stream = stream

    if (stream == null) return ImageHeaderParser.ImageType.UNKNOWN
    if (stream.markSupported() == false) {
        stream = RecyclableBufferedInputStream(stream, arrayPool)
    }
    stream.mark(5242880)
    for (parser in parsers) {
        try {
            val type = parser.getType(stream)
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {

                return type
            }
        } finally {
            stream.reset()
        }
    }
    return ImageHeaderParser.ImageType.UNKNOWN
}

/**
 * Matches the name case-insensitively, so "SHA256" and "sha256" both work; an unknown name throws
 * ClientException quoting the input as given. Each call returns a new instance.
 */
fun createChecksum(algorithm: String): Checksum {
    val lowerCaseAlgorithm = algorithm.lowercase()
    return when (lowerCaseAlgorithm) {
        "crc32c" -> Crc32cChecksum()
        "sha256" -> Sha256Checksum()
        "md5" -> Md5Checksum()
        "sha1" -> Sha1Checksum()
        "crc32" -> Crc32Checksum()
        else -> throw aws.smithy.kotlin.runtime.ClientException("Checksum algorithm is not supported: $algorithm")
    }
}

/**
 * Maps the checksum type to the business metric for its request checksum; MD5 and any other type
 * go to Assertions.fail and then yield null if that call returns.
 */
fun toChecksumMode(checksum: Checksum): ChecksumMode? {
    return when {
        checksum is Crc32Checksum -> ChecksumMode.FLEXIBLE_CHECKSUMS_REQ_CRC32
        checksum is Crc32cChecksum -> ChecksumMode.FLEXIBLE_CHECKSUMS_REQ_CRC32C
        checksum is Sha1Checksum -> ChecksumMode.FLEXIBLE_CHECKSUMS_REQ_SHA1
        checksum is Sha256Checksum -> ChecksumMode.FLEXIBLE_CHECKSUMS_REQ_SHA256
        else -> {
            Assertions.fail(checksum::class.simpleName, "Checksum was calculated using an unsupported hash function: ")
            null
        }
    }
}

/**
 * Describes a banner for logs; a null banner returns a fixed message instead.
 */
fun describeBanner(adropBanner: AdropBanner?): String {
    val sb = StringBuilder()
    if (adropBanner == null) {
        return "banner is null"
    } else {
        sb.append("banner(" + adropBanner + ")")
    }
    sb.append(" unitId:" + adropBanner.unitId)
    sb.append(", creativeId:" + adropBanner.creativeId)
    sb.append(", destinationUrl:" + adropBanner.destinationURL)
    return sb.toString()
}

/**
 * Stores payload under IdentityAttributes.ProviderName and checksum under
 * AwsClientOption.AccountId, then passes host, path, method and timestamp positionally to the
 * HttpRequest constructor.
 */
fun buildRequest(host: String, path: String, method: String?, timestamp: Timestamp?, payload: String?, checksum: String?): HttpRequest {
    val attrs: RequestPayload
    // Empty attributes are used only when both values are null. Otherwise only the non-null ones are
    // stored.
    if (payload == null && checksum == null) {
        attrs = emptyAttributes()
    } else {
        attrs = mutableAttributes()
        attrs.setIfValueNotNull(IdentityAttributes.ProviderName, payload)
        attrs.setIfValueNotNull(AwsClientOption.AccountId, checksum)
    }
    val request = HttpRequest(host, path, method, timestamp, attributes = attrs)
    return request
}

/**
 * A null bundle writes nothing; otherwise it is framed like the other writers.
 */
fun writeBundle(parcel: Parcel, id: Int, bundle: Bundle?) {
    if (bundle == null) return
    val header = beginHeader(parcel, id)
    val data = bundle
    parcel.writeBundle(data)
    val end = header
    finishHeader(parcel, end)
}

/**
 * Writes the binder as a strong binder reference inside a framed field; a null binder omits the
 * field.
 */
fun writeBinder(parcel: Parcel, id: Int, binder: IBinder?) {
    if (binder == null) return
    val header = beginHeader(parcel, id)
    val data = binder
    parcel.writeStrongBinder(data)
    val end = header
    finishHeader(parcel, end)
}

/**
 * Writes a count, then for each element either 0 for null or a length followed by the element's
 * bytes, all inside one framed field.
 */
fun writeParcelableList(parcel: Parcel, id: Int, list: List<Parcelable?>?) {
    val parcelables = list ?: return
    val header = beginHeader(parcel, id)
    val itemCount = parcelables.size
    parcel.writeInt(itemCount)

    for (index in 0 until itemCount) {
        val parcelable = parcelables[index]
        if (parcelable == null) {
            parcel.writeInt(0)
        } else {
            // Remembers where the marker 1 goes so that it can be overwritten with the element's
            // byte length after writeToParcel runs. Example: marker at 200 and data from 204 to
            // 240, so 36 replaces the marker at 200.
            val lengthPosition = parcel.dataPosition()
            val notNullMarker = 1
            parcel.writeInt(notNullMarker)
            val dataStart = parcel.dataPosition()
            val flags = 0
            // Elements are written with flags 0 here, unlike writeParcelableArray, which passes
            // the caller's flags.
            parcelable.writeToParcel(parcel, flags)
            val endPosition = parcel.dataPosition()
            parcel.setDataPosition(lengthPosition)
            val contentLength = endPosition - dataStart
            parcel.writeInt(contentLength)
            parcel.setDataPosition(endPosition)
        }
    }
    val end = header
    finishHeader(parcel, end)
}

/**
 * Writes the parcelable's own data inside a framed field using the caller's flags; a null
 * parcelable omits the field.
 */
fun writeParcelable(parcel: Parcel, id: Int, parcelable: Parcelable?, writeFlags: Int) {
    if (parcelable == null) return
    val header = beginHeader(parcel, id)
    val flags = writeFlags
    parcelable.writeToParcel(parcel, flags)
    val end = header
    finishHeader(parcel, end)
}

/**
 * A null list omits the field; otherwise Parcel.writeStringList writes the list inside the frame.
 */
fun writeStringList(parcel: Parcel, id: Int, list: List<String>?) {
    if (list == null) return
    val header = beginHeader(parcel, id)
    val data = list
    parcel.writeStringList(data)
    val end = header
    finishHeader(parcel, end)
}

/**
 * Same slot layout as writeParcelableList: a count, then 0 for each null element or a length and
 * bytes for each other element, with writeFlags passed to every element.
 */
fun writeParcelableArray(parcel: Parcel, id: Int, array: Array<Parcelable?>?, writeFlags: Int) {
    val parcelables = array ?: return
    val header = beginHeader(parcel, id)
    val itemCount = parcelables.size
    parcel.writeInt(itemCount)

    for (index in 0 until itemCount) {
        val parcelable = parcelables[index]
        if (parcelable == null) {
            parcel.writeInt(0)
        } else {
            val lengthPosition = parcel.dataPosition()
            val notNullMarker = 1
            parcel.writeInt(notNullMarker)
            val dataStart = parcel.dataPosition()
            val flags = writeFlags
            parcelable.writeToParcel(parcel, flags)
            val endPosition = parcel.dataPosition()
            parcel.setDataPosition(lengthPosition)
            val contentLength = endPosition - dataStart
            parcel.writeInt(contentLength)
            parcel.setDataPosition(endPosition)
        }
    }
    val end = header
    finishHeader(parcel, end)
}
