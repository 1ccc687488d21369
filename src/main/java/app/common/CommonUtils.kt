package app.common

import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import app.attributes.AttributeStore
import app.attributes.Attributes
import app.attributes.EmptyAttributes
import aws.smithy.kotlin.runtime.time.Instant as Timestamp
import aws.smithy.kotlin.runtime.time.TimestampFormat
import app.collections.CollectionHelpers
import app.config.ConfigResult
import app.core.Outcome
import app.core.ResultChecks
import app.credentials.Credentials
import app.device.EndpointConfig
import app.errors.ErrorReporter
import app.factory.AttributesFactory
import app.internal.PoolingHelper
import app.net.StringUtils2
import app.pooling.PoolingContainerListenerHolder
import app.result.Failure
import app.result.ResultUtils
import app.sequences.SequenceIterator
import app.support.SupportKeys
import app.support.SupportValues
import app.text.Utils
import app.ui.AppHelper
import app.util.ClassListOwner
import app.util.MiscUtils
import app.view.ViewDescendantsBlock
import app.strings.StringUtil
import aws.smithy.kotlin.runtime.serde.DeserializationException
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.dralevel.somoim.R
import json.token.JsonName
import schema.descriptor.ListFieldDescriptor
import schema.descriptor.ListingVisitor
import schema.descriptor.SdkFieldDescriptor
import schema.descriptor.Trait
import schema.descriptor.TraitKind
import sdk.CredentialsBuilder
import java.lang.reflect.Field

