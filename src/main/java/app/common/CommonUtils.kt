/*
 * Static helpers used across the app: reading and writing view alpha with a fallback, releasing
 * pooling-container listeners across a view tree, clamping numbers to ranges and progressions,
 * reading STS Credentials from a tag reader, and building signing-attribute overrides for an auth
 * option. getViewAlpha and setViewAlpha share the companion flag alphaSupported. The first
 * NoSuchMethodError from either one clears the flag, and after that both use View.alpha directly.
 * createConfigOverrides fills its mutable attributes and passes them through addOptionalConfig
 * before wrapping them. Subclasses supply onError and onResult, and kind only changes what
 * toString returns.
 */
package app.common

import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import aws.smithy.kotlin.runtime.collections.Attributes as AttributeStore
import aws.smithy.kotlin.runtime.collections.MutableAttributes as Attributes
import aws.smithy.kotlin.runtime.collections.emptyAttributes
import aws.smithy.kotlin.runtime.collections.mutableAttributes
import aws.smithy.kotlin.runtime.time.Instant as Timestamp
import aws.smithy.kotlin.runtime.time.TimestampFormat
import app.collections.CollectionHelpers
import aws.smithy.kotlin.runtime.auth.AuthOption as ConfigResult
import aws.smithy.kotlin.runtime.auth.AuthSchemeId
import app.core.Outcome
import app.core.ResultChecks
import aws.sdk.kotlin.services.sts.model.Credentials
import app.device.AnalyticsMetadataType as EndpointConfig
import errors.ErrorReporter
import androidx.customview.poolingcontainer.PoolingContainerListenerHolder
import app.result.Failure
import app.result.ResultUtils
import app.sequences.SequenceIterator
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningAttributes
import aws.smithy.kotlin.runtime.auth.awssigning.HashSpecification
import text.Utils
import app.ui.AppHelper
import app.util.ClassListOwner
import app.util.parseTimestamp
import app.util.tryData
import app.view.ViewDescendantsBlock
import app.strings.StringUtil
import aws.smithy.kotlin.runtime.serde.DeserializationException
import com.bumptech.glide.c_2
import com.dralevel.somoim.R
import json.token.JsonName
import schema.descriptor.ListFieldDescriptor
import schema.descriptor.ListingVisitor
import schema.descriptor.SdkFieldDescriptor
import schema.descriptor.FieldTrait as Trait
import schema.descriptor.TraitKind
import java.lang.reflect.Field

/**
 * Abstract base that carries an integer kind code; concrete subclasses must handle both errors and
 * outcomes.
 */
