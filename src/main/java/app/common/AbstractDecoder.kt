/*
 * Gathers a kotlinx.serialization base decoder and a companion of unrelated static helpers. The
 * decoder acts as both Decoder and CompositeDecoder. Each element call ignores its descriptor and
 * index and delegates to the matching plain decode method, so values are consumed strictly in call
 * order. The Byte, Short, Int and Long readers must come from a subclass, and the other primitive
 * readers throw through decodeValue unless overridden. The companion holds stateless helpers for
 * navigation lookup, edge effects across Android versions, billing response code text, lenient
 * string formatting, locating emoji font metadata and AWS region settings.
 */
@file:OptIn(aws.sdk.kotlin.runtime.InternalSdkApi::class)

package app.common

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EdgeEffect
import androidx.navigation.NavController
import aws.sdk.kotlin.services.s3.model.ChecksumAlgorithm
import aws.sdk.kotlin.runtime.config.AwsSdkSetting
import aws.sdk.kotlin.runtime.config.profile.ConfigSection
import aws.sdk.kotlin.runtime.config.profile.loadAwsSharedConfig
import aws.sdk.kotlin.runtime.region.DefaultRegionProviderChain
import aws.smithy.kotlin.runtime.auth.awscredentials.CredentialsProviderException
import aws.smithy.kotlin.runtime.config.resolve
import aws.smithy.kotlin.runtime.util.LazyAsyncValue
import aws.smithy.kotlin.runtime.util.PlatformProvider
import aws.smithy.kotlin.runtime.util.asyncLazy
import com.dralevel.somoim.R
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

/**
 * Subclasses supply the integer readers and either override decodeValue or each typed reader. The
 * structure begin and end calls keep no state, so any nesting or position tracking belongs in the
 * subclass.
 */
public abstract class AbstractDecoder : Decoder, CompositeDecoder {
  public override fun decodeBoolean(): Boolean {
    // decodeValue returns Nothing, so this body needs no return statement; in the base class it
    // always throws SerializationException. The same holds for the Char, Float, Double, String and
    // Enum readers below.
    decodeValue();
  }

  public abstract override fun decodeByte(): Byte

  public abstract override fun decodeShort(): Short

  public override fun decodeChar(): Char {
    decodeValue();
  }

  public abstract override fun decodeInt(): Int

  public abstract override fun decodeLong(): Long

  public override fun decodeFloat(): Float {
    decodeValue();
  }

  public override fun decodeDouble(): Double {
    decodeValue();
  }

  public override fun decodeString(): String {
    decodeValue();
  }

  public override fun decodeEnum(enumDescriptor: SerialDescriptor): Int {
    decodeValue();
  }

  /**
   * Inline classes are read through this same decoder, so their underlying value comes from the
   * next primitive read.
   */
  public override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

  /**
   * Because the mark is always true, nullable values are decoded as present unless a subclass
   * overrides this.
   */
  public override fun decodeNotNullMark(): Boolean = true

  public override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean =
      decodeBoolean()

  public override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte =
      decodeByte()

  public override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short =
      decodeShort()

  public override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char =
      decodeChar()

  public override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()

  public override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long =
      decodeLong()

  public override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float =
      decodeFloat()

  public override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double =
      decodeDouble()

  public override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String =
      decodeString()

  /**
   * Looks up the element's own descriptor by index before passing it to decodeInline, which here
   * ignores it and returns this decoder.
   */
  public override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder =
      decodeInline(descriptor.getElementDescriptor(index))

  /**
   * A nullable deserializer is given the input directly. Otherwise decodeNotNullMark decides, and
   * with the base mark always true the value is always decoded. previousValue is not used.
   */
  public override fun <T : Any> decodeNullableSerializableElement(
    descriptor: SerialDescriptor,
    index: Int,
    deserializer: DeserializationStrategy<T?>,
    previousValue: T?,
  ): T? = if (deserializer.descriptor.isNullable || decodeNotNullMark()) decodeSerializableValue(deserializer) else null

  /**
   * Returning this means nested structures share the one decoder and its read position.
   */
  public override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

  public override fun endStructure(descriptor: SerialDescriptor) {}

