/*
 * Serves several unrelated interfaces from one class, with the int type given at construction
 * choosing the branch in construct, d, i, l and m. It computes Material tab indicator bounds and
 * slides a drawable between two tabs. It fills k7.b_2 request builders for an SSO credentials GET
 * and for S3 object GET, multipart-upload POST and object PUT by setting the method, key path
 * segments, query parameters and headers. With type 23 it writes a DeviceContextInput field by
 * field. It also creates empty collections or Mac instances on demand. A type matched by no case
 * takes each switch's default branch, so callers must build the instance with the type their
 * interface call expects.
 */
package app.storage;

import aws.smithy.kotlin.runtime.http.HttpMethod;
import aws.smithy.kotlin.runtime.http.HttpBody;

import adapter.InputAdapters;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import aws.sdk.kotlin.runtime.auth.credentials.internal.sso.model.GetRoleCredentialsRequest;

import bf.m_2;

import cb.h_2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.internal.ObjectConstructor;

import aws.sdk.kotlin.services.s3.model.CreateMultipartUploadRequest;
import aws.sdk.kotlin.services.s3.model.ServerSideEncryption;
import aws.sdk.kotlin.services.s3.model.ObjectCannedAcl;
import aws.sdk.kotlin.services.s3.model.PutObjectRequest;
import aws.sdk.kotlin.services.s3.model.GetObjectRequest;
import aws.sdk.kotlin.services.s3.model.StorageClass;
import aws.sdk.kotlin.services.s3.model.RequestPayer;

import app.analytics.m1_2;

import input.DeviceContextInput;

import j7.n_2;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import aws.smithy.kotlin.runtime.time.TimestampFormat;

import k9.z_2;

import com.google.android.material.tabs.TabLayout.TabView;

import t8.p_2;

import aws.smithy.kotlin.runtime.content.ByteStream;

public class S3Helper implements m_2, h_2, ObjectConstructor, com.google.crypto.tink.subtle.EngineWrapper, n_2, j2.d_2, t8.a_2, com.google.android.gms.tasks.Continuation {

    /**
     * Fixed at construction and read by every switch; the values handled are 8 and 9 (construct),
     * 13 (l), 14 to 16 (d) and 23 (i and m).
     */
    public final int type;

    /**
     * Shared instances: 23 selects the DeviceContextInput branch of i, and 24 matches no case in
     * this class's switches, so it takes every default branch; the "loc" field in i wraps LOCATION
     * in s5.a_2.
     */
    public static final S3Helper DEVICE_CONTEXT = new S3Helper(23);
    public static final S3Helper LOCATION = new S3Helper(24);

    public S3Helper(int type) {
        this.type = type;
    }

    /**
     * A null view yields an empty RectF at the origin. Example for a TabView spanning left 100 to
     * right 300, top 0 to bottom 48, with content 10 wide and 20 high, if dpToPx gives 48: the
     * width becomes 48, centerX is 200, centerY is 24, and the result is RectF(176, 14, 224, 34).
     */
    public static RectF tabIndicatorBounds(TabLayout tabLayout, View view) {
        if (view == null) {
            return new RectF();
        }
        // With a full-width indicator, or a view that is not a TabView, the whole view's bounds
        // are used.
        if (tabLayout.isTabIndicatorFullWidth() || !(view instanceof TabView)) {
            return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        } else {
            TabView customView = (TabView) view;
            int minimumContentWidth = customView.getContentWidth();
            int minimumContentHeight = customView.getContentHeight();
            // Content width is raised to at least what ViewUtils.dpToPx gives for 24, so narrow content
            // still gets a visible indicator.
            int minimumWidth = (int) com.google.android.material.internal.ViewUtils.dpToPx(customView.getContext(), 24);
            if (minimumContentWidth < minimumWidth) {
                minimumContentWidth = minimumWidth;
            }
            int left = customView.getLeft();
            int right = customView.getRight();
            int top = customView.getTop();
            int bottom = customView.getBottom();
            // Integer division truncates, so an odd span loses half a pixel: for left 100 and
            // right 301, centerX is 200.
            int centerX = (left + right) / 2;
            int centerY = (top + bottom) / 2;
            int halfWidth = minimumContentWidth / 2;
            // The content height is not raised to any minimum, so a zero content height gives a
            // rectangle of zero height at the vertical centre.
            int boundsTop = centerY - minimumContentHeight / 2;
            int boundsBottom = centerY + minimumContentHeight / 2;
            return new RectF(centerX - halfWidth, boundsTop, centerX + halfWidth, boundsBottom);
        }
    }