abstract class CommonUtils(
    @JvmField val kind: Int
) {

    /**
     * Tries ClassListOwner.getTransitionAlpha first; once that throws NoSuchMethodError, the
     * shared flag is cleared, so later calls from any instance go straight to view.alpha.
     */
    open fun getViewAlpha(view: View): Float {
        if (alphaSupported) {
            try {
                return ClassListOwner.getTransitionAlpha(view)
            } catch (e: NoSuchMethodError) {
                alphaSupported = false
            }
        }
        return view.alpha
    }

    /**
     * Mirrors getViewAlpha; the early return after a successful transition-alpha write keeps
     * view.alpha from also being set.
     */
    open fun setViewAlpha(view: View, alpha: Float) {
        if (alphaSupported) {
            try {
                ClassListOwner.setTransitionAlpha(view, alpha)
                return
            } catch (e: NoSuchMethodError) {
                alphaSupported = false
            }
        }
        view.alpha = alpha
    }

    /**
     * Only kind 10 reports the simple class name, falling back to "SerialKind" when the class has
     * none (as for anonymous classes); every other kind uses the default Object.toString.
     */
    override fun toString(): String {
        when (kind) {
            10 -> {
                val name = this::class.simpleName
                return name ?: "SerialKind"
            }
            else -> return super.toString()
        }
    }

    abstract fun onError(error: Throwable)

    abstract fun onResult(result: Outcome)

    companion object {
        // Starts true and is only ever set to false inside this class, by the first failing alpha
        // call.
        @JvmField
        var alphaSupported: Boolean = true

        @JvmField
        var alphaMethod: Field? = null

        @JvmField
        var alphaInitialized: Boolean = false

        // Walks the view and its descendants and releases every holder that has listeners.
        @JvmStatic
        fun releasePoolingContainers(view: View) {
            val block = ViewDescendantsBlock(view, null)
            val iterator = SequenceIterator()
            iterator.nextStep = c_2.g(block, iterator, iterator)
            // Every element the iterator yields is cast to View. A view without a holder tag gets
            // a fresh holder stored under the tag, so every visited view ends up carrying one.
            while (iterator.hasNext()) {
                val child = iterator.next() as View
                var holder = child.getTag(R.id.pooling_container_listener_holder_tag) as PoolingContainerListenerHolder?
                if (holder == null) {
                    holder = PoolingContainerListenerHolder()
                    child.setTag(R.id.pooling_container_listener_holder_tag, holder)
                }
                val listeners = holder.listeners
                val lastIndex = listeners.size - 1
                // lastIndex is -1 for an empty listener list, so onRelease runs only when at least
                // one listener is registered; for example, 2 listeners give lastIndex 1.
                if (-1 < lastIndex) {
                    holder.onRelease()
                }
            }
        }

        @JvmStatic
        fun coerceToRange(value: Int, maximum: Int): Int {
            if (maximum < 0) {
                ErrorReporter.illegalArgument(
                    StringUtil.concat("Cannot coerce value to an empty range: maximum ", maximum, " is less than minimum 0.")
                )
                return 0
            }
            if (value < 0) return 0
            if (value > maximum) return maximum
            return value
        }

        @JvmStatic
        fun coerceToSafeLong(value: Long): Long {
            // Clamps to the symmetric bound ±4611686018427387903; for example, Long.MAX_VALUE
            // comes back as 4611686018427387903 and 42 is unchanged.
            if (value < -4611686018427387903L) return -4611686018427387903L
            if (value > 4611686018427387903L) return 4611686018427387903L
            return value
        }

        @JvmStatic
        fun coerceInLongRange(value: Long, range: LongRange): Long {
            // An empty range (first greater than last) throws before any comparison; otherwise
            // value 7 with 1..5 gives 5 and value 0 gives 1.
            if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            if (value < range.first) return range.first
            if (value > range.last) return range.last
            return value
        }

        @JvmStatic
        fun deserializeCredentials(reader: AppHelper): Credentials {
            val builder = Credentials.Builder()
            while (true) {
                val child = reader.nextInterceptor()
                if (child == null) {
                    if (builder.accessKeyId == null) {
                        builder.accessKeyId = ""
                    }
                    if (builder.expiration == null) {
                        builder.expiration = Timestamp.fromEpochSeconds(0, 0)
                    }
                    if (builder.secretAccessKey == null) {
                        builder.secretAccessKey = ""
                    }
                    if (builder.sessionToken == null) {
                        builder.sessionToken = ""
                    }
                    return Credentials(builder)
                }
                when (child.getUrlString()) {
                    "SessionToken" -> {
                        // tryData yields a result value. A failure is rewrapped as a
                        // DeserializationException that keeps the original cause, and
                        // throwOnFailure rethrows it, so one bad field aborts the whole read.
                        var value: Any? = child.tryData()
                        val error = ResultUtils.exceptionOrNull(value)
                        if (error != null) {
                            value = Failure(DeserializationException("expected (string: `com.amazonaws.sts#tokenType`)", error))
                        }
                        ResultChecks.throwOnFailure(value)
                        builder.sessionToken = value as String
                    }
                    "AccessKeyId" -> {
                        var value: Any? = child.tryData()
                        val error = ResultUtils.exceptionOrNull(value)
                        if (error != null) {
                            value = Failure(DeserializationException("", error))
                        }
                        ResultChecks.throwOnFailure(value)
                        builder.accessKeyId = value as String
                    }
                    "Expiration" -> {
                        // Expiration text is parsed as ISO 8601 first, and a parse failure goes
                        // through the same wrapping and rethrow as the string fields.
                        var value: Any? = parseTimestamp(child.tryData(), TimestampFormat.ISO_8601)
                        val error = ResultUtils.exceptionOrNull(value)
                        if (error != null) {
                            value = Failure(DeserializationException("expected (timestamp: `com.amazonaws.sts#dateType`)", error))
                        }
                        ResultChecks.throwOnFailure(value)
                        builder.expiration = value as Timestamp
                    }
                    "SecretAccessKey" -> {
                        var value: Any? = child.tryData()
                        val error = ResultUtils.exceptionOrNull(value)
                        if (error != null) {
                            value = Failure(DeserializationException("", error))
                        }
                        ResultChecks.throwOnFailure(value)
                        builder.secretAccessKey = value as String
                    }
                }
                // Draining moves the reader past whatever is left of this child before the next
                // nextInterceptor call.
                child.drainQueue()
            }
        }

        @JvmStatic
        fun equalsNullable(a: Any?, b: Any?): Boolean {
            // The identity check covers both-null and same-reference cases; otherwise equality is
            // tested only when a is non-null.
            return a === b || a != null && a == b
        }

        // Last element of the progression from value towards end with the given step.
        @JvmStatic
        fun coerceInProgression(value: Int, end: Int, step: Int): Int {
            // For a positive step, it returns the last value not past end that is congruent to
            // value modulo step. For example, value 0, end 10, step 3 gives endMod 1, startMod 0,
            // difference 1, and returns 9, the last of 0,3,6,9. The remainder adjustments keep the
            // mods non-negative for negative inputs.
            if (step > 0) {
                if (value < end) {
                    val endRemainder = end % step
                    val endMod = if (endRemainder < 0) endRemainder + step else endRemainder
                    val startRemainder = value % step
                    val difference = (endMod - (if (startRemainder < 0) startRemainder + step else startRemainder)) % step
                    return end - (if (difference < 0) difference + step else difference)
                }
            } else {
                // Past this check the step is negative; a zero step is reported and 0 is returned.
                if (step >= 0) {
                    ErrorReporter.illegalArgument("Step is zero.")
                    return 0
                }
                // Descending case: value 10, end 0, step -3 gives absStep 3, startMod 1, endMod 0,
                // difference 1, and returns 1, the last of 10,7,4,1.
                if (value > end) {
                    val absStep = -step
                    val startRemainder = value % absStep
                    val startMod = if (startRemainder < 0) startRemainder + absStep else startRemainder
                    val endRemainder = end % absStep
                    val difference = (startMod - (if (endRemainder < 0) endRemainder + absStep else endRemainder)) % absStep
                    return (if (difference < 0) difference + absStep else difference) + end
                }
            }
            // When value already lies at or beyond end in the step's direction, end itself is the
            // answer.
            return end
        }

        @JvmStatic
        fun ensureEditorViewParents(editorInfo: EditorInfo, ic: InputConnection?, view: TextView) {
            if (ic != null && editorInfo.hintText == null) {
                var parent: ViewParent? = view.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        @JvmStatic
        fun putAnalyticsEndpoint(serializer: ListingVisitor, config: EndpointConfig) {
            val kind = TraitKind.TAG_OCTONARY
            val field = SdkFieldDescriptor(
                kind,
                CollectionHelpers.setOf(arrayOf<Trait>(JsonName("AnalyticsEndpointId"))),
                0
            )
            val descriptor = ListFieldDescriptor(Utils.newListWith(field))
            val struct = serializer.visitList(descriptor)
            config.analyticsEndpointId?.let { struct.visitName(field, it) }
            struct.finish()
        }

        @JvmStatic
        fun addOptionalConfig(attributes: Attributes, provideErrorDetails: Boolean, httpAuthLevelOverride: String?, beginListInsteadOfList: Boolean?) {
            if (provideErrorDetails) {
                attributes.set(AwsSigningAttributes.HashSpecification, HashSpecification.UnsignedPayload)
            }
            val httpAuthKey = AwsSigningAttributes.SigningService
            if (httpAuthLevelOverride != null && !httpAuthLevelOverride.isBlank()) {
                attributes.set(httpAuthKey, httpAuthLevelOverride)
            }
            if (beginListInsteadOfList != null) {
                attributes.set(AwsSigningAttributes.UseDoubleUriEncode, !beginListInsteadOfList)
            }
        }

        @JvmStatic
        fun createConfigOverrides(
            provideErrorDetails: Boolean = false,
            httpAuthLevelOverride: String? = null,
            disableBearerAuth: String? = null,
            beginListInsteadOfList: Boolean? = null,
        ): ConfigResult {
            val payload: AttributeStore
            // With every argument at its default, the shared empty attributes are returned and
            // nothing is allocated. Otherwise SigningRegion is taken from disableBearerAuth when
            // it is non-blank, and the rest comes from addOptionalConfig; a blank string still
            // takes this branch but adds no entry.
            if (!provideErrorDetails && httpAuthLevelOverride == null && disableBearerAuth == null && beginListInsteadOfList == null) {
                payload = emptyAttributes()
            } else {
                val attributes = mutableAttributes()
                val bearerKey = AwsSigningAttributes.SigningRegion
                if (disableBearerAuth != null && !disableBearerAuth.isBlank()) {
                    attributes.set(bearerKey, disableBearerAuth)
                }
                addOptionalConfig(attributes, provideErrorDetails, httpAuthLevelOverride, beginListInsteadOfList)
                payload = attributes
            }
            return ConfigResult(AuthSchemeId(""), payload)
        }

        @JvmStatic
        fun stepBy(value: Int, range: IntRange): IntProgression {
            if (value > 0) {
                val realStep = if (range.step > 0) value else -value
                return IntProgression.fromClosedRange(range.first, range.last, realStep)
            }
            throw IllegalArgumentException("Step must be positive, was: $value.")
        }

        @JvmStatic
        fun toExclusiveRange(value: Int, end: Int): IntRange =
            if (end > Int.MIN_VALUE) value until end else IntRange.EMPTY
    }
}
