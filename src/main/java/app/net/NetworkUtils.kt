package app.net

import aws.smithy.kotlin.runtime.net.IpAddr as IpAddress
import android.content.Context
import android.media.ExifInterface
import android.net.Uri
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import app.core.AppContext
import aws.smithy.kotlin.runtime.operation.ExecutionContext as FetchEndpoint
import aws.smithy.kotlin.runtime.auth.AuthSchemeId as AuthScheme
import aws.sdk.kotlin.runtime.config.AwsSdkSetting
import aws.smithy.kotlin.runtime.ClientException
import schema.descriptor.SdkFieldDescriptor
import kotlinx.serialization.encoding.Encoder
import aws.smithy.kotlin.runtime.text.encoding.Encodable
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding
import aws.smithy.kotlin.runtime.client.endpoints.Endpoint as ResolvedRequest
import errors.SerializerErrors
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder as FetchRequest
import loaders.ConfigSource
import aws.smithy.kotlin.runtime.net.HostAddress as Endpoint
import aws.smithy.kotlin.runtime.net.IpV4Addr as Ipv4Address
import aws.smithy.kotlin.runtime.net.IpV6Addr as Ipv6Address
import aws.smithy.kotlin.runtime.net.Scheme as Protocol
import aws.smithy.kotlin.runtime.http.operation.HttpOperationContext
import aws.smithy.kotlin.runtime.net.Host as HostParser
import aws.smithy.kotlin.runtime.util.PlatformEnvironProvider as EnvironmentSource
import aws.smithy.kotlin.runtime.util.PlatformProvider
import aws.smithy.kotlin.runtime.http.engine.ProxyConfig.Http as ProxyConfig
import proxy.ProxyHost
import serializers.SealedSerializer
import kotlinx.serialization.KSerializer
import aws.smithy.kotlin.runtime.config.resolve
import app.util.SomoimUtil
import traits.InterestInfo
import aws.smithy.kotlin.runtime.net.url.Url as ProxyUrl
import aws.smithy.kotlin.runtime.net.url.QueryParameters.Builder as QueryBuilder
import aws.smithy.kotlin.runtime.net.url.Url
import aws.smithy.kotlin.runtime.net.url.UrlPath
import aws.smithy.kotlin.runtime.net.url.UserInfo
import java.io.Closeable
import java.io.IOException
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.util.Locale

/**
 * Reads a value written with a presence flag, or null if the flag is 0.
 */
fun readOptional(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
    // The writer puts an int flag before the value, and any nonzero flag means present.
    val isNonNull = parcel.readInt() != 0
    return if (isNonNull) {
        creator.createFromParcel(parcel)
    } else {
        null
    }
}

/**
 * Infers the [ProxyConfig] from environment variables.
 */
fun proxyFromEnvironment(env: EnvironmentSource, protocol: Protocol): ProxyConfig? {
    // The lowercase name is tried before the uppercase one, and the first non-blank value wins.
    val proxyPropNames = arrayOf(protocol.protocolName.lowercase(Locale.ROOT) + "_proxy", protocol.protocolName.uppercase(Locale.ROOT) + "_PROXY")
    for (propName in proxyPropNames.asIterable()) {
        // Blank values count as unset, so the next name is tried.
        val proxyProp = (env as PlatformProvider).getenv(propName)?.takeUnless { it.isBlank() } ?: continue
        val proxyUrl =
            try {
                ProxyUrl.parse(proxyProp)
            } catch (e: Exception) {
                // A set but unparseable value fails at once instead of falling through to the next
                // name.
                throw ClientException("Could not parse ${propName}=\"${proxyProp}\" into a valid proxy URL", e)
            }
        return ProxyConfig(proxyUrl)
    }
    return null
}

/**
 * Infers the [ProxyConfig] from system properties.
 */
fun proxyFromSystemProperties(env: EnvironmentSource, protocol: Protocol): ProxyConfig? {
    val proxyHostProp = protocol.protocolName + ".proxyHost"
    val proxyPortProp = protocol.protocolName + ".proxyPort"
    val hostName = System.getProperty(proxyHostProp)?.takeUnless { it.isBlank() }
    val port = System.getProperty(proxyPortProp)?.takeUnless { it.isBlank() }
    // A port property without a host property is ignored.
    if (hostName == null) {
        return null
    }
    // The scheme is always Protocol.HTTP, whatever protocol is passed in.
    val scheme = Protocol.HTTP
    val url = try {
        val host = HostParser.parse(hostName)
        // A non-numeric port throws here and is reported below as a ClientException.
        val portNumber = port?.toInt()
        // Without a port property, the scheme's default port is used. Path, query, user info and
        // fragment stay empty.
        Url {
            this.scheme = scheme
            this.host = host
            this.port = portNumber ?: scheme.defaultPort
        }
    } catch (e: Exception) {
        val fieldEntries = buildString {
            append("${proxyHostProp}=\"${hostName}\"")
            if (port != null) append(", ${proxyPortProp}=\"${port}\"")
        }
        throw ClientException("Could not parse $fieldEntries into a valid proxy URL", e)
    }
    return ProxyConfig(url)
}

