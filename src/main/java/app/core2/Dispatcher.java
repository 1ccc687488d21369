/*
 * Bundles many unrelated callbacks into one class: each constructor fixes kind and stores target,
 * and every interface method casts target to the type it needs, so a Dispatcher only works for the
 * callbacks that match how it was built, and a mismatched call fails with ClassCastException. kind
 * picks the branch in write, read, refresh and onPrevious. The keyset methods work as a group:
 * newKeyEntry draws ids from newKeyId until containsKeyId finds none in use, then builds an
 * enabled key. readUInt8, readUInt16, readBytes and skip all consume the same InputStream target,
 * so each call advances the position the next one starts from.
 */
package app.core2;

import app.core.AppContext;
import app.ui.CompletionListener;
import app.ui.PageListener;
import app.ui.Refreshable;
import app.ui.ViewHelper;

import com.google.crypto.tink.proto.Keyset.Key;
import com.google.crypto.tink.proto.KeyData.KeyMaterialType;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.KeysetManager;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.Keyset;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.internal.BaseGmsClient;

import hc.ServiceClient;
import hc.ServiceProxy;

import androidx.work.impl.WorkDatabase;

import aws.smithy.kotlin.runtime.serde.DeserializationException;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.dralevel.somoim.ui.FCBlockMemberActivity;
import com.dralevel.somoim.ui.FCCommentSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCCreateArticleActivity;
import com.dralevel.somoim.ui.FCCreateLessonActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCFeedArticleActivity;
import com.dralevel.somoim.ui.FCFeedReplyActivity;
import com.google.android.gms.internal.play_billing.c0_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import app.analytics.DeepLinkHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.net.AbstractRegionLoader;

import app.model.Article2;
import app.model.Comment2;
import app.model.ItemList;
import gb.TempImage;

import org.json.JSONObject;

import app.util.ImagePicker;
import app.util.ImageUtils;
import app.util.PermissionHelper;
import app.util.PickResultListener;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.util.ValueChangeListener;

import app.state.PagingState;

import app.handlers.EventArticleFragment;
import app.handlers.FeedPhotoEditorFragment;
import app.handlers.PhotoFolderLoader;
import app.handlers.PhotoFragment;

import app.db.BlockMembersDbHelper;
import app.di.ScopedProvider;
import app.permission.PermissionCallback;
import schema.descriptor.Flushable;
import schema.descriptor.Metadata;
import serialization.PresentValue;
import serialization.ResponseContext;
import serialization.ValueDeserializer;
import analyticsclient.ParcelUtil;
import com.bumptech.glide.load.Option;
import binder.CompletionCallback;
import callbacks.TaskCallback;
import checks.Checks;
import clock.ClockSupport;
import androidx.core.view.WindowInsetsControllerCompat;
import conversion.TransformInput;
import conversion.TransformResult;
import com.google.firebase.crashlytics.internal.settings.DefaultSettingsJsonTransform;
import encoders.EventTransformer;
import com.google.crypto.tink.KeysetHandle;
import inject.InstanceProvider;
import json.JsonReader;
import json.JsonWriter;
import com.google.crypto.tink.Registry;
import com.google.firebase.inject.Provider;
import meta.MetaInfo;
import ops.CallDelegate;
import com.google.android.gms.common.api.internal.RemoteCall;
import requests.ServiceRequest;
import androidx.activity.result.ActivityResultCallback;
import result.ResultData;
import com.google.firebase.sessions.SessionEvent;
import com.google.firebase.crashlytics.internal.settings.Settings;
import com.google.firebase.crashlytics.internal.settings.SettingsJsonTransform;
import storage.EventDatabaseHelper;
import transport.EventEncoding;
import transport.EventEnvelope;
import transport.EventPriority;
import transport.EventTransportFactory;
import transportimpl.DefaultTransportFactory;

/**
 * Shared callback object; {@code kind} selects which behaviour the shared methods run
 * and {@code target} holds the object they act on.
 */
