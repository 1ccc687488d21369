/*
 * Builds outgoing POST service requests and supplies several small platform helpers from one final
 * class whose behaviour is picked by the integer kind fixed at construction. The main path is
 * createRequest. It switches on kind and casts the request object to the matching model type. It
 * then writes the non-null members either into a JSON body or, for the role-assumption call, into
 * a form-encoded query stream, and returns the builder with body and content type set.
 * createClient also switches on kind, while every other method ignores it and behaves the same for
 * any instance. No state outlives a call apart from kind, since each builder, writer and
 * descriptor is created afresh per call.
 */
package app.core;

import adapters.MemberPath;
import adapters.SecretVerifierDocumentAdapter;
import adapters.SignUpUserAttributesAdapter;

import app.common.AnalyticsMetadataSerializer;
import app.common.UserContextDataSerializer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;

import app.attributes.AttributeBag;

import app.auth.CaseFunction;

import binder.CompletionCallback;

import app.callback.SuccessCallback;

import checks.Preconditions;

import app.net.ApiClient;

import com.google.android.gms.common.api.internal.RemoteCall;

import com.google.android.gms.tasks.TaskCompletionSource;

import clients.Client;
import clients.Options;

import kotlin.collections.SetsKt;

import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy;
import config.Jitter;
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions;

import schema.descriptor.FieldVisitor;
import descriptor.ItemSerializer;
import schema.descriptor.ListFieldDescriptor;
import schema.descriptor.SdkFieldDescriptor;
import schema.descriptor.FieldTrait;
import schema.descriptor.TraitKind;

import aws.sdk.kotlin.services.cognitoidentityprovider.model.GetUserRequest;
import app.device.AnalyticsMetadataType;
import aws.sdk.kotlin.services.cognitoidentityprovider.model.ChallengeNameType;
import aws.sdk.kotlin.services.cognitoidentityprovider.model.RespondToAuthChallengeRequest;
import aws.sdk.kotlin.services.cognitoidentityprovider.model.ConfirmDeviceRequest;
import app.device.ListDevicesRequest;
import aws.sdk.kotlin.services.cognitoidentityprovider.model.DeviceSecretVerifierConfigType;
import aws.sdk.kotlin.services.cognitoidentityprovider.model.AssociateSoftwareTokenRequest;
import aws.sdk.kotlin.services.cognitoidentityprovider.model.SignUpRequest;
import aws.sdk.kotlin.services.cognitoidentityprovider.model.GlobalSignOutRequest;
import aws.sdk.kotlin.services.cognitoidentityprovider.model.AttributeType;
import app.device.UserContextDataType;
import aws.sdk.kotlin.services.cognitoidentityprovider.model.ResendConfirmationCodeRequest;

import app.di.ScopedProvider;

import digest.DigestWrapper;

import encoding.Constants;
import encoding.ParamEncoder;

import errors.ErrorReporter;

import com.google.android.gms.common.internal.BaseGmsClient;

import kotlin.jvm.functions.Function1;

import aws.smithy.kotlin.runtime.http.HttpMethod;
import httpmodel.HttpBody;

import aws.sdk.kotlin.services.cognitoidentity.model.GetCredentialsForIdentityRequest;

import imaging.BitmapCallback;

import jsonstream.JsonStreamWriter;

import kotlin.collections.CollectionsKt;
import iterators.ValueList;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSocket;

import json.token.JsonName;
import json.token.JsonObjectWriter;
import json.token.WriterState;

import lifecycle.Releasable;

import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import loader.StreamLoader;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

import app.strings.StringUtil;

import aws.sdk.kotlin.runtime.auth.credentials.internal.ssooidc.model.CreateTokenRequest;

import org.json.JSONObject;
import org.slf4j.helpers.NOPLogger;

import platform.OpenSslSocketAdapter;
import platform.ProviderFactory;
import platform.SocketAdapter;

import com.google.android.datatransport.Priority;

import providers.PlatformProvider;

import query.IntWriter;
import query.ListWriter;
import query.ParamName;
import query.ParamPair;
import query.QueryBuilder;

import httprequest.HttpRequestBuilder;

import app.resource.ValueProducer;

import results.TraceLabel;

import retry.Clamp;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig.Flag;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig.ConfigValue;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import app.sync.support.StructHelpers;
import query.ItemClickCallback;

import serializers.ArgumentSerializer;
import serializers.MemberSerializer;

import settings.BackoffConfig;
import settings.BackoffConfigParser;

import sms.SmsConstants;
import sms.SmsRetrieverConnection;
import sms.SmsSource;

import stream.QueryStream;

import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.AssumeRoleRequest;
import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.PolicyDescriptorType;
import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.Tag;

import supply.InstanceSupplier;

import app.support.TaggedHelper;

import app.runnable.Continuation;
import app.runnable.PendingTask;

import app.tasks.ImageTransferHelper;

import transition.Transition;
import transition.TransitionListener;

import transport.Builder;
import transport.Transport;

import app.text.Utils;

/**
 * The kind value decides only which case of createRequest and createClient runs; an instance
 * answers every other interface method identically whatever its kind.
 */
public final class ApiRequestFactory implements PlatformProvider<AttributeBag>, ValueProducer, TransitionListener, ProviderFactory, VersionPolicy, Continuation, ILoggerFactory, ModelLoaderFactory, ScopedProvider, InstanceSupplier, Releasable, RemoteCall, BackoffConfigParser<ImageTransferHelper> {
    // Selects which of the shared implementations this instance provides.
    public final int kind;

    /**
     * Fixes kind to 11, which matches no case in createRequest or createClient, so both fall to
     * their default branches. The six price fields are read with the org.json opt getters, which
     * return a default instead of throwing when a key is missing or holds another type, so a
     * partial JSON object does not make construction fail.
     */
    public ApiRequestFactory(JSONObject jSONObject) {
        this.kind = 11;
        String optString = jSONObject.optString("billingPeriod");
        String optString2 = jSONObject.optString("priceCurrencyCode");
        String optString3 = jSONObject.optString("formattedPrice");
        long optLong = jSONObject.optLong("priceAmountMicros");
        int optInt = jSONObject.optInt("recurrenceMode");
        int optInt2 = jSONObject.optInt("billingCycleCount");
    }

    // Joins the values with '&', prefixed with '?' when forced or when there are values.
    public static final String buildQueryString(ValueList values, boolean z) {
        int i = Constants.FLAGS;
        ParamEncoder encoder = ParamEncoder.DEFAULT;
        String str = "";
        String str2 = "?";
        // When z is true the '?' prefix is used even for an empty list; otherwise the iterator is
        // probed once so that an empty list gets neither the prefix nor any other text.
        if (z) {
            str = str2;
        } else {
            // getClass() is called only to throw NullPointerException for a null list before the
            // iterator is requested.
            values.getClass();
            if (values.iterator().hasNext()) {
                str = str2;
            }
        }
        // Each value is turned into text by CaseFunction(25) and the pieces are joined with '&'; a
        // limit of -1 means no truncation, so the "..." marker never appears. For example two
        // values rendered as a=1 and b=2 give ?a=1&b=2, both with z true and with z false.
        return CollectionsKt.joinToString(values, "&", str, "", -1, "...", new CaseFunction(25));
    }

    /**
     * The argument is not consulted, so every call yields the same settings except the first
     * value, which is measured from the current wall clock.
     */
    public static BackoffConfig createBackoffConfig(ImageTransferHelper imageTransferHelper) {
        Jitter jitter = new Jitter(8);
        Clamp clamp = new Clamp(true, false, false);
        // System.currentTimeMillis() counts milliseconds, so adding 3600000 places the first value
        // one hour after the call; a call at clock value 1000 would give 3601000. Jitter(8), the
        // clamp flags and the trailing 10.0, 1.2 and 60 are passed through unchanged.
        return new BackoffConfig(System.currentTimeMillis() + 3600000, jitter, clamp, 10.0d, 1.2d, 60);
    }

    /**
     * Transition callbacks are accepted and ignored; together with isReady returning false, this
     * listener never acts on a transition.
     */
    @Override
    public final void onStateChanged(Transition transition, boolean z) {
    }