abstract class CommonUtils(
    @JvmField val kind: Int
) {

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
        @JvmField
        var alphaSupported: Boolean = true

        @JvmField
        var alphaMethod: Field? = null

        @JvmField
        var alphaInitialized: Boolean = false

        // Walks the view and its descendants and stops at the first one whose holder has listeners.
        @JvmStatic
        fun releasePoolingContainers(view: View) {
            val block = ViewDescendantsBlock(view, null)
            val iterator = SequenceIterator()
            iterator.nextStep = c_2.g(block, iterator, iterator)
            while (iterator.hasNext()) {
                val child = iterator.next() as View
                var holder = child.getTag(R.id.pooling_container_listener_holder_tag) as PoolingContainerListenerHolder?
                if (holder == null) {
                    holder = PoolingContainerListenerHolder()
                    child.setTag(R.id.pooling_container_listener_holder_tag, holder)
                }
                val listeners = holder.listeners
                val lastIndex = listeners.size - 1
                if (-1 < lastIndex) {
                    PoolingHelper.notifyReleased()
                    break
                }
            }
        }

        @JvmStatic
        fun coerceToRange(value: Int, maximum: Int): Int {
            if (maximum < 0) {
                ErrorReporter.contractViolation(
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
            if (value < -4611686018427387903L) return -4611686018427387903L
            if (value > 4611686018427387903L) return 4611686018427387903L
            return value
        }

        @JvmStatic
        fun coerceInLongRange(value: Long, range: LongRange): Long {
            if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            if (value < range.first) return range.first
            if (value > range.last) return range.last
            return value
        }

        @JvmStatic
        fun deserializeCredentials(reader: AppHelper): Credentials {
            val builder = CredentialsBuilder()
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
                when (child.tagName()) {
                    "SessionToken" -> {
                        var value: Any? = d_2.v(child)
                        val error = ResultUtils.exceptionOrNull(value)
                        if (error != null) {
                            value = Failure(DeserializationException("expected (string: `com.amazonaws.sts#tokenType`)", error))
                        }
                        ResultChecks.throwOnFailure(value)
                        builder.sessionToken = value as String
                    }
                    "AccessKeyId" -> {
                        var value: Any? = d_2.v(child)
                        val error = ResultUtils.exceptionOrNull(value)
                        if (error != null) {
                            value = Failure(DeserializationException("", error))
                        }
                        ResultChecks.throwOnFailure(value)
                        builder.accessKeyId = value as String
                    }
                    "Expiration" -> {
                        var value: Any? = MiscUtils.parseTimestamp(d_2.v(child), TimestampFormat.ISO_8601)
                        val error = ResultUtils.exceptionOrNull(value)
                        if (error != null) {
                            value = Failure(DeserializationException("expected (timestamp: `com.amazonaws.sts#dateType`)", error))
                        }
                        ResultChecks.throwOnFailure(value)
                        builder.expiration = value as Timestamp
                    }
                    "SecretAccessKey" -> {
                        var value: Any? = d_2.v(child)
                        val error = ResultUtils.exceptionOrNull(value)
                        if (error != null) {
                            value = Failure(DeserializationException("", error))
                        }
                        ResultChecks.throwOnFailure(value)
                        builder.secretAccessKey = value as String
                    }
                }
                child.drainQueue()
            }
        }

        @JvmStatic
        fun equalsNullable(a: Any?, b: Any?): Boolean {
            return a === b || a != null && a == b
        }

        // Last element of the progression from value towards end with the given step.
        @JvmStatic
        fun coerceInProgression(value: Int, end: Int, step: Int): Int {
            if (step > 0) {
                if (value < end) {
                    val endRemainder = end % step
                    val endMod = if (endRemainder < 0) endRemainder + step else endRemainder
                    val startRemainder = value % step
                    val difference = (endMod - (if (startRemainder < 0) startRemainder + step else startRemainder)) % step
                    return end - (if (difference < 0) difference + step else difference)
                }
            } else {
                if (step >= 0) {
                    ErrorReporter.contractViolation("Step is zero.")
                    return 0
                }
                if (value > end) {
                    val absStep = -step
                    val startRemainder = value % absStep
                    val startMod = if (startRemainder < 0) startRemainder + absStep else startRemainder
                    val endRemainder = end % absStep
                    val difference = (startMod - (if (endRemainder < 0) endRemainder + absStep else endRemainder)) % absStep
                    return (if (difference < 0) difference + absStep else difference) + end
                }
            }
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
            val kind = TraitKind.STRING
            val field = SdkFieldDescriptor(
                kind,
                CollectionHelpers.setOf(arrayOf<Trait>(JsonName("AnalyticsEndpointId"))),
                0
            )
            val descriptor = ListFieldDescriptor(Utils.newListWith(field))
            val struct = serializer.beginStruct(descriptor)
            config.analyticsEndpointId?.let { struct.field(field, it) }
            struct.endStruct()
        }

        @JvmStatic
        fun addOptionalConfig(attributes: Attributes, provideErrorDetails: Boolean, httpAuthLevelOverride: String?, beginListInsteadOfList: Boolean?) {
            if (provideErrorDetails) {
                attributes.put(SupportKeys.PROVIDE_ERROR_DETAILS, SupportValues.ENABLED)
            }
            val httpAuthKey = SupportKeys.HTTP_AUTH_LEVEL_OVERRIDE
            if (httpAuthLevelOverride != null && !StringUtils2.isBlank(httpAuthLevelOverride)) {
                attributes.put(httpAuthKey, httpAuthLevelOverride)
            }
            if (beginListInsteadOfList != null) {
                attributes.put(SupportKeys.BEGIN_LIST_INSTEAD_OF_LIST, !beginListInsteadOfList)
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
            if (!provideErrorDetails && httpAuthLevelOverride == null && disableBearerAuth == null && beginListInsteadOfList == null) {
                payload = EmptyAttributes.INSTANCE
            } else {
                val attributes = AttributesFactory.create()
                val bearerKey = SupportKeys.DISABLE_BEARER_AUTH
                if (disableBearerAuth != null && !StringUtils2.isBlank(disableBearerAuth)) {
                    attributes.put(bearerKey, disableBearerAuth)
                }
                addOptionalConfig(attributes, provideErrorDetails, httpAuthLevelOverride, beginListInsteadOfList)
                payload = attributes
            }
            return ConfigResult("", payload)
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
