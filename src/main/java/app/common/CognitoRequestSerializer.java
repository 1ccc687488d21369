/*
 * Combines several unrelated callback roles in one class keyed by an int kind. It serializes a
 * VerifySoftwareTokenRequest into a JSON POST body and shortens stack traces by collapsing
 * repeated runs of frames. It also builds Glide RequestManagers and receives tab, dialog and
 * completion callbacks. writeString and toCharSequence are static helpers that touch no instance
 * state. The only instance state is the final type field, set once by either constructor.
 */
package app.common;

import android.content.Context;

import android.app.Activity;

import app.attributes.AttributeBag;
import aws.sdk.kotlin.services.cognitoidentityprovider.model.VerifySoftwareTokenRequest;
import app.text.Utils;
import app.ui.Callback;
import app.ui.CompletionListener;

import kotlin.collections.SetsKt;

import com.dralevel.somoim.ui.FCFeedArticleListActivity;

import com.bumptech.glide.manager.FrameWaiter;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import httpmodel.HttpBody;
import aws.smithy.kotlin.runtime.http.HttpMethod;

import httprequest.HttpRequestBuilder;

import jsonescape.StringEscapes;

import okio.Buffer;

import jsonstream.JsonStreamWriter;

import json.token.JsonName;
import json.token.JsonObjectWriter;
import json.token.ParserState;

import schema.descriptor.SdkFieldDescriptor;
import schema.descriptor.FieldTrait;
import schema.descriptor.TraitKind;

import serde.HttpSerializer;

