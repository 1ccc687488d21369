/*
 * Turns error response bodies into typed service exceptions, with one static builder per exception
 * type. The two STS builders pass the body through XmlErrorResponses.unwrapError and scan the
 * children of the reader it returns for a tag named message. The seven Cognito Identity builders
 * read the body as JSON, declaring one string field named message and skipping every other field.
 * Each builder returns the exception built from that message, which stays null when the body is
 * null or has no message field. Each then applies c.a.a with b_2.g and a ServiceException.a_2
 * value: Server for InternalErrorException and Client for all the others.
 */
package app.cognito.errors

import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.ExpiredTokenException
import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.MalformedPolicyDocumentException
import aws.sdk.kotlin.services.cognitoidentity.model.ExternalServiceException
import aws.sdk.kotlin.services.cognitoidentity.model.InternalErrorException
import aws.sdk.kotlin.services.cognitoidentity.model.InvalidParameterException
import aws.sdk.kotlin.services.cognitoidentity.model.NotAuthorizedException
import aws.sdk.kotlin.services.cognitoidentity.model.ResourceConflictException
import aws.sdk.kotlin.services.cognitoidentity.model.ResourceNotFoundException
import aws.sdk.kotlin.services.cognitoidentity.model.TooManyRequestsException
import aws.smithy.kotlin.runtime.ServiceException
import aws.smithy.kotlin.runtime.b_2
import aws.smithy.kotlin.runtime.serde.DeserializationException
import com.bumptech.glide.d_2
import app.text.DeserializerHelpers
import app.http.client.CallContext
import j7.ErrorDeserializer
import app.attributes.AttributeBag
import app.common.XmlErrorResponses
import schema.descriptor.SdkFieldDescriptor
import schema.descriptor.SerialKind
import json.token.JsonDeserializer
import json.token.JsonSerialName

/**
 * Error deserializers for operations
 */
abstract class ExceptionDeserializers : ErrorDeserializer {

