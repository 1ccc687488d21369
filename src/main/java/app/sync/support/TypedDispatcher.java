/*
 * Bundles many unrelated callbacks behind two untyped slots, store and target, which each method
 * casts to the types it needs, so an instance works only for the methods matching how it was
 * constructed. The constructors set kind and fill the slots with one of several pairs. These
 * include a Room database for preference reads and inserts, a record map and id array for
 * RecyclerView holder animation info, and a ViewPager and Rect for inset dispatch. Others are a
 * counter and flag for blocking, a Gson and TypeAdapter for response conversion, and a connector
 * and activity for billing. Only toString and onResult switch on kind and onPos checks it; other
 * methods trust the slot contents and fail with ClassCastException otherwise.
 */
package app.sync.support;

import app.ui.CommentEditDialog;
import app.weblink.WeblinkLoader;
import app.db.WebLinkTempDb;
import com.dralevel.somoim.view.linkpreview.LinkPreviewCallback;
import com.dralevel.somoim.view.linkpreview.SourceContent;
import app.ui.ConstraintTracker;
import app.ui.IndexCallback;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;

import okhttp3.ResponseBody;

import com.bumptech.glide.GlideUtils;
import com.dralevel.somoim.ui.FCFeedReplyActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.fasterxml.jackson.core.JsonToken;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo;
import androidx.recyclerview.widget.ViewInfoStore.InfoRecord;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.model.Article;
import app.model.Comment2;
import app.model.CommentList;
import app.model.ItemList;
import app.model.UserInfo;
import app.model.WriterComment;

import org.xmlpull.v1.XmlPullParserException;

import com.dralevel.somoim.helper.FCLog;
import app.util.PurchaseHelper;
import app.util.ResultCallback;
import app.util.TextHelper;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingClientStateListener;
import app.core2.BillingConnector;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.dispatch.MultiTypeDispatcher;

import billing.BillingManager;

import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;


import app.common.AbstractDecoder;

import app.handlers.DialogActionListener3;
import app.handlers.PhotoPagerAdapter;

import app.json.JsonReader;

import androidx.constraintlayout.widget.ConstraintAttribute;
import androidx.constraintlayout.widget.ConstraintSet;

import androidx.lifecycle.Lifecycle;

import app.text.Utils;


import app.check.MiscUtils;

import androidx.room.util.DBUtil;

import t2.Throws;

import com.google.firebase.crashlytics.internal.persistence.FileStore;

import app.text.StringFormatter;

import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.PriorityGoalRow;

import zj.Call;
import zj.CallAdapter;
import zj.Converter;
import zj.ExecutorCallbackCall;

/**
 * Shared implementation of several callbacks; which one is active depends on {@link #kind}.
 */
public final class TypedDispatcher implements LinkPreviewCallback, CallAdapter, OnApplyWindowInsetsListener, BillingClientStateListener, ResultCallback, IndexCallback, Converter {
    /**
     * Chooses the behaviour of toString, onResult and onPos; the other methods ignore it.
     */
    public final int kind;
    /**
     * Untyped slot whose type is fixed by the constructor used and cast by each method, e.g. a
     * Gson in readFromBody, a Rect in onApplyWindowInsets, an AtomicInteger in unblock.
     */
    public Object store;
    /**
     * Second untyped slot, e.g. a TypeAdapter in readFromBody, a ViewPager in onApplyWindowInsets,
     * an AtomicBoolean in tryIncrement, an Executor in wrapCallback.
     */
    public Object target;

    public TypedDispatcher(int kind) {
        this.kind = kind;
        // Kind 8 gets the holder-to-record map and the id-to-holder array used by putListener,
        // takeCallback, clearPreFlag and removeListener; any other kind gets two empty HashMaps.
        switch (kind) {
            case 8:
                this.store = new SimpleArrayMap(0);
                this.target = new LongSparseArray();
                return;
            default:
                this.store = new HashMap<>();
                this.target = new HashMap<>();
                return;
        }
    }

    /**
     * Kind 0 for preferences: store is the database whose transactions wrap the inserts, and
     * target is an AppContext built on it that performs them.
     */
    public TypedDispatcher(WorkDatabase workManager) {
        this.kind = 0;
        this.store = workManager;
        this.target = new AppContext(workManager);
    }

    /**
     * Leaves both slots null; the flag only distinguishes the signature.
     */
    public TypedDispatcher(int kind, boolean unused) {
        this.kind = kind;
    }

