/*
 * Keeps four untyped slots whose meaning is set by the constructor used: a node-to-children map
 * for depth-first topological sorting (kind 4), wrappers that adapt a framework action-mode
 * callback to support action modes (kind 6), page accessibility actions for a ViewPager2 (kind 5),
 * chained variable scopes for an evaluator (kind 2), a serial executor bundle (kind 9), and JSON
 * field handlers that fill models and a Bundle (kind 1 and the default branch used by kind 11).
 * Each method casts the slots to the types its own constructor stored. Calling a method on a
 * holder built for another role therefore throws ClassCastException or reads unrelated state. The
 * permission checks instead fill null slots lazily, as in the kind-0 singleton.
 */
package app.callback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager2.widget.ViewPager2;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.appcompat.view.SupportActionModeWrapper;
import app.dialog.DispatchAdapter;
import app.model.Article;
import app.model.Comment;
import app.model.CommentItem;
import app.model.Event;
import app.model.GroupEvent;
import app.model.ItemList;
import app.model.MoimGroup;
import app.model.Poll;
import app.model.ReplyItem;
import app.model.UpperPkList;
import app.model.VoteRecord;
import androidx.work.impl.utils.SerialExecutorImpl;
import app.runnable.MainThreadExecutor;
import app.text.Utils;
import app.ui.NativeLoggerWrapper;
import app.util.ResultCallback;
import androidx.collection.ArrayMap;
import contract.HolderCallback;
import app.core.AppContext;
import kotlinx.coroutines.ExecutorsKt;
import errors.ErrorReporter;
import app.json.JsonReader;
import androidx.core.internal.view.SupportMenu;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.util.Pools;
import app.text.StringFormatter;
import app.view.ViewTagStore;

import com.fasterxml.jackson.core.JsonToken;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.google.android.gms.internal.measurement.d_2;
import com.google.android.gms.internal.measurement.f_2;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.measurement.n_2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

public final class FlexibleHolder implements ResultCallback, HolderCallback {
    /**
     * Only onResult branches on this value, and only on 1 versus everything else. Every other
     * method relies on the caller having built the matching variant.
     */
    public final int kind;

    public Object primary;

    public Object secondary;

    public Object tertiary;

    public Object quaternary;