/**
 * Appends [value] to [builder], converted by [transform] when one is given.
 */
@Throws(IOException::class)
fun appendTransformed(builder: StringBuilder, value: Any?, transform: ((Any?) -> CharSequence)?) {
    if (transform != null) {
        builder.append(transform.invoke(value))
    } else if (value == null || value is CharSequence) {
        builder.append(value as CharSequence?)
    } else if (value is Char) {
        builder.append(value)
    } else {
        builder.append(value.toString())
    }
}

/**
 * Limits [value] to the range from [min] to [max].
 */
fun clamp(value: Int, min: Int, max: Int): Int {
    // Expects min <= max. Otherwise a value below min returns min, since that check runs first.
    // clamp(15, 0, 10) is 10.
    if (value < min) {
        return min
    }
    if (value > max) {
        return max
    }
    return value
}

/**
 * A null receiver does nothing. Any Throwable from close, Errors included, is swallowed.
 */
fun Closeable?.closeQuietly() {
    if (this == null) return
    try {
        close()
    } catch (ignored: Throwable) {
    }
}

/**
 * Finds the serializer registered for the runtime class of [value].
 *
 * @throws Exception from [SerializerErrors.throwSubtypeNotRegistered] if none is registered
 */
fun findSerializer(serializer: SealedSerializer, encoder: Encoder, value: Any): KSerializer<*> {
    val baseClass = serializer.baseClass
    // The lookup is by exact runtime class, so a subclass of a registered class is not found. The
    // module result is discarded.
    val found = serializer.subclassSerializers[value::class]
        ?: run {
            encoder.serializersModule
            null
        }
    if (found == null) {
        val valueClass = value::class
        SerializerErrors.throwSubtypeNotRegistered(valueClass.simpleName ?: valueClass.toString(), baseClass)
    }
    return found
}

/**
 * Returns the clockwise rotation in degrees given by the EXIF orientation of [uri],
 * or 0 if it is missing or can't be read.
 */