    @Override
    public Type getType() {
        // Returns store as the reflected type, so it must hold a Type; a null slot returns null.
        return (Type) this.store;
    }

    /**
     * Kind 3; the executor argument is not kept.
     */
    public TypedDispatcher(String workSpecId, GlideUtils config, TaskExecutor taskExecutor) {
        this.kind = 3;
        this.target = workSpecId;
        this.store = config;
    }

    @Override
    public Object wrapCallback(Call call) {
        // A null target leaves the call unwrapped; any other value must be an Executor or the cast
        // fails.
        Executor executor = (Executor) this.target;
        return executor == null ? call : new ExecutorCallbackCall(executor, call);
    }

    /**
     * Kind 5: the Rect in store is reused by every onApplyWindowInsets call to accumulate the
     * minimum insets.
     */
    public TypedDispatcher(ViewPager viewPager) {
        this.kind = 5;
        this.target = viewPager;
        this.store = new Rect();
    }

    /**
     * Kind 6; the adapter argument is not kept.
     */
    public TypedDispatcher(PhotoPagerAdapter adapter, FragmentManager fragmentManager, FrameLayout frameLayout) {
        this.kind = 6;
        this.store = fragmentManager;
        this.target = frameLayout;
    }

    /**
     * Kind 9: a zero counter and a false flag used by tryIncrement and unblock; the lifecycle
     * argument is not kept.
     */
    public TypedDispatcher(Lifecycle context) {
        this.kind = 9;
        this.store = new AtomicInteger(0);
        this.target = new AtomicBoolean(false);
    }

    /**
     * General form taking store first; the four-argument constructor below takes target first.
     */
    public TypedDispatcher(Object store, int kind, Object target) {
        this.kind = kind;
        this.store = store;
        this.target = target;
    }

    /**
     * Same as the three-argument constructor but with target before store; the flag only
     * distinguishes the signature.
     */
    public TypedDispatcher(Object target, Object store, int kind, boolean unused) {
        this.kind = kind;
        this.target = target;
        this.store = store;
    }

    @Override
    public void onPre() {
    }

    /** Kind 11: a chat message's link preview, kept in WebLinkTempDb under the link; store holds its tag. */
    @Override
    public void onPos(SourceContent content, boolean isNull) {
        // Other kinds and null previews are ignored, so only kind 11 writes to the link table.
        if (kind != 11 || isNull) {
            return;
        }
        WebLinkTempDb.insertWebLink(WeblinkLoader.toSavedLink(content.getUrl(), content, (String) store));
    }

    public void removeListener(ViewHolder viewHolder) {
        // Scans the id array from its last entry and removes at most one slot holding this exact
        // holder instance; an equal but distinct holder does not match.
        LongSparseArray holders = (LongSparseArray) this.target;
        for (int size = holders.size() - 1; size >= 0; size--) {
            if (viewHolder == holders.valueAt(size)) {
                holders.removeAt(size);
                break;
            }
        }
        // The removed record is reset before it goes back to the pool, so a reused record does not
        // carry this holder's flags or infos.
        InfoRecord remove = (InfoRecord) ((SimpleArrayMap) this.store).remove(viewHolder);
        if (remove != null) {
            remove.flags = 0;
            remove.pre = null;
            remove.post = null;
            InfoRecord.pool.release(remove);
        }
    }

    public void clearPreFlag(ViewHolder viewHolder) {
        InfoRecord listenerInfo = (InfoRecord) ((SimpleArrayMap) this.store).get(viewHolder);
        if (listenerInfo != null) {
            // -2 has every bit set but the lowest, so only flag 1 is cleared: flags 13 become 12,
            // keeping PRE and POST. A holder without a record is ignored.
            listenerInfo.flags &= -2;
        }
    }

    public void putListener(ViewHolder viewHolder, ItemHolderInfo itemAnimatorListener) {
        // Creates a pooled record on first use; an existing record keeps its pre info and other
        // flags, only gaining POST (8) and the new post info.
        InfoRecord listenerInfo = (InfoRecord) ((SimpleArrayMap) this.store).get(viewHolder);
        if (listenerInfo == null) {
            listenerInfo = InfoRecord.obtain();
            ((SimpleArrayMap) this.store).put(viewHolder, listenerInfo);
        }
        listenerInfo.post = itemAnimatorListener;
        listenerInfo.flags |= 8;
    }

