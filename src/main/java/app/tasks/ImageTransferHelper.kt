/*
 * Implements many small interfaces behind one integer kind, and adds static helpers that move
 * images between a local cache, object storage and the app's server. Where one interface method
 * serves several purposes, the instance switches on kind: media sources come from an asset
 * descriptor or a parcel descriptor, and request serialization picks one identity-service request
 * type per kind, returning a POST builder whose JSON or form body holds only the non-null fields.
 * resolveEndpoint maps a custom endpoint, or a region plus FIPS and dual-stack flags, to a Cognito
 * host, and parseSettings turns a settings JSON object into Settings with defaults. The
 * companion's upload and download routines log failures and return false rather than throw.
 * enqueueTimeout and takeNext share HeapNode's static head, heap and condition; the first enqueue
 * creates the head and starts a daemon watchdog thread.
 */
package app.tasks

import utils.AttributeFactory

import aws.smithy.kotlin.runtime.http.HttpMethod
import httpmodel.HttpBody as RequestBody

import ai.ConfigAction

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.util.Base64
import android.util.Log

import aws.smithy.kotlin.runtime.client.endpoints.EndpointProviderException

import aws.smithy.kotlin.runtime.http.auth.AnonymousIdentityProvider as NoIdentityResolver
import aws.smithy.kotlin.runtime.identity.IdentityProvider as IdentityResolver

import com.google.android.gms.dynamite.DynamiteModule

import com.google.android.gms.internal.play_billing.e5_2
import com.google.firebase.analytics.FirebaseAnalytics

import app.text.Utils

import hb.MediaSourceInitializer

import json.token.JsonObjectWriter

import j7.RequestSerializer

import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

import k3.StringUtil

import app.support.DescriptorBuilder

import httprequest.HttpRequestBuilder as RequestBuilder

import k9.FeatureFlags

import app.core.AppContext

import l8.ConfigFactory

import app.net.ApiClient

import mf.EventTracker

import n7.ByteSink

import app.executor.GlideThread

import nh.ListExtensions

import oc.SessionData

import org.json.JSONException
import org.json.JSONObject

import app.identity.model.IdentityIdRequest

import p6.EndpointKeys

import app.util.ApiRequest
import app.util.AppHelper
import app.util.CryptoException
import app.util.ImageUtils
import app.util.StorageUploader

import pf.CrashEventLogger

import qh.ContextElementKey

import r4.PolicyDescriptor
import r4.WebIdentityRoleRequest

import r7.SegmentTransform
import aws.smithy.kotlin.runtime.net.url.Url as UrlParser

import r9.ResultMapper

import app.work.PolicyDescriptorSerializer

import app.endpoint.ResolvedEndpoint

import aws.smithy.kotlin.runtime.operation.ExecutionContext as CallContext

import app.sync.support.FormStructSerializer
import app.sync.support.StructHelpers

import t5.EndpointParams
import t5.RegionEndpointResolver

import tb.HeaderStore

import u5.Partitions

import u7.Config
import u7.ConfigBuilder
import u7.ConfigHolder

import app.timeout.HeapNode

import app.device.CredentialDeletionRequest
import app.device.ForgotPasswordConfirmation
import app.device.PagedListRequest
import app.device.PasswordChangeRequest
import app.device.RefreshTokenRequest
import aws.sdk.kotlin.services.cognitoidentityprovider.model.GlobalSignOutRequest
import app.device.TokenRevocationRequest
import aws.sdk.kotlin.services.cognitoidentityprovider.model.GetUserRequest

import aws.smithy.kotlin.runtime.collections.Attributes
import v6.EmptyAttributes

import vf.Settings
import vf.SettingsParser

import app.common.AnalyticsMetadataSerializer
import app.common.DescriptorHelpers
import app.common.PartitionResolver
import app.common.UserContextDataSerializer

import schema.descriptor.FieldDescriptor
import schema.descriptor.FieldKind
import schema.descriptor.FieldTrait
import schema.descriptor.ObjectDescriptor
import schema.descriptor.SerializableElement

import x7.FormListSerializer
import x7.FormLiteral
import x7.FormName
import x7.FormSerializer
import x7.IntFieldWriter

import json.token.JsonName
import json.token.WriterState

import yj.Clock

/**
 * Every instance carries a kind that chooses the branch wherever a method serves several purposes:
 * 12 selects asset-descriptor media sources, and serializeRequest maps 9, 14 and 22 through 28 to
 * distinct request types, with every other kind treated as a GlobalSignOutRequest. Methods that
 * never read kind behave the same for all instances. Several interface methods are empty or return
 * null, so callers get no stored tag, headers or events back from them.
 */
