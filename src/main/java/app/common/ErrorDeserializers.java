/*
 * Builds Cognito service exceptions from JSON error-response bodies, with one static method per
 * exception type and the same steps in each. A method null-checks the attribute and call contexts,
 * then, if a body is present, reads it with a JsonReader driven by a single descriptor for the
 * "message" key. The message, or null when the body is absent or lacks that key, goes to the
 * exception's constructor. The Client value of ServiceException.a_2 is then passed, along with
 * b_2.g, to a call on the exception's c.a before the exception is returned. The methods share no
 * state.
 */
package app.common;

import aws.sdk.kotlin.services.cognitoidentityprovider.model.UserLambdaValidationException;
import aws.sdk.kotlin.services.cognitoidentityprovider.model.UserNotConfirmedException;
import aws.sdk.kotlin.services.cognitoidentityprovider.model.UserNotFoundException;
import aws.sdk.kotlin.services.cognitoidentityprovider.model.UsernameExistsException;
import aws.sdk.kotlin.services.cognitoidentityprovider.model.WebAuthnNotEnabledException;
import aws.smithy.kotlin.runtime.ServiceException;

import app.attributes.AttributeBag;
import app.http.client.CallContext;
import app.text.Utils;

import collections.CollectionHelpers;

import json.token.JsonName;
import json.token.JsonReader;

import schema.descriptor.Flushable;
import schema.descriptor.SdkFieldDescriptor;
import schema.descriptor.Trait;
import schema.descriptor.TraitKind;

import serde.ExceptionDeserializer;

import java.util.Set;

public abstract class ErrorDeserializers implements ExceptionDeserializer {
    // Each deserializer reads only the "message" field and skips every other field.
    public static aws.sdk.kotlin.services.cognitoidentityprovider.model.UnsupportedOperationException deserializeUnsupportedOperationException(AttributeBag attributeBag, CallContext context, byte[] content) {
        String message = null;
        // getClass throws NullPointerException for a null context; the contexts are not otherwise
        // used here.
        attributeBag.getClass();
        context.getClass();
        // A null body skips parsing entirely, leaving message null.
        if (content != null) {
            JsonReader jsonReader = new JsonReader(content);
            TraitKind tagOctonary = TraitKind.TAG_OCTONARY;
            Set traits = CollectionHelpers.setOf(new Trait[]{new JsonName("message")});
            SdkFieldDescriptor sdkFieldDescriptorF = new SdkFieldDescriptor(tagOctonary, traits, 0);
            // The reader is set up with a one-element descriptor list, so the message descriptor
            // is the only field it knows.
            Flushable flushableWrapAndCall = Utils.wrapAndCall(Utils.newListWith(sdkFieldDescriptorF), jsonReader);
            while (true) {
                // Each pass asks for the next field's index: null ends the loop, a value equal to
                // the message descriptor's version selects readString, and any other index calls
                // flush.
                Integer numSize = flushableWrapAndCall.size();
                if (numSize == null || numSize != sdkFieldDescriptorF.version) {
                    if (numSize == null) {
                        break;
                    } else {
                        flushableWrapAndCall.flush();
                    }
                } else {
                    // If the body holds the message key more than once, the last value read wins.
                    message = (String) flushableWrapAndCall.readString();
                }
            }
        }
        // Construction happens after the loop ends, whether or not a message was found.
        aws.sdk.kotlin.services.cognitoidentityprovider.model.UnsupportedOperationException unsupportedOperationException = new aws.sdk.kotlin.services.cognitoidentityprovider.model.UnsupportedOperationException(message);
        unsupportedOperationException.c.a.a(aws.smithy.kotlin.runtime.b_2.g, ServiceException.a_2.Client);
        return unsupportedOperationException;
    }

    /**
     * Same read loop for a UserLambdaValidationException; a body without a message key still
     * yields the exception, with a null message.
     */
    public static UserLambdaValidationException deserializeUserLambdaValidationException(AttributeBag attributeBag, CallContext context, byte[] content) {
        String message = null;
        attributeBag.getClass();
        context.getClass();
        if (content != null) {
            JsonReader jsonReader = new JsonReader(content);
            TraitKind tagOctonary = TraitKind.TAG_OCTONARY;
            Set traits = CollectionHelpers.setOf(new Trait[]{new JsonName("message")});
            SdkFieldDescriptor sdkFieldDescriptorF = new SdkFieldDescriptor(tagOctonary, traits, 0);
            Flushable flushableWrapAndCall = Utils.wrapAndCall(Utils.newListWith(sdkFieldDescriptorF), jsonReader);
            while (true) {
                Integer numSize = flushableWrapAndCall.size();
                if (numSize == null || numSize != sdkFieldDescriptorF.version) {
                    if (numSize == null) {
                        break;
                    } else {
                        flushableWrapAndCall.flush();
                    }
                } else {
                    message = (String) flushableWrapAndCall.readString();
                }
            }
        }
        UserLambdaValidationException userLambdaValidationException = new UserLambdaValidationException(message);
        userLambdaValidationException.c.a.a(aws.smithy.kotlin.runtime.b_2.g, ServiceException.a_2.Client);
        return userLambdaValidationException;
    }