    /**
     * Builds a new open Path with one straight segment from (x0, y0) to (x1, y1); nothing is
     * closed or shared between calls.
     */
    public static Path linePath(float x0, float y0, float x1, float y1) {
        Path path = new Path();
        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
        return path;
    }

    /**
     * Used by case 16 of d. It sets GET, appends the key as encoded path segments, adds the x-id
     * query parameter with value GetObject, and copies range into the Range header when present.
     */
    public static k7.b_2 buildGetObjectRequest(aws.smithy.kotlin.runtime.operation.ExecutionContext uri, GetObjectRequest getObjectRequest) {
        // Each getClass() call here is only a null check: a null argument throws
        // NullPointerException before any builder is made.
        uri.getClass();
        getObjectRequest.getClass();
        k7.b_2 objectRequest = new k7.b_2();
        objectRequest.b(HttpMethod.GET);
        String key = getObjectRequest.key;
        // A null key is passed to t2.a_2.p with the message shown, and the method then returns
        // null instead of a builder.
        if (key == null) {
            t2.a_2.p("key is bound to the URI and must not be null");
            return null;
        }
        r7.j uriBuilder = objectRequest.b;
        pa.f0_2 pathBuilder = uriBuilder.d;
        r7.g_2 uriHost = uriBuilder.e;
        pathBuilder.getClass();
        w6.f_2 pathSegments = (w6.f_2) pathBuilder.c;
        pathSegments.getClass();
        // The key is split on every "/" with no limit, and each piece is encoded by j8.g_2.q.d.
        // For example, "a/b c" gives segments "a" and the encoded "b c", while "/a" gives an empty
        // first segment and then "a".
        for (String segment : kotlin.text.StringsKt.split(key, new String[]{"/"}, false, 0)) {
            pathSegments.add(j8.g_2.q.d(segment));
        }
        uriHost.c.p("GetObject", "x-id");
        j8.g_2 kotlinCPathString = j8.g_2.q;
        kotlinCPathString.getClass();
        w6.h_2 transformer;
        if (kotlinCPathString.equals(j8.g_2.n)) {
            transformer = uriHost.c;
        } else {
            r7.c_2 decode = r7.c_2.b;
            f7.a_2 kotlinCPathEncode = new f7.a_2(1, kotlinCPathString, j8.e_2.class, "encodableFromDecoded", "encodableFromDecoded(Ljava/lang/String;)Laws/smithy/kotlin/runtime/text/encoding/Encodable;", 0, 9);
            r7.d_2 decodeTransform = r7.d_2.b;
            f7.a_2 kotlinCPathDecode = new f7.a_2(1, kotlinCPathString, j8.e_2.class, "encodableFromDecoded", "encodableFromDecoded(Ljava/lang/String;)Laws/smithy/kotlin/runtime/text/encoding/Encodable;", 0, 10);
            transformer = new w6.h_2(uriHost, decode, kotlinCPathEncode, decodeTransform, kotlinCPathDecode);
        }
        transformer.getClass();
        String range = getObjectRequest.range;
        // The Range header is added only when range is non-null, and its value is passed through
        // unchanged.
        if (range != null) {
            m1_2 builder = objectRequest.c;
            builder.o(range, "Range");
        }
        return objectRequest;
    }