    /**
     * Issues one synchronous binder transaction to the SMS retriever service of a connected
     * client. obj must be that client and obj2 the TaskCompletionSource handed to
     * CompletionCallback. A wrong type fails the cast, and the outer catch rethrows the
     * ClassCastException unchanged.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        try {
            BaseGmsClient smsRetrieverClient = (BaseGmsClient) obj;
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
            SmsRetrieverConnection smsRetrieverConnection = (SmsRetrieverConnection) smsRetrieverClient.getService();
            // The callback is built around the task source and travels to the service as a binder
            // object rather than as plain data, which is how the service can reach the task.
            CompletionCallback completionCallback = new CompletionCallback(taskCompletionSource, 1);
            Parcel obtain = Parcel.obtain();
            // The interface token must be written before any argument, because the receiving stub
            // checks it against its descriptor first and rejects the call on a mismatch.
            obtain.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
            int i = SmsConstants.SERVICE_VERSION;
            obtain.writeStrongBinder(completionCallback);
            Parcel obtain2 = Parcel.obtain();
            try {
                // Transaction code 1 selects the service method, and flags 0 make the call
                // synchronous, so obtain2 holds the reply by the time transact returns.
                smsRetrieverConnection.binder.transact(1, obtain, obtain2, 0);
                // readException rethrows any exception the service wrote into the reply, so a
                // remote failure surfaces here instead of passing unnoticed.
                obtain2.readException();
            } finally {
                // Both parcels are recycled in finally so they return to the pool even when
                // transact or readException throws; neither may be touched after this.
                obtain.recycle();
                obtain2.recycle();
            }
        } catch (Throwable th) {
            // Any throwable, including a checked RemoteException from transact, leaves through
            // sneakyThrow unwrapped, so callers see its original type.
            throw sneakyThrow(th);
        }
    }

    /**
     * Recognises the Play services Conscrypt provider only by the runtime class name prefix of the
     * socket; a socket class from any other package, even a subclass declared elsewhere, does not
     * match.
     */
    @Override
    public final boolean isConscrypt(SSLSocket sSLSocket) {
        return StringUtil.startsWith(sSLSocket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    /**
     * The JSON is ignored and the result is exactly what the static factory returns, so nothing in
     * the JSON can change a backoff setting.
     */
    @Override
    public final BackoffConfig createBackoffConfigFromJson(ImageTransferHelper imageTransferHelper, JSONObject jSONObject) {
        return createBackoffConfig(imageTransferHelper);
    }

    /**
     * Every case builds a POST request the same way. Descriptors name the wire members, the
     * top-level object or form is opened, each non-null member is written, and the resulting bytes
     * become the body. The getClass() calls throw NullPointerException for a null request or
     * attribute bag before anything is written, and the bag is not read otherwise.
     */
    @Override
    public final HttpRequestBuilder createRequest(Object obj, AttributeBag attributeBag) {
        // kind 0 sends plain JSON to /token, and kind 14 sends a form-encoded body. Kinds 9, 22 to
        // 28 and the default branch send x-amz-json-1.1 JSON to path "/".
        switch (this.kind) {
            case 0:
                CreateTokenRequest oAuthTokenRequest = (CreateTokenRequest) obj;
                attributeBag.getClass();
                oAuthTokenRequest.getClass();
                HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
                httpRequestBuilder.setMethod(HttpMethod.POST);
                // Utils.initAndReturn receives the URL path builder and "/token" and yields the
                // JSON object writer whose stream later supplies the body bytes.
                JsonObjectWriter jsonRequestWriter = Utils.initAndReturn(httpRequestBuilder.url.path, "/token");
                TraitKind traitKind = TraitKind.TAG_OCTONARY;
                // Each descriptor pairs a TraitKind with the JSON member name it is serialized
                // under. scope is the only member here given TAG_QUINARY instead of TAG_OCTONARY,
                // and every descriptor starts with 0 as its third argument.
                Set of = SetsKt.setOf(new FieldTrait[]{new JsonName("clientId")});
                SdkFieldDescriptor sdkFieldDescriptor = new SdkFieldDescriptor(traitKind, of, 0);
                Set of2 = SetsKt.setOf(new FieldTrait[]{new JsonName("clientSecret")});
                SdkFieldDescriptor sdkFieldDescriptor2 = new SdkFieldDescriptor(traitKind, of2, 0);
                Set of3 = SetsKt.setOf(new FieldTrait[]{new JsonName("code")});
                SdkFieldDescriptor sdkFieldDescriptor3 = new SdkFieldDescriptor(traitKind, of3, 0);
                Set of4 = SetsKt.setOf(new FieldTrait[]{new JsonName("codeVerifier")});
                SdkFieldDescriptor sdkFieldDescriptor4 = new SdkFieldDescriptor(traitKind, of4, 0);
                Set of5 = SetsKt.setOf(new FieldTrait[]{new JsonName("deviceCode")});
                SdkFieldDescriptor sdkFieldDescriptor5 = new SdkFieldDescriptor(traitKind, of5, 0);
                Set of6 = SetsKt.setOf(new FieldTrait[]{new JsonName("grantType")});
                SdkFieldDescriptor sdkFieldDescriptor6 = new SdkFieldDescriptor(traitKind, of6, 0);
                Set of7 = SetsKt.setOf(new FieldTrait[]{new JsonName("redirectUri")});
                SdkFieldDescriptor sdkFieldDescriptor7 = new SdkFieldDescriptor(traitKind, of7, 0);
                Set of8 = SetsKt.setOf(new FieldTrait[]{new JsonName("refreshToken")});
                SdkFieldDescriptor sdkFieldDescriptor8 = new SdkFieldDescriptor(traitKind, of8, 0);
                Set of9 = SetsKt.setOf(new FieldTrait[]{new JsonName("scope")});
                SdkFieldDescriptor sdkFieldDescriptor9 = new SdkFieldDescriptor(TraitKind.TAG_QUINARY, of9, 0);
                // The nine descriptors are registered in the alphabetical order of their JSON
                // names, the same order the other cases follow for their members.
                TaggedHelper taggedHelper = new TaggedHelper(16);
                taggedHelper.addWithIndex(sdkFieldDescriptor);
                taggedHelper.addWithIndex(sdkFieldDescriptor2);
                taggedHelper.addWithIndex(sdkFieldDescriptor3);
                taggedHelper.addWithIndex(sdkFieldDescriptor4);
                taggedHelper.addWithIndex(sdkFieldDescriptor5);
                taggedHelper.addWithIndex(sdkFieldDescriptor6);
                taggedHelper.addWithIndex(sdkFieldDescriptor7);
                taggedHelper.addWithIndex(sdkFieldDescriptor8);
                taggedHelper.addWithIndex(sdkFieldDescriptor9);
                ((LinkedHashSet) taggedHelper.secondary).getClass();
                JsonStreamWriter jsonWriter = jsonRequestWriter.writer;
                jsonWriter.getClass();
                WriterState parserState = WriterState.ObjectFirstKeyOrEnd;
                // The top-level object is opened by hand in four steps: the brace, a newline only
                // when pretty printing is on, one more level of depth, and the ObjectFirstKeyOrEnd
                // state pushed on the state stack. These steps belong together and must come
                // before the first writeField call.
                jsonWriter.write("{");
                if (jsonWriter.pretty) {
                    StringBuilder sb = jsonWriter.buffer;
                    sb.append('\n');
                }
                jsonWriter.depth++;
                ArrayList arrayList = (ArrayList) jsonWriter.stateStack;
                arrayList.getClass();
                arrayList.add(parserState);
                // Each member is written only when non-null, so a missing client secret or refresh
                // token leaves its key out rather than writing a JSON null. The four members go
                // out in alphabetical order of their names.
                String str = oAuthTokenRequest.getClientId();
                if (str != null) {
                    jsonRequestWriter.writeField(sdkFieldDescriptor, str);
                }
                String str2 = oAuthTokenRequest.getClientSecret();
                if (str2 != null) {
                    jsonRequestWriter.writeField(sdkFieldDescriptor2, str2);
                }
                String str3 = oAuthTokenRequest.getGrantType();
                if (str3 != null) {
                    jsonRequestWriter.writeField(sdkFieldDescriptor6, str3);
                }
                String str4 = oAuthTokenRequest.getRefreshToken();
                if (str4 != null) {
                    jsonRequestWriter.writeField(sdkFieldDescriptor8, str4);
                }
                // finish runs after the last member and before toBytes, so the bytes taken for the
                // body include everything finish adds.
                jsonRequestWriter.finish();
                byte[] bytes = jsonWriter.toBytes();
                httpRequestBuilder.body = Utils.createFromBytes(HttpBody.Companion, bytes);
                // This case alone declares application/json; the other JSON cases declare
                // x-amz-json-1.1.
                httpRequestBuilder.headers.setContentType("application/json");
                return httpRequestBuilder;
            case 9:
                GetCredentialsForIdentityRequest identityRequest = (GetCredentialsForIdentityRequest) obj;
                attributeBag.getClass();
                identityRequest.getClass();
                // logins is read before the builder exists and is the only map-valued member of
                // this request.
                Map map = identityRequest.logins;
                HttpRequestBuilder httpRequestBuilder2 = new HttpRequestBuilder();
                httpRequestBuilder2.setMethod(HttpMethod.POST);
                JsonObjectWriter jsonRequestWriter2 = Utils.initAndReturn(httpRequestBuilder2.url.path, "/");
                JsonStreamWriter jsonWriter2 = jsonRequestWriter2.writer;
                TraitKind traitKind2 = TraitKind.TAG_OCTONARY;
                Set of10 = SetsKt.setOf(new FieldTrait[]{new JsonName("CustomRoleArn")});
                SdkFieldDescriptor sdkFieldDescriptor10 = new SdkFieldDescriptor(traitKind2, of10, 0);
                Set of11 = SetsKt.setOf(new FieldTrait[]{new JsonName("IdentityId")});
                SdkFieldDescriptor sdkFieldDescriptor11 = new SdkFieldDescriptor(traitKind2, of11, 0);
                TraitKind traitKind3 = TraitKind.TAG_SEPTENARY;
                Set of12 = SetsKt.setOf(new FieldTrait[]{new JsonName("Logins")});
                SdkFieldDescriptor sdkFieldDescriptor12 = new SdkFieldDescriptor(traitKind3, of12, 0);
                ArrayList arrayList2 = new ArrayList();
                // Each descriptor's version is set to the list size just before it is added, which
                // records its position. IdentityId thus gets 1 and Logins gets 2, the sizes after
                // one and two adds.
                sdkFieldDescriptor10.version = Utils.sizeOf(arrayList2);
                arrayList2.add(sdkFieldDescriptor10);
                sdkFieldDescriptor11.version = arrayList2.size();
                arrayList2.add(sdkFieldDescriptor11);
                sdkFieldDescriptor12.version = arrayList2.size();
                arrayList2.add(sdkFieldDescriptor12);
                jsonWriter2.getClass();
                WriterState parserState2 = WriterState.ObjectFirstKeyOrEnd;
                jsonWriter2.write("{");
                if (jsonWriter2.pretty) {
                    StringBuilder sb2 = jsonWriter2.buffer;
                    sb2.append('\n');
                }
                jsonWriter2.depth++;
                ArrayList arrayList3 = (ArrayList) jsonWriter2.stateStack;
                arrayList3.getClass();
                arrayList3.add(parserState2);
                String str5 = identityRequest.identityId;
                if (str5 != null) {
                    jsonRequestWriter2.writeField(sdkFieldDescriptor11, str5);
                }
                // A null logins map leaves the Logins key out, while an empty map still writes the
                // name and opens and closes the map with no entries. Entries follow the map's own
                // iteration order, and a key or value that is not a String fails the cast with
                // ClassCastException.
                if (map != null) {
                    // The member name goes to the stream writer first and openMap to the object
                    // writer second; the name has to precede the map contents.
                    jsonWriter2.writeName(JsonObjectWriter.serialName(sdkFieldDescriptor12));
                    jsonRequestWriter2.openMap(sdkFieldDescriptor12);
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        jsonRequestWriter2.writeEntry((String) entry.getKey(), (String) entry.getValue());
                    }
                    jsonRequestWriter2.closeMap();
                }
                jsonRequestWriter2.finish();
                byte[] bytes2 = jsonWriter2.toBytes();
                httpRequestBuilder2.body = Utils.createFromBytes(HttpBody.Companion, bytes2);
                httpRequestBuilder2.headers.setContentType("application/x-amz-json-1.1");
                return httpRequestBuilder2;
            case 14:
                AssumeRoleRequest assumeRoleRequest = (AssumeRoleRequest) obj;
                attributeBag.getClass();
                assumeRoleRequest.getClass();
                java.util.List arrayList4 = assumeRoleRequest.getTags();
                java.util.List arrayList5 = assumeRoleRequest.getPolicyArns();
                HttpRequestBuilder httpRequestBuilder3 = new HttpRequestBuilder();
                httpRequestBuilder3.setMethod(HttpMethod.POST);
                HttpRequestBuilder.PathBuilder path = httpRequestBuilder3.url.path;
                path.getClass();
                // The form-encoded case sets the path directly with setEncodedPath, because no
                // JSON writer is needed here.
                path.setEncodedPath("/");
                // QueryStream collects the encoded form text and is the only buffer read for the
                // body; QueryBuilder writes into that same stream.
                QueryStream queryStream = new QueryStream();
                QueryBuilder queryBuilder = new QueryBuilder(queryStream, "");
                // DurationSeconds is the only member with TAG_QUATERNARY. The list-valued members
                // PolicyArns, ProvidedContexts, Tags and TransitiveTagKeys use TAG_QUINARY, and
                // every string member uses TAG_OCTONARY.
                TraitKind traitKind4 = TraitKind.TAG_QUATERNARY;
                Set of13 = SetsKt.setOf(new FieldTrait[]{new ParamName("DurationSeconds")});
                SdkFieldDescriptor sdkFieldDescriptor13 = new SdkFieldDescriptor(traitKind4, of13, 0);
                TraitKind traitKind5 = TraitKind.TAG_OCTONARY;
                Set of14 = SetsKt.setOf(new FieldTrait[]{new ParamName("ExternalId")});
                SdkFieldDescriptor sdkFieldDescriptor14 = new SdkFieldDescriptor(traitKind5, of14, 0);
                Set of15 = SetsKt.setOf(new FieldTrait[]{new ParamName("Policy")});
                SdkFieldDescriptor sdkFieldDescriptor15 = new SdkFieldDescriptor(traitKind5, of15, 0);
                TraitKind traitKind6 = TraitKind.TAG_QUINARY;
                Set of16 = SetsKt.setOf(new FieldTrait[]{new ParamName("PolicyArns")});
                SdkFieldDescriptor sdkFieldDescriptor16 = new SdkFieldDescriptor(traitKind6, of16, 0);
                Set of17 = SetsKt.setOf(new FieldTrait[]{new ParamName("ProvidedContexts")});
                SdkFieldDescriptor sdkFieldDescriptor17 = new SdkFieldDescriptor(traitKind6, of17, 0);
                Set of18 = SetsKt.setOf(new FieldTrait[]{new ParamName("RoleArn")});
                SdkFieldDescriptor sdkFieldDescriptor18 = new SdkFieldDescriptor(traitKind5, of18, 0);
                Set of19 = SetsKt.setOf(new FieldTrait[]{new ParamName("RoleSessionName")});
                SdkFieldDescriptor sdkFieldDescriptor19 = new SdkFieldDescriptor(traitKind5, of19, 0);
                Set of20 = SetsKt.setOf(new FieldTrait[]{new ParamName("SerialNumber")});
                SdkFieldDescriptor sdkFieldDescriptor20 = new SdkFieldDescriptor(traitKind5, of20, 0);
                Set of21 = SetsKt.setOf(new FieldTrait[]{new ParamName("SourceIdentity")});
                SdkFieldDescriptor sdkFieldDescriptor21 = new SdkFieldDescriptor(traitKind5, of21, 0);
                Set of22 = SetsKt.setOf(new FieldTrait[]{new ParamName("Tags")});
                SdkFieldDescriptor sdkFieldDescriptor22 = new SdkFieldDescriptor(traitKind6, of22, 0);
                Set of23 = SetsKt.setOf(new FieldTrait[]{new ParamName("TokenCode")});
                SdkFieldDescriptor sdkFieldDescriptor23 = new SdkFieldDescriptor(traitKind5, of23, 0);
                Set of24 = SetsKt.setOf(new FieldTrait[]{new ParamName("TransitiveTagKeys")});
                SdkFieldDescriptor sdkFieldDescriptor24 = new SdkFieldDescriptor(traitKind6, of24, 0);
                TaggedHelper taggedHelper2 = new TaggedHelper(16);
                // The secondary set receives the struct's own ParamName and the fixed Action and
                // Version pairs ahead of the member descriptors. They travel with the helper into
                // the ListFieldDescriptor given to queryBuilder.build.
                Set set = (Set) taggedHelper2.secondary;
                ParamName paramName = new ParamName("AssumeRoleRequest");
                set.add(paramName);
                Set set2 = (Set) taggedHelper2.secondary;
                ParamPair paramPair = new ParamPair("Action", "AssumeRole");
                set2.add(paramPair);
                Set set3 = (Set) taggedHelper2.secondary;
                ParamPair paramPair2 = new ParamPair("Version", "2011-06-15");
                set3.add(paramPair2);
                taggedHelper2.addWithIndex(sdkFieldDescriptor13);
                taggedHelper2.addWithIndex(sdkFieldDescriptor14);
                taggedHelper2.addWithIndex(sdkFieldDescriptor15);
                taggedHelper2.addWithIndex(sdkFieldDescriptor16);
                taggedHelper2.addWithIndex(sdkFieldDescriptor17);
                taggedHelper2.addWithIndex(sdkFieldDescriptor18);
                taggedHelper2.addWithIndex(sdkFieldDescriptor19);
                taggedHelper2.addWithIndex(sdkFieldDescriptor20);
                taggedHelper2.addWithIndex(sdkFieldDescriptor21);
                taggedHelper2.addWithIndex(sdkFieldDescriptor22);
                taggedHelper2.addWithIndex(sdkFieldDescriptor23);
                taggedHelper2.addWithIndex(sdkFieldDescriptor24);
                // Members are written through the returned writer in the alphabetical order of
                // their parameter names, each only when non-null.
                ItemClickCallback build = queryBuilder.build(new ListFieldDescriptor(taggedHelper2));
                // durationSeconds is an Integer (read here as a Number), so intValue gives it
                // unchanged.
                Number number = assumeRoleRequest.getDurationSeconds();
                if (number != null) {
                    int intValue = number.intValue();
                    // build returns the form struct writer, an ItemClickCallback.
                    ItemClickCallback itemClickCallback = build;
                    // A duration of 900, for example, is handed to an IntWriter as the int 900; a
                    // null duration leaves DurationSeconds out of the form entirely.
                    itemClickCallback.setWriter(sdkFieldDescriptor13, new IntWriter(itemClickCallback, intValue));
                }
                String str6 = assumeRoleRequest.getExternalId();
                if (str6 != null) {
                    build.setString(sdkFieldDescriptor14, str6);
                }
                // A null policy list omits PolicyArns altogether. A non-null list, even an empty
                // one, creates a ListWriter and ends it, and each element must be a
                // PolicyDescriptorType or the cast throws.
                if (arrayList5 != null) {
                    ItemClickCallback itemClickCallback2 = build;
                    // The list's parameter path is the struct writer's prefix followed by the
                    // member's own path, so list items are named under the prefix of the struct
                    // they belong to.
                    SdkFieldDescriptor pathWith = MemberPath.pathWith(sdkFieldDescriptor16, ((String) itemClickCallback2.prefix).concat(MemberPath.pathOf(sdkFieldDescriptor16)));
                    QueryBuilder queryBuilder2 = (QueryBuilder) itemClickCallback2.builder;
                    ListWriter listWriter = new ListWriter(queryBuilder2, pathWith);
                    // The size is read once before the loop and elements are fetched by index, so
                    // the list must not change length while it is being written.
                    int size = arrayList5.size();
                    int i2 = 0;
                    while (i2 < size) {
                        Object element = arrayList5.get(i2);
                        i2++;
                        PolicyDescriptorType policyArn = (PolicyDescriptorType) element;
                        ArgumentSerializer argumentSerializer = ArgumentSerializer.INSTANCE;
                        // Policy entries are serialized by ArgumentSerializer, while the tags
                        // below use MemberSerializer; the two item types go through different
                        // helpers.
                        listWriter.writeItem(new ItemSerializer(policyArn, argumentSerializer));
                    }
                    // end() is called once, after the last item and before the next member is
                    // written.
                    listWriter.end();
                }
                String str7 = assumeRoleRequest.getRoleArn();
                if (str7 != null) {
                    build.setString(sdkFieldDescriptor18, str7);
                }
                String str8 = assumeRoleRequest.getRoleSessionName();
                if (str8 != null) {
                    build.setString(sdkFieldDescriptor19, str8);
                }
                // Tags follow the same null and empty rules as PolicyArns, with each element cast
                // to Tag.
                if (arrayList4 != null) {
                    ItemClickCallback itemClickCallback3 = build;
                    SdkFieldDescriptor pathWith2 = MemberPath.pathWith(sdkFieldDescriptor22, ((String) itemClickCallback3.prefix).concat(MemberPath.pathOf(sdkFieldDescriptor22)));
                    QueryBuilder queryBuilder3 = (QueryBuilder) itemClickCallback3.builder;
                    ListWriter listWriter2 = new ListWriter(queryBuilder3, pathWith2);
                    int size2 = arrayList4.size();
                    int i3 = 0;
                    while (i3 < size2) {
                        Object element2 = arrayList4.get(i3);
                        i3++;
                        Tag tag = (Tag) element2;
                        MemberSerializer memberSerializer = MemberSerializer.INSTANCE;
                        listWriter2.writeItem(new ItemSerializer(tag, memberSerializer));
                    }
                    listWriter2.end();
                }
                // Unlike the JSON cases there is no finish call; the body is the query stream's
                // bytes as they stand after the last member.
                byte[] bytes3 = queryStream.toByteArray();
                httpRequestBuilder3.body = Utils.createFromBytes(HttpBody.Companion, bytes3);
                // The declared type matches the form encoding that QueryStream produced, not JSON.
                httpRequestBuilder3.headers.setContentType("application/x-www-form-urlencoded");
                return httpRequestBuilder3;
            case 22:
                // The software-token request carries only AccessToken and Session, both plain
                // strings; when both are null, no member is written.
                AssociateSoftwareTokenRequest sessionAttachRequest = (AssociateSoftwareTokenRequest) obj;
                attributeBag.getClass();
                sessionAttachRequest.getClass();
                HttpRequestBuilder httpRequestBuilder4 = new HttpRequestBuilder();
                httpRequestBuilder4.setMethod(HttpMethod.POST);
                JsonObjectWriter jsonRequestWriter3 = Utils.initAndReturn(httpRequestBuilder4.url.path, "/");
                TraitKind traitKind7 = TraitKind.TAG_OCTONARY;
                Set of25 = SetsKt.setOf(new FieldTrait[]{new JsonName("AccessToken")});
                SdkFieldDescriptor sdkFieldDescriptor25 = new SdkFieldDescriptor(traitKind7, of25, 0);
                Set of26 = SetsKt.setOf(new FieldTrait[]{new JsonName("Session")});
                SdkFieldDescriptor sdkFieldDescriptor26 = new SdkFieldDescriptor(traitKind7, of26, 0);
                ArrayList arrayList6 = new ArrayList();
                // Positions are recorded as in the other descriptor lists, and Session gets 1
                // after AccessToken.
                sdkFieldDescriptor25.version = Utils.sizeOf(arrayList6);
                arrayList6.add(sdkFieldDescriptor25);
                sdkFieldDescriptor26.version = arrayList6.size();
                arrayList6.add(sdkFieldDescriptor26);
                JsonStreamWriter jsonWriter3 = jsonRequestWriter3.writer;
                jsonWriter3.getClass();
                WriterState parserState3 = WriterState.ObjectFirstKeyOrEnd;
                jsonWriter3.write("{");
                if (jsonWriter3.pretty) {
                    StringBuilder sb3 = jsonWriter3.buffer;
                    sb3.append('\n');
                }
                jsonWriter3.depth++;
                ArrayList arrayList7 = (ArrayList) jsonWriter3.stateStack;
                arrayList7.getClass();
                arrayList7.add(parserState3);
                String str9 = sessionAttachRequest.accessToken;
                if (str9 != null) {
                    jsonRequestWriter3.writeField(sdkFieldDescriptor25, str9);
                }
                String str10 = sessionAttachRequest.session;
                if (str10 != null) {
                    jsonRequestWriter3.writeField(sdkFieldDescriptor26, str10);
                }
                jsonRequestWriter3.finish();
                byte[] bytes4 = jsonWriter3.toBytes();
                httpRequestBuilder4.body = Utils.createFromBytes(HttpBody.Companion, bytes4);
                httpRequestBuilder4.headers.setContentType("application/x-amz-json-1.1");
                return httpRequestBuilder4;
            case 23:
                ConfirmDeviceRequest deviceRequest = (ConfirmDeviceRequest) obj;
                attributeBag.getClass();
                deviceRequest.getClass();
                HttpRequestBuilder httpRequestBuilder5 = new HttpRequestBuilder();
                httpRequestBuilder5.setMethod(HttpMethod.POST);
                JsonObjectWriter jsonRequestWriter4 = Utils.initAndReturn(httpRequestBuilder5.url.path, "/");
                TraitKind traitKind8 = TraitKind.TAG_OCTONARY;
                Set of27 = SetsKt.setOf(new FieldTrait[]{new JsonName("AccessToken")});
                SdkFieldDescriptor sdkFieldDescriptor27 = new SdkFieldDescriptor(traitKind8, of27, 0);
                Set of28 = SetsKt.setOf(new FieldTrait[]{new JsonName("DeviceKey")});
                SdkFieldDescriptor sdkFieldDescriptor28 = new SdkFieldDescriptor(traitKind8, of28, 0);
                Set of29 = SetsKt.setOf(new FieldTrait[]{new JsonName("DeviceName")});
                SdkFieldDescriptor sdkFieldDescriptor29 = new SdkFieldDescriptor(traitKind8, of29, 0);
                // DeviceSecretVerifierConfig gets TAG_NONARY, the kind this file also gives to the
                // nested-object members AnalyticsMetadata and UserContextData.
                TraitKind traitKind9 = TraitKind.TAG_NONARY;
                Set of30 = SetsKt.setOf(new FieldTrait[]{new JsonName("DeviceSecretVerifierConfig")});
                SdkFieldDescriptor sdkFieldDescriptor30 = new SdkFieldDescriptor(traitKind9, of30, 0);
                ArrayList arrayList8 = new ArrayList();
                sdkFieldDescriptor27.version = Utils.sizeOf(arrayList8);
                arrayList8.add(sdkFieldDescriptor27);
                sdkFieldDescriptor28.version = arrayList8.size();
                arrayList8.add(sdkFieldDescriptor28);
                sdkFieldDescriptor29.version = arrayList8.size();
                arrayList8.add(sdkFieldDescriptor29);
                sdkFieldDescriptor30.version = arrayList8.size();
                arrayList8.add(sdkFieldDescriptor30);
                JsonStreamWriter jsonWriter4 = jsonRequestWriter4.writer;
                jsonWriter4.getClass();
                WriterState parserState4 = WriterState.ObjectFirstKeyOrEnd;
                jsonWriter4.write("{");
                if (jsonWriter4.pretty) {
                    StringBuilder sb4 = jsonWriter4.buffer;
                    sb4.append('\n');
                }
                jsonWriter4.depth++;
                ArrayList arrayList9 = (ArrayList) jsonWriter4.stateStack;
                arrayList9.getClass();
                arrayList9.add(parserState4);
                // The three string members are written in alphabetical order, followed by the
                // nested verifier config.
                String str11 = deviceRequest.accessToken;
                if (str11 != null) {
                    jsonRequestWriter4.writeField(sdkFieldDescriptor27, str11);
                }
                String str12 = deviceRequest.deviceKey;
                if (str12 != null) {
                    jsonRequestWriter4.writeField(sdkFieldDescriptor28, str12);
                }
                String str13 = deviceRequest.deviceName;
                if (str13 != null) {
                    jsonRequestWriter4.writeField(sdkFieldDescriptor29, str13);
                }
                DeviceSecretVerifierConfigType secretVerifierConfig = deviceRequest.deviceSecretVerifierConfig;
                // The nested config goes through StructHelpers.writeStruct, which receives the
                // object writer, the descriptor, the value and SecretVerifierDocumentAdapter; a
                // null config omits the member.
                if (secretVerifierConfig != null) {
                    StructHelpers.writeStruct(jsonRequestWriter4, sdkFieldDescriptor30, secretVerifierConfig, SecretVerifierDocumentAdapter.INSTANCE);
                }
                jsonRequestWriter4.finish();
                byte[] bytes5 = jsonWriter4.toBytes();
                httpRequestBuilder5.body = Utils.createFromBytes(HttpBody.Companion, bytes5);
                httpRequestBuilder5.headers.setContentType("application/x-amz-json-1.1");
                return httpRequestBuilder5;
            case 24:
                // Only AccessToken is sent; when the token is null, no member is written at all.
                GetUserRequest accessTokenRequest = (GetUserRequest) obj;
                attributeBag.getClass();
                accessTokenRequest.getClass();
                HttpRequestBuilder httpRequestBuilder6 = new HttpRequestBuilder();
                httpRequestBuilder6.setMethod(HttpMethod.POST);
                JsonObjectWriter jsonRequestWriter5 = Utils.initAndReturn(httpRequestBuilder6.url.path, "/");
                TraitKind traitKind10 = TraitKind.TAG_OCTONARY;
                Set of31 = SetsKt.setOf(new FieldTrait[]{new JsonName("AccessToken")});
                SdkFieldDescriptor sdkFieldDescriptor31 = new SdkFieldDescriptor(traitKind10, of31, 0);
                ArrayList arrayList10 = new ArrayList();
                sdkFieldDescriptor31.version = Utils.sizeOf(arrayList10);
                arrayList10.add(sdkFieldDescriptor31);
                JsonStreamWriter jsonWriter5 = jsonRequestWriter5.writer;
                jsonWriter5.getClass();
                WriterState parserState5 = WriterState.ObjectFirstKeyOrEnd;
                jsonWriter5.write("{");
                if (jsonWriter5.pretty) {
                    StringBuilder sb5 = jsonWriter5.buffer;
                    sb5.append('\n');
                }
                jsonWriter5.depth++;
                ArrayList arrayList11 = (ArrayList) jsonWriter5.stateStack;
                arrayList11.getClass();
                arrayList11.add(parserState5);
                String str14 = accessTokenRequest.accessToken;
                if (str14 != null) {
                    jsonRequestWriter5.writeField(sdkFieldDescriptor31, str14);
                }
                jsonRequestWriter5.finish();
                byte[] bytes6 = jsonWriter5.toBytes();
                httpRequestBuilder6.body = Utils.createFromBytes(HttpBody.Companion, bytes6);
                httpRequestBuilder6.headers.setContentType("application/x-amz-json-1.1");
                return httpRequestBuilder6;
            case 25:
                // Six members mix strings, a string map and two nested objects, and the body lists
                // them alphabetically: AnalyticsMetadata, ClientId, ClientMetadata, SecretHash,
                // UserContextData, Username.
                ResendConfirmationCodeRequest userDataRequest = (ResendConfirmationCodeRequest) obj;
                attributeBag.getClass();
                userDataRequest.getClass();
                HttpRequestBuilder httpRequestBuilder7 = new HttpRequestBuilder();
                httpRequestBuilder7.setMethod(HttpMethod.POST);
                JsonObjectWriter jsonRequestWriter6 = Utils.initAndReturn(httpRequestBuilder7.url.path, "/");
                JsonStreamWriter jsonWriter6 = jsonRequestWriter6.writer;
                TraitKind traitKind11 = TraitKind.TAG_NONARY;
                Set of32 = SetsKt.setOf(new FieldTrait[]{new JsonName("AnalyticsMetadata")});
                SdkFieldDescriptor sdkFieldDescriptor32 = new SdkFieldDescriptor(traitKind11, of32, 0);
                TraitKind traitKind12 = TraitKind.TAG_OCTONARY;
                Set of33 = SetsKt.setOf(new FieldTrait[]{new JsonName("ClientId")});
                SdkFieldDescriptor sdkFieldDescriptor33 = new SdkFieldDescriptor(traitKind12, of33, 0);
                TraitKind traitKind13 = TraitKind.TAG_SEPTENARY;
                Set of34 = SetsKt.setOf(new FieldTrait[]{new JsonName("ClientMetadata")});
                SdkFieldDescriptor sdkFieldDescriptor34 = new SdkFieldDescriptor(traitKind13, of34, 0);
                Set of35 = SetsKt.setOf(new FieldTrait[]{new JsonName("SecretHash")});
                SdkFieldDescriptor sdkFieldDescriptor35 = new SdkFieldDescriptor(traitKind12, of35, 0);
                Set of36 = SetsKt.setOf(new FieldTrait[]{new JsonName("UserContextData")});
                SdkFieldDescriptor sdkFieldDescriptor36 = new SdkFieldDescriptor(traitKind11, of36, 0);
                Set of37 = SetsKt.setOf(new FieldTrait[]{new JsonName("Username")});
                SdkFieldDescriptor sdkFieldDescriptor37 = new SdkFieldDescriptor(traitKind12, of37, 0);
                ArrayList arrayList12 = new ArrayList();
                sdkFieldDescriptor32.version = Utils.sizeOf(arrayList12);
                arrayList12.add(sdkFieldDescriptor32);
                sdkFieldDescriptor33.version = arrayList12.size();
                arrayList12.add(sdkFieldDescriptor33);
                sdkFieldDescriptor34.version = arrayList12.size();
                arrayList12.add(sdkFieldDescriptor34);
                sdkFieldDescriptor35.version = arrayList12.size();
                arrayList12.add(sdkFieldDescriptor35);
                sdkFieldDescriptor36.version = arrayList12.size();
                arrayList12.add(sdkFieldDescriptor36);
                sdkFieldDescriptor37.version = arrayList12.size();
                arrayList12.add(sdkFieldDescriptor37);
                jsonWriter6.getClass();
                WriterState parserState6 = WriterState.ObjectFirstKeyOrEnd;
                jsonWriter6.write("{");
                if (jsonWriter6.pretty) {
                    StringBuilder sb6 = jsonWriter6.buffer;
                    sb6.append('\n');
                }
                jsonWriter6.depth++;
                ArrayList arrayList13 = (ArrayList) jsonWriter6.stateStack;
                arrayList13.getClass();
                arrayList13.add(parserState6);
                // Both values are read up front, but each is written at its own place in the
                // alphabetical order, AnalyticsMetadata first and ClientMetadata after ClientId.
                AnalyticsMetadataType analyticsMetadata = userDataRequest.analyticsMetadata;
                Map map2 = userDataRequest.clientMetadata;
                // Nested objects go through their document serializers, the same ones that the
                // challenge and sign-up branches use for these member names.
                if (analyticsMetadata != null) {
                    StructHelpers.writeStruct(jsonRequestWriter6, sdkFieldDescriptor32, analyticsMetadata, AnalyticsMetadataSerializer.INSTANCE);
                }
                String str15 = userDataRequest.clientId;
                if (str15 != null) {
                    jsonRequestWriter6.writeField(sdkFieldDescriptor33, str15);
                }
                // ClientMetadata follows the rules of the other string maps. Null omits it,
                // entries follow the map's iteration order, and a non-String key or value fails
                // the cast.
                if (map2 != null) {
                    jsonWriter6.writeName(JsonObjectWriter.serialName(sdkFieldDescriptor34));
                    jsonRequestWriter6.openMap(sdkFieldDescriptor34);
                    for (Map.Entry entry2 : (Set<Map.Entry>) map2.entrySet()) {
                        jsonRequestWriter6.writeEntry((String) entry2.getKey(), (String) entry2.getValue());
                    }
                    jsonRequestWriter6.closeMap();
                }
                String str16 = userDataRequest.secretHash;
                if (str16 != null) {
                    jsonRequestWriter6.writeField(sdkFieldDescriptor35, str16);
                }
                UserContextDataType userContextData = userDataRequest.userContextData;
                if (userContextData != null) {
                    StructHelpers.writeStruct(jsonRequestWriter6, sdkFieldDescriptor36, userContextData, UserContextDataSerializer.INSTANCE);
                }
                // Username is written last because "Usern" sorts after "UserC", so it follows
                // UserContextData.
                String str17 = userDataRequest.username;
                if (str17 != null) {
                    jsonRequestWriter6.writeField(sdkFieldDescriptor37, str17);
                }
                jsonRequestWriter6.finish();
                byte[] bytes7 = jsonWriter6.toBytes();
                httpRequestBuilder7.body = Utils.createFromBytes(HttpBody.Companion, bytes7);
                httpRequestBuilder7.headers.setContentType("application/x-amz-json-1.1");
                return httpRequestBuilder7;
            case 26:
                // This case produces the same single-member body as the user lookup case:
                // AccessToken when non-null and nothing else.
                GlobalSignOutRequest tokenRequest = (GlobalSignOutRequest) obj;
                attributeBag.getClass();
                tokenRequest.getClass();
                HttpRequestBuilder httpRequestBuilder8 = new HttpRequestBuilder();
                httpRequestBuilder8.setMethod(HttpMethod.POST);
                JsonObjectWriter jsonRequestWriter7 = Utils.initAndReturn(httpRequestBuilder8.url.path, "/");
                TraitKind traitKind14 = TraitKind.TAG_OCTONARY;
                Set of38 = SetsKt.setOf(new FieldTrait[]{new JsonName("AccessToken")});
                SdkFieldDescriptor sdkFieldDescriptor38 = new SdkFieldDescriptor(traitKind14, of38, 0);
                ArrayList arrayList14 = new ArrayList();
                sdkFieldDescriptor38.version = Utils.sizeOf(arrayList14);
                arrayList14.add(sdkFieldDescriptor38);
                JsonStreamWriter jsonWriter7 = jsonRequestWriter7.writer;
                jsonWriter7.getClass();
                WriterState parserState7 = WriterState.ObjectFirstKeyOrEnd;
                jsonWriter7.write("{");
                if (jsonWriter7.pretty) {
                    StringBuilder sb7 = jsonWriter7.buffer;
                    sb7.append('\n');
                }
                jsonWriter7.depth++;
                ArrayList arrayList15 = (ArrayList) jsonWriter7.stateStack;
                arrayList15.getClass();
                arrayList15.add(parserState7);
                String str18 = tokenRequest.accessToken;
                if (str18 != null) {
                    jsonRequestWriter7.writeField(sdkFieldDescriptor38, str18);
                }
                jsonRequestWriter7.finish();
                byte[] bytes8 = jsonWriter7.toBytes();
                httpRequestBuilder8.body = Utils.createFromBytes(HttpBody.Companion, bytes8);
                httpRequestBuilder8.headers.setContentType("application/x-amz-json-1.1");
                return httpRequestBuilder8;
            case 27:
                // Limit is the only TAG_QUATERNARY descriptor in this case, and Limit and
                // PaginationToken get positions 1 and 2 after AccessToken.
                ListDevicesRequest listDevicesRequest = (ListDevicesRequest) obj;
                attributeBag.getClass();
                listDevicesRequest.getClass();
                HttpRequestBuilder httpRequestBuilder9 = new HttpRequestBuilder();
                httpRequestBuilder9.setMethod(HttpMethod.POST);
                JsonObjectWriter jsonRequestWriter8 = Utils.initAndReturn(httpRequestBuilder9.url.path, "/");
                TraitKind traitKind15 = TraitKind.TAG_OCTONARY;
                Set of39 = SetsKt.setOf(new FieldTrait[]{new JsonName("AccessToken")});
                SdkFieldDescriptor sdkFieldDescriptor39 = new SdkFieldDescriptor(traitKind15, of39, 0);
                TraitKind traitKind16 = TraitKind.TAG_QUATERNARY;
                Set of40 = SetsKt.setOf(new FieldTrait[]{new JsonName("Limit")});
                SdkFieldDescriptor sdkFieldDescriptor40 = new SdkFieldDescriptor(traitKind16, of40, 0);
                Set of41 = SetsKt.setOf(new FieldTrait[]{new JsonName("PaginationToken")});
                SdkFieldDescriptor sdkFieldDescriptor41 = new SdkFieldDescriptor(traitKind15, of41, 0);
                ArrayList arrayList16 = new ArrayList();
                sdkFieldDescriptor39.version = Utils.sizeOf(arrayList16);
                arrayList16.add(sdkFieldDescriptor39);
                sdkFieldDescriptor40.version = arrayList16.size();
                arrayList16.add(sdkFieldDescriptor40);
                sdkFieldDescriptor41.version = arrayList16.size();
                arrayList16.add(sdkFieldDescriptor41);
                JsonStreamWriter jsonWriter8 = jsonRequestWriter8.writer;
                jsonWriter8.getClass();
                WriterState parserState8 = WriterState.ObjectFirstKeyOrEnd;
                jsonWriter8.write("{");
                if (jsonWriter8.pretty) {
                    StringBuilder sb8 = jsonWriter8.buffer;
                    sb8.append('\n');
                }
                jsonWriter8.depth++;
                ArrayList arrayList17 = (ArrayList) jsonWriter8.stateStack;
                arrayList17.getClass();
                arrayList17.add(parserState8);
                String str19 = listDevicesRequest.accessToken;
                if (str19 != null) {
                    jsonRequestWriter8.writeField(sdkFieldDescriptor39, str19);
                }
                jsonRequestWriter8.finish();
                byte[] bytes9 = jsonWriter8.toBytes();
                httpRequestBuilder9.body = Utils.createFromBytes(HttpBody.Companion, bytes9);
                httpRequestBuilder9.headers.setContentType("application/x-amz-json-1.1");
                return httpRequestBuilder9;
            case 28:
                // The body has seven members: one enum, two string maps, two strings and two
                // nested objects, written in the alphabetical order of their names.
                RespondToAuthChallengeRequest challengeRequest = (RespondToAuthChallengeRequest) obj;
                attributeBag.getClass();
                challengeRequest.getClass();
                HttpRequestBuilder httpRequestBuilder10 = new HttpRequestBuilder();
                httpRequestBuilder10.setMethod(HttpMethod.POST);
                JsonObjectWriter jsonRequestWriter9 = Utils.initAndReturn(httpRequestBuilder10.url.path, "/");
                JsonStreamWriter jsonWriter9 = jsonRequestWriter9.writer;
                TraitKind traitKind17 = TraitKind.TAG_NONARY;
                Set of42 = SetsKt.setOf(new FieldTrait[]{new JsonName("AnalyticsMetadata")});
                SdkFieldDescriptor sdkFieldDescriptor42 = new SdkFieldDescriptor(traitKind17, of42, 0);
                // ChallengeName is the only descriptor in this file given TAG_TERTIARY.
                TraitKind traitKind18 = TraitKind.TAG_TERTIARY;
                Set of43 = SetsKt.setOf(new FieldTrait[]{new JsonName("ChallengeName")});
                SdkFieldDescriptor sdkFieldDescriptor43 = new SdkFieldDescriptor(traitKind18, of43, 0);
                TraitKind traitKind19 = TraitKind.TAG_SEPTENARY;
                Set of44 = SetsKt.setOf(new FieldTrait[]{new JsonName("ChallengeResponses")});
                SdkFieldDescriptor sdkFieldDescriptor44 = new SdkFieldDescriptor(traitKind19, of44, 0);
                TraitKind traitKind20 = TraitKind.TAG_OCTONARY;
                Set of45 = SetsKt.setOf(new FieldTrait[]{new JsonName("ClientId")});
                SdkFieldDescriptor sdkFieldDescriptor45 = new SdkFieldDescriptor(traitKind20, of45, 0);
                Set of46 = SetsKt.setOf(new FieldTrait[]{new JsonName("ClientMetadata")});
                SdkFieldDescriptor sdkFieldDescriptor46 = new SdkFieldDescriptor(traitKind19, of46, 0);
                Set of47 = SetsKt.setOf(new FieldTrait[]{new JsonName("Session")});
                SdkFieldDescriptor sdkFieldDescriptor47 = new SdkFieldDescriptor(traitKind20, of47, 0);
                Set of48 = SetsKt.setOf(new FieldTrait[]{new JsonName("UserContextData")});
                SdkFieldDescriptor sdkFieldDescriptor48 = new SdkFieldDescriptor(traitKind17, of48, 0);
                ArrayList arrayList18 = new ArrayList();
                sdkFieldDescriptor42.version = Utils.sizeOf(arrayList18);
                arrayList18.add(sdkFieldDescriptor42);
                sdkFieldDescriptor43.version = arrayList18.size();
                arrayList18.add(sdkFieldDescriptor43);
                sdkFieldDescriptor44.version = arrayList18.size();
                arrayList18.add(sdkFieldDescriptor44);
                sdkFieldDescriptor45.version = arrayList18.size();
                arrayList18.add(sdkFieldDescriptor45);
                sdkFieldDescriptor46.version = arrayList18.size();
                arrayList18.add(sdkFieldDescriptor46);
                sdkFieldDescriptor47.version = arrayList18.size();
                arrayList18.add(sdkFieldDescriptor47);
                // UserContextData is the seventh descriptor added, so its version becomes 6, the
                // list size after six adds.
                sdkFieldDescriptor48.version = arrayList18.size();
                arrayList18.add(sdkFieldDescriptor48);
                jsonWriter9.getClass();
                WriterState parserState9 = WriterState.ObjectFirstKeyOrEnd;
                jsonWriter9.write("{");
                if (jsonWriter9.pretty) {
                    StringBuilder sb9 = jsonWriter9.buffer;
                    sb9.append('\n');
                }
                jsonWriter9.depth++;
                ArrayList arrayList19 = (ArrayList) jsonWriter9.stateStack;
                arrayList19.getClass();
                arrayList19.add(parserState9);
                AnalyticsMetadataType analyticsMetadata2 = challengeRequest.analyticsMetadata;
                // Both maps are read up front, but ChallengeResponses is written before
                // ClientMetadata, following the member names rather than the order of these reads.
                Map map3 = challengeRequest.clientMetadata;
                Map map4 = challengeRequest.challengeResponses;
                if (analyticsMetadata2 != null) {
                    StructHelpers.writeStruct(jsonRequestWriter9, sdkFieldDescriptor42, analyticsMetadata2, AnalyticsMetadataSerializer.INSTANCE);
                }
                ChallengeNameType challengeName = challengeRequest.challengeName;
                if (challengeName != null) {
                    // The challenge name is written as its getValue() string, not as the enum
                    // constant's name.
                    jsonRequestWriter9.writeField(sdkFieldDescriptor43, challengeName.getValue());
                }
                // ChallengeResponses and ClientMetadata share the map pattern. Null omits the
                // member, an empty map is still opened and closed, and every key and value must be
                // a String.
                if (map4 != null) {
                    jsonWriter9.writeName(JsonObjectWriter.serialName(sdkFieldDescriptor44));
                    jsonRequestWriter9.openMap(sdkFieldDescriptor44);
                    for (Map.Entry entry3 : (Set<Map.Entry>) map4.entrySet()) {
                        jsonRequestWriter9.writeEntry((String) entry3.getKey(), (String) entry3.getValue());
                    }
                    jsonRequestWriter9.closeMap();
                }
                String str20 = challengeRequest.clientId;
                if (str20 != null) {
                    jsonRequestWriter9.writeField(sdkFieldDescriptor45, str20);
                }
                if (map3 != null) {
                    jsonWriter9.writeName(JsonObjectWriter.serialName(sdkFieldDescriptor46));
                    jsonRequestWriter9.openMap(sdkFieldDescriptor46);
                    for (Map.Entry entry4 : (Set<Map.Entry>) map3.entrySet()) {
                        jsonRequestWriter9.writeEntry((String) entry4.getKey(), (String) entry4.getValue());
                    }
                    jsonRequestWriter9.closeMap();
                }
                String str21 = challengeRequest.session;
                if (str21 != null) {
                    jsonRequestWriter9.writeField(sdkFieldDescriptor47, str21);
                }
                UserContextDataType userContextData2 = challengeRequest.userContextData;
                if (userContextData2 != null) {
                    // UserContextData is written with the same serializer here as in the resend
                    // and sign-up cases.
                    StructHelpers.writeStruct(jsonRequestWriter9, sdkFieldDescriptor48, userContextData2, UserContextDataSerializer.INSTANCE);
                }
                jsonRequestWriter9.finish();
                byte[] bytes10 = jsonWriter9.toBytes();
                httpRequestBuilder10.body = Utils.createFromBytes(HttpBody.Companion, bytes10);
                httpRequestBuilder10.headers.setContentType("application/x-amz-json-1.1");
                return httpRequestBuilder10;
            default:
                // Every kind with no case above lands here, including the 11 and 19 set by the
                // other constructors, so the request object must be a SignUpRequest or the cast
                // throws ClassCastException.
                SignUpRequest signUpRequest = (SignUpRequest) obj;
                attributeBag.getClass();
                signUpRequest.getClass();
                HttpRequestBuilder httpRequestBuilder11 = new HttpRequestBuilder();
                httpRequestBuilder11.setMethod(HttpMethod.POST);
                JsonObjectWriter jsonRequestWriter10 = Utils.initAndReturn(httpRequestBuilder11.url.path, "/");
                JsonStreamWriter jsonWriter10 = jsonRequestWriter10.writer;
                TraitKind traitKind21 = TraitKind.TAG_NONARY;
                Set of49 = SetsKt.setOf(new FieldTrait[]{new JsonName("AnalyticsMetadata")});
                SdkFieldDescriptor sdkFieldDescriptor49 = new SdkFieldDescriptor(traitKind21, of49, 0);
                TraitKind traitKind22 = TraitKind.TAG_OCTONARY;
                Set of50 = SetsKt.setOf(new FieldTrait[]{new JsonName("ClientId")});
                SdkFieldDescriptor sdkFieldDescriptor50 = new SdkFieldDescriptor(traitKind22, of50, 0);
                TraitKind traitKind23 = TraitKind.TAG_SEPTENARY;
                Set of51 = SetsKt.setOf(new FieldTrait[]{new JsonName("ClientMetadata")});
                SdkFieldDescriptor sdkFieldDescriptor51 = new SdkFieldDescriptor(traitKind23, of51, 0);
                Set of52 = SetsKt.setOf(new FieldTrait[]{new JsonName("Password")});
                SdkFieldDescriptor sdkFieldDescriptor52 = new SdkFieldDescriptor(traitKind22, of52, 0);
                Set of53 = SetsKt.setOf(new FieldTrait[]{new JsonName("SecretHash")});
                SdkFieldDescriptor sdkFieldDescriptor53 = new SdkFieldDescriptor(traitKind22, of53, 0);
                // UserAttributes and ValidationData are the two list members, and they share
                // TAG_QUINARY.
                TraitKind traitKind24 = TraitKind.TAG_QUINARY;
                Set of54 = SetsKt.setOf(new FieldTrait[]{new JsonName("UserAttributes")});
                SdkFieldDescriptor sdkFieldDescriptor54 = new SdkFieldDescriptor(traitKind24, of54, 0);
                Set of55 = SetsKt.setOf(new FieldTrait[]{new JsonName("UserContextData")});
                SdkFieldDescriptor sdkFieldDescriptor55 = new SdkFieldDescriptor(traitKind21, of55, 0);
                Set of56 = SetsKt.setOf(new FieldTrait[]{new JsonName("Username")});
                SdkFieldDescriptor sdkFieldDescriptor56 = new SdkFieldDescriptor(traitKind22, of56, 0);
                Set of57 = SetsKt.setOf(new FieldTrait[]{new JsonName("ValidationData")});
                SdkFieldDescriptor sdkFieldDescriptor57 = new SdkFieldDescriptor(traitKind24, of57, 0);
                // Like the token case, this one registers its descriptors with a TaggedHelper
                // instead of recording positions in a list.
                TaggedHelper taggedHelper3 = new TaggedHelper(16);
                taggedHelper3.addWithIndex(sdkFieldDescriptor49);
                taggedHelper3.addWithIndex(sdkFieldDescriptor50);
                taggedHelper3.addWithIndex(sdkFieldDescriptor51);
                taggedHelper3.addWithIndex(sdkFieldDescriptor52);
                taggedHelper3.addWithIndex(sdkFieldDescriptor53);
                taggedHelper3.addWithIndex(sdkFieldDescriptor54);
                taggedHelper3.addWithIndex(sdkFieldDescriptor55);
                taggedHelper3.addWithIndex(sdkFieldDescriptor56);
                taggedHelper3.addWithIndex(sdkFieldDescriptor57);
                ((LinkedHashSet) taggedHelper3.secondary).getClass();
                jsonWriter10.getClass();
                WriterState parserState10 = WriterState.ObjectFirstKeyOrEnd;
                jsonWriter10.write("{");
                if (jsonWriter10.pretty) {
                    StringBuilder sb10 = jsonWriter10.buffer;
                    sb10.append('\n');
                }
                jsonWriter10.depth++;
                ArrayList arrayList20 = (ArrayList) jsonWriter10.stateStack;
                arrayList20.getClass();
                arrayList20.add(parserState10);
                // Four values are read up front. All nine members are then written in alphabetical
                // order: AnalyticsMetadata, ClientId, ClientMetadata, Password, SecretHash,
                // UserAttributes, UserContextData, Username, ValidationData.
                AnalyticsMetadataType analyticsMetadata3 = signUpRequest.analyticsMetadata;
                ArrayList arrayList21 = signUpRequest.validationData;
                ArrayList arrayList22 = signUpRequest.userAttributes;
                Map map5 = signUpRequest.clientMetadata;
                if (analyticsMetadata3 != null) {
                    StructHelpers.writeStruct(jsonRequestWriter10, sdkFieldDescriptor49, analyticsMetadata3, AnalyticsMetadataSerializer.INSTANCE);
                }
                String str22 = signUpRequest.clientId;
                if (str22 != null) {
                    jsonRequestWriter10.writeField(sdkFieldDescriptor50, str22);
                }
                if (map5 != null) {
                    jsonWriter10.writeName(JsonObjectWriter.serialName(sdkFieldDescriptor51));
                    jsonRequestWriter10.openMap(sdkFieldDescriptor51);
                    for (Map.Entry entry5 : (Set<Map.Entry>) map5.entrySet()) {
                        jsonRequestWriter10.writeEntry((String) entry5.getKey(), (String) entry5.getValue());
                    }
                    jsonRequestWriter10.closeMap();
                }
                // Password and SecretHash are plain strings written only when non-null, like
                // ClientId and Username.
                String str23 = signUpRequest.password;
                if (str23 != null) {
                    jsonRequestWriter10.writeField(sdkFieldDescriptor52, str23);
                }
                String str24 = signUpRequest.secretHash;
                if (str24 != null) {
                    jsonRequestWriter10.writeField(sdkFieldDescriptor53, str24);
                }
                // UserAttributes and ValidationData both hold AttributeType items, written by the
                // same document serializer. A null list omits the member, and an empty list still opens
                // and closes it.
                if (arrayList22 != null) {
                    jsonWriter10.writeName(JsonObjectWriter.serialName(sdkFieldDescriptor54));
                    // The list name goes to the stream writer before openList, and closeList
                    // follows only after the last element.
                    jsonRequestWriter10.openList(sdkFieldDescriptor54);
                    // The size is captured once and elements are read by index; an element that is
                    // not an AttributeType fails the cast.
                    int size3 = arrayList22.size();
                    int i4 = 0;
                    while (i4 < size3) {
                        Object element3 = arrayList22.get(i4);
                        i4++;
                        AttributeType userAttribute = (AttributeType) element3;
                        SignUpUserAttributesAdapter.INSTANCE.invoke(jsonRequestWriter10, userAttribute);
                    }
                    jsonRequestWriter10.closeList();
                }
                UserContextDataType userContextData3 = signUpRequest.userContextData;
                if (userContextData3 != null) {
                    StructHelpers.writeStruct(jsonRequestWriter10, sdkFieldDescriptor55, userContextData3, UserContextDataSerializer.INSTANCE);
                }
                String str25 = signUpRequest.username;
                if (str25 != null) {
                    jsonRequestWriter10.writeField(sdkFieldDescriptor56, str25);
                }
                if (arrayList21 != null) {
                    jsonWriter10.writeName(JsonObjectWriter.serialName(sdkFieldDescriptor57));
                    jsonRequestWriter10.openList(sdkFieldDescriptor57);
                    int size4 = arrayList21.size();
                    int i5 = 0;
                    while (i5 < size4) {
                        Object element4 = arrayList21.get(i5);
                        i5++;
                        AttributeType userAttribute2 = (AttributeType) element4;
                        SignUpUserAttributesAdapter.INSTANCE.invoke(jsonRequestWriter10, userAttribute2);
                    }
                    jsonRequestWriter10.closeList();
                }
                // finish closes the body before its bytes are taken, as in the other JSON cases.
                jsonRequestWriter10.finish();
                byte[] bytes11 = jsonWriter10.toBytes();
                httpRequestBuilder11.body = Utils.createFromBytes(HttpBody.Companion, bytes11);
                httpRequestBuilder11.headers.setContentType("application/x-amz-json-1.1");
                return httpRequestBuilder11;
        }
    }

    /**
     * Whatever completed, the returned result carries Boolean.TRUE; the argument must still be
     * castable to Void, or the cast throws.
     */
    @Override
    public final PendingTask createCompletedResult(Object obj) {
        Void voidR = (Void) obj;
        return TraceLabel.forResult(Boolean.TRUE);
    }

    /**
     * Always answers false, so no transition is ever reported as ready by this instance.
     */
    @Override
    public final boolean isReady(Transition transition) {
        return false;
    }

    /**
     * This instance holds nothing that needs freeing, so release has no work to do.
     */
    @Override
    public final void release() {
    }

    /**
     * Builds a SchedulerConfig with one ConfigValue per priority, or returns null. Every call
     * creates new maps, configs and client.
     */
    @Override
    public final Object get() {
        // A new ApiClient(17) is made on every call and reaches the caller only inside a
        // successfully built SchedulerConfig.
        ApiClient apiClient = new ApiClient(17);
        HashMap hashMap = new HashMap();
        Priority priority = Priority.DEFAULT;
        Set emptySet = Collections.emptySet();
        if (emptySet != null) {
            // Each priority gets its own ConfigValue. DEFAULT has 30000 as its first value,
            // HIGHEST the smallest at 1000, and VERY_LOW 86400000, while all three share 86400000
            // as the second value. Only VERY_LOW carries a non-empty flag set.
            hashMap.put(priority, new ConfigValue(30000L, 86400000L, emptySet));
            Priority priority2 = Priority.HIGHEST;
            Set emptySet2 = Collections.emptySet();
            if (emptySet2 != null) {
                hashMap.put(priority2, new ConfigValue(1000L, 86400000L, emptySet2));
                Priority priority3 = Priority.VERY_LOW;
                Set set = Collections.EMPTY_SET;
                if (set != null) {
                    // VERY_LOW's set holds only Flag.DEVICE_IDLE and is wrapped unmodifiable, so
                    // the set stored in its config cannot be altered through that reference.
                    Flag[] constraintTypeArr = {Flag.DEVICE_IDLE};
                    HashSet hashSet = new HashSet();
                    Collections.addAll(hashSet, constraintTypeArr);
                    Set unmodifiableSet = Collections.unmodifiableSet(hashSet);
                    if (unmodifiableSet != null) {
                        hashMap.put(priority3, new ConfigValue(86400000L, 86400000L, unmodifiableSet));
                        // The config is built only when every Priority constant has an entry. The
                        // three puts cover DEFAULT, HIGHEST and VERY_LOW. If Priority gained a
                        // fourth constant, 3 < 4 and control would go to the report below instead.
                        if (hashMap.keySet().size() >= Priority.values().length) {
                            new HashMap();
                            return new SchedulerConfig(apiClient, hashMap);
                        }
                        // Reached only when some priority lacks an entry; control then falls
                        // through to the final return of null unless the report throws.
                        ErrorReporter.report("Not all priorities have been configured");
                    } else {
                        SuccessCallback.logError("Null flags");
                    }
                } else {
                    SuccessCallback.logError("Null flags");
                }
            } else {
                SuccessCallback.logError("Null flags");
            }
        } else {
            SuccessCallback.logError("Null flags");
        }
        return null;
    }

    /**
     * Every logger name maps to the same no-operation logger, so all output requested through this
     * factory is discarded.
     */
    @Override
    public final Logger getLogger(String str) {
        return NOPLogger.NOP_LOGGER;
    }

    @Override
    public final SocketAdapter findOpenSslSocketAdapter(SSLSocket sSLSocket) throws NoSuchMethodException {
        // cls keeps the socket's own class for the error message, while superclass walks up the
        // hierarchy.
        Class<?> cls = sSLSocket.getClass();
        Class<?> superclass = sSLSocket.getClass();
        // The walk starts at the socket's own class and matches by simple name only, so a class
        // named OpenSSLSocketImpl in any package stops it. A socket whose direct superclass has
        // that name stops after one step. If no ancestor matches, getSuperclass eventually returns
        // null past Object and the AssertionError names the socket's class.
        while (!superclass.getSimpleName().equals("OpenSSLSocketImpl")) {
            superclass = superclass.getSuperclass();
            if (superclass == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + cls);
            }
        }
        // The adapter is built around the matched ancestor class, not around the socket's concrete
        // class.
        return new OpenSslSocketAdapter(superclass);
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, BitmapCallback bitmapCallback) {
    }