fun getExifRotation(context: Context, uri: Uri?): Int =
    if (uri == null) {
        0
    } else {
        val appContext = AppContext.context
        var pfd: ParcelFileDescriptor? = null
        try {
            // openFileDescriptor may return null. The resulting NullPointerException is caught
            // below and gives 0.
            pfd = context.contentResolver.openFileDescriptor(uri, "r")
            val exifOrientation = ExifInterface(pfd!!.fileDescriptor).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)

            // Mirrored and other orientations fall to 0.
            when (exifOrientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (exception: Exception) {
            SomoimUtil.logException(exception)
            0
        } finally {
            try {
                // Closing in finally releases the descriptor on failure too. A failing close is
                // only logged.
                pfd?.close()
            } catch (exception: Exception) {
                SomoimUtil.logException(exception)
            }
        }
    }

/**
 * Returns the trait value if the field is annotated with it or error.
 */
fun SdkFieldDescriptor.findTraitValue(): String? {
    // Only the exact class InterestInfo matches. A missing trait and a null value both throw, so
    // null is never returned.
    val trait = traits.find { it::class == InterestInfo::class } as InterestInfo?
    return trait?.value ?: error("Expected to find trait ${InterestInfo::class} in $this but was not present.")
}

fun parseHostPort(nonProxyHost: String): ProxyHost {
    // With limit 2 only the first colon splits: "h:80" gives host "h" and port 80. A non-numeric
    // port throws NumberFormatException.
    val nonProxyHostSegments = nonProxyHost.split(':', limit = 2)
    return when (nonProxyHostSegments.size) {
        1 -> ProxyHost(host = nonProxyHostSegments[0], port = null)
        2 -> ProxyHost(host = nonProxyHostSegments[0], port = nonProxyHostSegments[1].toInt())
        else -> throw IllegalStateException("invalid non proxy host: $nonProxyHost")
    }
}

/**
 * Prefixes every line with four spaces.
 */
fun String.indent(): String =
    lineSequence().map { line -> "    " + line }.joinToString("\n")

/**
 * Passes the entries of [items] to [block] in batches of at most 999.
 */
fun forEachChunk(items: HashMap<Any, Any?>, block: (batch: HashMap<Any, Any?>) -> Unit) {
    // The same map is cleared and reused after each call, so block must not keep a reference to
    // it. For example, 2000 entries give batches of 999, 999 and 2.
    val batchWriteItems = HashMap<Any, Any?>(999)
    var count = 0
    for (item in items.keys) {
        batchWriteItems.put(item, items[item])
        count++
        if (count == 999) {
            block(batchWriteItems)
            batchWriteItems.clear()
            count = 0
        }
    }
    if (count > 0) {
        block(batchWriteItems)
    }
}

@OptIn(aws.sdk.kotlin.runtime.InternalSdkApi::class)
suspend fun EnvironmentSource.resolveAuthSchemePreference(provider: ConfigSource): List<AuthScheme> {
    // The resolved setting takes precedence, and the config property is read only when it is null.
    // "a, ,b" gives [a, b]. With neither set, the result is empty.
    val preference = AwsSdkSetting.AwsAuthSchemePreference.resolve(this)
        ?: provider.load().property("auth_scheme_preference", null)
    return preference?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.map { AuthScheme(it) }?.toList() ?: emptyList()
}

/**
 * Points this request at the resolved URL, prepending the configured host prefix,
 * and sets the Host header.
 */
fun FetchRequest.applyResolvedRequest(config: FetchEndpoint, resolvedRequest: ResolvedRequest) {
    val builder = this.headers
    val urlBuilder = this.url
    val resolvedOverrides = resolvedRequest.uri

    val basePath = config.getOrNull(HttpOperationContext.HostPrefix) as String?
    val hostBuilder = StringBuilder(basePath ?: "")
    val resolvedPath = resolvedOverrides.path
    // The HostPrefix value is used as a host prefix: prefix "p." and host "h" give "p.h".
    val hostName = hostBuilder.append(resolvedOverrides.host).toString()
    urlBuilder.scheme = resolvedOverrides.scheme
    val userInfo = urlBuilder.userInfo
    userInfo.encodedUserName = resolvedOverrides.userInfo.userName.encoded
    userInfo.encodedPassword = resolvedOverrides.userInfo.password.encoded
    urlBuilder.host = HostParser.parse(hostName)
    urlBuilder.port = resolvedOverrides.port

    val pathBuilder = urlBuilder.path
    // An existing trailing slash is kept. The resolved one only applies when the request has no
    // segments of its own.
    pathBuilder.trailingSlash = pathBuilder.trailingSlash || pathBuilder.segments.isEmpty() && resolvedPath.trailingSlash
    // Resolved segments go in front of the request's own segments, so the resolved path becomes
    // the base path.
    pathBuilder.segments.addAll(0, resolvedPath.segments)
    urlBuilder.parameters.addAll(resolvedOverrides.parameters)

    val fragment = resolvedOverrides.fragment?.decoded
    // The fragment is re-encoded from its decoded form with fragment encoding.
    urlBuilder.decodedFragment = fragment
    // Runs after host and port are set, so the header carries the prefixed host and the final
    // port.
    builder["Host"] = urlBuilder.hostAndPort
}

/**
 * Converts an [InetAddress] to an [Endpoint] holding its host name and address.
 */
fun InetAddress.toEndpoint(): Endpoint {
    val ipAddress: IpAddress = when (this) {
        is Inet4Address -> Ipv4Address(address)
        is Inet6Address -> Ipv6Address(address, null)
        else -> error("unrecognized InetAddress $this")
    }
    // hostName may do a reverse lookup when the address was created without a name.
    return Endpoint(hostName, ipAddress)
}

/**
 * "\n    a\n      b\n" gives "a\n  b". Inner blank lines are kept.
 */
fun String.stripIndent(): String {
    val lines = lines()
    // The smallest indentation observed in this input.
    val minIndent: Int = lines
        // Ignore blank lines.
        .filter(String::isNotBlank)
        // Find the index of the first non-whitespace character; a line without
        // one counts as indented by its whole length.
        .map { line -> line.indexOfFirst { !it.isWhitespace() }.let { if (it == -1) line.length else it } }
        // Without any non-blank line the indentation is zero.
        .takeUnless(Collection<Int>::isEmpty)
        ?.minOrNull()
        ?: 0
    // The input length is enough capacity, because the result is never longer.
    return length
        .let { capacity ->
            lines
                // Index the lines so the first and last one can be recognized.
                .mapIndexed(::Pair)
                // Remove first and last line if they're whitespace-only.
                .filter { (index, line) ->
                    (index != 0 && index != lines.size - 1) || line.isNotBlank()
                }
                // Remove the common indentation from the kept lines.
                .map { (_, line) -> line.drop(minIndent) }
                .joinTo(StringBuilder(capacity), "\n")
                .toString()
        }
}

/**
 * "  |a\n  |b" gives "a\nb". Lines without the prefix after their leading whitespace stay
 * unchanged.
 */
fun String.stripMargin(): String {
    val marginPrefix = "|"

    // The prefix is fixed, so this check always passes.
    require(marginPrefix.isNotBlank()) { "marginPrefix must be non-blank string." }

    val lines = lines()
    return length
        .let { capacity ->
            lines
                // Index the lines so the first and last one can be recognized.
                .mapIndexed(::Pair)
                // Remove first and last line if they're whitespace-only.
                .filter { (index, line) ->
                    (index != 0 && index != lines.size - 1) || line.isNotBlank()
                }
                .map { (_, line) ->
                    // Find first non-whitespace character
                    val index = line.indexOfFirst { !it.isWhitespace() }
                        // or -1 if all whitespace.
                        .takeUnless { it == -1 }

                    when {
                        index == null -> line
                        line.startsWith(marginPrefix, startIndex = index) -> line.substring(index + marginPrefix.length)
                        else -> line
                    }
                }
                // Reduce the stream into the result string builder.
                .joinTo(StringBuilder(capacity), "\n")
                .toString()
        }
}
