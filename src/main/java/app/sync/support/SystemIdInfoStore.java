/*
 * Holds four untyped slots that its methods cast to different types, so an instance serves only
 * the methods whose casts match what it was built with. getSystemIdInfo and insertInTransaction
 * read and write SystemIdInfo rows through a Room database. trySendToChannel offers an Event to a
 * channel and launches a drain coroutine when the pending counter leaves zero. onResult parses one
 * named JSON field into lists and a Bundle. A slot holding the wrong type fails with
 * ClassCastException at the cast.
 */
package app.sync.support;

import android.database.Cursor;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.WorkGenerationalId;

import app.cont.ChannelDrainTask;
import app.cont.Event;

import com.fasterxml.jackson.core.JsonToken;

import app.text.Utils;

import java.util.concurrent.atomic.AtomicInteger;

import app.json.JsonReader;

import kotlinx.coroutines.BuildersKt;
import li.ChannelSend;
import kotlinx.coroutines.CoroutineScope;

import app.check.MiscUtils;

import kotlinx.coroutines.channels.ClosedSendChannelException;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelResult;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.model.Article2;
import app.model.Comment2;
import app.model.ItemList;
import app.model.ReplyInfo;
import app.model.UploadQueue;
import app.model.WriterComment;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import app.util.ResultCallback;

import t2.Throws;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

public final class SystemIdInfoStore implements ResultCallback {
    /**
     * Cast to WorkDatabase_Impl by the Room methods, to CoroutineScope for launching the drain
     * task, and to ItemList for parsed "cs" entries.
     */
    public Object database;
    /**
     * Cast to AppContext as the insert DAO, or to ItemList receiving parsed "rs" entries.
     */
    public Object systemIdDao;
    /**
     * Cast to Channel by trySendToChannel and to Bundle by onResult, which stores the scalar
     * fields there.
     */
    public Object channel;
    /**
     * Cast to AtomicInteger counting sends in trySendToChannel, or to UploadQueue receiving parsed
     * "ls" entries.
     */
    public Object pending;

    /**
     * Fills each slot with a new empty map or sparse array; the fields are public and may be
     * reassigned.
     */
    public SystemIdInfoStore() {
        this.database = new ArrayMap(0);
        this.systemIdDao = new SparseArray<>();
        this.channel = new LongSparseArray();
        this.pending = new ArrayMap(0);
    }

    public SystemIdInfoStore(Object database, Object systemIdDao, Object channel, Object pending) {
        this.database = database;
        this.systemIdDao = systemIdDao;
        this.channel = channel;
        this.pending = pending;
    }

    /**
     * Leaves all four slots null; the argument is ignored.
     */
    public SystemIdInfoStore(int unused) {
    }

    public SystemIdInfo getSystemIdInfo(WorkGenerationalId workGenerationId) {
        // Throws NullPointerException for a null id before any query is built.
        workGenerationId.getClass();
        String workSpecId = workGenerationId.workSpecId;
        int generation = workGenerationId.generation;
        // Both columns are bound, so only the row of this exact generation matches; e.g. id "w1"
        // with generation 2 ignores a stored row for generation 1.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?", 2);
        acquire.bindString(1, workSpecId);
        acquire.bindLong(2, generation);
        RoomDatabase roomDatabase = (WorkDatabase_Impl) this.database;
        // Room rejects this blocking query when it is made inside a suspending transaction.
        roomDatabase.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(roomDatabase, acquire, false);
        try {
            // Columns are located by name, so the SELECT * column order does not matter; a missing
            // column throws IllegalArgumentException.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "work_spec_id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "generation");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "system_id");
            SystemIdInfo workSystemId = null;
            // Only the first row is read; with no match the method returns null.
            if (query.moveToFirst()) {
                String string = query.getString(columnIndex);
                int i = query.getInt(columnIndex2);
                workSystemId = new SystemIdInfo(string, i, query.getInt(columnIndex3));
            }
            return workSystemId;
        } finally {
            // Closing the cursor and releasing the pooled query happen even when reading throws.
            query.close();
            acquire.release();
        }
    }