public final class Dispatcher implements ActivityResultCallback, RemoteCall, Option.CacheKeyUpdater, ScopedProvider, ValueDeserializer,
        PermissionCallback, DefaultImageHeaderParser.Reader, CallDelegate, CompletionListener, ValueChangeListener, PickResultListener,
        Refreshable, PageListener {
    /**
     * None of the switch statements here has a case for 0, so this kind falls into their default
     * branches.
     */
    public static final int DEFAULT_KIND = 0;
    /**
     * Fixed at construction: 8 makes read and write handle JSON arrays, 25 and 27 select the photo
     * and article branches of refresh and onPrevious, and 18 leaves target null in the int-only
     * constructor.
     */
    public final int kind;
    /**
     * Untyped and mutable; setProductList replaces it after validating a product list, while every
     * other method only reads it and casts it to the type that method expects.
     */
    public Object target;

    /**
     * Kind becomes 11. primitiveClass is accepted only when the manager has a factory registered
     * under it or it is Void, so an unsupported class is rejected before the manager is stored as
     * target.
     */
    public Dispatcher(AbstractRegionLoader manager, Class primitiveClass) {
        this.kind = 11;
        if (!manager.primitiveFactories.keySet().contains(primitiveClass) && !Void.class.equals(primitiveClass)) {
            throw new IllegalArgumentException("Given internalKeyMananger " + manager.toString()
                    + " does not support primitive class " + primitiveClass.getName());
        }
        this.target = manager;
    }

    private final void doNothing() {}

    private final void doNothingElse() {}

    /** Returns a random non-zero key id with the sign bit cleared. */
    public static int newKeyId() {
        // A new SecureRandom is created on every call, and the same four-byte array is refilled on
        // each retry.
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[4];
        int keyId;
        // Loops until the big-endian int built from the four bytes is non-zero; masking the first
        // byte with 0x7f keeps the result in 1..Integer.MAX_VALUE, e.g. bytes FF 00 00 01 give
        // 0x7F000001.
        for (keyId = 0; keyId == 0; keyId = (bytes[0] & 0x7f) << 24 | (bytes[1] & 0xff) << 16 | (bytes[2] & 0xff) << 8 | bytes[3] & 0xff) {
            random.nextBytes(bytes);
        }
        return keyId;
    }

    /**
     * Turns a picked file into a lesson image: it first resizes the file into a temp path at up to
     * 1250x1250, and only when that returns zero or less does it decode a 480x480 sampled bitmap
     * and store it. A null bitmap or a positive resize result produces an error toast instead, and
     * every path ends in the finally block.
     */
    @Override
    public final void onFileReady(File file) {
        int tempId;
        FCCreateLessonActivity fCCreateLessonActivity = (FCCreateLessonActivity) this.target;
        try {
            // The name built from this id is used both for the resize target path and for
            // tempFileName, which ties the stored image entry to the resized file.
            tempId = SomoimUtil.nextTempId();
            Uri fromFile = Uri.fromFile(file);
            String absolutePath = file.getPath();
            file.length();
            String str = "temp_article__ng_article_" + tempId;
            String tempPath = ImageUtils.getTempPath(100, str);
            // The slot index is the current image count capped at imageLimit, e.g. 5 images with a
            // limit of 3 give index 3.
            int size = fCCreateLessonActivity.images.size();
            int maxIndex = fCCreateLessonActivity.imageLimit;
            if (size > maxIndex) {
                size = maxIndex;
            }
            int resizeResult = ImagePicker.resizeImageTo(size, fromFile, -1L, tempPath, 1250, 1250);
            if (resizeResult <= 0) {
                Bitmap bitmap = ImageUtils.decodeSampledBitmap(absolutePath, 480, 480);
                if (bitmap != null) {
                    TempImage photoItem = new TempImage();
                    photoItem.tempFileName = str;
                    photoItem.bitmap = bitmap;
                    photoItem.uploaded = "N";
                    fCCreateLessonActivity.setImage(size, photoItem);
                    fCCreateLessonActivity.refreshTitle();
                } else {
                    PurchaseHelper.showToastOnUi(0, fCCreateLessonActivity, "이미지 처리중 오류가 발생하였습니다.(CLA108)");
                }
            } else {
                // A positive resize result is treated as an error code and appended to both the
                // log line and the toast, e.g. 3 shows CLA3.
                SomoimHelper.logWarning("#" + size + " 큰 이미지 리사이즈 fail (" + resizeResult + ")");
                PurchaseHelper.showToastOnUi(0, fCCreateLessonActivity, "이미지 처리중 오류가 발생하였습니다.(CLA" + resizeResult + ")");
            }
        } catch (Exception e) {
            SomoimHelper.logWarning("CROP : exception = " + e.getMessage());
            PurchaseHelper.showToastOnUi(0, fCCreateLessonActivity, "이미지 처리중 오류가 발생하였습니다.(CLA199): " + e.getMessage());
        } finally {
            SomoimUtil.deleteFile(file);
            fCCreateLessonActivity.photoPicker = null;
        }
    }

    /**
     * Wraps the keyset held by the KeysetManager target in a new KeysetHandle. It shares this
     * object's lock with containsKeyId and newKeyEntry, so a handle is never built while a key id
     * is being chosen.
     */
    public synchronized KeysetHandle getKeysetHandle() throws GeneralSecurityException {
        Keyset keyset = (Keyset) ((KeysetManager) target).a();
        // Throws "empty keyset" when getKeyCount() returns zero or less.
        if (keyset.getKeyCount() <= 0) {
            throw new GeneralSecurityException("empty keyset");
        }
        return new KeysetHandle(7, keyset);
    }

    /**
     * Linear scan over the whole key list that matches on id alone, whatever the key's status.
     * newKeyEntry uses it to reject collisions, so any existing key carrying the id counts as
     * taken.
     */
    public synchronized boolean containsKeyId(int keyId) {
        for (Iterator iterator = Collections.unmodifiableList(((Keyset) ((KeysetManager) target).b).getKeyList()).iterator(); iterator.hasNext();) {
            Key entry = (Key) iterator.next();
            if (entry.getKeyId() == keyId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fetches the transport factory from the Provider target on every call, then schedules the
     * session event on the FIREBASE_APPQUALITY_SESSION transport with JSON encoding, default
     * priority, no extra metadata and an EventTransformer built around this object.
     */
    public void sendEvent(SessionEvent sessionEvent) {
        EventTransportFactory factory = (EventTransportFactory) ((Provider) target).get();
        EventEncoding encoding = new EventEncoding("json");
        EventTransformer transformer = new EventTransformer(this);
        ((DefaultTransportFactory) factory).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
                .schedule(new EventEnvelope(sessionEvent, EventPriority.DEFAULT, null), new TaskCallback(13));
    }

    /**
     * Creates key data from the template through the Registry, chooses an unused id and returns an
     * ENABLED key. The method and the inner block both lock this, so the nested block re-enters
     * the lock the caller already holds instead of blocking.
     */
    public synchronized Key newKeyEntry(KeyTemplate template) throws GeneralSecurityException {
        KeyData keyData = Registry.newKeyData(template);
        int keyId;
        synchronized (this) {
            // Redraws until containsKeyId reports the id unused; with ids spread over about two
            // billion values a retry is rare, but the loop has no bound.
            for (keyId = newKeyId(); containsKeyId(keyId); keyId = newKeyId()) {}
        }
        OutputPrefixType prefix = template.getOutputPrefixType();
        // UNKNOWN_PREFIX is replaced by TINK so the key always carries a concrete prefix; any
        // other template prefix, e.g. RAW, is kept unchanged.
        OutputPrefixType outputPrefix = prefix == OutputPrefixType.UNKNOWN_PREFIX ? OutputPrefixType.TINK : prefix;
        com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.Builder builder = Key.newBuilder();
        // copyOnWrite precedes every setter so that each change lands on the builder's own mutable
        // copy of the message.
        builder.copyOnWrite();
        Key.setKeyData((Key) builder.instance, keyData);
        builder.copyOnWrite();
        Key.setKeyId((Key) builder.instance, keyId);
        KeyStatusType status = KeyStatusType.ENABLED;
        builder.copyOnWrite();
        Key.setStatus((Key) builder.instance, status);
        builder.copyOnWrite();
        Key.setOutputPrefix((Key) builder.instance, outputPrefix);
        return (Key) builder.build();
    }

    /**
     * Parses the serialized key format with the manager's key factory, validates it and creates a
     * key, then packs the manager's type URL, the key's serialized bytes and the manager's
     * material type into a KeyData. A format that fails to parse surfaces as
     * GeneralSecurityException("Unexpected proto") with the parse error as cause.
     */
    public KeyData newKeyData(com.google.crypto.tink.shaded.protobuf.ByteString serializedFormat) throws GeneralSecurityException {
        AbstractRegionLoader manager = (AbstractRegionLoader) this.target;
        try {
            DeepLinkHolder factory = manager.keyFactory();
            com.google.crypto.tink.shaded.protobuf.AbstractMessageLite format = factory.parseFormat(serializedFormat);
            factory.validateFormat(format);
            com.google.crypto.tink.shaded.protobuf.AbstractMessageLite key = (com.google.crypto.tink.shaded.protobuf.AbstractMessageLite) factory.createKey(format);
            com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.Builder builder = KeyData.newBuilder();
            String typeUrl = manager.getKeyType();
            builder.copyOnWrite();
            KeyData.m((KeyData) builder.instance, typeUrl);
            com.google.crypto.tink.shaded.protobuf.ByteString.LiteralByteString value;
            try {
                int size = key.getSerializedSize();
                // The buffer is sized from getSerializedSize() and must be filled exactly.
                byte[] bytes = new byte[size];
                com.google.crypto.tink.shaded.protobuf.CodedOutputStream.ArrayEncoder output = new com.google.crypto.tink.shaded.protobuf.CodedOutputStream.ArrayEncoder(size, bytes);
                key.writeTo(output);
                // Any difference between limit and position after writing is treated as a short write and
                // throws.
                if (output.limit - output.position != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }
                value = new com.google.crypto.tink.shaded.protobuf.ByteString.LiteralByteString(bytes);
            } catch (IOException e) {
                // An IOException from writing into the in-memory array is rethrown unchecked,
                // using the key's own message, instead of being converted to
                // GeneralSecurityException.
                throw new RuntimeException(key.getSerializingExceptionMessage("ByteString"), e);
            }
            builder.copyOnWrite();
            KeyData.n((KeyData) builder.instance, value);
            KeyMaterialType materialKind = manager.keyMaterialType();
            builder.copyOnWrite();
            KeyData.o((KeyData) builder.instance, materialKind);
            return (KeyData) builder.build();
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Unexpected proto", e);
        }
    }

    /**
     * Opens the gallery through a new ImagePicker tagged CAA, stored in imagePicker with
     * imagePickerCallback as its receiver. count is unboxed first, so a null count throws before
     * anything is shown.
     */
    public void pickImages(Integer count) {
        FCCreateArticleActivity fCCreateArticleActivity = (FCCreateArticleActivity) this.target;
        // The limit is 30: a count of 29 opens the picker, while 30 or more shows the toast and
        // hides the editor bars instead.
        if (count.intValue() >= 30) {
            PurchaseHelper.showToastOnUi(0, fCCreateArticleActivity,
                    String.format("최대 이미지 개수 %d를 초과하였습니다.", Integer.valueOf(30)));
            fCCreateArticleActivity.hideEditorBars();
            return;
        }
        fCCreateArticleActivity.hideKeyboard();
        fCCreateArticleActivity.tempImages.size();
        Context context = AppContext.context;
        (fCCreateArticleActivity.imagePicker = new ImagePicker(fCCreateArticleActivity, "CAA",
                fCCreateArticleActivity.imagePickerCallback, 1)).launchGallery();
    }

    /**
     * Swaps the color picker for text entry: it hides pickerView, shows and raises the input
     * header, focuses the edit field and opens the keyboard. Either view may be null and is then
     * skipped, and any exception is logged rather than thrown.
     */
    public void showInput() {
        FeedPhotoEditorFragment fragment = (FeedPhotoEditorFragment) this.target;
        int mode = FeedPhotoEditorFragment.DEFAULT_MODE;
        try {
            View view = fragment.pickerView;
            if (view != null) {
                // 8 is View.GONE; the color picker is hidden before the input is shown.
                view.setVisibility(View.GONE);
            }
            ViewHelper inputBinding = fragment.editTextTool;
            if (inputBinding != null) {
                inputBinding.headerView.setVisibility(View.VISIBLE);
                fragment.editTextTool.headerView.bringToFront();
                fragment.editTextTool.inputEdit.requestFocus();
                PurchaseHelper.showKeyboard(fragment.editTextTool.inputEdit, fragment.mActivity);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Reads settings_version and hands the ClockSupport target plus the JSON to the chosen
     * transform. A missing or non-integer settings_version makes getInt throw JSONException, which
     * sneakyThrow passes on unchecked.
     */
    public Settings parseSettings(JSONObject json) {
        try {
            int version = json.getInt("settings_version");
            SettingsJsonTransform transform;
            // Only version 3 uses ClockSupport. Every other version is logged and falls back to
            // DefaultSettingsJsonTransform.
            if (version != 3) {
                Log.e("FirebaseCrashlytics",
                        "Could not determine SettingsJsonTransform for settings version " + version
                        + ". Using default settings values.", null);
                transform = new DefaultSettingsJsonTransform(21);
            } else {
                transform = new ClockSupport(21);
            }
            return transform.buildFromJson((ClockSupport) target, json);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Accepts only a non-empty list whose product types, ignoring play_pass_subs, form at most one
     * distinct value, and only then stores the value c0_2.w returns for the list in target. On
     * either failure Checks.fail runs and target is left unchanged.
     */
    public void setProductList(ArrayList list) {
        if (!list.isEmpty()) {
            HashSet set = new HashSet<>();
            int size = list.size();
            int index = 0;
            while (index < size) {
                Object item = list.get(index);
                index++;
                ProductItem product = (ProductItem) item;
                // play_pass_subs items stay out of the set, so they can be mixed with any one
                // other type: [subs, play_pass_subs] passes, while [subs, inapp] fails.
                if (!"play_pass_subs".equals(product.productType)) {
                    set.add(product.productType);
                }
            }
            // An empty set also passes, which happens when every item is play_pass_subs.
            if (set.size() <= 1) {
                target = c0_2.w(list);
                return;
            }
            Checks.fail("All products should be of the same product type.");
            return;
        }
        Checks.fail("Product list cannot be empty.");
    }

    /**
     * Writes only the wrapped value through the inner ValueDeserializer, dropping the PresentValue
     * wrapper that read's default branch adds.
     */
    public void writePresent(JsonWriter writer, ResponseContext context, PresentValue present) {
        ((ValueDeserializer) target).write(writer, context, present.value);
    }

    /**
     * Adds nothing to the digest when value is null, not even the key bytes. Otherwise it hashes
     * the key bytes, then the value's four big-endian bytes, e.g. 1 adds 00 00 00 01.
     */
    @Override
    public void update(byte[] bytes, Object value, MessageDigest digest) {
        Integer integer = (Integer) value;
        if (integer == null) {
            return;
        }
        digest.update(bytes);
        // The shared four-byte buffer is locked and rewound before putInt, so concurrent updates
        // through one Dispatcher cannot interleave their writes, and array() always returns
        // exactly the freshly written int.
        synchronized ((ByteBuffer) target) {
            ((ByteBuffer) target).position(0);
            digest.update(((ByteBuffer) target).putInt(integer.intValue()).array());
        }
    }

    /**
     * Builds the remote call: it wraps the task source in a CompletionCallback binder, writes the
     * binder and then the ServiceRequest target into the parcel obtained from the service proxy,
     * and passes that parcel with 1 back to the proxy.
     */
    @Override
    public void accept(Object clientObject, Object taskObject) {
        BaseGmsClient client = (ServiceClient) clientObject;
        TaskCompletionSource taskSource = (TaskCompletionSource) taskObject;
        CompletionCallback binder = new CompletionCallback(taskSource, 1);
        com.google.android.gms.internal.measurement.w_2 service = (ServiceProxy) client.getService();
        ServiceRequest request = (ServiceRequest) this.target;
        Parcel parcel = service.a();
        int version = ParcelUtil.version;
        parcel.writeStrongBinder(binder);
        ParcelUtil.writeParcelable(parcel, request);
        service.b(parcel, 1);
    }

    /**
     * Clears photoPicker just as the finally block in onFileReady does, so a cancelled pick leaves
     * the same state as a finished one.
     */
    @Override
    public final void onCancelled() {
        ((FCCreateLessonActivity) this.target).photoPicker = null;
    }

    @Override
    public void readUnsupported() {
        throw new DeserializationException("This should not be called during deserialization.");
    }

    /**
     * Pure delegation to the CallDelegate target, the same as intValue, longValue, booleanValue,
     * metaValue and transform.
     */
    @Override
    public String stringValue() {
        return ((CallDelegate) target).stringValue();
    }

    @Override
    public int intValue() {
        return ((CallDelegate) target).intValue();
    }

    /**
     * Passes the billing response code and the result intent's extras (null when there is no
     * intent) to the activity's receiver if one is set. It logs unless the activity result is
     * RESULT_OK (-1) and the response code is 0, e.g. a cancel with code 0 is logged, and it
     * finishes the activity in every case.
     */
    @Override
    public void onActivityResult(Object resultObject) {
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) this.target;
        ResultData result = (ResultData) resultObject;
        Intent data = result.data;
        int responseCode = com.google.android.gms.internal.play_billing.n1_2.b(data, "ProxyBillingActivityV2").getResponseCode();
        ResultReceiver receiver = activity.c;
        if (receiver != null) {
            receiver.send(responseCode, data == null ? null : data.getExtras());
        }
        int resultCode = result.resultCode;
        if (resultCode != -1 || responseCode != 0) {
            com.google.android.gms.internal.play_billing.n1_2.e("ProxyBillingActivityV2",
                    "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: "
                    + responseCode);
        }
        activity.finish();
    }

    /**
     * Builds a new EventDatabaseHelper on each call from the Context supplied by the
     * InstanceProvider target, the schema version and the fixed name
     * com.google.android.datatransport.events.
     */
    @Override
    public Object get() {
        Context context = (Context) ((InstanceProvider) target).get();
        int intValue = Integer.valueOf(EventDatabaseHelper.SCHEMA_VERSION);
        return new EventDatabaseHelper(intValue, context, "com.google.android.datatransport.events");
    }

    /**
     * Kind 8 serializes a List as a JSON array, writing each element through the inner
     * deserializer, so an empty list gives []. Every other kind treats value as a PresentValue.
     */
    @Override
    public void write(JsonWriter writer, ResponseContext context, Object value) {
        switch (kind) {
            case 8:
                {
                    List list = (List) value;
                    writer.beginArray();
                    for (Object item : list) {
                        ((ValueDeserializer) target).write(writer, context, item);
                    }
                    writer.endArray();
                    return;
                }
            default:
                writePresent(writer, context, (PresentValue) value);
                return;
        }
    }

    /**
     * Loops because one read may return fewer bytes than requested. It stops at count or at the
     * end of the stream and returns the partial total, e.g. asking for 10 with 4 left returns 4.
     * Only a stream that is already exhausted, so that nothing was read, throws
     * EndOfFileException, and a count of 0 returns 0 without reading.
     */
    @Override
    public int readBytes(int count, byte[] buffer) throws DefaultImageHeaderParser.Reader.EndOfFileException {
        try {
            int total = 0;
            int read = 0;
            for (; total < count; total += read) {
                read = ((InputStream) target).read(buffer, total, count - total);
                if (read == -1) {
                    break;
                }
            }
            if (total == 0 && read == -1) {
                throw new DefaultImageHeaderParser.Reader.EndOfFileException();
            }
            return total;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Big-endian: the left readUInt8 is evaluated first and becomes the high byte, so bytes 0x12
     * then 0x34 give 0x1234.
     */
    @Override
    public int readUInt16() throws DefaultImageHeaderParser.Reader.EndOfFileException {
        return readUInt8() << 8 | readUInt8();
    }

    /**
     * Kind 8 reads a JSON array into a new ArrayList, calling the inner deserializer once per
     * element until hasNext is false. Other kinds wrap a single value in PresentValue, which is
     * the shape writePresent expects.
     */
    @Override
    public Object read(JsonReader reader, ResponseContext context) {
        switch (kind) {
            case 8:
                {
                    reader.beginArray();
                    ArrayList list = new ArrayList<>();
                    while (reader.hasNext()) {
                        list.add(((ValueDeserializer) target).read(reader, context));
                    }
                    reader.endArray();
                    return list;
                }
            default:
                {
                    return new PresentValue(((ValueDeserializer) target).read(reader, context));
                }
        }
    }

    @Override
    public MetaInfo metaValue() {
        return ((CallDelegate) target).metaValue();
    }

    @Override
    public Integer getOptionalValue() {
        return null;
    }

    /**
     * Reloads the block list from the database, newest write_time first, and redraws. If the query
     * throws, the exception is logged and both the previous list and the view are left as they
     * were.
     */
    @Override
    public final void onComplete() {
        FCBlockMemberActivity fCBlockMemberActivity = (FCBlockMemberActivity) this.target;
        int mode = FCBlockMemberActivity.DEFAULT_CODE;
        try {
            fCBlockMemberActivity.blockMembers = BlockMembersDbHelper.getInstance()
                    .queryList("SELECT * FROM block_members ORDER BY write_time desc", null, false);
            fCBlockMemberActivity.reloadData();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onDismiss() {
        int mode = FCBlockMemberActivity.DEFAULT_CODE;
    }

    /**
     * Unlike readBytes, any end of stream throws here, so readUInt16 fails if either of its bytes
     * is missing; a returned value is always 0..255.
     */
    @Override
    public short readUInt8() throws DefaultImageHeaderParser.Reader.EndOfFileException {
        try {
            int read = ((InputStream) target).read();
            if (read == -1) {
                throw new DefaultImageHeaderParser.Reader.EndOfFileException();
            }
            return (short) read;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onValueChanged(int code, boolean granted) {
        FCCommentSelectPhotoFolderActivity fCCommentSelectPhotoFolderActivity = (FCCommentSelectPhotoFolderActivity) this.target;
        // The permission helper is dropped on any granted result, whatever the code.
        if (granted) {
            fCCommentSelectPhotoFolderActivity.permissionHelper = null;
        }
        // Folders load only for code 3 when granted. State 2 sets permissionDeniedForever and state
        // 1 sets permissionDenied; any other state sets neither but still loads.
        if (code == 3 && granted) {
            int accessLevel = PermissionHelper.getPhotoAccessLevel(fCCommentSelectPhotoFolderActivity);
            Context context = AppContext.context;
            if (accessLevel == 2) {
                fCCommentSelectPhotoFolderActivity.permissionDeniedForever = true;
            } else if (accessLevel == 1) {
                fCCommentSelectPhotoFolderActivity.permissionDenied = true;
            }
            fCCommentSelectPhotoFolderActivity.postToApp(new PhotoFolderLoader(fCCommentSelectPhotoFolderActivity, 1));
        }
    }

    /**
     * Negative counts skip nothing. When skip returns 0 or less, a single read tells end of stream
     * apart from a stalled skip and counts as one skipped byte when it succeeds. The return is the
     * number of bytes actually passed, e.g. 100 requested with 40 left gives 40.
     */
    @Override
    public long skip(long count) {
        try {
            InputStream stream = (InputStream) this.target;
            if (count < 0L) {
                return 0L;
            }
            long remaining;
            long skipped;
            for (remaining = count; remaining > 0L; remaining -= skipped) {
                skipped = stream.skip(remaining);
                if (skipped <= 0L) {
                    if (stream.read() == -1) {
                        break;
                    }
                    skipped = 1L;
                }
            }
            return count - remaining;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean booleanValue() {
        return ((CallDelegate) target).booleanValue();
    }

    /**
     * Kind 25 reloads the photo list and its adapter; every other kind restarts the article list
     * from a fresh first page. Both do nothing while the fragment's activity field is null.
     */
    @Override
    public final void refresh() {
        switch (this.kind) {
            case 25:
                {
                    PhotoFragment photoFragment = (PhotoFragment) this.target;
                    if ((FCEventActivity) photoFragment.activity == null) {
                        Context context = AppContext.context;
                    } else {
                        photoFragment.loadPhotos();
                        photoFragment.reloadAdapter();
                    }
                    return;
                }
            default:
                {
                    EventArticleFragment eventArticleFragment = (EventArticleFragment) this.target;
                    if ((FCEventActivity) eventArticleFragment.activity == null) {
                        Context context = AppContext.context;
                    } else {
                        try {
                            // loadArticlesPage then runs against a new article map and PagingState.
                            eventArticleFragment.articleMap = new ItemList(0);
                            eventArticleFragment.dataModel = new PagingState();
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                        eventArticleFragment.loadArticlesPage();
                    }
                    return;
                }
        }
    }

    @Override
    public TransformResult transform(TransformInput input) {
        return ((CallDelegate) target).transform(input);
    }

    /**
     * Hands the trimmed input text to the worker with code 2: kind 27 wraps it in an Article2 and
     * every other kind in a Comment2. Blank text sends nothing, and an exception is only logged.
     */
    @Override
    public final void onPrevious() {
        FCFeedReplyActivity fCFeedReplyActivity;
        FCFeedArticleActivity fCFeedArticleActivity;
        switch (this.kind) {
            case 27:
                fCFeedArticleActivity = (FCFeedArticleActivity) this.target;
                String obj2 = ViewHelper.getTrimmedText(fCFeedArticleActivity.inputBar.editText);
                try {
                    if (!TextHelper.isBlank(obj2)) {
                        Article2 article22 = new Article2();
                        article22.content = obj2;
                        fCFeedArticleActivity.runOnWorker(2, new Object[]{article22});
                    }
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                }
                return;
            default:
                fCFeedReplyActivity = (FCFeedReplyActivity) this.target;
                String obj = ViewHelper.getTrimmedText(fCFeedReplyActivity.inputBar.editText);
                try {
                    if (!TextHelper.isBlank(obj)) {
                        Comment2 comment2 = new Comment2();
                        comment2.content = obj;
                        // The comment targets the reply only while selectedReply is set and the text
                        // still contains "@" plus its nickname. For example, "@abc hi" targets
                        // user abc's comment; once the mention is deleted, it targets the article.
                        if (fCFeedReplyActivity.selectedReply == null
                                || !TextHelper.containsText(obj, "@" + fCFeedReplyActivity.selectedReply.writerName)) {
                            // Type 1 attaches the comment to the feed article, copying the
                            // article's key, writer and write time into the parent fields; type 2
                            // copies the same fields from the selected reply.
                            comment2.type = 1;
                            Article2 article2 = fCFeedReplyActivity.feedComment;
                            comment2.upperHK = article2.articlePK;
                            comment2.writerId = article2.writerId;
                            comment2.upperRK = article2.writeTime;
                        } else {
                            comment2.type = 2;
                            Comment2 comment23 = fCFeedReplyActivity.selectedReply;
                            comment2.upperHK = comment23.commentKey;
                            comment2.writerId = comment23.writerId;
                            comment2.upperRK = comment23.writeTime;
                        }
                        fCFeedReplyActivity.runOnWorker(2, comment2);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
        }
    }

    @Override
    public void onNext() {
        int currentKind = kind;
    }

    @Override
    public long longValue() {
        return ((CallDelegate) target).longValue();
    }

    public Dispatcher(int kind, boolean useRandomPrefix) {
        this.kind = kind;
    }

    /**
     * Only the third argument is stored as target.
     */
    public Dispatcher(Object obj, int kind, Object obj2) {
        this.kind = kind;
        this.target = obj2;
    }

    /**
     * Kind 13, with the WorkDatabase as target.
     */
    public Dispatcher(WorkDatabase database) {
        this.kind = 13;
        this.target = database;
    }

    public Dispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Kind 6. The insets controller is chosen by platform: API 30 (R) and later get Impl30 with
     * its view field set, and earlier levels get Impl20.
     */
    public Dispatcher(View view) {
        this.kind = 6;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsControllerCompat.Impl30 controller = new WindowInsetsControllerCompat.Impl30(29, view);
            controller.view = view;
            this.target = controller;
        } else {
            this.target = new WindowInsetsControllerCompat.Impl20(29, view);
        }
    }

    public Dispatcher(ValueDeserializer deserializer) {
        this.kind = 9;
        this.target = deserializer;
    }

    /**
     * Every kind except 18 gets a fresh four-byte buffer as target, which update rewinds and
     * reuses for each integer; kind 18 starts with a null target.
     */
    public Dispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 18:
                this.target = null;
                return;
            default:
                this.target = ByteBuffer.allocate(4);
                return;
        }
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception, checked or not,
        // propagates unchanged through callers that only declare RuntimeException.
        throw (T) thrown;
    }
}