  public override fun <T> decodeSerializableElement(
    descriptor: SerialDescriptor,
    index: Int,
    deserializer: DeserializationStrategy<T>,
    previousValue: T?,
  ): T = decodeSerializableValue(deserializer)

  /**
   * Every serializable value, whether top-level or an element, re-enters this decoder through
   * deserialize.
   */
  public override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T =
      deserializer.deserialize(this)

  public open fun decodeValue(): Nothing {
    // The message names the concrete subclass, which shows which decoder lacks a typed reader.
    throw SerializationException(this::class.toString() + " can't retrieve untyped values")
  }

  public companion object {
    /**
     * A null message is replaced by an empty one, and the original exception is kept as the cause.
     */
    @JvmStatic
    public fun toCredentialsProviderException(e: RuntimeException): CredentialsProviderException =
        CredentialsProviderException(e.message ?: "", e)

    /**
     * Throws IllegalStateException instead of returning null when no view up the chain carries a
     * controller.
     */
    @JvmStatic
    public fun findNavController(view: View): NavController =
        findViewNavController(view)
            ?: throw IllegalStateException("View $view does not have a NavController set")

    // Walks up the view hierarchy looking for a NavController stored in the view tag.
    @JvmStatic
    public fun findViewNavController(view: View?): NavController? {
      var current = view
      while (current != null) {
        val tag = current.getTag(R.id.nav_controller_view_tag)
        // The tag may hold the controller directly or through a WeakReference. A cleared reference
        // yields null, and the walk moves on to the parent.
        val navController = when (tag) {
          is WeakReference<*> -> tag.get() as NavController?
          is NavController -> tag
          else -> null
        }
        if (navController != null) {
          return navController
        }
        val parent = current.parent
        // The walk ends when the parent is not a View, which is how the top of the hierarchy is
        // reached.
        current = if (parent is View) parent else null
      }
      return null
    }

    /**
     * Matching is exact and case-sensitive: "sha256" does not map to Sha256 but to
     * SdkUnknown("sha256"), which keeps the raw text.
     */
    @JvmStatic
    public fun checksumAlgorithmFromValue(value: String): ChecksumAlgorithm = when (value) {
      "SHA256" -> ChecksumAlgorithm.Sha256
      "SHA1" -> ChecksumAlgorithm.Sha1
      "CRC32" -> ChecksumAlgorithm.Crc32
      "CRC64NVME" -> ChecksumAlgorithm.Crc64Nvme
      "CRC32C" -> ChecksumAlgorithm.Crc32C
      else -> ChecksumAlgorithm.SdkUnknown(value)
    }

    @JvmStatic
    public fun getDistance(effect: EdgeEffect): Float {
      // EdgeEffect.getDistance exists only from API 31 (S). Older versions report a stretch
      // distance of 0.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        return effect.distance
      }
      return 0.0f
    }

    /**
     * For example, (7, "failed") gives "7 (ITEM_ALREADY_OWNED) failed".
     */
    @JvmStatic
    public fun formatResponseMessage(responseCode: Int, message: String): String =
        responseCodeToString(responseCode) + " " + message