    public void insertInTransaction(SystemIdInfo systemIdInfo) {
        RoomDatabase roomDatabase = (WorkDatabase_Impl) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        // endTransaction commits only if setTransactionSuccessful was reached, so an exception
        // from the DAO rolls the insert back and still propagates.
        roomDatabase.beginTransaction();
        try {
            ((AppContext) this.systemIdDao).insert(systemIdInfo);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    public void trySendToChannel(Event itemAnimatorItemHolderInfo) {
        try {
            boolean isFirstPending;
            Object offer = ChannelSend.trySend((Channel) this.channel, itemAnimatorItemHolderInfo);
            // A closed channel rethrows its close cause, or ClosedSendChannelException when it was
            // closed without one; the outer catch passes either on unchanged.
            if (offer instanceof ChannelResult.Closed) {
                Throwable th = ((ChannelResult.Closed) offer).cause;
                throw (th != null ? th : new ClosedSendChannelException("Channel was closed normally"));
            } else if (offer instanceof ChannelResult.Failed) {
                Throws.illegalState("Check failed.");
                return;
            } else {
                // getAndIncrement returns the old count: going from 0 to 1 marks the first pending
                // element, while 1 to 2 and later calls only add to the count.
                if (((AtomicInteger) this.pending).getAndIncrement() == 0) {
                    isFirstPending = true;
                } else {
                    isFirstPending = false;
                }
                // Only the first pending element starts the draining coroutine
                if (isFirstPending) {
                    BuildersKt.launch((CoroutineScope) this.database, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChannelDrainTask(this, null, 1));
                }
            }
        } catch (Throwable th2) {
            // Any throwable, checked ones included, leaves the method as it was thrown, through
            // rethrow.
            throw rethrow(th2);
        }
    }

    @Override
    public void onResult(JsonReader jsonReader) {
        // This cast happens outside the try, so a wrong channel type escapes as ClassCastException
        // instead of being logged.
        Bundle bundle = (Bundle) this.channel;
        try {
            // Reads one field name per call and then its value; a name matching no branch gets no
            // further reads.
            String nextString = jsonReader.nextName();
            if ("cs".equals(nextString)) {
                JsonToken jsonToken = jsonReader.nextToken();
                // Array branches add a model only for START_OBJECT tokens and loop until
                // END_ARRAY; a value that is not an array, such as null, adds nothing.
                if (jsonToken == JsonToken.START_ARRAY) {
                    while (jsonToken != JsonToken.END_ARRAY) {
                        jsonToken = jsonReader.nextToken();
                        if (jsonToken == JsonToken.START_OBJECT) {
                            MiscUtils model = new Article2();
                            model.readJsonObject(jsonReader);
                            ((ItemList) this.database).add(model);
                        }
                    }
                }
            } else if ("rs".equals(nextString)) {
                JsonToken jsonToken2 = jsonReader.nextToken();
                if (jsonToken2 == JsonToken.START_ARRAY) {
                    while (jsonToken2 != JsonToken.END_ARRAY) {
                        jsonToken2 = jsonReader.nextToken();
                        if (jsonToken2 == JsonToken.START_OBJECT) {
                            MiscUtils model2 = new Comment2();
                            model2.readJsonObject(jsonReader);
                            ((ItemList) this.systemIdDao).add(model2);
                        }
                    }
                }
            } else if ("atc".equals(nextString)) {
                jsonReader.nextToken();
                // A JSON null leaves the key absent from the Bundle instead of storing a null
                // value.
                if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                    WriterComment writerComment = new WriterComment();
                    writerComment.readJsonObject(jsonReader);
                    bundle.putParcelable("atc", writerComment);
                }
            } else if ("s_t".equals(nextString)) {
                jsonReader.nextToken();
                if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                    bundle.putLong("s_t", jsonReader.nextLong());
                }
            } else if ("eof".equals(nextString)) {
                jsonReader.nextToken();
                if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                    bundle.putString("eof", jsonReader.nextString());
                }
            } else if ("ls".equals(nextString)) {
                JsonToken jsonToken3 = jsonReader.nextToken();
                if (jsonToken3 == JsonToken.START_ARRAY) {
                    while (jsonToken3 != JsonToken.END_ARRAY) {
                        jsonToken3 = jsonReader.nextToken();
                        if (jsonToken3 == JsonToken.START_OBJECT) {
                            ReplyInfo model3 = new ReplyInfo();
                            model3.readJsonObject(jsonReader);
                            ((UploadQueue) this.pending).add(model3);
                        }
                    }
                }
            } else if ("opt1".equals(nextString)) {
                jsonReader.nextToken();
                if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                    bundle.putString("opt1", jsonReader.nextString());
                }
            }
        } catch (Exception e9) {
            // Parse errors are reported through Utils.appendExceptionMessage with this prefix and
            // not rethrown, so the caller keeps whatever was already added.
            Utils.appendExceptionMessage(e9, new StringBuilder("parseJSON : exception = "));
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...), and it never
        // returns normally.
        throw (T) thrown;
    }
}