    /**
     * Every call returns a new empty container: TreeMap for type 8, TreeSet for type 9 and
     * ArrayList otherwise. The tree types use natural ordering, so inserting keys or elements that
     * are not mutually Comparable throws ClassCastException.
     */
    @Override
    public Object construct() {
        switch (this.type) {
            case 8: {
                TreeMap<Object, Object> map = new TreeMap<>();
                return map;
            }
            case 9: {
                TreeSet<Object> set = new TreeSet<>();
                return set;
            }
            default: {
                ArrayList<Object> arr = new ArrayList<>();
                return arr;
            }
        }
    }
    /**
     * A null provider lets Mac.getInstance search the installed providers in order; otherwise only
     * the given provider is asked. An unknown algorithm raises NoSuchAlgorithmException to the
     * caller.
     */
    @Override
    public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        if (provider == null) {
            return javax.crypto.Mac.getInstance(algorithm);
        } else {
            return javax.crypto.Mac.getInstance(algorithm, provider);
        }

    }

    /**
     * Chooses which request to build from type, casting obj to the matching request model. A
     * mismatched obj throws ClassCastException at the cast.
     */
    @Override
    public k7.b_2 d(Object obj, aws.smithy.kotlin.runtime.operation.ExecutionContext uri) {
        switch (this.type) {
            // Builds GET /federation/credentials, adds query parameters through uriBuilder.e.d
            // with a b5.a_2 built over the request, and sends the access token in
            // x-amz-sso_bearer_token only when it is non-null.
            case 14: {
                GetRoleCredentialsRequest getRoleCredentialsRequest = (GetRoleCredentialsRequest) obj;
                uri.getClass();
                getRoleCredentialsRequest.getClass();
                k7.b_2 requestBuilder = new k7.b_2();
                requestBuilder.b(HttpMethod.GET);
                r7.j uriBuilder = requestBuilder.b;
                pa.f0_2 pathBuilder = uriBuilder.d;
                pathBuilder.getClass();
                pathBuilder.i("/federation/credentials");
                uriBuilder.e.d(j8.g_2.q, new b5.a_2(6, getRoleCredentialsRequest));
                m1_2 builder = requestBuilder.c;
                String bearerToken = getRoleCredentialsRequest.getAccessToken();
                // With no access token, the builder is returned complete except for that header.
                if (bearerToken == null) {
                    return requestBuilder;
                }
                builder.o(bearerToken, "x-amz-sso_bearer_token");
                return requestBuilder;
            }
            // Builds a POST to the object key, marked as a multipart-upload start by the valueless
            // "uploads" query parameter, with optional ACL, tagging and user metadata headers.
            case 15: {
                CreateMultipartUploadRequest createMultipartUploadRequest = (CreateMultipartUploadRequest) obj;
                uri.getClass();
                createMultipartUploadRequest.getClass();
                k7.b_2 requestBuilder = new k7.b_2();
                requestBuilder.b(HttpMethod.POST);
                String key = createMultipartUploadRequest.key;
                if (key == null) {
                    t2.a_2.p("key is bound to the URI and must not be null");
                    return null;
                }
                r7.j uriBuilder2 = requestBuilder.b;
                pa.f0_2 pathBuilder2 = uriBuilder2.d;
                pathBuilder2.getClass();
                w6.f_2 pathSegments = (w6.f_2) pathBuilder2.c;
                pathSegments.getClass();
                for (String segment : kotlin.text.StringsKt.split(key, new String[]{"/"}, false, 0)) {
                    pathSegments.add(j8.g_2.q.d(segment));
                }
                // The empty value puts "uploads" in the query with no value, the form S3 uses to
                // begin a multipart upload.
                uriBuilder2.e.c.p("", "uploads");

                m1_2 builder2 = requestBuilder.c;
                ObjectCannedAcl acl = createMultipartUploadRequest.acl;
                if (acl != null) {
                    builder2.o(acl.getValue(), "x-amz-acl");
                }
                String tagging = createMultipartUploadRequest.tagging;
                if (tagging != null) {
                    builder2.o(tagging, "x-amz-tagging");
                }
                // A null map ends the method early, but since metadata is the last step, nothing
                // else is skipped.
                Map<String, String> map = createMultipartUploadRequest.metadata;
                if (map == null) {
                    return requestBuilder;
                }
                // Each entry becomes its own header named with the "x-amz-meta-" prefix. For
                // example, {"owner": "ops"} gives the header x-amz-meta-owner with value ops.
                // Names and values are not changed here.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String metaKey = entry.getKey();
                    String value = entry.getValue();
                    builder2.o(value, "x-amz-meta-" + metaKey);
                }
                return requestBuilder;
            }
            // Delegates to the static builder so GetObject requests have one path whether called
            // directly or through d.
            case 16:
                return buildGetObjectRequest(uri, (GetObjectRequest) obj);
            // Every type other than 14, 15 and 16 builds a PUT, so obj must be a PutObjectRequest or the cast
            // throws ClassCastException.
            default: {
                PutObjectRequest poe = (PutObjectRequest) obj;
                uri.getClass();
                poe.getClass();
                k7.b_2 requestBuilder = new k7.b_2();
                // Builds a PUT to the object key with x-id=PutObject, where each optional property
                // becomes a header only when non-null and enum-like values are sent as getValue().
                requestBuilder.b(HttpMethod.PUT);
                String key = poe.key;
                if (key == null) {
                    t2.a_2.p("key is bound to the URI and must not be null");
                    return null;
                }
                r7.j uriBuilder3 = requestBuilder.b;
                pa.f0_2 pathBuilder3 = uriBuilder3.d;
                pathBuilder3.getClass();
                w6.f_2 pathSegments2 = (w6.f_2) pathBuilder3.c;
                pathSegments2.getClass();
                for (String segment : kotlin.text.StringsKt.split(key, new String[]{"/"}, false, 0)) {
                    pathSegments2.add(j8.g_2.q.d(segment));
                }
                uriBuilder3.e.c.p("PutObject", "x-id");
                m1_2 header = requestBuilder.c;

                ObjectCannedAcl acl2 = poe.acl;
                if (acl2 != null) {
                    header.o(acl2.getValue(), "x-amz-acl");
                }
                String cacheControl = poe.cacheControl;
                if (cacheControl != null) {
                    header.o(cacheControl, "Cache-Control");
                }
                String contentDisposition = poe.contentDisposition;
                if (contentDisposition != null) {
                    header.o(contentDisposition, "Content-Disposition");
                }
                String contentEncoding = poe.contentEncoding;
                if (contentEncoding != null) {
                    header.o(contentEncoding, "Content-Encoding");
                }
                String contentMd5 = poe.contentMd5;
                if (contentMd5 != null) {
                    header.o(contentMd5, "Content-MD5");
                }
                String contentType = poe.contentType;
                if (contentType != null) {
                    header.o(contentType, "Content-Type");
                }
                aws.smithy.kotlin.runtime.time.Instant expires = poe.expires;
                if (expires != null) {
                    // Expires is sent in RFC 5322 date-time format, not as epoch seconds or ISO
                    // 8601.
                    header.o(expires.format(TimestampFormat.RFC_5322), "Expires");
                }
                RequestPayer payer = poe.requestPayer;
                if (payer != null) {
                    header.o(payer.getValue(), "x-amz-request-payer");
                }
                String customerKey = poe.sseCustomerKey;
                if (customerKey != null) {
                    header.o(customerKey, "x-amz-server-side-encryption-customer-key");
                }
                ServerSideEncryption sse = poe.serverSideEncryption;
                if (sse != null) {
                    header.o(sse.getValue(), "x-amz-server-side-encryption");
                }
                StorageClass storageClass = poe.storageClass;
                if (storageClass != null) {
                    header.o(storageClass.getValue(), "x-amz-storage-class");
                }
                String tagging = poe.tagging;
                if (tagging != null) {
                    header.o(tagging, "x-amz-tagging");
                }
                String redirectLocation = poe.websiteRedirectLocation;
                if (redirectLocation != null) {
                    header.o(redirectLocation, "x-amz-website-redirect-location");
                }
                Map<String, String> metadata2 = poe.metadata;
                if (metadata2 != null) {
                    for (Map.Entry<String, String> entry2 : metadata2.entrySet()) {
                        String key2 = entry2.getKey();
                        String value2 = entry2.getValue();
                        header.o(value2, "x-amz-meta-" + key2);
                    }
                }

                // A null body leaves requestBuilder.d as k7.b_2 set it up; a non-null ByteStream
                // is wrapped as an HttpBody.
                ByteStream body = poe.body;
                if (body != null) {
                    requestBuilder.d = aws.smithy.kotlin.runtime.http.HttpBodyKt.toHttpBody(body);
                }
                // The check runs after the body is assigned, so header.B is called with
                // application/octet-stream only when some non-empty body ended up on the builder.
                if (!(requestBuilder.d instanceof HttpBody.Empty)) {
                    header.B("application/octet-stream");
                }
                return requestBuilder;
            }
        }
    }

    /**
     * Asks for the package's signing certificates; a package that is not installed makes
     * getPackageInfo throw NameNotFoundException, which is passed on unchanged.
     */
    public Signature[] getPackageSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    /**
     * True only for q0.d_2 instances; null and every other CharSequence give false.
     */
    public boolean isSensitiveText(CharSequence text) {
        return text instanceof q0.d_2;
    }

    @Override
    public void g() {
    }

    /**
     * Only type 23 writes anything. Every other type throws: NullPointerException for a null
     * value, after writer and context are null-checked, and ClassCastException otherwise.
     */
    @Override
    public void i(x8.g_2 writer, t8.f_2 context, Object value) {
        switch (this.type) {
            case 23:
                // The cast makes any value that is not a DeviceContextInput fail with
                // ClassCastException.
                DeviceContextInput value2 = (DeviceContextInput) value;

                writer.getClass();
                context.getClass();
                value2.getClass();

                t8.Optional from = value2.from;
                t8.Optional contextId = value2.contextId;
                t8.Optional adId = value2.adId;
                t8.Optional channel = value2.channel;
                t8.Optional reqAt = value2.reqAt;
                t8.Optional portrait = value2.portrait;
                t8.Optional loc = value2.loc;
                t8.Optional size = value2.size;
                t8.Optional appv = value2.appv;
                t8.Optional sdkv = value2.sdkv;
                t8.Optional osv = value2.osv;
                t8.Optional model = value2.model;
                t8.Optional tz = value2.tz;
                t8.Optional lcl = value2.lcl;
                t8.Optional pf = value2.pf;
                t8.Optional unit = value2.unit;
                // The uid field is always written, even when null, while each Optional field is
                // written only when it is a p_2, so other Optional values are left out entirely.
                // Fields are written in the reverse of the order they are read above.
                writer.v0("uid");
                t8.a_2 uidAdapter = t8.c_2.a;
                uidAdapter.i(writer, context, value2.uid);

                if (unit instanceof p_2) {
                    writer.v0("unit");
                    // String-like fields go through t8.c_2.a wrapped around t8.c_2.d, which
                    // receives the whole p_2 and not its inner value.
                    t8.c_2.a(t8.c_2.d).N(writer, context, (p_2)unit);
                }
                if (pf instanceof p_2) {
                    writer.v0("pf");
                    t8.c_2.a(t8.c_2.d).N(writer, context, (p_2)pf);
                }
                if (lcl instanceof p_2) {
                    writer.v0("lcl");
                    t8.c_2.a(t8.c_2.d).N(writer, context, (p_2)lcl);
                }
                if (tz instanceof p_2) {
                    writer.v0("tz");
                    t8.c_2.a(t8.c_2.d).N(writer, context, (p_2)tz);
                }

                // model
                if (model instanceof p_2) {
                    writer.v0("model");
                    t8.c_2.a(t8.c_2.d).N(writer, context, (p_2)model);
                }

                // osv
                if (osv instanceof p_2) {
                    writer.v0("osv");
                    t8.c_2.a(t8.c_2.d).N(writer, context, (p_2)osv);
                }
                // sdkv
                if (sdkv instanceof p_2) {
                    writer.v0("sdkv");
                    t8.c_2.a(t8.c_2.d).N(writer, context, (p_2)sdkv);
                }
                // appv
                if (appv instanceof p_2) {
                    writer.v0("appv");
                    t8.c_2.a(t8.c_2.d).N(writer, context, (p_2)appv);
                }
                // Size and loc unwrap the p_2 themselves. A null inner value is written by
                // writer.t0(), and a non-null value goes through an s5.a_2 wrapping the
                // InputAdapters.SIZE or LOCATION adapter.
                if (size instanceof p_2) {
                    writer.v0("size");
                    InputAdapters c5 = InputAdapters.SIZE;

                    t8.a_2 sizeAdapter = new s5.a_2(c5);

                    p_2 sizeValue = (p_2)size;
                    Object sizeInput = sizeValue.a;
                    if (sizeInput == null) {
                        writer.t0();
                    } else {
                        sizeAdapter.i(writer, context, sizeInput);
                    }
                }



                if (loc instanceof p_2) {
                    writer.v0("loc");

                    t8.a_2 locAdapter = new s5.a_2(LOCATION);

                    Object locInput = ((p_2) loc).a;
                    if (locInput == null) {
                        writer.t0();
                    } else {
                        locAdapter.i(writer, context, locInput);
                    }
                }

                if (portrait instanceof p_2) {
                    writer.v0("portrait");
                    // Portrait and reqAt use the t8.c_2.g and t8.c_2.h adapters, not the t8.c_2.d
                    // adapter used by the other optional fields.
                    t8.c_2.a(t8.c_2.g).N(writer, context, (p_2)portrait);
                }
                // reqAt
                if (reqAt instanceof p_2) {
                    writer.v0("reqAt");
                    t8.c_2.a(t8.c_2.h).N(writer, context, (p_2)reqAt);
                }
                // channel
                if (channel instanceof p_2) {
                    writer.v0("channel");
                    t8.c_2.a(t8.c_2.d).N(writer, context, (p_2)channel);
                }
                // adId
                if (adId instanceof p_2) {
                    writer.v0("adId");
                    t8.c_2.a(t8.c_2.d).N(writer, context, (p_2)adId);
                }

                // contextId
                if (contextId instanceof p_2) {
                    writer.v0("contextId");
                    t8.c_2.a(t8.c_2.d).N(writer, context, (p_2)contextId);
                }

                // from
                if (from instanceof p_2) {
                    writer.v0("from");
                    t8.c_2.a(t8.c_2.d).N(writer, context, (p_2)from);
                }

                return;
            default:
                if (value == null) {
                    writer.getClass();
                    context.getClass();
                    throw null;
                }
                throw new ClassCastException();
        }
    }

    @Override
    public void j(int i, Object obj) {
    }

    /**
     * An unsuccessful task is logged with its exception under the "FirebaseCrashlytics" tag.
     * Either way the continuation returns null, so a failure goes no further than the log.
     */
    @Override
    public Object then(com.google.android.gms.tasks.Task taskResult) {
        if (!taskResult.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", taskResult.getException());
        }
        return null;
    }

    /**
     * Returns a new ArrayList for type 13 and a new z_2 for any other type, so every call gives a
     * fresh object.
     */
    @Override
    public Object l() {
        switch (type) {
            case 13: {
                return new ArrayList<>();
            }
            default: {
                return new z_2();
            }
        }
    }

    /**
     * Reading is refused whatever the type: after null-checking reader and context, both branches
     * throw the same IllegalStateException.
     */
    @Override
    public Object m(x8.f_2 reader, t8.f_2 context) {
        switch (type) {
            case 23:
                reader.getClass();
                context.getClass();
                throw new IllegalStateException("Input type used in output position");
            default:
                reader.getClass();
                context.getClass();
                throw new IllegalStateException("Input type used in output position");
        }
    }

    /**
     * Only left and right are moved, each from AnimationUtils.lerp over both tabs' edges and f; the drawable
     * keeps its current top and bottom.
     */
    public void updateIndicatorBounds(TabLayout tabLayout, View view, View view2, float f, Drawable drawable) {
        // Either view may be null, and its bounds then collapse to the empty RectF at 0. With f =
        // 0.25 and left edges 100 and 200, the new left is about 125.
        RectF tabIndicatorBounds = tabIndicatorBounds(tabLayout, view);
        RectF tabIndicatorBounds2 = tabIndicatorBounds(tabLayout, view2);
        drawable.setBounds(
            com.google.android.material.animation.AnimationUtils.lerp((int) tabIndicatorBounds.left, (int) tabIndicatorBounds2.left, f),
                drawable.getBounds().top,
                com.google.android.material.animation.AnimationUtils.lerp((int) tabIndicatorBounds.right, (int) tabIndicatorBounds2.right, f),
                drawable.getBounds().bottom);
    }
}