    /**
     * Builds a UserNotConfirmedException the same way; each call creates its own reader and
     * descriptor, so calls share no objects.
     */
    public static UserNotConfirmedException deserializeUserNotConfirmedException(AttributeBag attributeBag, CallContext context, byte[] content) {
        String message = null;
        attributeBag.getClass();
        context.getClass();
        if (content != null) {
            JsonReader jsonReader = new JsonReader(content);
            TraitKind tagOctonary = TraitKind.TAG_OCTONARY;
            Set traits = CollectionHelpers.setOf(new Trait[]{new JsonName("message")});
            SdkFieldDescriptor sdkFieldDescriptorF = new SdkFieldDescriptor(tagOctonary, traits, 0);
            Flushable flushableWrapAndCall = Utils.wrapAndCall(Utils.newListWith(sdkFieldDescriptorF), jsonReader);
            while (true) {
                Integer numSize = flushableWrapAndCall.size();
                if (numSize == null || numSize != sdkFieldDescriptorF.version) {
                    if (numSize == null) {
                        break;
                    } else {
                        flushableWrapAndCall.flush();
                    }
                } else {
                    message = (String) flushableWrapAndCall.readString();
                }
            }
        }
        UserNotConfirmedException userNotConfirmedException = new UserNotConfirmedException(message);
        userNotConfirmedException.c.a.a(aws.smithy.kotlin.runtime.b_2.g, ServiceException.a_2.Client);
        return userNotConfirmedException;
    }

    /**
     * Builds a UserNotFoundException; fields other than message take the flush branch and do not
     * affect the result.
     */
    public static UserNotFoundException deserializeUserNotFoundException(AttributeBag attributeBag, CallContext context, byte[] content) {
        String message = null;
        attributeBag.getClass();
        context.getClass();
        if (content != null) {
            JsonReader jsonReader = new JsonReader(content);
            TraitKind tagOctonary = TraitKind.TAG_OCTONARY;
            Set traits = CollectionHelpers.setOf(new Trait[]{new JsonName("message")});
            SdkFieldDescriptor sdkFieldDescriptorF = new SdkFieldDescriptor(tagOctonary, traits, 0);
            Flushable flushableWrapAndCall = Utils.wrapAndCall(Utils.newListWith(sdkFieldDescriptorF), jsonReader);
            while (true) {
                Integer numSize = flushableWrapAndCall.size();
                if (numSize == null || numSize != sdkFieldDescriptorF.version) {
                    if (numSize == null) {
                        break;
                    } else {
                        flushableWrapAndCall.flush();
                    }
                } else {
                    message = (String) flushableWrapAndCall.readString();
                }
            }
        }
        UserNotFoundException userNotFoundException = new UserNotFoundException(message);
        userNotFoundException.c.a.a(aws.smithy.kotlin.runtime.b_2.g, ServiceException.a_2.Client);
        return userNotFoundException;
    }

    /**
     * Builds a UsernameExistsException; the exception is created only after the loop has reached a
     * null index, so the whole body is read first.
     */
    public static UsernameExistsException deserializeUsernameExistsException(AttributeBag attributeBag, CallContext context, byte[] content) {
        String message = null;
        attributeBag.getClass();
        context.getClass();
        if (content != null) {
            JsonReader jsonReader = new JsonReader(content);
            TraitKind tagOctonary = TraitKind.TAG_OCTONARY;
            Set traits = CollectionHelpers.setOf(new Trait[]{new JsonName("message")});
            SdkFieldDescriptor sdkFieldDescriptorF = new SdkFieldDescriptor(tagOctonary, traits, 0);
            Flushable flushableWrapAndCall = Utils.wrapAndCall(Utils.newListWith(sdkFieldDescriptorF), jsonReader);
            while (true) {
                Integer numSize = flushableWrapAndCall.size();
                if (numSize == null || numSize != sdkFieldDescriptorF.version) {
                    if (numSize == null) {
                        break;
                    } else {
                        flushableWrapAndCall.flush();
                    }
                } else {
                    message = (String) flushableWrapAndCall.readString();
                }
            }
        }
        UsernameExistsException usernameExistsException = new UsernameExistsException(message);
        usernameExistsException.c.a.a(aws.smithy.kotlin.runtime.b_2.g, ServiceException.a_2.Client);
        return usernameExistsException;
    }

    /**
     * Builds a WebAuthnNotEnabledException; as in each method here, the Client value is applied
     * after construction, so every returned exception carries it.
     */
    public static WebAuthnNotEnabledException deserializeWebAuthnNotEnabledException(AttributeBag attributeBag, CallContext context, byte[] content) {
        String message = null;
        attributeBag.getClass();
        context.getClass();
        if (content != null) {
            JsonReader jsonReader = new JsonReader(content);
            TraitKind tagOctonary = TraitKind.TAG_OCTONARY;
            Set traits = CollectionHelpers.setOf(new Trait[]{new JsonName("message")});
            SdkFieldDescriptor sdkFieldDescriptorF = new SdkFieldDescriptor(tagOctonary, traits, 0);
            Flushable flushableWrapAndCall = Utils.wrapAndCall(Utils.newListWith(sdkFieldDescriptorF), jsonReader);
            while (true) {
                Integer numSize = flushableWrapAndCall.size();
                if (numSize == null || numSize != sdkFieldDescriptorF.version) {
                    if (numSize == null) {
                        break;
                    } else {
                        flushableWrapAndCall.flush();
                    }
                } else {
                    message = (String) flushableWrapAndCall.readString();
                }
            }
        }
        WebAuthnNotEnabledException webAuthnNotEnabledException = new WebAuthnNotEnabledException(message);
        webAuthnNotEnabledException.c.a.a(aws.smithy.kotlin.runtime.b_2.g, ServiceException.a_2.Client);
        return webAuthnNotEnabledException;
    }
}