    @JvmStatic
    public fun getParcelableCompat(key: String, bundle: Bundle): Any? {
      // From API 34 the class-typed getParcelable overload is used. Older versions read the value
      // untyped and return null unless it is an instance of the expected class.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        return bundle.getParcelable(key, f.a_2::class.java)
      }
      val expectedClass = f.a_2::class.java
      val parcelable: Parcelable? = bundle.getParcelable(key)
      if (expectedClass.isInstance(parcelable)) {
        return parcelable
      }
      return null
    }

    /**
     * Places the code between parentheses inside a fixed message text.
     */
    @JvmStatic
    public fun paymentErrorMessage(code: Int): String =
        "\uacb0\uc81c \uc624\ub958(" + code +
            ")\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4. \ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.\n\ubc18\ubcf5\ud574\uc11c \uacb0\uc81c\uac00 \uc2e4\ud328\ud558\ub294 \uacbd\uc6b0, \uc5b4\ud50c\uc744 \uc885\ub8cc \ud6c4 \uc7ac\uc2e4\ud589\ud574\uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4."

    @JvmStatic
    public fun responseCodeToString(responseCode: Int): String {
      val codeText = responseCode.toString()
      // Unlisted codes give just the number: 99 gives "99", while -1 gives "-1
      // (SERVICE_DISCONNECTED)".
      return when (responseCode) {
        12 -> "$codeText (NETWORK_ERROR)"
        -3 -> "$codeText (SERVICE_TIMEOUT)"
        -2 -> "$codeText (FEATURE_NOT_SUPPORTED)"
        -1 -> "$codeText (SERVICE_DISCONNECTED)"
        0 -> "$codeText (OK)"
        1 -> "$codeText (USER_CANCELED)"
        2 -> "$codeText (SERVICE_UNAVAILABLE)"
        3 -> "$codeText (BILLING_UNAVAILABLE)"
        4 -> "$codeText (ITEM_UNAVAILABLE)"
        5 -> "$codeText (DEVELOPER_ERROR)"
        6 -> "$codeText (ERROR)"
        7 -> "$codeText (ITEM_ALREADY_OWNED)"
        8 -> "$codeText (ITEM_NOT_OWNED)"
        else -> codeText
      }
    }

    // ERROR, SERVICE_DISCONNECTED, NETWORK_ERROR and SERVICE_UNAVAILABLE may succeed on retry.
    @JvmStatic
    public fun isRetryableResponseCode(responseCode: Int): Boolean =
        responseCode == 6 || responseCode == -1 || responseCode == 12 || responseCode == 2

    @JvmStatic
    public fun lenientFormat(template: String, vararg args: Any?): String {
      // The vararg array is overwritten in place with each argument's string form before
      // formatting starts.
      @Suppress("UNCHECKED_CAST")
      val values = args as Array<Any?>
      for (i in values.indices) {
        val value = values[i]
        values[i] = if (value == null) {
          "null"
        } else {
          // A toString that throws does not stop formatting. The exception is logged as a warning,
          // and the value is replaced by text naming its class, identity hash and exception class.
          try {
            value.toString()
          } catch (e: Exception) {
            val objectName =
                value.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(value))
            Logger.getLogger("com.google.common.base.Strings")
                .log(Level.WARNING, "Exception during lenientFormat for $objectName", e)
            "<" + objectName + " threw " + e.javaClass.name + ">"
          }
        }
      }
      // The initial capacity allows 16 characters per argument plus the template length;
      // StringBuilder grows if that is not enough.
      val builder = StringBuilder(values.size * 16 + template.length)
      var templateStart = 0
      var argIndex = 0
      // Each %s takes the next argument in order. The loop stops when the arguments run out or no
      // placeholder remains, and any leftover placeholders stay as a literal %s, so ("%s and %s",
      // "a") gives "a and %s".
      while (argIndex < values.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
          break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(values[argIndex])
        templateStart = placeholderStart + 2
        argIndex++
      }
      builder.append(template, templateStart, template.length)
      // Arguments without a placeholder are appended in square brackets.
      if (argIndex < values.size) {
        // For example, ("x=%s", 1, 2, 3) gives "x=1 [2, 3]".
        builder.append(" [")
        builder.append(values[argIndex])
        for (i in argIndex + 1 until values.size) {
          builder.append(", ")
          builder.append(values[i])
        }
        builder.append(']')
      }
      return builder.toString()
    }

    @JvmStatic
    public fun onPullDistance(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
      // onPullDistance exists from API 31 and returns the distance the effect actually consumed.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        return effect.onPullDistance(deltaDistance, displacement)
      }
      // Older versions only have onPull, so the whole delta is reported as consumed.
      effect.onPull(deltaDistance, displacement)
      return deltaDistance
    }

    // Locates the emoji metadata table inside a font file's 'meta' table.
    @JvmStatic
    public fun readMetadataList(buffer: MappedByteBuffer): androidx.emoji2.text.flatbuffer.MetadataList {
      // The duplicate leaves the caller's buffer position and byte order untouched. The font
      // header is read big-endian.
      val buffer1 = buffer.duplicate()
      buffer1.order(ByteOrder.BIG_ENDIAN)
      (buffer1 as Buffer).position(buffer1.position() + 4)
      // The table count is read as an unsigned 16-bit value, and more than 100 tables is treated
      // as unreadable input.
      val tableCount = buffer1.getShort().toInt() and 0xffff
      if (tableCount > 100) {
        throw IOException("Cannot read metadata.")
      }
      (buffer1 as Buffer).position(buffer1.position() + 6)
      var metaOffset = -1L
      // Each table record takes 16 bytes: a tag, 4 skipped bytes, an unsigned 32-bit offset and 4
      // more skipped bytes. The scan stops at the first matching tag.
      for (i in 0 until tableCount) {
        val tag = buffer1.getInt()
        (buffer1 as Buffer).position(buffer1.position() + 4)
        val offset = buffer1.getInt().toLong() and 0xffffffffL
        (buffer1 as Buffer).position(buffer1.position() + 4)
        // 'meta' table tag
        if (1835365473 == tag) {
          metaOffset = offset
          break
        }
      }
      if (metaOffset != -1L) {
        // The table offset is measured from the buffer start, so reaching it means skipping the
        // gap from the current position.
        val skip = (metaOffset - buffer1.position()).toInt()
        (buffer1 as Buffer).position(buffer1.position() + skip)
        (buffer1 as Buffer).position(buffer1.position() + 12)
        // After 12 header bytes are skipped, an unsigned 32-bit count gives the number of 12-byte
        // data map records. Each record holds a tag, an offset and a third value that is read and
        // discarded.
        val mapCount = buffer1.getInt().toLong() and 0xffffffffL
        var i = 0
        while (i < mapCount) {
          val tag = buffer1.getInt()
          val dataOffset = buffer1.getInt().toLong() and 0xffffffffL
          buffer1.getInt()
          // 'Emji' or 'emji' data map tag
          if (1164798569 != tag && 1701669481 != tag) {
            i++
            continue
          }
          (buffer1 as Buffer).position((dataOffset + metaOffset).toInt())
          // The data map offset is relative to the meta table, which is why the position above is
          // set to dataOffset + metaOffset.
          val metadataList = androidx.emoji2.text.flatbuffer.MetadataList()
          // The embedded metadata is a FlatBuffer and is read little-endian, unlike the font
          // header.
          buffer1.order(ByteOrder.LITTLE_ENDIAN)
          // The root table sits at the current position plus the 32-bit offset stored there; for
          // example, position 1000 holding 12 puts the root at 1012.
          val rootOffset = buffer1.position() + buffer1.getInt(buffer1.position())
          metadataList.bb = buffer1
          metadataList.bb_pos = rootOffset
          // The vtable lies before the root by the 32-bit value stored at the root: 1012 holding 8
          // gives a vtable at 1004, and the first 16-bit value there is its size.
          metadataList.vtable_start = rootOffset - buffer1.getInt(rootOffset)
          metadataList.vtable_size = (metadataList.bb as ByteBuffer).getShort(metadataList.vtable_start).toInt()
          return metadataList
        }
      }
      // Reached when there is no meta table or no data map with a matching tag.
      throw IOException("Cannot read metadata.")
    }

    /**
     * By default the profile is loaded lazily from the shared config's active profile. The use
     * block closes the provider after the region is read, and a null result means no source
     * supplied a region.
     */
    @JvmStatic
    public suspend fun resolveProviderValue(
      platform: PlatformProvider = PlatformProvider.System,
      profile: LazyAsyncValue<ConfigSection> = asyncLazy { loadAwsSharedConfig(platform).activeProfile },
    ): String? = DefaultRegionProviderChain(platform, profile = profile).use { provider -> provider.getRegion() }

    @JvmStatic
    public suspend fun resolveSigV4aSigningRegionSet(platform: PlatformProvider, profile: LazyAsyncValue<ConfigSection>): Any? {
      // The platform setting takes precedence; the profile key sigv4a_signing_region_set is read
      // only when that setting resolves to null.
      val regionSet = AwsSdkSetting.AwsSigV4aSigningRegionSet.resolve(platform)
          ?: profile.get().getOrNull("sigv4a_signing_region_set")
      if (regionSet != null) {
        // Entries are trimmed and blank ones are dropped, so " a, ,b " gives the set {a, b}, and
        // duplicates collapse into one.
        val regions = regionSet.split(",").map { it.trim() }.filter { it.length > 0 }
        return regions.toSet()
      }
      return null
    }
  }
}