    /**
     * i must be 4 or 8. Returns null when the holder has no record or the flag is not set, so each
     * info is handed out once per flag.
     */
    public ItemHolderInfo takeCallback(int i, ViewHolder viewHolder) {
        ItemHolderInfo itemAnimatorListener;
        SimpleArrayMap map = (SimpleArrayMap) this.store;
        int indexOf = map.indexOfKey(viewHolder);
        if (indexOf < 0) {
            return null;
        }
        InfoRecord listenerInfo = (InfoRecord) map.valueAt(indexOf);
        if (listenerInfo == null || (listenerInfo.flags & i) == 0) {
            return null;
        }
        // The requested flag is cleared before the info is read. Example: flags 12, taking 4 gives
        // the pre info and leaves 8; taking 8 then gives the post info and leaves 0, which drops
        // the record.
        listenerInfo.flags = (~i) & listenerInfo.flags;
        if (i == 4) {
            itemAnimatorListener = listenerInfo.pre;
        } else if (i == 8) {
            itemAnimatorListener = listenerInfo.post;
        } else {
            Throws.illegalArgument("Must provide flag PRE or POST");
            return null;
        }
        // Drop the record once neither the PRE (4) nor the POST (8) flag is left
        if ((listenerInfo.flags & 12) == 0) {
            // A record left with only flag 1, e.g. flags 9 after taking 8, is also dropped, since
            // 1 & 12 is 0.
            map.removeAt(indexOf);
            listenerInfo.flags = 0;
            listenerInfo.pre = null;
            listenerInfo.post = null;
            InfoRecord.pool.release(listenerInfo);
        }
        return itemAnimatorListener;
    }

    @Override
    public Object readFromBody(Object body) throws IOException {
        ResponseBody responseBody = (ResponseBody) body;
        // store must be a Gson and target a TypeAdapter; the getClass call below only checks that
        // store is not null.
        Gson gson = (Gson) this.store;
        // The body's reader, decoding by its content type's charset (UTF-8 by default).
        java.io.Reader reader = responseBody.charStream();
        gson.getClass();
        com.google.gson.stream.JsonReader gsonReader = new com.google.gson.stream.JsonReader(reader);
        // Strict mode rejects malformed JSON that lenient parsing would accept.
        gsonReader.setLenient(false);
        Object read;
        try {
            read = ((TypeAdapter) this.target).read(gsonReader);
            // Trailing content after the first value fails the conversion; e.g. a body of {}
            // followed by another {} throws JsonIOException.
            if (gsonReader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            // The body is closed on success and on every failure, including the trailing-content
            // error.
            responseBody.close();
        }
        return read;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 15:
                SolverVariable payload = (SolverVariable) this.store;
                String str = "[ ";
                // Prints "[ ", then each of the nine strengthVector entries followed by a space,
                // then "] " and the variable itself; a null store skips the nine values.
                if (payload != null) {
                    for (int i = 0; i < 9; i++) {
                        str = StringFormatter.newBuilder(str).append(((SolverVariable) this.store).strengthVector[i]).append(" ").toString();
                    }
                }
                return StringFormatter.newBuilder(str, "] ").append((SolverVariable) this.store).toString();
            default:
                // Other kinds use the default Object form.
                return super.toString();
        }
    }

    public TypedDispatcher(PriorityGoalRow holder) {
        // Kind 15 sets only target; store stays null until assigned, which toString handles by
        // skipping the vector.
        this.kind = 15;
        this.target = holder;
    }