import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class CognitoRequestSerializer implements HttpSerializer<AttributeBag>, StackTraceTrimmingStrategy, FrameWaiter, RequestManagerRetriever.RequestManagerFactory, Callback, CompletionListener, TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Kind code chosen at construction and read by the switch statements in registerSelf,
     * onComplete and onComplete2; the activity constructor sets it to 7.
     */
    public final int type;

    public CognitoRequestSerializer(int type) {
        this.type = type;
    }

    /** Kind 8, the feed photo pager's indicator: each page's tab stays a plain dot, without text. */
    @Override
    public final void onConfigureTab(com.google.android.material.tabs.TabLayout.Tab tab, int position) {
    }

    // Writes the value as a quoted JSON string, escaping characters that need it.
    public static void writeString(Buffer jsonWriter, String value) {
        // getClass throws NullPointerException on a null value before the opening quote is
        // written, so a failed call leaves the buffer untouched.
        value.getClass();
        String[] REPLACEMENT_CHARS = StringEscapes.REPLACEMENT_CHARS;
        jsonWriter.writeByte('\"');
        int length = value.length();
        int start = 0;
        for (int index = 0; index < length; index++) {
            char cCharAt = value.charAt(index);
            String str = cCharAt < 128 ? REPLACEMENT_CHARS[cCharAt] : cCharAt == 8232 ? "\\u2028" : cCharAt == 8233 ? "\\u2029" : null;
            if (str != null) {
                // Unescaped characters pile up as a run beginning at start and go out in one write
                // just before each replacement, which keeps the output in input order.
                if (start < index) {
                    jsonWriter.writeUtf8(value, start, index);
                }
                jsonWriter.writeUtf8(str);
                start = index + 1;
            }
        }
        // Writes the tail after the last replacement; for a five-character value whose only
        // escaped character is at index 2, indexes 0 and 1 were written before the replacement and
        // this writes 3 and 4.
        if (start < length) {
            jsonWriter.writeUtf8(value, start, length);
        }
        jsonWriter.writeByte('\"');
    }

    /**
     * Returns a CharSequence argument unchanged and converts anything else with toString; a null
     * argument throws NullPointerException.
     */
    public static final CharSequence toCharSequence(Object value) {
        Objects.requireNonNull(value);
        if (value instanceof CharSequence) {
            return (CharSequence) value;
        }
        return value.toString();
    }

    @Override
    public final void registerSelf(Activity activity) {
        switch (this.type) {
        }
    }

    // Collapses repeated runs of frames, keeping at most ten copies of each run.
    @Override
    public final StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace) {
        // Maps each frame to the latest index where it was recorded, so a second sighting can be
        // tested as a repeat of the run that began there.
        HashMap map = new HashMap();
        // Scratch output sized to the input, since trimming can only drop frames, never add them.
        StackTraceElement[] stackTraceElementArr = new StackTraceElement[stackTrace.length];
        int length = 0;
        int countRepeated = 1;
        int next;
        for (int index = 0; index < stackTrace.length; index = next + 1) {
            StackTraceElement stackTraceElement = stackTrace[index];
            Integer num = (Integer) map.get(stackTraceElement);
            repeated: {
                if (num != null) {
                    int previousIndex = num;
                    // A repeat is suspected when the frame was seen before: the run from its
                    // earlier index up to here has length distance, and it is compared only if an
                    // equal-length run still fits before the end of the trace.
                    int distance = index - previousIndex;
                    if (index + distance <= stackTrace.length) {
                        int offset = 0;
                        while (true) {
                            if (offset >= distance) {
                                int runLength = index - num.intValue();
                                // The first copy of a run was appended frame by frame, so at most
                                // nine more copies are kept; later copies are skipped but still
                                // advance the index past them.
                                if (countRepeated < 10) {
                                    System.arraycopy(stackTrace, index, stackTraceElementArr, length, runLength);
                                    length += runLength;
                                    countRepeated++;
                                }
                                // Sets next to the run's last index so the loop step lands just
                                // after it; for frames A B A B at indexes 0 to 3, the A at index 2
                                // matches with distance 2, A B is copied and next becomes 3.
                                runLength--;
                                next = runLength + index;
                                break repeated;
                            }
                            // Any mismatch abandons the repeat check, and the frame is kept below
                            // as a single frame.
                            if (!stackTrace[previousIndex + offset].equals(stackTrace[index + offset])) {
                                break;
                            }
                            offset++;
                        }
                    }
                }
                // Appending a single frame resets the repeat count, so a later run of repeats may
                // again keep up to ten copies.
                stackTraceElementArr[length] = stackTrace[index];
                length++;
                countRepeated = 1;
                next = index;
            }
            // After a copied or skipped run only its first frame is re-recorded, so frames inside
            // the run keep their older indexes.
            map.put(stackTraceElement, index);
        }
        StackTraceElement[] stackTraceElementArr2 = new StackTraceElement[length];
        System.arraycopy(stackTraceElementArr, 0, stackTraceElementArr2, 0, length);
        // Returns the input array itself when nothing was dropped, otherwise a copy cut to the
        // trimmed length.
        return length < stackTrace.length ? stackTraceElementArr2 : stackTrace;
    }

    @Override
    public final HttpRequestBuilder serialize(Object obj, AttributeBag context) {
        // Throws ClassCastException if the input is not a VerifySoftwareTokenRequest.
        VerifySoftwareTokenRequest input = (VerifySoftwareTokenRequest) obj;
        // Both arguments are null-checked before any request state is built.
        context.getClass();
        input.getClass();
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
        httpRequestBuilder.setMethod(HttpMethod.POST);
        // objectSerializer wraps the JSON writer whose bytes become the request body further down.
        JsonObjectWriter objectSerializer = Utils.initAndReturn(httpRequestBuilder.url.path, "/");
        TraitKind tagOctonary = TraitKind.TAG_OCTONARY;
        // Each descriptor carries the JSON key under which its field is written.
        Set accessTokenTraits = SetsKt.setOf(new FieldTrait[]{new JsonName("AccessToken")});
        SdkFieldDescriptor accessTokenDescriptor = new SdkFieldDescriptor(tagOctonary, accessTokenTraits, 0);
        Set friendlyDeviceNameTraits = SetsKt.setOf(new FieldTrait[]{new JsonName("FriendlyDeviceName")});
        SdkFieldDescriptor friendlyDeviceNameDescriptor = new SdkFieldDescriptor(tagOctonary, friendlyDeviceNameTraits, 0);
        Set sessionTraits = SetsKt.setOf(new FieldTrait[]{new JsonName("Session")});
        SdkFieldDescriptor sessionDescriptor = new SdkFieldDescriptor(tagOctonary, sessionTraits, 0);
        Set userCodeTraits = SetsKt.setOf(new FieldTrait[]{new JsonName("UserCode")});
        SdkFieldDescriptor userCodeDescriptor = new SdkFieldDescriptor(tagOctonary, userCodeTraits, 0);
        ArrayList arrayList = new ArrayList();
        // Each descriptor's version is set to the list size just before it is added, so it equals
        // the descriptor's list index, for example 1 for FriendlyDeviceName and 3 for UserCode.
        accessTokenDescriptor.version = Utils.sizeOf(arrayList);
        arrayList.add(accessTokenDescriptor);
        friendlyDeviceNameDescriptor.version = arrayList.size();
        arrayList.add(friendlyDeviceNameDescriptor);
        sessionDescriptor.version = arrayList.size();
        arrayList.add(sessionDescriptor);
        userCodeDescriptor.version = arrayList.size();
        arrayList.add(userCodeDescriptor);
        JsonStreamWriter writer = objectSerializer.writer;
        writer.getClass();
        // The object is opened by hand: the brace is written, a newline is added in pretty mode,
        // depth is raised and ObjectFirstKeyOrEnd is pushed on the state stack, all before the
        // first writeField call.
        ParserState state = ParserState.ObjectFirstKeyOrEnd;
        writer.write("{");
        if (writer.pretty) {
            writer.buffer.append('\n');
        }
        writer.depth++;
        ArrayList stateStack = (ArrayList) writer.stateStack;
        stateStack.getClass();
        stateStack.add(state);
        // Fields go out in the fixed order AccessToken, FriendlyDeviceName, Session, UserCode, and
        // a null field is left out of the body rather than written as a JSON null.
        String str = input.accessToken;
        if (str != null) {
            objectSerializer.writeField(accessTokenDescriptor, str);
        }
        String str2 = input.friendlyDeviceName;
        if (str2 != null) {
            objectSerializer.writeField(friendlyDeviceNameDescriptor, str2);
        }
        String str3 = input.session;
        if (str3 != null) {
            objectSerializer.writeField(sessionDescriptor, str3);
        }
        String str4 = input.userCode;
        if (str4 != null) {
            objectSerializer.writeField(userCodeDescriptor, str4);
        }
        // endObject must run before toBytes so that the bytes hold a closed object.
        objectSerializer.endObject();
        byte[] bytes = writer.toBytes();
        httpRequestBuilder.body = Utils.createFromBytes(HttpBody.Companion, bytes);
        // Content type of the AWS JSON 1.1 protocol, which the body format above follows.
        httpRequestBuilder.headers.setContentType("application/x-amz-json-1.1");
        return httpRequestBuilder;
    }

    @Override
    public final com.bumptech.glide.RequestManager build(com.bumptech.glide.Glide glideContext, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        // Glide factory hook that builds a plain RequestManager from the given arguments with no
        // further setup.
        return new com.bumptech.glide.RequestManager(glideContext, lifecycle, treeNode, context);
    }

    @Override
    public final void onComplete() {
        switch (this.type) {
        }
    }

    @Override
    public final void onComplete2() {
        switch (this.type) {
        }
    }

    @Override
    public final void onDismiss() {
        int dialogState = FCFeedArticleListActivity.defaultType;
    }

    /**
     * Ignores the activity argument and fixes the kind to 7.
     */
    public CognitoRequestSerializer(FCFeedArticleListActivity fCFeedArticleListActivity) {
        this.type = 7;
    }
}