    companion object {
        @JvmStatic
        fun deserializeExpiredTokenException(context: AttributeBag, call: CallContext, payload: ByteArray?): ExpiredTokenException {
            // Stays null unless a message child is found; if the element holds several message
            // children, the last one read wins.
            var message: kotlin.String? = null

            if (payload != null) {
                val rootReader = XmlErrorResponses.unwrapError(d_2.x(payload))
                while (true) {
                    // nextTag returning null means the unwrapped element has no more children, and
                    // that ends the scan.
                    val child = rootReader.nextTag() ?: break
                    if (child.tagName == "message") {
                        var result = d_2.v(child)
                        val cause = result.exceptionOrNull()
                        if (cause != null) {
                            // A failed read is rewrapped so that the DeserializationException
                            // names the expected string shape, keeping the original failure as its
                            // cause.
                            result = Result.failure(DeserializationException("expected (string: `com.amazonaws.sts#expiredIdentityTokenMessage`)", cause))
                        }
                        // getOrThrow throws the rewrapped failure out of the builder, so a bad
                        // message value produces no exception object at all.
                        message = result.getOrThrow()
                    }
                    // Called for every child, whether or not it was the message tag, before the
                    // loop asks for the next tag.
                    child.drop()
                }
            }

            // The STS exception is tagged with the Client value, the same as every JSON builder
            // except the internal-error one.
            return ExpiredTokenException(message).apply { c.a.a(b_2.g, ServiceException.a_2.Client) }
        }

        @JvmStatic
        fun deserializeMalformedPolicyDocumentException(context: AttributeBag, call: CallContext, payload: ByteArray?): MalformedPolicyDocumentException {
            var message: kotlin.String? = null

            if (payload != null) {
                val rootReader = XmlErrorResponses.unwrapError(d_2.x(payload))
                while (true) {
                    val child = rootReader.nextTag() ?: break
                    if (child.tagName == "message") {
                        var result = d_2.v(child)
                        val cause = result.exceptionOrNull()
                        if (cause != null) {
                            // Follows the same XML path as the expired-token builder; only the
                            // exception type and the shape named in the wrapped failure differ.
                            result = Result.failure(DeserializationException("expected (string: `com.amazonaws.sts#malformedPolicyDocumentMessage`)", cause))
                        }
                        message = result.getOrThrow()
                    }
                    child.drop()
                }
            }

            return MalformedPolicyDocumentException(message).apply { c.a.a(b_2.g, ServiceException.a_2.Client) }
        }

        @JvmStatic
        fun deserializeExternalServiceException(context: AttributeBag, call: CallContext, payload: ByteArray?): ExternalServiceException {
            var message: kotlin.String? = null

            if (payload != null) {
                // Example: for a body such as {"__type":"X","message":"m"}, the __type key has no
                // declared index and is skipped, and message becomes "m".
                val jsonReader = JsonDeserializer(payload)
                // Index 0 belongs to the only declared field. nextFieldIndex therefore returns 0
                // for message, null at the end of the object, and any other result for an
                // undeclared key.
                val descriptor = SdkFieldDescriptor(SerialKind.String, setOf(JsonSerialName("message")), 0)
                val iter = DeserializerHelpers.fieldIterator(DeserializerHelpers.objectDescriptorOf(descriptor), jsonReader)
                loop@ while (true) {
                    // The loop runs until the iterator reports no more fields; each undeclared key
                    // has its value skipped so that reading continues at the next key.
                    when (iter.nextFieldIndex()) {
                        // A repeated message key overwrites the earlier value.
                        descriptor.index -> message = iter.readString()
                        null -> break@loop
                        else -> iter.skipValue()
                    }
                }
            }

            return ExternalServiceException(message).apply { c.a.a(b_2.g, ServiceException.a_2.Client) }
        }

        @JvmStatic
        fun deserializeInternalErrorException(context: AttributeBag, call: CallContext, payload: ByteArray?): InternalErrorException {
            var message: kotlin.String? = null

            if (payload != null) {
                // The parsing is identical to the external-service builder; only the exception
                // type and the value applied at return differ.
                val jsonReader = JsonDeserializer(payload)
                val descriptor = SdkFieldDescriptor(SerialKind.String, setOf(JsonSerialName("message")), 0)
                val iter = DeserializerHelpers.fieldIterator(DeserializerHelpers.objectDescriptorOf(descriptor), jsonReader)
                loop@ while (true) {
                    when (iter.nextFieldIndex()) {
                        descriptor.index -> message = iter.readString()
                        null -> break@loop
                        else -> iter.skipValue()
                    }
                }
            }

            // This is the only builder in the class that passes Server; all eight others pass
            // Client.
            return InternalErrorException(message).apply { c.a.a(b_2.g, ServiceException.a_2.Server) }
        }

        @JvmStatic
        fun deserializeInvalidParameterException(context: AttributeBag, call: CallContext, payload: ByteArray?): InvalidParameterException {
            var message: kotlin.String? = null

            // A null payload skips parsing entirely and yields an exception whose message is null.
            if (payload != null) {
                val jsonReader = JsonDeserializer(payload)
                val descriptor = SdkFieldDescriptor(SerialKind.String, setOf(JsonSerialName("message")), 0)
                val iter = DeserializerHelpers.fieldIterator(DeserializerHelpers.objectDescriptorOf(descriptor), jsonReader)
                loop@ while (true) {
                    when (iter.nextFieldIndex()) {
                        descriptor.index -> message = iter.readString()
                        null -> break@loop
                        else -> iter.skipValue()
                    }
                }
            }

            return InvalidParameterException(message).apply { c.a.a(b_2.g, ServiceException.a_2.Client) }
        }

        @JvmStatic
        fun deserializeNotAuthorizedException(context: AttributeBag, call: CallContext, payload: ByteArray?): NotAuthorizedException {
            var message: kotlin.String? = null

            // Unknown keys in the error body are tolerated here as in every JSON builder, so extra
            // fields never cause a failure.
            if (payload != null) {
                val jsonReader = JsonDeserializer(payload)
                val descriptor = SdkFieldDescriptor(SerialKind.String, setOf(JsonSerialName("message")), 0)
                val iter = DeserializerHelpers.fieldIterator(DeserializerHelpers.objectDescriptorOf(descriptor), jsonReader)
                loop@ while (true) {
                    when (iter.nextFieldIndex()) {
                        descriptor.index -> message = iter.readString()
                        null -> break@loop
                        else -> iter.skipValue()
                    }
                }
            }

            return NotAuthorizedException(message).apply { c.a.a(b_2.g, ServiceException.a_2.Client) }
        }

        @JvmStatic
        fun deserializeResourceConflictException(context: AttributeBag, call: CallContext, payload: ByteArray?): ResourceConflictException {
            var message: kotlin.String? = null

            if (payload != null) {
                val jsonReader = JsonDeserializer(payload)
                val descriptor = SdkFieldDescriptor(SerialKind.String, setOf(JsonSerialName("message")), 0)
                val iter = DeserializerHelpers.fieldIterator(DeserializerHelpers.objectDescriptorOf(descriptor), jsonReader)
                loop@ while (true) {
                    when (iter.nextFieldIndex()) {
                        descriptor.index -> message = iter.readString()
                        null -> break@loop
                        else -> iter.skipValue()
                    }
                }
            }

            // ResourceConflictException is tagged Client like its JSON neighbours.
            return ResourceConflictException(message).apply { c.a.a(b_2.g, ServiceException.a_2.Client) }
        }

        @JvmStatic
        fun deserializeResourceNotFoundException(context: AttributeBag, call: CallContext, payload: ByteArray?): ResourceNotFoundException {
            var message: kotlin.String? = null

            if (payload != null) {
                val jsonReader = JsonDeserializer(payload)
                val descriptor = SdkFieldDescriptor(SerialKind.String, setOf(JsonSerialName("message")), 0)
                val iter = DeserializerHelpers.fieldIterator(DeserializerHelpers.objectDescriptorOf(descriptor), jsonReader)
                loop@ while (true) {
                    when (iter.nextFieldIndex()) {
                        descriptor.index -> message = iter.readString()
                        null -> break@loop
                        else -> iter.skipValue()
                    }
                }
            }

            return ResourceNotFoundException(message).apply { c.a.a(b_2.g, ServiceException.a_2.Client) }
        }

        @JvmStatic
        fun deserializeTooManyRequestsException(context: AttributeBag, call: CallContext, payload: ByteArray?): TooManyRequestsException {
            var message: kotlin.String? = null

            // The same single-field JSON loop is used; a body with no message key leaves message
            // null rather than failing.
            if (payload != null) {
                val jsonReader = JsonDeserializer(payload)
                val descriptor = SdkFieldDescriptor(SerialKind.String, setOf(JsonSerialName("message")), 0)
                val iter = DeserializerHelpers.fieldIterator(DeserializerHelpers.objectDescriptorOf(descriptor), jsonReader)
                loop@ while (true) {
                    when (iter.nextFieldIndex()) {
                        descriptor.index -> message = iter.readString()
                        null -> break@loop
                        else -> iter.skipValue()
                    }
                }
            }

            // The exception is returned rather than thrown; it is up to the caller to decide
            // whether to raise it.
            return TooManyRequestsException(message).apply { c.a.a(b_2.g, ServiceException.a_2.Client) }
        }
    }
}