    @Override
    public void onResult(JsonReader jsonReader) {
        // Kind 16 parses write-comment lists together with an s_t timestamp; every other kind
        // parses article lists. Both read one field name per call.
        switch (this.kind) {
            case 16:
                // The Bundle is cast before the try, so a wrong type is thrown rather than logged.
                Bundle bundle = (Bundle) this.target;
                try {
                    String nextString = jsonReader.nextName();
                    if ("atcs".equals(nextString)) {
                        JsonToken jsonToken = jsonReader.nextToken();
                        // Only START_OBJECT tokens inside the array become WriterComments added to
                        // store; a non-array value such as null adds nothing.
                        if (jsonToken == JsonToken.START_ARRAY) {
                            while (jsonToken != JsonToken.END_ARRAY) {
                                jsonToken = jsonReader.nextToken();
                                if (jsonToken == JsonToken.START_OBJECT) {
                                    WriterComment model = new WriterComment();
                                    model.readJsonObject(jsonReader);
                                    ((CommentList) this.store).add(model);
                                }
                            }
                        }
                    } else if ("s_t".equals(nextString)) {
                        jsonReader.nextToken();
                        // JSON nulls leave the key out of the Bundle.
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putLong("s_t", jsonReader.nextLong());
                        }
                    } else if ("eof".equals(nextString)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            bundle.putString("eof", jsonReader.nextString());
                        }
                    }
                } catch (Exception e) {
                    // Errors are logged with a prefix and swallowed; entries added before the
                    // failure stay in the list.
                    Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
                }
                break;
            default:
                try {
                    String nextString2 = jsonReader.nextName();
                    // There is no s_t branch for these kinds, so that field name reaches no branch
                    // and is ignored.
                    if ("atcs".equals(nextString2)) {
                        JsonToken jsonToken2 = jsonReader.nextToken();
                        if (jsonToken2 == JsonToken.START_ARRAY) {
                            while (jsonToken2 != JsonToken.END_ARRAY) {
                                jsonToken2 = jsonReader.nextToken();
                                if (jsonToken2 == JsonToken.START_OBJECT) {
                                    Article article = new Article();
                                    article.readJsonObject(jsonReader);
                                    ((ItemList) this.store).add(article);
                                }
                            }
                        }
                    } else if ("eof".equals(nextString2)) {
                        jsonReader.nextToken();
                        if (jsonReader.currentToken != JsonToken.VALUE_NULL) {
                            ((Bundle) this.target).putString("eof", jsonReader.nextString());
                        }
                    }
                } catch (Exception e2) {
                    Utils.appendExceptionMessage(e2, new StringBuilder("parseJSON : exception = "));
                }
                break;
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult activityResult) {
        // store holds the connector and target the tab-bar activity that connect receives.
        BillingConnector connector = (BillingConnector) this.store;
        int resultCode = activityResult.getResponseCode();
        switch (resultCode) {
            // Response code 0 is Play Billing's OK, so only a successful setup goes on to connect.
            case 0:
                try {
                    // The tracker is built from a set holding only 2, and it is passed along with
                    // a kind-2 MultiTypeDispatcher that wraps this instance.
                    HashSet hashSet = new HashSet<>();
                    hashSet.add(2);
                    ConstraintTracker constraintTracker = new ConstraintTracker(hashSet);
                    connector.connect((FCTabBarFragmentActivity) this.target, constraintTracker, new MultiTypeDispatcher(2, this));
                    return;
                } catch (Exception e) {
                    // A failing connect is logged and the connector disposed.
                    FCLog.exLog(e);
                    connector.dispose();
                    return;
                }
            default:
                List subscriptionIds = BillingManager.subscriptionIds;
                // Every other code is logged by name and the connector disposed without
                // connecting.
                FCLog.eLog("showInAppMessage: got unknown resultCode: ".concat(AbstractDecoder.responseCodeToString(resultCode)));
                connector.dispose();
                return;
        }
    }

    @Override
    public void onIndexChanged(int i) {
        // store holds the reply chosen from the menu and target the activity showing it.
        Comment2 reply = (Comment2) this.store;
        FCFeedReplyActivity fCFeedReplyActivity = (FCFeedReplyActivity) this.target;
        // Index 0 edits and index 1 deletes; other indices do nothing.
        switch (i) {
            case 0: {
                ItemList replyList = FCFeedReplyActivity.pendingReplyList;
                try {
                    CommentEditDialog commentEditDialog = new CommentEditDialog(fCFeedReplyActivity, fCFeedReplyActivity.actionListener);
                    try {
                        // The dialog gets inputType 5 and a copy of the reply as its draft, and
                        // starts with the reply's current text.
                        commentEditDialog.inputType = 5;
                        commentEditDialog.feedReplyDraft = reply.copy();
                        commentEditDialog.showText(reply.content);
                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                } catch (Exception e2) {
                    FCLog.exLog(e2);
                }
                return;
            }
            case 1: {
                ItemList replyList = FCFeedReplyActivity.pendingReplyList;
                try {
                    // The prompt asks to delete "this reply" when the writer id equals the
                    // signed-in user's fcid and names the writer otherwise; confirming goes to a
                    // DialogActionListener3 with code 14 and the reply.
                    PurchaseHelper.showOkDialog(fCFeedReplyActivity, TextHelper.safeEquals(reply.writerId, UserInfo.getInstance().fcid)
                            ? "이 답글을 삭제하시겠습니까?"
                            : reply.writerName + "님의 답글을 삭제하시겠습니까?",
                            new DialogActionListener3(fCFeedReplyActivity, 14, reply));
                } catch (Exception e3) {
                    FCLog.exLog(e3);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only logs; nothing else happens on disconnect.
        Log.d("BillingLifecycle", "showInAppMessagee: onBillingServiceDisconnected");
        List subscriptionIds = BillingManager.subscriptionIds;
        FCLog.dLog("showInAppMessage: billing service disconnected");
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // target is the pager whose pages receive the insets, and store is the Rect reused as
        // scratch.
        ViewGroup viewGroup = (ViewPager) this.target;
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, windowInsets);
        // Insets already consumed by the pager itself are returned without visiting the pages.
        if (applied.isConsumed()) {
            return applied;
        }
        Rect rect = (Rect) this.store;
        rect.left = applied.getSystemWindowInsetLeft();
        rect.top = applied.getSystemWindowInsetTop();
        rect.right = applied.getSystemWindowInsetRight();
        rect.bottom = applied.getSystemWindowInsetBottom();
        int childCount = viewGroup.getChildCount();
        // Each page gets the same insets rather than the previous page's leftovers, so one page
        // consuming them does not hide them from the others. Example: top inset 48, page A leaves
        // 0 and page B leaves 48, so rect.top is 0.
        for (int i = 0; i < childCount; i++) {
            // Keep the smallest inset consumed by any page
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(viewGroup.getChildAt(i), applied);
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        // Returns insets reduced to the per-side minimum left over by the pages.
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }

    public void unblock() {
        // Decrements under the same lock as tryIncrement; a call without a matching increment
        // drops the count below zero and throws, leaving it negative.
        synchronized (this) {
            ((AtomicInteger) this.store).decrementAndGet();
            if (((AtomicInteger) this.store).get() < 0) {
                throw new IllegalStateException("Unbalanced call to unblock() detected.");
            }
        }
    }

    /**
     * While the flag in target is false each call adds one to the count and returns true; once it
     * is true, calls return false and the count is unchanged. Each true result is balanced by one
     * unblock.
     */
    public boolean tryIncrement() {
        synchronized (this) {
            if (((AtomicBoolean) this.target).get()) {
                return false;
            }
            ((AtomicInteger) this.store).incrementAndGet();
            return true;
        }
    }

    public void createMarker() {
        // store is the file name and target the FileStore. An existing file is left as it is. IO
        // failures are logged, not thrown.
        String str = (String) this.store;
        try {
            FileStore markerFiles = (FileStore) this.target;
            // Throws NullPointerException when no FileStore was supplied.
            markerFiles.getClass();
            // The file is created inside the FileStore's directory; a missing directory surfaces
            // as the logged IOException.
            new File(markerFiles.directory, str).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + str, e);
        }
    }

    public void insertInTransaction(Preference appBarLayoutParams) {
        RoomDatabase roomDatabase = (RoomDatabase) this.store;
        roomDatabase.assertNotSuspendingTransaction();
        // endTransaction commits only after setTransactionSuccessful, so a failing insert is
        // rolled back and its exception propagates.
        roomDatabase.beginTransaction();
        try {
            ((AppContext) this.target).insert(appBarLayoutParams);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    public Long getLongPreference(String str) {
        // Selects a single column, so column 0 below is long_value.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        acquire.bindString(1, str);
        RoomDatabase roomDatabase = (RoomDatabase) this.store;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(roomDatabase, acquire, false);
        try {
            // Returns null both when the key has no row and when its long_value is NULL; e.g. an
            // unknown key gives null, not 0.
            return query.moveToFirst() && !query.isNull(0) ? Long.valueOf(query.getLong(0)) : null;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Only the first attribute named id with a non-null value triggers parsing; a tag without one
     * stores nothing. The finished set goes into target, a SparseArray keyed by the resolved id.
     */
    public void parseConstraintSet(Context context, XmlResourceParser xmlResourceParser) {
        ConstraintSet constraintSet = new ConstraintSet();
        int attributeCount = xmlResourceParser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            String attributeName = xmlResourceParser.getAttributeName(i);
            String attributeValue = xmlResourceParser.getAttributeValue(i);
            if (attributeName != null && attributeValue != null) {
                if ("id".equals(attributeName)) {
                    int identifier = -1;
                    // A value like @+id/name is resolved by looking up the part after the slash as
                    // an id resource in the app package.
                    if (attributeValue.contains("/")) {
                        identifier = context.getResources().getIdentifier(attributeValue.substring(attributeValue.indexOf(47) + 1), "id", context.getPackageName());
                    }
                    // Otherwise the text after the first character is parsed as a number, e.g.
                    // "@123" gives 123; a non-numeric rest throws NumberFormatException out of
                    // this method, and a one-character value is logged and keeps -1.
                    if (identifier == -1) {
                        if (attributeValue.length() > 1) {
                            identifier = Integer.parseInt(attributeValue.substring(1));
                        } else {
                            Log.e("ConstraintLayoutStates", "error in parsing id");
                        }
                    }
                    try {
                        int eventType = xmlResourceParser.getEventType();
                        ConstraintSet.Constraint entry = null;
                        parsing:
                        while (true) {
                            // Event types follow XmlPullParser: 0 is START_DOCUMENT, 1
                            // END_DOCUMENT, 2 START_TAG and 3 END_TAG.
                            if (eventType == 1) {
                                break;
                            }
                            if (eventType != 0) {
                                if (eventType != 2) {
                                    if (eventType == 3) {
                                        // End tags are lower-cased while start tags below are
                                        // matched case-sensitively; closing a constraint, override
                                        // or guideline stores the entry by its id and clears it,
                                        // and closing the constraintset ends the loop.
                                        switch (xmlResourceParser.getName().toLowerCase(Locale.ROOT)) {
                                            case "constraint":
                                            case "constraintoverride":
                                            case "guideline":
                                                constraintSet.constraints.put(entry.id, entry);
                                                entry = null;
                                                break;
                                            case "constraintset":
                                                break parsing;
                                        }
                                    }
                                } else {
                                    switch (xmlResourceParser.getName()) {
                                        // Child elements load into the current entry and throw,
                                        // with the parser's line number, when no constraint-like
                                        // tag is open.
                                        case "CustomAttribute":
                                        case "CustomMethod":
                                            if (entry == null) {
                                                throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                            }
                                            ConstraintAttribute.parse(context, xmlResourceParser, entry.custom);
                                            break;
                                        case "Layout":
                                            if (entry == null) {
                                                throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                            }
                                            entry.layout.load(context, Xml.asAttributeSet(xmlResourceParser));
                                            break;
                                        case "PropertySet":
                                            if (entry == null) {
                                                throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                            }
                                            entry.propertySet.load(context, Xml.asAttributeSet(xmlResourceParser));
                                            break;
                                        case "Motion":
                                            if (entry == null) {
                                                throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                            }
                                            entry.motion.load(context, Xml.asAttributeSet(xmlResourceParser));
                                            break;
                                        case "Transform":
                                            if (entry == null) {
                                                throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                            }
                                            entry.transform.load(context, Xml.asAttributeSet(xmlResourceParser));
                                            break;
                                        // These tags start a new entry; Barrier also sets
                                        // barrierDirection to 1 and Guideline marks the layout as
                                        // a guideline.
                                        case "ConstraintOverride":
                                            entry = ConstraintSet.createConstraint(context, Xml.asAttributeSet(xmlResourceParser), true);
                                            break;
                                        case "Constraint":
                                            entry = ConstraintSet.createConstraint(context, Xml.asAttributeSet(xmlResourceParser), false);
                                            break;
                                        case "Barrier":
                                            entry = ConstraintSet.createConstraint(context, Xml.asAttributeSet(xmlResourceParser), false);
                                            entry.layout.barrierDirection = 1;
                                            break;
                                        case "Guideline":
                                            entry = ConstraintSet.createConstraint(context, Xml.asAttributeSet(xmlResourceParser), false);
                                            entry.layout.guideline = true;
                                            break;
                                    }
                                }
                            } else {
                                xmlResourceParser.getName();
                            }
                            eventType = xmlResourceParser.next();
                        }
                    } catch (XmlPullParserException e) {
                        Log.e("ConstraintSet", "Error parsing XML resource", e);
                    } catch (IOException e2) {
                        Log.e("ConstraintSet", "Error parsing XML resource", e2);
                    }
                    ((SparseArray) this.target).put(identifier, constraintSet);
                    return;
                }
            }
        }
    }
}