class ImageTransferHelper(@JvmField val kind: Int) : AuthSchemeProvider, EventTracker, ContextElementKey,
    DynamiteModule.VersionPolicy, Clock, CrashEventLogger, RequestSerializer, MediaSourceInitializer, ResultMapper,
    RegionEndpointResolver, HeaderStore, ConfigFactory, SettingsParser {
    override fun onComplete() {}
    override fun getTag(): String? {
        return null
    }

    override fun clear() {}
    /**
     * The event name and value are dropped; nothing is counted or kept.
     */
    override fun recordEvent(s: String, l: Long) {}
    override fun setHeaders(map: Map<*, *>?) {}
    /**
     * setHeaders stores nothing, so this returns null even after headers were passed in.
     */
    override fun getHeaders(): Map<*, *>? {
        return null
    }

    /**
     * Reads the monotonic clock since boot, which keeps counting through deep sleep, so
     * differences between two readings stay valid when the wall clock is changed; the value cannot
     * be compared with System.currentTimeMillis, which parseSettings uses for expiry.
     */
    override fun getTime(): Long {
        return SystemClock.elapsedRealtime()
    }

    /**
     * Builds Settings from a settings JSON object. Every key except features is optional and falls
     * back to a default; a missing or non-object features entry makes getJSONObject throw
     * JSONException, which is passed on to the caller.
     */
    @Throws(JSONException::class)
    override fun parseSettings(timeProvider: Clock, jSONObject: JSONObject): Settings {
        jSONObject.optInt("settings_version", 0)
        // Cache lifetime in seconds, default 3600; it only matters when expires_at is absent.
        val optInt2: Int = jSONObject.optInt("cache_duration", 3600)
        // Upload rate per minute, backoff base and backoff step in seconds default to 10.0, 1.2
        // and 60 and are passed through unchanged.
        val optDouble: Double = jSONObject.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val optDouble2: Double = jSONObject.optDouble("on_demand_backoff_base", 1.2)
        val optInt3: Int = jSONObject.optInt("on_demand_backoff_step_duration_seconds", 60)
        val sessionData: SessionData
        // A missing session object gives the same result as a session object without the key: a
        // limit of 8.
        sessionData = if (jSONObject.has("session")) {
            SessionData(jSONObject.getJSONObject("session").optInt("max_custom_exception_events", 8))
        } else {
            SessionData(JSONObject().optInt("max_custom_exception_events", 8))
        }
        val jSONObject2: JSONObject = jSONObject.getJSONObject("features")
        // collect_reports defaults to on, while the ANR and build-id flags stay off unless the
        // JSON sets them.
        val featureFlags = FeatureFlags(
            jSONObject2.optBoolean("collect_reports", true),
            jSONObject2.optBoolean("collect_anrs", false),
            jSONObject2.optBoolean("collect_build_ids", false)
        )
        // An explicit expires_at is used as given; otherwise expiry is now plus cache_duration in
        // milliseconds, so the default 3600 gives now + 3,600,000 ms. Multiplying by the Long
        // 1000L keeps a large duration from overflowing Int.
        return Settings(
            (if (jSONObject.has("expires_at")) jSONObject.optLong("expires_at") else optInt2 * 1000L + System.currentTimeMillis()),
            sessionData,
            featureFlags,
            optDouble,
            optDouble2,
            optInt3
        )
    }

    /**
     * Kind 12 expects an AssetFileDescriptor and reads only its start offset and length, since an
     * asset can sit inside a larger file; every other kind expects a ParcelFileDescriptor and
     * reads the whole descriptor. Passing the other descriptor type throws ClassCastException.
     */
    override fun setRetrieverSource(mediaMetadataRetriever: MediaMetadataRetriever, obj: Any?) {
        when (kind) {
            12 -> {
                val assetFileDescriptor: AssetFileDescriptor = obj as AssetFileDescriptor
                mediaMetadataRetriever.setDataSource(
                    assetFileDescriptor.fileDescriptor,
                    assetFileDescriptor.startOffset,
                    assetFileDescriptor.length
                )
            }
            else -> mediaMetadataRetriever.setDataSource((obj as ParcelFileDescriptor).fileDescriptor)
        }
    }

    /**
     * Same selection as setRetrieverSource, for MediaExtractor; an IOException from setDataSource
     * is declared and passed on.
     */
    @Throws(IOException::class)
    override fun setExtractorSource(mediaExtractor: MediaExtractor, obj: Any?) {
        when (kind) {
            12 -> {
                val assetFileDescriptor: AssetFileDescriptor = obj as AssetFileDescriptor
                mediaExtractor.setDataSource(
                    assetFileDescriptor.fileDescriptor,
                    assetFileDescriptor.startOffset,
                    assetFileDescriptor.length
                )
            }
            else -> mediaExtractor.setDataSource((obj as ParcelFileDescriptor).fileDescriptor)
        }
    }

    /**
     * Casts obj and returns the result of its b(); any other type throws ClassCastException.
     */
    override fun apply(obj: Any?): Any? {
        return (obj as e5_2).b()
    }

    /**
     * The key and value are ignored; nothing is stored.
     */
    override fun put(str: String, str2: String) {
    }

    /**
     * selection is 0 when neither side has a version, -1 when the local version is at least the
     * remote one, and 1 when the remote one is newer. Examples: local 3 and remote 5 give 1, 5 and
     * 5 give -1, 0 and 2 give 1, and 4 and 0 give -1.
     */
    override fun selectModule(context: Context, moduleId: String, versions: DynamiteModule.VersionPolicy.IVersions): DynamiteModule.VersionPolicy.SelectionResult {
        val selection = DynamiteModule.VersionPolicy.SelectionResult()
        selection.localVersion = versions.getInstalledVersion(context, moduleId)
        val localVersion = selection.localVersion
        var result = 1
        var compared = 0
        val remoteVersion: Int
        // The last argument to getVersion is true only when there is no local version.
        if (localVersion != 0) {
            remoteVersion = versions.getVersion(context, moduleId, false)
            selection.remoteVersion = remoteVersion
        } else {
            remoteVersion = versions.getVersion(context, moduleId, true)
            selection.remoteVersion = remoteVersion
        }
        val storedLocal = selection.localVersion
        if (storedLocal == 0) {
            if (remoteVersion == 0) {
                result = 0
                selection.selection = result
                return selection
            }
        } else {
            // With no local version compared stays 0, so any positive remote version fails the >=
            // test below and selection stays 1; with local 0 and remote 2 the result is 1.
            compared = storedLocal
        }
        if (compared >= remoteVersion) {
            result = -1
        }
        selection.selection = result
        return selection
    }

    /**
     * Turns a request object into a POST RequestBuilder, with kind choosing the request type and
     * wire format. The JSON branches write each present field under its wire name and skip nulls,
     * so a request with every field null becomes an empty object; kind 14 builds a form-encoded
     * body instead. An obj of the wrong type for the kind throws ClassCastException before
     * anything is written.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serializeRequest(obj: Any, context: CallContext): RequestBuilder {
        when (kind) {
            // Kind 9: identity-id request with optional AccountId, IdentityPoolId and a Logins
            // map, written as JSON.
            9 -> {
                val request = obj as IdentityIdRequest
                val logins = request.logins
                val builder = RequestBuilder()
                builder.setMethod(HttpMethod.POST)
                // The writer used below is taken from this serializer, so raw writes on the writer
                // and field writes through the serializer land in one buffer.
                val serializer = Utils.initAndReturn(builder.url.path, "/")
                val writer = serializer.writer
                val stringKind = FieldKind.STRING
                val accountIdField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("AccountId"))),
                    0
                )
                val identityPoolIdField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("IdentityPoolId"))),
                    0
                )
                val loginsField = FieldDescriptor(
                    FieldKind.MAP,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("Logins"))),
                    0
                )
                // Indices follow insertion order, starting at the size of the empty list, so the
                // three descriptors get 0, 1 and 2.
                val fields = ArrayList<FieldDescriptor>()
                accountIdField.index = Utils.sizeOf(fields)
                fields.add(accountIdField)
                identityPoolIdField.index = fields.size
                fields.add(identityPoolIdField)
                loginsField.index = fields.size
                fields.add(loginsField)
                // Opens the object by hand in the steps the writer tracks: the brace, a newline in
                // pretty mode, one more level of depth and a pushed ObjectFirstKeyOrEnd state. The
                // endObject call further down must stay paired with these steps.
                val state = WriterState.ObjectFirstKeyOrEnd
                writer.write("{")
                if (writer.pretty) {
                    (writer.buffer as StringBuilder).append('\n')
                }
                writer.depth++
                (writer.stateStack as ArrayList<Any>).add(state)
                val accountId = request.accountId
                if (accountId != null) {
                    serializer.writeString(accountIdField, accountId)
                }
                val identityPoolId = request.identityPoolId
                if (identityPoolId != null) {
                    serializer.writeString(identityPoolIdField, identityPoolId)
                }
                // The map's field name is written directly on the writer, then its entries; a
                // non-String key or value throws ClassCastException partway through the body.
                if (logins != null) {
                    writer.writeName(JsonObjectWriter.serialName(loginsField))
                    serializer.beginMap(loginsField)
                    for (entry in logins.entries) {
                        serializer.writeEntry(entry.key as String, entry.value as String)
                    }
                    serializer.endMap()
                }
                // Closes the object opened above; the bytes are taken only after this, so the body
                // holds the finished object.
                serializer.endObject()
                val bytes = writer.toBytes()
                builder.body = Utils.createFromBytes(RequestBody.Companion, bytes)
                // JSON 1.1 content type; every JSON branch in this method sets the same value.
                builder.headers.setContentType("application/x-amz-json-1.1")
                return builder
            }
            // Kind 14: role request sent as a form body. Its fields go through an object
            // descriptor whose traits carry the request name and FormLiteral entries for Action
            // and Version.
            14 -> {
                val request = obj as WebIdentityRoleRequest
                val policyArns = request.policyArns
                val builder = RequestBuilder()
                builder.setMethod(HttpMethod.POST)
                val path = builder.url.path
                // The path is set explicitly here, while the JSON branches hand it to
                // Utils.initAndReturn instead.
                path.setEncodedPath("/")
                val sink = ByteSink()
                // Everything written through this serializer ends up in sink, whose bytes become
                // the body once the last field is written.
                val formSerializer = FormSerializer(sink, "")
                val integerKind = FieldKind.INTEGER
                val durationField = FieldDescriptor(
                    integerKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(FormName("DurationSeconds"))),
                    0
                )
                val stringKind = FieldKind.STRING
                val policyField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(FormName("Policy"))),
                    0
                )
                val listKind = FieldKind.LIST
                val policyArnsField = FieldDescriptor(
                    listKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(FormName("PolicyArns"))),
                    0
                )
                val providerIdField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(FormName("ProviderId"))),
                    0
                )
                val roleArnField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(FormName("RoleArn"))),
                    0
                )
                val roleSessionNameField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(FormName("RoleSessionName"))),
                    0
                )
                val webIdentityTokenField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(FormName("WebIdentityToken"))),
                    0
                )
                // Fields are added to the descriptor in the same order as they are written below.
                val descriptorBuilder = DescriptorBuilder(16)
                val requestName = FormName("AssumeRoleWithWebIdentityRequest")
                val traits = descriptorBuilder.traits as LinkedHashSet<FieldTrait>
                traits.add(requestName)
                traits.add(FormLiteral("Action", "AssumeRoleWithWebIdentity"))
                traits.add(FormLiteral("Version", "2011-06-15"))
                descriptorBuilder.field(durationField)
                descriptorBuilder.field(policyField)
                descriptorBuilder.field(policyArnsField)
                descriptorBuilder.field(providerIdField)
                descriptorBuilder.field(roleArnField)
                descriptorBuilder.field(roleSessionNameField)
                descriptorBuilder.field(webIdentityTokenField)
                // beginStruct returns the struct serializer; each field write below casts it to
                // FormStructSerializer.
                val structSerializer = formSerializer.beginStruct(ObjectDescriptor(descriptorBuilder))
                val durationSeconds = request.durationSeconds
                if (durationSeconds != null) {
                    // The duration is converted with toInt and written through an IntFieldWriter
                    // bound to the same struct.
                    val intValue = durationSeconds.toInt()
                    val formStruct = structSerializer as FormStructSerializer
                    formStruct.writeField(durationField, IntFieldWriter(formStruct, intValue))
                }
                val inlinePolicy = request.policy
                if (inlinePolicy != null) {
                    (structSerializer as FormStructSerializer).writeString(policyField, inlinePolicy)
                }
                if (policyArns != null) {
                    val formStruct = structSerializer as FormStructSerializer
                    // The list field gets a new serial name made of the struct's prefix followed
                    // by its own serial name, so with prefix P the entries are keyed under P plus
                    // PolicyArns.
                    val listField = DescriptorHelpers.withSerialName(
                        policyArnsField,
                        (formStruct.prefix as String) + DescriptorHelpers.serialName(policyArnsField)
                    )
                    val parent = formStruct.parent as FormSerializer
                    val listSerializer = FormListSerializer(parent, listField)
                    // Each descriptor is wrapped with PolicyDescriptorSerializer and written as
                    // one element; endList is called after the last one.
                    for (policy in policyArns as List<PolicyDescriptor>) {
                        val elementSerializer = PolicyDescriptorSerializer.INSTANCE
                        listSerializer.writeElement(SerializableElement(policy, elementSerializer))
                    }
                    listSerializer.endList()
                }
                val providerId = request.providerId
                if (providerId != null) {
                    (structSerializer as FormStructSerializer).writeString(providerIdField, providerId)
                }
                val roleArn = request.roleArn
                if (roleArn != null) {
                    (structSerializer as FormStructSerializer).writeString(roleArnField, roleArn)
                }
                val roleSessionName = request.roleSessionName
                if (roleSessionName != null) {
                    (structSerializer as FormStructSerializer).writeString(roleSessionNameField, roleSessionName)
                }
                val webIdentityToken = request.webIdentityToken
                if (webIdentityToken != null) {
                    (structSerializer as FormStructSerializer).writeString(webIdentityTokenField, webIdentityToken)
                }
                // No end call is made on the struct; the sink's contents at this point form the
                // body.
                val bytes = sink.toByteArray()
                builder.body = Utils.createFromBytes(RequestBody.Companion, bytes)
                builder.headers.setContentType("application/x-www-form-urlencoded")
                return builder
            }
            22 -> {
                // Kind 22: password change request with AccessToken, PreviousPassword and
                // ProposedPassword, each written only when present.
                val request = obj as PasswordChangeRequest
                val builder = RequestBuilder()
                builder.setMethod(HttpMethod.POST)
                val serializer = Utils.initAndReturn(builder.url.path, "/")
                val stringKind = FieldKind.STRING
                val accessTokenField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("AccessToken"))),
                    0
                )
                val previousPasswordField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("PreviousPassword"))),
                    0
                )
                val proposedPasswordField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("ProposedPassword"))),
                    0
                )
                val fields = ArrayList<FieldDescriptor>()
                // Index assignment mirrors the kind 9 branch: 0, 1 and 2 in insertion order.
                accessTokenField.index = Utils.sizeOf(fields)
                fields.add(accessTokenField)
                previousPasswordField.index = fields.size
                fields.add(previousPasswordField)
                proposedPasswordField.index = fields.size
                fields.add(proposedPasswordField)
                val writer = serializer.writer
                val state = WriterState.ObjectFirstKeyOrEnd
                writer.write("{")
                if (writer.pretty) {
                    (writer.buffer as StringBuilder).append('\n')
                }
                writer.depth++
                (writer.stateStack as ArrayList<Any>).add(state)
                val accessToken = request.accessToken
                if (accessToken != null) {
                    serializer.writeString(accessTokenField, accessToken)
                }
                val previousPassword = request.previousPassword
                if (previousPassword != null) {
                    serializer.writeString(previousPasswordField, previousPassword)
                }
                val proposedPassword = request.proposedPassword
                if (proposedPassword != null) {
                    serializer.writeString(proposedPasswordField, proposedPassword)
                }
                serializer.endObject()
                val bytes = writer.toBytes()
                builder.body = Utils.createFromBytes(RequestBody.Companion, bytes)
                builder.headers.setContentType("application/x-amz-json-1.1")
                return builder
            }
            23 -> {
                // Kind 23: forgot-password confirmation. Its two nested objects, AnalyticsMetadata
                // and UserContextData, are written through StructHelpers with their own
                // serializers; the rest are strings and a string map.
                val request = obj as ForgotPasswordConfirmation
                val builder = RequestBuilder()
                builder.setMethod(HttpMethod.POST)
                val serializer = Utils.initAndReturn(builder.url.path, "/")
                val writer = serializer.writer
                val structKind = FieldKind.STRUCT
                val analyticsField = FieldDescriptor(
                    structKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("AnalyticsMetadata"))),
                    0
                )
                val stringKind = FieldKind.STRING
                val clientIdField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("ClientId"))),
                    0
                )
                val mapKind = FieldKind.MAP
                val clientMetadataField = FieldDescriptor(
                    mapKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("ClientMetadata"))),
                    0
                )
                val confirmationCodeField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("ConfirmationCode"))),
                    0
                )
                val passwordField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("Password"))),
                    0
                )
                val secretHashField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("SecretHash"))),
                    0
                )
                val userContextField = FieldDescriptor(
                    structKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("UserContextData"))),
                    0
                )
                val usernameField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("Username"))),
                    0
                )
                val fields = ArrayList<FieldDescriptor>()
                // Eight descriptors get indices 0 through 7 in the order they are added here.
                analyticsField.index = Utils.sizeOf(fields)
                fields.add(analyticsField)
                clientIdField.index = fields.size
                fields.add(clientIdField)
                clientMetadataField.index = fields.size
                fields.add(clientMetadataField)
                confirmationCodeField.index = fields.size
                fields.add(confirmationCodeField)
                passwordField.index = fields.size
                fields.add(passwordField)
                secretHashField.index = fields.size
                fields.add(secretHashField)
                userContextField.index = fields.size
                fields.add(userContextField)
                usernameField.index = fields.size
                fields.add(usernameField)
                val state = WriterState.ObjectFirstKeyOrEnd
                writer.write("{")
                if (writer.pretty) {
                    (writer.buffer as StringBuilder).append('\n')
                }
                writer.depth++
                (writer.stateStack as ArrayList<Any>).add(state)
                val analyticsMetadata = request.analyticsMetadata
                // clientMetadata is read early but written only after ClientId, so the output
                // keeps descriptor order: AnalyticsMetadata, ClientId, ClientMetadata and onward.
                val clientMetadata = request.clientMetadata
                if (analyticsMetadata != null) {
                    // The nested analytics object is written only when present, like every other
                    // field.
                    StructHelpers.writeStruct(serializer, analyticsField, analyticsMetadata, AnalyticsMetadataSerializer.INSTANCE)
                }
                val clientId = request.clientId
                if (clientId != null) {
                    serializer.writeString(clientIdField, clientId)
                }
                if (clientMetadata != null) {
                    writer.writeName(JsonObjectWriter.serialName(clientMetadataField))
                    serializer.beginMap(clientMetadataField)
                    for (entry in clientMetadata.entries) {
                        // Keys and values must be Strings; the casts throw otherwise.
                        serializer.writeEntry(entry.key as String, entry.value as String)
                    }
                    serializer.endMap()
                }
                val confirmationCode = request.confirmationCode
                if (confirmationCode != null) {
                    serializer.writeString(confirmationCodeField, confirmationCode)
                }
                val password = request.password
                if (password != null) {
                    serializer.writeString(passwordField, password)
                }
                val secretHash = request.secretHash
                if (secretHash != null) {
                    serializer.writeString(secretHashField, secretHash)
                }
                val userContextData = request.userContextData
                if (userContextData != null) {
                    StructHelpers.writeStruct(serializer, userContextField, userContextData, UserContextDataSerializer.INSTANCE)
                }
                val username = request.username
                if (username != null) {
                    serializer.writeString(usernameField, username)
                }
                serializer.endObject()
                val bytes = writer.toBytes()
                builder.body = Utils.createFromBytes(RequestBody.Companion, bytes)
                builder.headers.setContentType("application/x-amz-json-1.1")
                return builder
            }
            24 -> {
                // Kind 24: credential deletion with AccessToken and CredentialId.
                val request = obj as CredentialDeletionRequest
                val builder = RequestBuilder()
                builder.setMethod(HttpMethod.POST)
                val serializer = Utils.initAndReturn(builder.url.path, "/")
                val stringKind = FieldKind.STRING
                val accessTokenField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("AccessToken"))),
                    0
                )
                val credentialIdField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("CredentialId"))),
                    0
                )
                val fields = ArrayList<FieldDescriptor>()
                accessTokenField.index = Utils.sizeOf(fields)
                fields.add(accessTokenField)
                credentialIdField.index = fields.size
                fields.add(credentialIdField)
                val writer = serializer.writer
                val state = WriterState.ObjectFirstKeyOrEnd
                writer.write("{")
                if (writer.pretty) {
                    (writer.buffer as StringBuilder).append('\n')
                }
                writer.depth++
                (writer.stateStack as ArrayList<Any>).add(state)
                val accessToken = request.accessToken
                if (accessToken != null) {
                    serializer.writeString(accessTokenField, accessToken)
                }
                val credentialId = request.credentialId
                if (credentialId != null) {
                    serializer.writeString(credentialIdField, credentialId)
                }
                serializer.endObject()
                val bytes = writer.toBytes()
                builder.body = Utils.createFromBytes(RequestBody.Companion, bytes)
                builder.headers.setContentType("application/x-amz-json-1.1")
                return builder
            }
            25 -> {
                // Kind 25: refresh-token request; ClientMetadata is a string map written between
                // ClientId and ClientSecret.
                val request = obj as RefreshTokenRequest
                val builder = RequestBuilder()
                builder.setMethod(HttpMethod.POST)
                val serializer = Utils.initAndReturn(builder.url.path, "/")
                val stringKind = FieldKind.STRING
                val clientIdField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("ClientId"))),
                    0
                )
                val mapKind = FieldKind.MAP
                val clientMetadataField = FieldDescriptor(
                    mapKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("ClientMetadata"))),
                    0
                )
                val clientSecretField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("ClientSecret"))),
                    0
                )
                val deviceKeyField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("DeviceKey"))),
                    0
                )
                val refreshTokenField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("RefreshToken"))),
                    0
                )
                val fields = ArrayList<FieldDescriptor>()
                clientIdField.index = Utils.sizeOf(fields)
                fields.add(clientIdField)
                clientMetadataField.index = fields.size
                fields.add(clientMetadataField)
                clientSecretField.index = fields.size
                fields.add(clientSecretField)
                deviceKeyField.index = fields.size
                fields.add(deviceKeyField)
                refreshTokenField.index = fields.size
                fields.add(refreshTokenField)
                val writer = serializer.writer
                val state = WriterState.ObjectFirstKeyOrEnd
                writer.write("{")
                if (writer.pretty) {
                    (writer.buffer as StringBuilder).append('\n')
                }
                writer.depth++
                (writer.stateStack as ArrayList<Any>).add(state)
                val clientId = request.clientId
                if (clientId != null) {
                    serializer.writeString(clientIdField, clientId)
                }
                val clientMetadata = request.clientMetadata
                if (clientMetadata != null) {
                    writer.writeName(JsonObjectWriter.serialName(clientMetadataField))
                    serializer.beginMap(clientMetadataField)
                    for (entry in clientMetadata.entries) {
                        serializer.writeEntry(entry.key as String, entry.value as String)
                    }
                    serializer.endMap()
                }
                val clientSecret = request.clientSecret
                if (clientSecret != null) {
                    serializer.writeString(clientSecretField, clientSecret)
                }
                val deviceKey = request.deviceKey
                if (deviceKey != null) {
                    serializer.writeString(deviceKeyField, deviceKey)
                }
                val refreshToken = request.refreshToken
                if (refreshToken != null) {
                    serializer.writeString(refreshTokenField, refreshToken)
                }
                serializer.endObject()
                val bytes = writer.toBytes()
                builder.body = Utils.createFromBytes(RequestBody.Companion, bytes)
                builder.headers.setContentType("application/x-amz-json-1.1")
                return builder
            }
            26 -> {
                // Kind 26: GetUserRequest with AccessToken as its only field.
                val request = obj as GetUserRequest
                val builder = RequestBuilder()
                builder.setMethod(HttpMethod.POST)
                val serializer = Utils.initAndReturn(builder.url.path, "/")
                val stringKind = FieldKind.STRING
                val accessTokenField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("AccessToken"))),
                    0
                )
                val fields = ArrayList<FieldDescriptor>()
                accessTokenField.index = Utils.sizeOf(fields)
                fields.add(accessTokenField)
                val writer = serializer.writer
                val state = WriterState.ObjectFirstKeyOrEnd
                writer.write("{")
                if (writer.pretty) {
                    (writer.buffer as StringBuilder).append('\n')
                }
                writer.depth++
                (writer.stateStack as ArrayList<Any>).add(state)
                val accessToken = request.accessToken
                if (accessToken != null) {
                    serializer.writeString(accessTokenField, accessToken)
                }
                serializer.endObject()
                val bytes = writer.toBytes()
                builder.body = Utils.createFromBytes(RequestBody.Companion, bytes)
                builder.headers.setContentType("application/x-amz-json-1.1")
                return builder
            }
            27 -> {
                // Kind 27: paged list request with AccessToken, MaxResults and NextToken.
                val request = obj as PagedListRequest
                val builder = RequestBuilder()
                builder.setMethod(HttpMethod.POST)
                val serializer = Utils.initAndReturn(builder.url.path, "/")
                val stringKind = FieldKind.STRING
                val accessTokenField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("AccessToken"))),
                    0
                )
                val integerKind = FieldKind.INTEGER
                val maxResultsField = FieldDescriptor(
                    integerKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("MaxResults"))),
                    0
                )
                val nextTokenField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("NextToken"))),
                    0
                )
                val fields = ArrayList<FieldDescriptor>()
                accessTokenField.index = Utils.sizeOf(fields)
                fields.add(accessTokenField)
                maxResultsField.index = fields.size
                fields.add(maxResultsField)
                nextTokenField.index = fields.size
                fields.add(nextTokenField)
                val writer = serializer.writer
                val state = WriterState.ObjectFirstKeyOrEnd
                writer.write("{")
                if (writer.pretty) {
                    (writer.buffer as StringBuilder).append('\n')
                }
                writer.depth++
                (writer.stateStack as ArrayList<Any>).add(state)
                val accessToken = request.accessToken
                if (accessToken != null) {
                    serializer.writeString(accessTokenField, accessToken)
                }
                val maxResults = request.maxResults
                if (maxResults != null) {
                    // MaxResults is written as a JSON integer after toInt.
                    serializer.writeInt(maxResultsField, maxResults.toInt())
                }
                val nextToken = request.nextToken
                if (nextToken != null) {
                    serializer.writeString(nextTokenField, nextToken)
                }
                serializer.endObject()
                val bytes = writer.toBytes()
                builder.body = Utils.createFromBytes(RequestBody.Companion, bytes)
                builder.headers.setContentType("application/x-amz-json-1.1")
                return builder
            }
            28 -> {
                // Kind 28: token revocation with ClientId, ClientSecret and Token.
                val request = obj as TokenRevocationRequest
                val builder = RequestBuilder()
                builder.setMethod(HttpMethod.POST)
                val serializer = Utils.initAndReturn(builder.url.path, "/")
                val stringKind = FieldKind.STRING
                val clientIdField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("ClientId"))),
                    0
                )
                val clientSecretField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("ClientSecret"))),
                    0
                )
                val tokenField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("Token"))),
                    0
                )
                val fields = ArrayList<FieldDescriptor>()
                clientIdField.index = Utils.sizeOf(fields)
                fields.add(clientIdField)
                clientSecretField.index = fields.size
                fields.add(clientSecretField)
                tokenField.index = fields.size
                fields.add(tokenField)
                val writer = serializer.writer
                val state = WriterState.ObjectFirstKeyOrEnd
                writer.write("{")
                if (writer.pretty) {
                    (writer.buffer as StringBuilder).append('\n')
                }
                writer.depth++
                (writer.stateStack as ArrayList<Any>).add(state)
                val clientId = request.clientId
                if (clientId != null) {
                    serializer.writeString(clientIdField, clientId)
                }
                val clientSecret = request.clientSecret
                if (clientSecret != null) {
                    serializer.writeString(clientSecretField, clientSecret)
                }
                val token = request.token
                if (token != null) {
                    serializer.writeString(tokenField, token)
                }
                serializer.endObject()
                val bytes = writer.toBytes()
                builder.body = Utils.createFromBytes(RequestBody.Companion, bytes)
                builder.headers.setContentType("application/x-amz-json-1.1")
                return builder
            }
            else -> {
                // Every kind not matched above, 12 included, lands here and expects a
                // GlobalSignOutRequest with only AccessToken.
                val request = obj as GlobalSignOutRequest
                val builder = RequestBuilder()
                builder.setMethod(HttpMethod.POST)
                val serializer = Utils.initAndReturn(builder.url.path, "/")
                val stringKind = FieldKind.STRING
                val accessTokenField = FieldDescriptor(
                    stringKind,
                    ListExtensions.setOf(arrayOf<FieldTrait>(JsonName("AccessToken"))),
                    0
                )
                val fields = ArrayList<FieldDescriptor>()
                accessTokenField.index = Utils.sizeOf(fields)
                fields.add(accessTokenField)
                val writer = serializer.writer
                val state = WriterState.ObjectFirstKeyOrEnd
                writer.write("{")
                if (writer.pretty) {
                    (writer.buffer as StringBuilder).append('\n')
                }
                writer.depth++
                (writer.stateStack as ArrayList<Any>).add(state)
                val accessToken = request.accessToken
                if (accessToken != null) {
                    serializer.writeString(accessTokenField, accessToken)
                }
                serializer.endObject()
                val bytes = writer.toBytes()
                builder.body = Utils.createFromBytes(RequestBody.Companion, bytes)
                builder.headers.setContentType("application/x-amz-json-1.1")
                return builder
            }
        }
    }

    /**
     * A custom endpoint is checked first, then the region through its partition; when neither
     * yields a result the method throws. The flags are compared with == true, so a null flag
     * counts as off.
     */
    override suspend fun resolveEndpoint(params: Any?): Any {
        val endpointParams = params as EndpointParams
        val endpoint: String? = endpointParams.endpoint
        val useDualStack: Boolean? = endpointParams.useDualStack
        val useFips: Boolean? = endpointParams.useFips
        val region: String? = endpointParams.region
        if (endpoint != null) {
            // A custom endpoint cannot be combined with FIPS or dual-stack; either flag set throws
            // before the URL is parsed.
            if (useFips == true) {
                throw EndpointProviderException("Invalid Configuration: FIPS and custom endpoint are not supported")
            }
            if (useDualStack == true) {
                throw EndpointProviderException("Invalid Configuration: Dualstack and custom endpoint are not supported")
            }
            val url = UrlParser.parse(endpoint)
            // The custom marker in the attributes tells a user-supplied endpoint apart from
            // region-based results, which carry empty attributes.
            val attributes = AttributeFactory.mutableAttributes()
            val key = EndpointKeys.CUSTOM
            attributes.set(key, true)
            return ResolvedEndpoint(url, attributes as Attributes)
        }
        if (region != null) {
            // A region that no partition matches falls through to the Missing Region error even
            // though a region was given.
            val partition = PartitionResolver.resolve(region, Partitions.DEFAULT)
            if (partition != null) {
                val dnsSuffix = partition.dnsSuffix
                val dualStackDnsSuffix = partition.dualStackDnsSuffix
                val supportsDualStack: Boolean? = partition.supportsDualStack
                val supportsFips: Boolean? = partition.supportsFips
                val emptyAttributes = EmptyAttributes.INSTANCE
                // With both flags on, us-east-1, us-east-2, us-west-1 and us-west-2 get fixed FIPS
                // hosts on the standard suffix; any other region is built from the FIPS prefix,
                // the region, a dot and the partition's dual-stack suffix.
                if (useFips == true && useDualStack == true) {
                    // A null support flag counts as unsupported, because only an explicit true
                    // passes.
                    if (supportsFips != true || supportsDualStack != true) {
                        throw EndpointProviderException("FIPS and DualStack are enabled, but this partition does not support one or both")
                    }
                    if (region == "us-east-1") {
                        return ResolvedEndpoint(UrlParser.parse("https://cognito-idp-fips.us-east-1.amazonaws.com"), emptyAttributes)
                    }
                    if (region == "us-east-2") {
                        return ResolvedEndpoint(UrlParser.parse("https://cognito-idp-fips.us-east-2.amazonaws.com"), emptyAttributes)
                    }
                    if (region == "us-west-1") {
                        return ResolvedEndpoint(UrlParser.parse("https://cognito-idp-fips.us-west-1.amazonaws.com"), emptyAttributes)
                    }
                    if (region == "us-west-2") {
                        return ResolvedEndpoint(UrlParser.parse("https://cognito-idp-fips.us-west-2.amazonaws.com"), emptyAttributes)
                    }
                    return ResolvedEndpoint(
                        StringUtil.buildUrl("https://cognito-idp-fips.", region, '.', dualStackDnsSuffix),
                        emptyAttributes
                    )
                }
                // FIPS alone combines the FIPS prefix with the region and the partition's regular
                // DNS suffix.
                if (useFips == true) {
                    if (supportsFips != true) {
                        throw EndpointProviderException("FIPS is enabled but this partition does not support FIPS")
                    }
                    return ResolvedEndpoint(
                        StringUtil.buildUrl("https://cognito-idp-fips.", region, '.', dnsSuffix),
                        emptyAttributes
                    )
                }
                if (useDualStack == true) {
                    if (supportsDualStack != true) {
                        throw EndpointProviderException("DualStack is enabled but this partition does not support DualStack")
                    }
                    // In the partition named aws, dual-stack requests get the standard amazonaws
                    // host built from the region, not the dual-stack suffix; other partitions use
                    // their dual-stack suffix.
                    if ("aws" == partition.name) {
                        return ResolvedEndpoint(
                            UrlParser.parse("https://cognito-idp." + region + ".amazonaws.com"),
                            emptyAttributes
                        )
                    }
                    return ResolvedEndpoint(
                        StringUtil.buildUrl("https://cognito-idp.", region, '.', dualStackDnsSuffix),
                        emptyAttributes
                    )
                }
                // With neither flag on, the host is the service prefix, the region and the regular
                // DNS suffix.
                return ResolvedEndpoint(
                    StringUtil.buildUrl("https://cognito-idp.", region, '.', dnsSuffix),
                    emptyAttributes
                )
            }
        }
        throw EndpointProviderException("Invalid Configuration: Missing Region")
    }

    /**
     * The caller's block fills a fresh builder first; only then is it turned into a Config and
     * wrapped in a holder.
     */
    override fun buildConfig(block: ConfigAction): Any {
        val configBuilder = ConfigBuilder()
        block.invoke(configBuilder)
        val config = Config(configBuilder)
        return ConfigHolder(config)
    }

    /**
     * The operation name is ignored; every call gets the anonymous identity provider, so no
     * credentials are resolved.
     */
    override fun getAuthSchemes(str: String): IdentityResolver {
        return NoIdentityResolver
    }

    /**
     * The bundle is never sent; the method only writes a debug line (level 3) saying the event was
     * skipped, and only when that tag is loggable at that level.
     */
    override fun logFirebaseEvent(bundle: Bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null as Exception?)
        }
    }

    companion object {
        @JvmStatic
        fun logUploadEvent(imageType: Int) {
            try {
                val typeName = ImageUtils.getTypeName(imageType)
                FirebaseAnalytics.getInstance(AppContext.getContext()).logEvent(
                    "fc_image_upload",
                    AppHelper.buildFcTestOnlyBundle(typeName)
                )
            } catch (e: Exception) {
                AppHelper.logException(e)
            }
        }

        @JvmStatic
        fun joinPath(list: List<*>, z: Boolean): String {
            return list.joinToString("/", if (list.isEmpty()) "" else "/", if (z) "/" else "", transform = SegmentTransform.INSTANCE)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun enqueueTimeout(node: HeapNode, timeoutNanos: Long, hasDeadline: Boolean) {
            // The first call creates the head node and starts the daemon watchdog once; later
            // calls reuse them.
            if (HeapNode.head == null) {
                HeapNode.head = HeapNode()
                val watchdog: Thread = GlideThread("Okio Watchdog")
                watchdog.isDaemon = true
                watchdog.start()
            }
            val nanoTime = System.nanoTime()
            // With both a timeout and a deadline, the earlier one wins: at now 1000 with timeout
            // 500 and deadline 1200, min(500, 200) + 1000 gives 1200.
            if (timeoutNanos != 0L && hasDeadline) {
                node.timeoutAt = Math.min(timeoutNanos, node.deadlineNanoTime() - nanoTime) + nanoTime
            } else if (timeoutNanos != 0L) {
                node.timeoutAt = nanoTime + timeoutNanos
            } else {
                // A zero timeout without a deadline leaves nothing to wait for and throws
                // AssertionError.
                if (!hasDeadline) {
                    throw AssertionError()
                }
                node.timeoutAt = node.deadlineNanoTime()
            }
            val heap = HeapNode.queue
            // The heap keeps its first node at index 1, so the new size is also the index of the
            // new last slot; when that index equals the array length, e.g. size 8 in an array of
            // 8, the array is doubled to 16 first.
            val size = heap.size + 1
            heap.size = size
            val items = heap.items as Array<HeapNode?>
            if (size == items.size) {
                // grow the backing array before inserting
                val grown = arrayOfNulls<HeapNode>(size * 2)
                ListExtensions.copyInto(0, 0, 14, items, grown)
                heap.items = grown
            }
            // siftUp moves the node toward the root until its parent's timeout is no later than
            // its own.
            heap.siftUp(size, node)
            // Reaching index 1 means this node now expires first, so the waiter is woken to
            // recompute its wait.
            if (node.heapIndex == 1) {
                HeapNode.condition.signal()
            }
        }

        @JvmStatic
        @Throws(InterruptedException::class)
        @Suppress("UNCHECKED_CAST")
        fun takeNext(): HeapNode? {
            // Returns null when the caller should call again, the head node when the queue stayed
            // idle for the whole idle period, and otherwise the earliest node whose time has
            // passed.
            val heap = HeapNode.queue
            // Index 1 holds the node with the earliest timeoutAt.
            val first = (heap.items as Array<HeapNode?>)[1]
            if (first == null) {
                val start = System.nanoTime()
                HeapNode.condition.await(HeapNode.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                // the head node is returned when the queue stayed empty for the whole idle period
                if ((heap.items as Array<HeapNode?>)[1] == null && System.nanoTime() - start >= HeapNode.IDLE_TIMEOUT_NANOS) {
                    return HeapNode.head
                }
                return null
            }
            val nanoTime = System.nanoTime()
            // A node not yet due makes the caller wait for the remaining time or until a signal:
            // timeoutAt 5000 at now 4200 waits 800 ns and returns null, so the next call checks
            // the root again.
            val waitNanos = first.timeoutAt - nanoTime
            if (waitNanos > 0L) {
                HeapNode.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }
            // The node is taken out before it is returned, so it is handed out once, and its state
            // is set to 2.
            heap.remove(first)
            first.state = 2
            return first
        }

        @JvmStatic
        fun buildConnectionError(imageType: Int, fileName: String?): CryptoException {
            val requestInfo = String.format("Connection failed (imageType: %d, fileName: %s)", imageType, fileName)
            val details = String.format(
                "NetworkType: %s, %s, Timestamp: %s", ApiClient.getNetworkType(),
                requestInfo, Date()
            )
            return CryptoException(details)
        }

        @JvmStatic
        fun downloadImage(imageType: Int, fileName: String?): Boolean {
            var inputStream: InputStream? = null
            var httpURLConnection: HttpURLConnection? = null
            var outputStream: FileOutputStream? = null
            var bufferedOutputStream: BufferedOutputStream? = null
            try {
                // type 4 images share the cache location of type 3
                val filePath: String? = if (imageType == 4) {
                    ImageUtils.buildCachePath(3, fileName)
                } else {
                    ImageUtils.buildCachePath(imageType, fileName)
                }
                if (filePath == null) {
                    AppHelper.logError("no filePath = $filePath")
                    return false
                }
                // The URL comes from buildImageUrl, so the download goes to the remapped type's
                // bucket under the name plus .png.
                httpURLConnection = URL(buildImageUrl(imageType, fileName)).openConnection() as HttpURLConnection
                httpURLConnection.connect()
                inputStream = httpURLConnection.inputStream
                // decodeStream returns null for data it cannot decode; that case is logged and
                // returns false before any file is opened.
                val decodeStream: Bitmap? = BitmapFactory.decodeStream(inputStream)
                if (decodeStream == null) {
                    AppHelper.logError("decode error = $filePath")
                    return false
                }
                outputStream = FileOutputStream(filePath)
                bufferedOutputStream = BufferedOutputStream(outputStream)
                // PNG is lossless, so the quality value of 100 has no effect.
                if (!decodeStream.compress(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream)) {
                    AppHelper.logError("compress error = $filePath")
                    return false
                }
                bufferedOutputStream.flush()
                // Whether the file exists decides the result; the download event below is still
                // logged when it is missing.
                val fileExists: Boolean = ImageUtils.fileExists(filePath)
                if (!fileExists) {
                    AppHelper.logError("not saved = $filePath")
                }
                try {
                    val typeName = ImageUtils.getTypeName(imageType)
                    FirebaseAnalytics.getInstance(AppContext.getContext())
                        .logEvent("fc_image_download", AppHelper.buildFcTestOnlyBundle(typeName))
                } catch (e2: Exception) {
                    AppHelper.logException(e2)
                }
                return fileExists
            } catch (e: Exception) {
                AppHelper.logException(e)
                return false
            } finally {
                // The closes run on every path, including the early returns inside the try.
                try {
                    inputStream?.close()
                    outputStream?.close()
                    bufferedOutputStream?.close()
                    httpURLConnection?.disconnect()
                } catch (e: IOException) {
                    AppHelper.logError("close exception = " + e.message)
                }
            }
        }

        @JvmStatic
        fun bucketName(imageType: Int): String? = when (imageType) {
            1, 2 -> "sm-seoul"
            3 -> "sm-tokyo"
            4 -> "sm-tokyo-b4"
            5 -> "sm-tokyo-emoticon"
            110 -> "sm-seoul"
            120 -> "sm-seoul-feed"
            200 -> "sm-seoul"
            101, 102 -> "sm-tokyo"
            103 -> "sm-groupimage-backup-tokyo"
            104 -> "sm-groupimage-backup2-tokyo"
            130 -> "sm-seoul-groupchat"
            131, 132 -> "sm-seoul"
            else -> null
        }

        @JvmStatic
        fun buildImageUrl(imageType: Int, fileName: String?): String {
            // Types 1, 2 and 102 are read from the bucket of type 200, so type 102 builds its URL
            // from the bucket of 200 and not its own.
            val effectiveType = if (imageType == 1 || imageType == 2 || imageType == 102) 200 else imageType
            // Both regions' storage is reached through the app's server setting (fc.server.url).
            val endpoint = when (effectiveType) {
                1, 2, 110, 120, 200, 130, 131, 132 -> com.dralevel.somoim.FCApp.FC_MEMBER_ELB
                else -> com.dralevel.somoim.FCApp.FC_MEMBER_ELB
            }
            val bucketName: String? = bucketName(effectiveType)
            // The URL is the endpoint, the bucket and the file name plus .png, joined by slashes.
            return "$endpoint/$bucketName/$fileName.png"
        }

        @JvmStatic
        fun uploadBitmap(imageType: Int, fileName: String?, bitmap: Bitmap?): Boolean {
            if (bitmap == null) {
                AppHelper.logError("bmp is null error")
                return false
            }
            var byteArrayInputStream: ByteArrayInputStream? = null
            var byteArrayOutputStream: ByteArrayOutputStream? = null
            try {
                val fullFileName = "$fileName.png"
                byteArrayOutputStream = ByteArrayOutputStream()
                ImageUtils.compressBitmap(bitmap, byteArrayOutputStream)
                byteArrayInputStream = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
                StorageUploader.getInstance()
                val bucketName = "sm-tokyo-temp"
                // Waits at most 60 seconds for the upload; a timeout or an upload error is logged
                // and counts as failure.
                val success: Boolean = try {
                    StorageUploader.uploadStream(bucketName, fullFileName, byteArrayInputStream)
                        .get(60L, TimeUnit.SECONDS) as Boolean
                } catch (e2: Exception) {
                    AppHelper.logException(e2)
                    false
                }
                if (!success) {
                    AppHelper.logError("upload failed for bucket: $bucketName, objectName: $fullFileName")
                    return false
                }
                // The upload event is logged only after a confirmed success.
                logUploadEvent(imageType)
                return true
            } catch (e6: Exception) {
                AppHelper.logException(e6)
                return false
            } finally {
                try {
                    byteArrayInputStream?.close()
                    byteArrayOutputStream?.close()
                } catch (e5: IOException) {
                    AppHelper.logError("close exception = " + e5.message)
                }
            }
        }

        @JvmStatic
        fun uploadFile(fileName: String?, imageType: Int, pullFilePath: String?): Boolean {
            try {
                if (pullFilePath == null) {
                    AppHelper.logError("pullFilePath is null error")
                    return false
                }
                val fullFileName = "$fileName.png"
                val file = File(pullFilePath)
                StorageUploader.getInstance()
                val bucketName = "sm-tokyo-temp"
                val success: Boolean = try {
                    StorageUploader.uploadFile(bucketName, fullFileName, file)
                        .get(60L, TimeUnit.SECONDS) as Boolean
                } catch (e2: Exception) {
                    AppHelper.logException(e2)
                    false
                }
                if (!success) {
                    AppHelper.logError("upload failed for bucket: $bucketName, objectName: $fullFileName")
                    return false
                }
                logUploadEvent(imageType)
                return true
            } catch (e3: Exception) {
                AppHelper.logException(e3)
                return false
            }
        }

        @JvmStatic
        fun uploadViaServer(imageType: Int, fileName: String?, bitmap: Bitmap?): Boolean {
            var outputStream: ByteArrayOutputStream? = null
            try {
                if (fileName == null) {
                    AppHelper.logError("fileName is null error")
                    return false
                }
                if (!ApiClient.isNetworkAvailable()) {
                    return false
                }
                // Types 1, 2 and 120 use their own buckets here instead of the ones bucketName
                // gives; other types fall back to bucketName.
                val bucketName: String? = when (imageType) {
                    1 -> "sm-tokyo"
                    2 -> "sm-tokyo-b1"
                    120 -> "sm-seoul-temp"
                    else -> bucketName(imageType)
                }
                if (bucketName == null) {
                    AppHelper.logError("bn is null error")
                    return false
                }
                outputStream = ByteArrayOutputStream()
                ImageUtils.compressBitmap(bitmap, outputStream)
                // Flag 0 is Base64.DEFAULT, which breaks long output into lines.
                val encodedImage = Base64.encodeToString(outputStream.toByteArray(), 0)
                // The request carries the encoded image, bucket, object key, type and a fixed Y
                // flag under short keys.
                val requestJson = ApiRequest.newRequestJson()
                requestJson.put("i", encodedImage)
                requestJson.put("b", bucketName)
                requestJson.put("k", fileName)
                requestJson.put("typ", imageType)
                requestJson.put("utb", "Y")
                val response = ApiClient.sendRequest(ApiRequest.create("fc_s3/upload_image_to_s3", requestJson, null))
                if (response.isFailed) {
                    return false
                }
                // Only code 100 counts as success; it logs both the upload event and the
                // send-to-server event.
                if (response.code == 100) {
                    logUploadEvent(imageType)
                    try {
                        val typeName = ImageUtils.getTypeName(imageType)
                        FirebaseAnalytics.getInstance(AppContext.getContext()).logEvent(
                            "fc_image_send_to_server",
                            AppHelper.buildFcTestOnlyBundle(typeName)
                        )
                    } catch (e2: Exception) {
                        AppHelper.logException(e2)
                    }
                    return true
                }
            } catch (e3: Exception) {
                AppHelper.logException(e3)
            } finally {
                try {
                    outputStream?.close()
                } catch (e4: IOException) {
                    AppHelper.logError("close exception = " + e4.message)
                }
            }
            // a rejected or failed upload is reported as a connection error
            AppHelper.reportException(buildConnectionError(imageType, fileName))
            return false
        }

        @JvmStatic
        fun uploadImageFile(fileName: String?, imageType: Int, pullFilePath: String?): Boolean {
            var bitmap: Bitmap? = null
            return try {
                bitmap = BitmapFactory.decodeFile(pullFilePath, BitmapFactory.Options())
                uploadViaServer(imageType, fileName, bitmap)
            } catch (e: Exception) {
                AppHelper.logException(e)
                false
            } finally {
                bitmap?.recycle()
            }
        }
    }
}
