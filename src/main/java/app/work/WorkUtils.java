/*
 * Groups unrelated static helpers with an abstract base of view-drag hooks. The static side
 * cancels a work item and, breadth first, every dependent found through the dependency DAO, then
 * tells the processor and each scheduler. It also reads an authentication response from a token
 * parser, writes a policy descriptor, and reads dependency rows and index details from SQLite
 * cursors. Smaller helpers cover URI, HTTP-method, regex and value formatting; the class holds no
 * fields. Eight instance hooks default to doing nothing or returning zero, and six are abstract,
 * so subclasses must supply the clamping, capture, fling and state callbacks.
 */
package app.work;

import payload.EmptyPayload;
import payload.Payload;

import app.adrop.AdropUtils;
import app.device.AuthResponse;
import app.device.DeviceMetadata;
import app.sync.support.DependencyDao;
import app.sync.support.StatementPool;
import app.sync.support.WorkSpecDao;
import app.support.TaggedHelper;
import app.text.Utils;
import app.ui.NativeLoggerWrapper;
import app.ui.TaggingPopup;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import app.sorting.EntryComparator;

import assertions.Assertions;

import escaping.HtmlEscaper;

import workinfo.WorkLogger;
import workinfo.WorkState;

import auth.AuthResult;

import processing.Scheduler;
import processing.WorkProcessor;
import processing.WorkRuntime;
import processing.WorkerWrapper;

import headers.ResponseHeaders;

import tracing.TraceLabel;

import json.token.JsonName;
import json.token.TokenParser;

import collections.CollectionHelpers;
import collections.CollectionSizes;
import collections.ListExtensions;
import collections.ListFactory;

import builders.ByteBuilder;

import persistence.RoomDatabase;
import persistence.SharedStatement;

import values.ColorConstants;
import values.ObjectValue;
import values.StringValue;
import values.ValueBase;

import columns.JsonToken;

import policy.PolicyContext;

import schema.DependencyRow;
import schema.IndexInfo;

import sdk.DeviceKeys;

import closing.ActionBarController;

import sqlite.SqlConnection;
import sqlite.SqlCursor;

import schema.descriptor.FieldVisitor;
import schema.descriptor.Flushable;
import schema.descriptor.ListFieldDescriptor;
import schema.descriptor.ListingVisitor;
import schema.descriptor.SdkFieldDescriptor;
import serde.Trait;
import schema.descriptor.TraitKind;

import naming.SerialName;