    /**
     * Kind 4 prepares graph state: secondary maps each node to its children for visit, and
     * tertiary and quaternary start as an empty list and an empty set. Every other kind leaves the
     * first three slots null, which the permission checks read as "not yet checked", and puts an
     * empty ArrayDeque in quaternary.
     */
    public FlexibleHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                primary = new Pools.SimplePool(10);
                secondary = new ArrayMap(0);
                tertiary = new ArrayList();
                quaternary = new HashSet();
                return;
            default:
                primary = null;
                secondary = null;
                tertiary = null;
                quaternary = new ArrayDeque();
                return;
        }
    }

    // Singleton
    public static FlexibleHolder sInstance;

    /**
     * Lazily creates one kind-0 holder. The method is synchronized so that concurrent first calls
     * share a single instance, whose null secondary and tertiary slots then act as the permission
     * caches.
     */
    public static synchronized FlexibleHolder getInstance() {
        if (sInstance == null) {
            sInstance = new FlexibleHolder(0);
        }
        return sInstance;
    }

    // Perform DFS visit of a node

    public void visit(Object pNode, ArrayList pSorted, HashSet pVis) {
        // Depth-first post-order: pVis holds the nodes on the current recursion path, and pSorted
        // receives a node only after all its children, so children always come before parents.
        // With edges a→b and b→c, visiting a appends c, then b, then a. The contains checks on a
        // list are linear, so cost grows quadratically with graph size.
        if (pSorted.contains(pNode)) // already sorted
        {
            return;
        } else if (pVis.contains(pNode)) {
            // pNode is already on the current visiting path => there is a cycle
            ErrorReporter.reportError("This graph contains cyclic dependencies");
            // After the report, the node met again is not revisited here; it is still appended to
            // pSorted when its first visit unwinds. For a→b→a, both b and a end up in pSorted.
            return;
        } else {
            pVis.add(pNode); // Remember that we have visited this node

            // Recursive visits of direct children
            ArrayList children = (ArrayList) ((ArrayMap) this.secondary).get(pNode);

            // A node with no entry in the children map is treated as a leaf.
            if (children != null) {
                int nbChildren = children.size();

                for (int i = 0; i < nbChildren; i++) {
                    visit(children.get(i), pSorted, pVis);
                }
            }

            // We no longer need to remember that we have visited this node
            pVis.remove(pNode);

            pSorted.add(pNode); // This node is now sorted
        }
    }

    /**
     * Searches by identity of the wrapped support action mode and skips null entries, so each
     * support mode maps to one wrapper that is reused across callbacks. This keeps the framework
     * callback seeing the same mode object for the whole session.
     */
    public SupportActionModeWrapper getOrCreateHandle(androidx.appcompat.view.ActionMode pActionMode) {
        SupportActionModeWrapper handle = null;
        ArrayList<SupportActionModeWrapper> modes = (ArrayList<SupportActionModeWrapper>) this.tertiary;
        int count = modes.size();
        for (int i = 0; i < count; i++) {
            handle = modes.get(i);
            if (handle != null && handle.mWrappedObject == pActionMode) {
                return handle;
            }
        }

        // not found
        handle = new SupportActionModeWrapper((Context) this.secondary, pActionMode);
        // The new wrapper is built with the Context kept in secondary and stored, so later calls
        // for the same mode return it instead of creating another.
        modes.add(handle);
        return handle;
    }

    /**
     * The check runs once per holder and the result is cached as a Boolean in tertiary, so later
     * permission changes are not seen. checkCallingOrSelfPermission returns 0 for
     * PERMISSION_GRANTED. When the permission is missing, the debug message is logged on every
     * call while the tag is loggable at level 3 (DEBUG).
     */
    public boolean hasNetworkStatePermission(Context context) {
        if (tertiary == null) {
            tertiary = Boolean.valueOf(context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0);
        }
        if (!(boolean) this.tertiary && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return (boolean) this.tertiary;
    }

    /**
     * Same caching and logging as the network-state check, but the Boolean is kept in secondary.
     */
    public boolean hasWakeLockPermission(Context context) {
        if (this.secondary == null) {
            this.secondary = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0;
        }
        if (!(boolean) this.secondary && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return (boolean) this.secondary;
    }

    public boolean onActionItemClicked2(androidx.appcompat.view.ActionMode pActionMode, MenuItem pItem) {
        // Forwards the click to the framework callback in primary. The mode comes from
        // getOrCreateHandle, while the item gets a new MenuItemWrapperICS on every call; the cast
        // requires pItem to be a SupportMenuItem.
        return ((ActionMode.Callback) this.primary).onActionItemClicked(getOrCreateHandle(pActionMode), new MenuItemWrapperICS((Context) this.secondary, (SupportMenuItem) pItem));
    }

    public boolean onCreateActionMode(androidx.appcompat.view.ActionMode pActionMode, Menu pMenu) {
        ActionMode.Callback wrapped = (ActionMode.Callback) this.primary;
        SupportActionModeWrapper wrappedMode = getOrCreateHandle(pActionMode);
        // Menu wrappers are cached in quaternary, keyed by the support menu. Creating the action
        // mode again for the same menu therefore hands the callback the same wrapper.
        ArrayMap wrappedMenus = (ArrayMap) this.quaternary;
        Menu wrappedMenu = (Menu) wrappedMenus.get(pMenu);
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapperICS((Context) this.secondary, (SupportMenu) pMenu);
            wrappedMenus.put(pMenu, wrappedMenu);
        }
        return wrapped.onCreateActionMode(wrappedMode, wrappedMenu);
    }

    // Rebuilds the page accessibility actions of the pager
    public void updatePageButtons() {
        // These are the two handlers built by the ViewPager2 constructor: rightBtn serves the
        // forward page action and leftBtn the backward one.
        NativeLoggerWrapper leftBtn = (NativeLoggerWrapper) this.secondary;
        DispatchAdapter rightBtn = (DispatchAdapter) this.primary;
        ViewPager2 pager = (ViewPager2) this.quaternary;
        int rightAction = android.R.id.accessibilityActionPageRight;
        int bottomAction = android.R.id.accessibilityActionPageDown;
        int leftAction = android.R.id.accessibilityActionPageLeft;
        int topAction = android.R.id.accessibilityActionPageUp;

        // All four page actions are cleared first, each followed by a change notification. This
        // way actions left from an earlier page, adapter or orientation never remain when the
        // checks below add none.
        ViewTagStore.removeAction(pager, leftAction);
        ViewTagStore.notifyChanged(pager, 0);
        ViewTagStore.removeAction(pager, rightAction);
        ViewTagStore.notifyChanged(pager, 0);
        ViewTagStore.removeAction(pager, topAction);
        ViewTagStore.notifyChanged(pager, 0);
        ViewTagStore.removeAction(pager, bottomAction);
        ViewTagStore.notifyChanged(pager, 0);

        // With no adapter, zero items, or user input turned off, the pager keeps no page actions.
        if (pager.getAdapter() != null) {
            int itemCount = pager.getAdapter().getItemCount();
            if (itemCount != 0 && pager.isUserInputEnabled()) {
                if (pager.getOrientation() == 0) {
                    // In a right-to-left layout the page-left and page-right ids swap roles.
                    boolean isRtl = pager.getLayoutDirection() == 1;
                    // In a left-to-right layout the forward action is page-right and the backward
                    // one page-left. In a right-to-left layout they swap, so forward still moves
                    // toward the next item.
                    int previousPage = isRtl ? leftAction : rightAction;
                    if (isRtl) {
                        leftAction = rightAction;
                    }
                    // The forward action goes to rightBtn only while the current item is below
                    // itemCount - 1. With 3 items, it is offered only for items 0 and 1.
                    if (pager.getCurrentItem() < itemCount - 1) {
                        ViewTagStore.replaceAction(pager, new AccessibilityActionCompat(previousPage), rightBtn);
                    }
                    // The backward action goes to leftBtn only when the current item is above 0.
                    if (pager.getCurrentItem() > 0) {
                        ViewTagStore.replaceAction(pager, new AccessibilityActionCompat(leftAction), leftBtn);
                    }
                } else {
                    // A vertical pager uses page-down for forward and page-up for backward, with
                    // the same item bounds as the horizontal case.
                    if (pager.getCurrentItem() < itemCount - 1) {
                        ViewTagStore.replaceAction(pager, new AccessibilityActionCompat(bottomAction), rightBtn);
                    }
                    if (pager.getCurrentItem() > 0) {
                        ViewTagStore.replaceAction(pager, new AccessibilityActionCompat(topAction), leftBtn);
                    }
                }
            }
        }
    }

    /**
     * Kind 2 scope: primary links to the enclosing scope and is null for the outermost one.
     * secondary is the evaluator shared down the chain, tertiary maps names to values, and
     * quaternary holds protected names that declareVariable and assignVariable leave untouched.
     */
    public FlexibleHolder(FlexibleHolder pSuperscope, m3_2 pScopeListener) {
        this.kind = 2;
        this.primary = pSuperscope;
        this.secondary = pScopeListener;
        this.tertiary = new HashMap();
        this.quaternary = new HashMap();
    }

    // Creates a child scope of this one
    public FlexibleHolder copy() {
        // The child shares this scope's evaluator and starts with empty variable and
        // protected-name maps. Its declarations therefore shadow outer names without changing
        // them.
        return new FlexibleHolder(this, (m3_2) this.secondary);
    }

    public n_2 evaluate(n_2 pV) {
        // Delegates to a on the object in secondary and passes this scope, so the evaluation
        // resolves names through this chain.
        return ((m3_2) this.secondary).a(this, pV);
    }

    /**
     * Evaluates the element of pD at each index produced by y, in iteration order, and returns the
     * last result. It stops early at the first result that is an f_2 instance and returns that
     * one. With no indices it returns n_2.q unchanged.
     */
    public n_2 evaluateAll(d_2 pD) {
        n_2 result = n_2.q;
        Iterator it = pD.y();
        while (it.hasNext()) {
            result = ((m3_2) this.secondary).a(this, pD.w((Integer) it.next()));
            if (result instanceof f_2) {
                break;
            }
        }
        return result;
    }

    /**
     * Walks primary outward and returns the value from the nearest scope that has the name as a
     * key. A name that no scope defines is reported through ErrorReporter and yields null.
     */
    public n_2 getVariable(String pName) {
        HashMap vars = (HashMap) this.tertiary;
        if (vars.containsKey(pName)) {
            return (n_2) vars.get(pName);
        }

        FlexibleHolder superscope = (FlexibleHolder) this.primary;
        if (superscope != null) {
            return superscope.getVariable(pName);
        }

        ErrorReporter.reportArgumentError(StringFormatter.concat(pName, " is not defined"));
        return null;
    }

    /**
     * Always writes in this scope, even when an outer scope has the name, so the value shadows the
     * outer one. A null value removes the local binding, and the outer value shows through again.
     */
    public void declareVariable(String pName, n_2 pChild) {
        // Protected names are left unchanged
        if (((HashMap) this.quaternary).containsKey(pName)) {
            return;
        }

        HashMap vars = (HashMap) this.tertiary;
        if (pChild == null) {
            vars.remove(pName);
        } else {
            vars.put(pName, pChild);
        }
    }

    public void assignVariable(String pName, n_2 pChild) {
        FlexibleHolder superscope = (FlexibleHolder) this.primary;
        HashMap vars = (HashMap) this.tertiary;
        // Writes locally when the name is already local, when there is no outer scope, or when no
        // outer scope has it. Otherwise the assignment passes outward to the scope that owns the
        // name. If only the root defines x, assigning x in a grandchild updates the root, while
        // assigning a brand-new y creates it in the grandchild.
        if (vars.containsKey(pName) || superscope == null || !superscope.hasVariable(pName)) {
            // Protected names are left unchanged
            if (((HashMap) this.quaternary).containsKey(pName)) {
                return;
            }

            if (pChild == null) {
                vars.remove(pName);
            } else {
                vars.put(pName, pChild);
            }
        } else {
            superscope.assignVariable(pName, pChild);
        }
    }

    /**
     * True when any scope from this one outward has the name as a key, even if its value is null.
     */
    public boolean hasVariable(String pName) {
        if (((HashMap) this.tertiary).containsKey(pName)) {
            return true;
        }

        FlexibleHolder superscope = (FlexibleHolder) this.primary;
        if (superscope != null) {
            return superscope.hasVariable(pName);
        }

        return false;
    }

    /**
     * primary is set before secondary because the launcher is built from the same SerialExecutorImpl.
     */
    public FlexibleHolder(ExecutorService executorService) {
        // Kind 9: tertiary is a Handler on the main looper and quaternary a MainThreadExecutor
        // that receives this holder. secondary is a coroutine dispatcher made from the same
        // SerialExecutorImpl kept in primary, so work sent through either one is queued through
        // that single serial wrapper over executorService.
        this.kind = 9;
        this.tertiary = new Handler(Looper.getMainLooper());
        this.quaternary = new MainThreadExecutor(2, this);
        SerialExecutorImpl editorDefaults = new SerialExecutorImpl(executorService, 1);
        this.primary = editorDefaults;
        this.secondary = ExecutorsKt.from(editorDefaults);
    }

    /**
     * Sets only the kind and ignores scrollingChild; all four slots stay null.
     */
    public FlexibleHolder(int objectType, boolean scrollingChild) {
        this.kind = objectType;
    }

    /**
     * Kind 6 state: secondary holds the Context used to build wrappers, primary the framework
     * callback, tertiary the cached action-mode wrappers and quaternary the menu-wrapper cache.
     */
    public FlexibleHolder(Context context, ActionMode.Callback callback) {
        this.kind = 6;
        this.secondary = context;
        this.primary = callback;
        this.tertiary = new ArrayList<SupportActionModeWrapper>();
        this.quaternary = new ArrayMap(0);
    }

    /**
     * Kind 5: both handlers are given this holder, and updatePageButtons reads them back from
     * primary and secondary.
     */
    public FlexibleHolder(ViewPager2 pager) {
        this.kind = 5;
        this.quaternary = pager;
        this.primary = new DispatchAdapter(4, this);
        this.secondary = new NativeLoggerWrapper(this);
    }

    /**
     * Kind 11 goes through the default branch of onResult. Comment items go into primary and reply
     * items into tertiary, other values go into the Bundle in secondary, and the activity in
     * quaternary supplies the group id for a linked event.
     */
    public FlexibleHolder(FCArticleActivity activity, ItemList commentList, Bundle resultBundle, UpperPkList replyList) {
        this.kind = 11;
        this.quaternary = activity;
        this.primary = commentList;
        this.secondary = resultBundle;
        this.tertiary = replyList;
    }

    /**
     * Kind 1 fills the given group and event in place, appends parsed comments to the list, and
     * records cmax in the Bundle.
     */
    public FlexibleHolder(MoimGroup group, GroupEvent event, ArrayList commentList, Bundle parseResultMap) {
        this.kind = 1;
        this.primary = group;
        this.secondary = event;
        this.tertiary = commentList;
        this.quaternary = parseResultMap;
    }

    @Override
    public void onResult(JsonReader jp) {
        // Called with the reader on a field name; each matched branch reads past the start of that
        // field's value, and an unknown name reads nothing. Any exception is caught and only
        // appended to a message, so a malformed field ends handling of that field without reaching
        // the caller.
        switch (this.kind) {
            case 1: {
                try {
                    String fieldName = jp.getCurrentName();
                    if ("gi".equals(fieldName)) {
                        // The nested object is parsed only when the next token opens an object. A
                        // null or any other token is read and ignored.
                        if (jp.nextToken() == JsonToken.START_OBJECT) {
                            MoimGroup moimGroup = (MoimGroup) this.primary;
                            moimGroup.readJsonObject(jp);
                        }
                    } else if ("ei".equals(fieldName)) {
                        if (jp.nextToken() == JsonToken.START_OBJECT) {
                            GroupEvent groupEvent = (GroupEvent) this.secondary;
                            groupEvent.parse(jp);
                        }
                    } else if ("cs".equals(fieldName)) {
                        JsonToken nextToken = jp.nextToken();
                        if (nextToken == JsonToken.START_ARRAY) {
                            // Reads tokens until the array closes, parsing each object element
                            // into a new Comment and skipping all other tokens. For an empty array
                            // the first read returns END_ARRAY, so nothing is added.
                            while (nextToken != JsonToken.END_ARRAY) {
                                nextToken = jp.nextToken();

                                if (nextToken == JsonToken.START_OBJECT) {
                                    Comment comment = new Comment();
                                    comment.parse(jp);
                                    ArrayList commentsList = (ArrayList) tertiary;
                                    commentsList.add(comment);
                                }
                            }
                        }
                    } else if ("cmax".equals(fieldName)) {
                        jp.nextToken();
                        // A JSON null leaves the Bundle without a new cmax entry.
                        if (jp.currentToken != JsonToken.VALUE_NULL) {
                            int commentMax = jp.getIntValue();
                            Bundle parseResult = (Bundle) quaternary;
                            parseResult.putInt("cmax", commentMax);
                        }
                    }
                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
                }
                break;
            }
            default: {
                // Every kind other than 1 lands here, and the casts below assume the slot layout
                // of the kind-11 constructor.
                Bundle resultBundle = (Bundle) this.secondary;

                try {
                    String fieldName = jp.getCurrentName();
                    if ("cs".equals(fieldName)) {
                        JsonToken nextToken = jp.nextToken();
                        if (nextToken == JsonToken.START_ARRAY) {
                            while (nextToken != JsonToken.END_ARRAY) {
                                nextToken = jp.nextToken();

                                if (nextToken == JsonToken.START_OBJECT) {
                                    CommentItem comment = new CommentItem();
                                    comment.parse(jp);
                                    ItemList commentsList = (ItemList) primary;
                                    commentsList.add(comment);
                                }
                            }
                        }
                    } else if ("atc".equals(fieldName)) {
                        jp.nextToken();
                        // Fields whose value is JSON null put no key into the Bundle, so a missing
                        // key stands for "no value".
                        if (jp.currentToken != JsonToken.VALUE_NULL) {
                            Article article = new Article();
                            article.parse(jp);
                            resultBundle.putParcelable("atc", article);
                        }
                    } else if ("eof".equals(fieldName)) {
                        jp.nextToken();
                        if (jp.currentToken != JsonToken.VALUE_NULL) {
                            String eof = jp.getText();
                            resultBundle.putString("eof", eof);
                        }
                    } else if ("ls".equals(fieldName)) {
                        JsonToken nextToken = jp.nextToken();
                        if (nextToken == JsonToken.START_ARRAY) {
                            while (nextToken != JsonToken.END_ARRAY) {
                                nextToken = jp.nextToken();

                                if (nextToken == JsonToken.START_OBJECT) {
                                    ReplyItem reply = new ReplyItem();
                                    reply.parse(jp);
                                    UpperPkList replyList = (UpperPkList) tertiary;
                                    replyList.add(reply);
                                }
                            }
                        }
                    } else if ("opt1".equals(fieldName)) {
                        jp.nextToken();
                        if (jp.currentToken != JsonToken.VALUE_NULL) {
                            String opt1 = jp.getText();
                            resultBundle.putString("opt1", opt1);
                        }
                    } else if ("vot".equals(fieldName)) {
                        jp.nextToken();
                        if (jp.currentToken != JsonToken.VALUE_NULL) {
                            Poll poll = new Poll();
                            poll.parse(jp);
                            resultBundle.putParcelable("vot", poll);
                        }
                    } else if ("mv".equals(fieldName)) {
                        jp.nextToken();
                        if (jp.currentToken != JsonToken.VALUE_NULL) {
                            VoteRecord record = new VoteRecord();
                            record.parse(jp);
                            resultBundle.putParcelable("mv", record);
                        }
                    } else if ("linked_event".equals(fieldName)) {
                        jp.nextToken();
                        if (jp.currentToken != JsonToken.VALUE_NULL) {
                            Event event = new Event();
                            event.parse(jp);
                            FCArticleActivity groupMain = (FCArticleActivity) quaternary;
                            // The event is tagged with the group id read from the activity's group
                            // at parse time, so that group must already be set.
                            event.groupId = groupMain.group.groupId;
                            resultBundle.putParcelable("linked_event", event);
                        } else {
                            Context context = AppContext.context;
                        }
                    }
                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
                }
                break;
            }
        }
    }
}