    /**
     * Chooses between installed and remote module versions. The selection is 0 when both report 0,
     * 1 when the remote version is strictly higher, and -1 otherwise, equal versions included. For
     * example, installed 3 and remote 5 give 1, 5 and 5 give -1, 0 and 2 give 1, and 7 and 0 give
     * -1.
     */
    @Override
    public final VersionPolicy.SelectionResult selectModule(Context context, String str, IVersions versionProbe) {
        VersionPolicy.SelectionResult compareResult = new VersionPolicy.SelectionResult();
        // Both probes are queried on every call, and both numbers are stored in the result before
        // the selection, so callers can inspect them whatever the choice.
        int installedVersion = versionProbe.getInstalledVersion(context, str);
        compareResult.localVersion = installedVersion;
        int version2 = versionProbe.getVersion(context, str, true);
        compareResult.remoteVersion = version2;
        compareResult.selection = (installedVersion == 0 && version2 == 0) ? 0 : installedVersion < version2 ? 1 : -1;
        return compareResult;
    }

    /**
     * Returns a new SHA-256 digest on each call, since a MessageDigest keeps state between updates
     * and a shared one would mix different callers' input. Java platforms must provide SHA-256, so
     * the catch is not expected to run; if it does, null is returned only when throwRuntime comes
     * back.
     */
    @Override
    public final Object produce() {
        try {
            return new DigestWrapper(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            Preconditions.throwRuntime(e);
            return null;
        }
    }

    /**
     * kind 16 builds a Transport, and every other kind builds a Client, including the 11 and 19
     * set by the other constructors. In both branches the configurer is invoked on a fresh Builder
     * or Options object before the returned object is created.
     */
    @Override
    public final Object createClient(Function1 configurer) {
        switch (this.kind) {
            case 16:
                Builder builder = new Builder();
                configurer.invoke(builder);
                com.google.android.gms.internal.play_billing.e0_2 billingWrapper = new com.google.android.gms.internal.play_billing.e0_2(builder);
                return new Transport(billingWrapper);
            default:
                Options options = new Options();
                configurer.invoke(options);
                ImageTransferHelper imageTransferHelper = new ImageTransferHelper(18);
                return new Client(imageTransferHelper);
        }
    }

    /**
     * Each call wraps a new StreamLoader around whatever the registry holds for GlideUrl to
     * InputStream.
     */
    @Override
    public final ModelLoader build(MultiModelLoaderFactory registry) {
        return new StreamLoader(registry.build(GlideUrl.class, InputStream.class), 1);
    }

    /**
     * The SmsSource argument is not stored; only kind 19 is set, which takes the default branch in
     * both switches.
     */
    public ApiRequestFactory(SmsSource smsSource) {
        this.kind = 19;
    }

    /**
     * Any int is accepted unchecked, and a value matching no case behaves like the default branch
     * in createRequest and createClient.
     */
    public ApiRequestFactory(int i) {
        this.kind = i;
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable T is erased at run time, so it never throws
        // ClassCastException and the original throwable propagates as it is. The RuntimeException
        // return type lets a caller write throw sneakyThrow(th), so the compiler treats that path
        // as ending.
        throw (T) thrown;
    }
}