import statements.SqlStatement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class WorkUtils {
    /**
     * Walks the dependency graph breadth first from str using a plain queue with no visited set,
     * so an id reachable along two paths is handled twice. Each id whose state is neither
     * SUCCEEDED nor FAILED gets the pooled statement bound to it and executed in its own
     * transaction. Only the root id str is then passed to the processor and schedulers.
     */
    public static final void cancelWorkRecursively(WorkRuntime workRuntime, String str) {
        WorkDatabase workDatabase = workRuntime.database;
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        DependencyDao dependencyDao = workDatabase.dependencyDao();
        ArrayList queue = ListFactory.mutableListOf(new String[]{str});
        while (!queue.isEmpty()) {
            String id = (String) ListExtensions.removeFirst(queue);
            WorkState state = workSpecDao.getState(id);
            WorkState workState = WorkState.SUCCEEDED;
            if ((state != workState && state != WorkState.FAILED) == true) {
                RoomDatabase roomDb = (WorkDatabase_Impl) workSpecDao.database;
                // Checked before beginTransaction so a blocking transaction is never opened from
                // inside a suspending one.
                roomDb.assertNotSuspendingTransaction();
                SharedStatement statementPool = (StatementPool) workSpecDao.statementPool;
                SqlStatement acquire = statementPool.acquire();
                acquire.bindString(1, id);
                // Nested finally blocks: endTransaction always runs, rolling back unless
                // setTransactionSuccessful was reached, and the statement always returns to the
                // pool even if execute throws.
                try {
                    roomDb.beginTransaction();
                    try {
                        acquire.execute();
                        roomDb.setTransactionSuccessful();
                    } finally {
                        roomDb.endTransaction();
                    }
                } finally {
                    statementPool.release(acquire);
                }
            }
            // Dependents are queued whatever the parent's state, so children of an already
            // finished item are still visited.
            queue.addAll(dependencyDao.getDependentIds(id));
        }
        WorkProcessor workProcessor = workRuntime.processor;
        WorkerWrapper wrapper;
        // The lock makes recording str as cancelled and removing its worker one step relative to
        // other processor calls.
        synchronized (workProcessor.lock) {
            WorkLogger.get().log(WorkProcessor.TAG, "Processor cancelling " + str);
            workProcessor.cancelledIds.add(str);
            wrapper = workProcessor.removeWorker(str);
        }
        // Interrupts outside the lock, using the wrapper removed above.
        WorkProcessor.interrupt(str, wrapper, 1);
        // Each registered scheduler is asked to cancel the root id only; dependents were handled
        // through the database above.
        for (Scheduler scheduler : (List<Scheduler>) workRuntime.schedulers) {
            scheduler.cancel(str);
        }
    }

    /**
     * Builds six field descriptors named by their JSON keys, registers them in a TaggedHelper and
     * asks the parser for a field reader. Each loop turn compares the value from size() against
     * each descriptor's version to pick the setter, and a null ends the object and returns an
     * AuthResponse wrapping the builder. Fields never seen stay unset on the builder.
     */
    public static final AuthResponse parseAuthenticationResult(TokenParser tokenParser) {
        final AuthResult builder = new AuthResult();
        // Field types matter: ExpiresIn is read with readInt, the others as string values, and
        // NewDeviceMetadata as a nested object.
        SdkFieldDescriptor sdkFieldDescriptor = new SdkFieldDescriptor(TraitKind.STRING, CollectionHelpers.setOf(new Trait[]{new JsonName("AccessToken")}), 0);
        SdkFieldDescriptor sdkFieldDescriptor2 = new SdkFieldDescriptor(TraitKind.NUMBER, CollectionHelpers.setOf(new Trait[]{new JsonName("ExpiresIn")}), 0);
        SdkFieldDescriptor sdkFieldDescriptor3 = new SdkFieldDescriptor(TraitKind.STRING, CollectionHelpers.setOf(new Trait[]{new JsonName("IdToken")}), 0);
        SdkFieldDescriptor sdkFieldDescriptor4 = new SdkFieldDescriptor(TraitKind.OBJECT, CollectionHelpers.setOf(new Trait[]{new JsonName("NewDeviceMetadata")}), 0);
        SdkFieldDescriptor sdkFieldDescriptor5 = new SdkFieldDescriptor(TraitKind.STRING, CollectionHelpers.setOf(new Trait[]{new JsonName("RefreshToken")}), 0);
        SdkFieldDescriptor sdkFieldDescriptor6 = new SdkFieldDescriptor(TraitKind.STRING, CollectionHelpers.setOf(new Trait[]{new JsonName("TokenType")}), 0);
        TaggedHelper taggedHelper = new TaggedHelper(16);
        taggedHelper.addWithIndex(sdkFieldDescriptor);
        taggedHelper.addWithIndex(sdkFieldDescriptor2);
        taggedHelper.addWithIndex(sdkFieldDescriptor3);
        taggedHelper.addWithIndex(sdkFieldDescriptor4);
        taggedHelper.addWithIndex(sdkFieldDescriptor5);
        taggedHelper.addWithIndex(sdkFieldDescriptor6);
        Flushable flushable = tokenParser.parse(new ListFieldDescriptor(taggedHelper));
        // Reads fields until no further field index is reported; unknown fields are skipped.
        while (true) {
            Integer size = flushable.size();
            if (size != null && size.intValue() == sdkFieldDescriptor.version) {
                builder.accessToken = flushable.readValue();
            } else if (size != null && size.intValue() == sdkFieldDescriptor2.version) {
                builder.expiresIn = flushable.readInt();
            } else if (size != null && size.intValue() == sdkFieldDescriptor3.version) {
                builder.idToken = flushable.readValue();
            } else if (size != null && size.intValue() == sdkFieldDescriptor4.version) {
                // The nested object gets its own two descriptors and reader over the same
                // tokenParser, and is drained in an inner loop before the outer loop resumes.
                DeviceKeys deviceKeys = new DeviceKeys();
                SdkFieldDescriptor sdkFieldDescriptor7 = new SdkFieldDescriptor(TraitKind.STRING, CollectionHelpers.setOf(new Trait[]{new JsonName("DeviceGroupKey")}), 0);
                SdkFieldDescriptor sdkFieldDescriptor8 = new SdkFieldDescriptor(TraitKind.STRING, CollectionHelpers.setOf(new Trait[]{new JsonName("DeviceKey")}), 0);
                // Unknown nested keys are skipped with flush; a null from size() stores the
                // collected keys as DeviceMetadata and breaks back to the outer loop.
                Flushable wrapAndCall = Utils.wrapAndCall(Utils.newListWith2(sdkFieldDescriptor7, sdkFieldDescriptor8), tokenParser);
                while (true) {
                    Integer size2 = wrapAndCall.size();
                    if (size2 != null && size2.intValue() == sdkFieldDescriptor7.version) {
                        deviceKeys.deviceGroupKey = wrapAndCall.readValue();
                    } else if (size2 != null && size2.intValue() == sdkFieldDescriptor8.version) {
                        deviceKeys.deviceKey = wrapAndCall.readValue();
                    } else if (size2 == null) {
                        builder.newDeviceMetadata = new DeviceMetadata(deviceKeys);
                        break;
                    } else {
                        wrapAndCall.flush();
                    }
                }
            } else if (size != null && size.intValue() == sdkFieldDescriptor5.version) {
                builder.refreshToken = flushable.readValue();
            } else if (size != null && size.intValue() == sdkFieldDescriptor6.version) {
                builder.tokenType = flushable.readValue();
            } else if (size == null) {
                return new AuthResponse(builder);
            } else {
                flushable.flush();
            }
        }
    }

    /**
     * True only when the scheme is exactly "content" and the authority exactly "media"; a null
     * uri, or any other scheme or authority, returns false.
     */
    public static boolean isMediaStoreUri(Uri uri) {
        if (uri == null || !"content".equals(uri.getScheme()) || !"media".equals(uri.getAuthority())) {
            return false;
        }
        return true;
    }

    /**
     * Only the exact uppercase strings GET and HEAD count as safe; "get" in lower case returns
     * true, and a null argument throws NullPointerException from the string switch.
     */
    public static final boolean isUnsafeMethod(String str) {
        String it = str;
        switch (it) {
            case "GET":
            case "HEAD":
                return false;
            default:
                return true;
        }
    }

    /**
     * Compiles the pattern on every call and looks only at the first match; with no match the
     * result comes from an empty string. Example: input "v12", group 1, pattern "v(\\d+)" returns
     * "12". A group number beyond the pattern's groups makes Matcher.group throw.
     */
    public static String matchGroup(String input, int group, String pattern) {
        Matcher matcher = Pattern.compile(pattern).matcher(input);
        return NativeLoggerWrapper.orEmpty(matcher.find() ? matcher.group(group) : "");
    }

    /**
     * Steps the cursor to its end without closing it, so the caller keeps ownership of the cursor.
     * Column indexes are looked up once by name before the loop.
     */
    public static final List readDependencies(SqlCursor cursor) {
        int columnIndex = JsonToken.columnIndex(cursor, "id");
        int columnIndex2 = JsonToken.columnIndex(cursor, "seq");
        int columnIndex3 = JsonToken.columnIndex(cursor, "from");
        int columnIndex4 = JsonToken.columnIndex(cursor, "to");
        ByteBuilder createBuffer = AdropUtils.createBuffer();
        while (cursor.step()) {
            // The id and seq values are read as long and narrowed to int.
            int i2 = (int) cursor.getLong(columnIndex);
            int i3 = (int) cursor.getLong(columnIndex2);
            String string = cursor.getString(columnIndex3);
            String string2 = cursor.getString(columnIndex4);
            // DependencyRow takes its arguments in the order from, id, seq, to, which differs from
            // the read order above.
            createBuffer.add(new DependencyRow(string, i2, i3, string2));
        }
        return ListExtensions.toSafeList(AdropUtils.sealOrEmpty(createBuffer));
    }

    public static final IndexInfo readIndexInfo(SqlConnection sqlConnection, String str, boolean z) {
        SqlCursor prepare = sqlConnection.prepare("PRAGMA index_xinfo(`" + str + "`)");
        IndexInfo indexInfo;
        try {
            int columnIndex = JsonToken.columnIndex(prepare, "seqno");
            int columnIndex2 = JsonToken.columnIndex(prepare, "cid");
            int columnIndex3 = JsonToken.columnIndex(prepare, "name");
            int columnIndex4 = JsonToken.columnIndex(prepare, "desc");
            // Index -1 means the column lookup failed; all four columns must be present before any
            // row is read.
            if (!(columnIndex == -1 || columnIndex2 == -1 || columnIndex3 == -1 || columnIndex4 == -1)) {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                while (prepare.step()) {
                    // Negative column ids are skipped.
                    if (((int) prepare.getLong(columnIndex2)) >= 0) {
                        int i2 = (int) prepare.getLong(columnIndex);
                        String string = prepare.getString(columnIndex3);
                        // Any desc value above zero marks the column DESC, zero gives ASC; for
                        // example a row with desc 1 adds "DESC" to the orders list.
                        long j = prepare.getLong(columnIndex4);
                        String str2 = "ASC";
                        if (j > 0) {
                            str2 = "DESC";
                        }
                        // Both maps use seqno as the key, so names and orders stay paired by
                        // position after sorting.
                        linkedHashMap.put(i2, string);
                        linkedHashMap2.put(i2, str2);
                    }
                }
                // Entries are sorted with EntryComparator and only their values are kept, giving
                // the column names in that sorted order.
                Iterable sortedWith = ListExtensions.sortedWith(linkedHashMap.entrySet(), new EntryComparator(21));
                ArrayList arrayList = new ArrayList(CollectionSizes.collectionSizeOrDefault(sortedWith, 10));
                Iterator it = sortedWith.iterator();
                while (it.hasNext()) {
                    arrayList.add((String) ((Map.Entry) it.next()).getValue());
                }
                List<String> list = ListExtensions.toUnmodifiableList(arrayList);
                // The sort orders go through the same steps with their own comparator, producing a
                // list parallel to the names.
                Iterable sortedWith2 = ListExtensions.sortedWith(linkedHashMap2.entrySet(), new EntryComparator(22));
                ArrayList arrayList2 = new ArrayList(CollectionSizes.collectionSizeOrDefault(sortedWith2, 10));
                Iterator it2 = sortedWith2.iterator();
                while (it2.hasNext()) {
                    arrayList2.add((String) ((Map.Entry) it2.next()).getValue());
                }
                List<String> list2 = ListExtensions.toUnmodifiableList(arrayList2);
                indexInfo = new IndexInfo(str, z, list, list2);
            } else {
                indexInfo = null;
            }
        } catch (Throwable th) {
            try {
                throw th;
            } catch (Throwable th2) {
                ActionBarController.closeQuietly(prepare, th);
                throw th2;
            }
        }
        ActionBarController.closeQuietly(prepare, null);
        return indexInfo;
    }

    /**
     * Writes a list descriptor tagged PolicyDescriptorType with a single "arn" string field, the
     * context's arn when set, then finishes it.
     */
    public static final void attachPolicy(ListingVisitor listingVisitor, PolicyContext policyContext) {
        SdkFieldDescriptor sdkFieldDescriptor = new SdkFieldDescriptor(TraitKind.STRING, CollectionHelpers.setOf(new Trait[]{new SerialName("arn")}), 0);
        TaggedHelper taggedHelper = new TaggedHelper(16);
        SerialName serialName = new SerialName("PolicyDescriptorType");
        ((LinkedHashSet) taggedHelper.traits).add(serialName);
        taggedHelper.addWithIndex(sdkFieldDescriptor);
        FieldVisitor fieldVisitor = listingVisitor.visitList(new ListFieldDescriptor(taggedHelper));
        // A null arn writes no field, but finish still runs so the descriptor is always closed.
        if (policyContext.arn != null) {
            fieldVisitor.visitName(sdkFieldDescriptor, policyContext.arn);
        }
        fieldVisitor.finish();
    }

    /**
     * An ObjectValue wrapping ColorConstants becomes its HTML-escaped text inside square brackets;
     * any other ObjectValue uses its toString and a StringValue its text. Every other input, null
     * included, ends in Assertions.fail. Example: a ColorConstants whose toString gives x yields
     * "[" plus the escaped x plus "]".
     */
    public static final String toDisplayString(ValueBase valueBase) {
        if (valueBase instanceof ObjectValue) {
            KakaoCallback childJob = ((ObjectValue) valueBase).value;
            if (childJob instanceof ColorConstants) {
                HtmlEscaper.Companion companion = HtmlEscaper.Companion;
                StringBuilder sb = new StringBuilder();
                sb.append('[');
                sb.append(companion.escape(((ColorConstants) childJob).toString()));
                sb.append(']');
                return sb.toString();
            }
            return childJob.toString();
        } else if (valueBase instanceof StringValue) {
            return ((StringValue) valueBase).text;
        } else {
            Assertions.fail();
            return null;
        }
    }

    /**
     * A null byte array gives EmptyPayload.EMPTY; otherwise the bytes become the payload. The
     * result is built by TraceLabel.create from the same name and value with this payload.
     */
    public static final ResponseHeaders withPayload(ResponseHeaders responseHeaders, byte[] version) {
        Payload payload;
        if (version != null) {
            payload = Utils.createFromBytes(Payload.Companion, version);
        } else {
            payload = EmptyPayload.EMPTY;
        }
        return TraceLabel.create(responseHeaders.name, responseHeaders.value, payload);
    }

    /**
     * Scans the values 1 through 6 for one whose value minus one equals i2, so 0 maps to 1 and 5
     * to 6. Example: i2 = 3 reaches 4, where 4 - 1 = 3, and returns 4. Any i2 outside 0 to 5 falls
     * through the loop and returns 1.
     */
    public static int toOneBasedValue(int i2) {
        int[] iArr = {1, 2, 3, 4, 5, 6};
        for (int i3 = 0; i3 < 6; i3++) {
            int i4 = iArr[i3];
            int i5 = i4 - 1;
            if (i4 != 0) {
                if (i5 == i2) {
                    return i4;
                }
            } else {
                throw null;
            }
        }
        return 1;
    }

    /**
     * Default hooks do nothing or return 0, so subclasses override only those they need.
     */
    public void onAttach(Context context, TaggingPopup taggingPopup) {
    }

    /**
     * A range of 0 is returned unless a subclass supplies one.
     */
    public int getDragRange(View view) {
        return 0;
    }

    public int getCountValue() {
        return 0;
    }

    public void onReset() {
    }

    public void onScrollChanged(int i2, int i3) {
    }

    public void onRelease() {
    }

    public void onCaptured(View view, int i2) {
    }

    public void onComplete() {
    }

    /**
     * These six abstract methods must be implemented by every concrete subclass.
     */
    public abstract int clampViewPositionHorizontal(View view, int i2);

    public abstract int clampViewPositionVertical(View view, int i2);

    public abstract void onStateChanged(int i2);

    public abstract void onViewPositionChanged(View view, int i2, int i3);

    public abstract void onFling(View view, float xVel, float yVel);

    /**
     * Returns whether the given view may be captured; the int argument is passed through as the
     * subclass defines.
     */
    public abstract boolean tryCaptureView(View view, int i2);
}
