/*
 * Bundles many unrelated callback roles into one class, so that a single object can be passed
 * wherever any of the implemented interfaces is expected. Each method casts target to the type its
 * job needs, and the methods that switch on kind pick their branch from it. The pairing of kind
 * and target set in the constructor must therefore match the interface method that will be called.
 * Behaviours range from building SQLite and Firebase components, a database cleanup transaction
 * and a gzipped JSON POST to UI work: closing drawers, delivering file-chooser and IME results,
 * and resetting and reloading list screens.
 */
package app.ui;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;

import com.amplifyframework.devmenu.DeveloperMenu;
import com.amplifyframework.devmenu.DeveloperMenuActivity;
import com.dralevel.somoim.ui.FCClassListActivity;
import com.dralevel.somoim.ui.FCFeedArticleListActivity;
import com.dralevel.somoim.ui.FCFeedGroupTagActivity;
import com.dralevel.somoim.ui.FCFollowingActivity;
import com.dralevel.somoim.ui.FCMemberInterestsActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.ui.FCTabCategoryActivity;
import com.dralevel.somoim.ui.FCTabInterestActivity;
import com.dralevel.somoim.ui.FCTabProfileActivity;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.messaging.FirebaseMessaging;

import io.adrop.ads.banner.AdropQuestActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import com.google.firebase.messaging.WithinAppServiceConnection.BindRequest;
import app.callback.SuccessCallback;
import com.google.firebase.messaging.TopicsSubscriber;
import com.google.firebase.messaging.WakeLockHolder;
import android.view.View;
import app.dispatch.MultiTypeDispatcher;
import app.model.CommentList;
import app.model.Interest2;
import app.model.MoimGroup;
import app.runnable.CompleteListener;
import app.runnable.SuccessListener;
import app.runnable.TaskContinuation;
import app.runnable.TaskResult;
import app.sqlite.DatabaseConfiguration;
import app.sqlite.OpenHelperFactory;
import app.sqlite.SqliteOpenHelper;
import app.state.PagingState;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import app.storage.S3Helper;
import app.sync.support.SystemIdInfoStore;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.google.firebase.FirebaseApp;
import backend.BackendResponse;
import backend.RequestConfigBuilder;
import backend.TransportBackend;
import app.base.BaseActivity;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import dbcallback.DatabaseCallback;
import com.google.firebase.inject.Provider;
import com.google.firebase.inject.Deferred;
import drawer.DrawerLayoutView;
import errors.ErrorReporter;
import eventstore.ProfileRequester;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import app.core.AppContext;
import guard.GuardedWork;
import input.Transformation;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.json.JsonValueObjectEncoderContext;
import app.listener.RecommendClickListener;
import logging.TraceLabel;
import logs.LogBatch;
import logs.LogResponse;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.activity.result.ActivityResultCallback;
import result.ResultData;
import sdk.MetricsUploader;
import app.handlers.CategoryGroupFragment;
import app.handlers.GroupLoadRunnable2;
import app.handlers.InterestTabTask;
import app.handlers.ProfileTabFragment;
import app.handlers.ProfileTabSectionAdapter;
import app.handlers.TabInterestFragment;
import transport.TransportTarget;
import com.google.firebase.platforminfo.UserAgentPublisher;
import android.app.Activity;

/**
 * Shared callback implementation; {@code kind} selects which behaviour runs and {@code target}
 * holds the object the callback acts on.
 */
public final class MultiCallback implements AccessibilityViewCommand, DeveloperMenu.HideAction, ComponentFactory, Transformation, ActivityResultCallback, OpenHelperFactory, Deferred.DeferredHandler, SuccessListener, TaskContinuation, CompleteListener, GuardedWork, Refreshable, RecommendClickListener {

    /**
     * Read only by create, execute, onRecommendClick, onTaskDone and refresh; any value not
     * matched by a case falls into that switch's default branch, whose cast then decides whether
     * the call works.
     */
    public final int kind;
    /**
     * Never null-checked here; a wrong type fails with a ClassCastException at the cast in the
     * called method.
     */
    public final Object target;

    public MultiCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public SqliteOpenHelper createHelper(DatabaseConfiguration configuration) {
        // Requires target to be a Context; a helper is returned only for a non-null, non-empty
        // name, so a null or "" name reaches ErrorReporter.fail and then the null return.
        Context context = (Context) target;
        String name = configuration.name;
        DatabaseCallback callback = configuration.callback;
        // Forces a NullPointerException when the configuration carries no callback, before any
        // helper is built.
        callback.getClass();
        if (name != null && name.length() != 0) {
            return new FrameworkSQLiteOpenHelper(context, name, callback, true, true);
        }
        ErrorReporter.fail("Must set a non-null database name to a configuration that uses the no backup directory.");
        return null;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        // Kind 2 builds a fresh DefaultHeartBeatController from the container's dependencies;
        // every other kind hands back target itself, acting as a factory for one prebuilt
        // instance.
        switch (kind) {
            case 2:
                // Here target is the Qualified key used to fetch the Executor; the controller also
                // gets the app's persistence key, the set of S3Helper components and a provider of
                // UserAgentPublisher.
                Qualified executorKey = (Qualified) target;
                Context context = componentContainer.get(Context.class);
                FirebaseApp firebaseApp = componentContainer.get(FirebaseApp.class);
                return new DefaultHeartBeatController(context, firebaseApp.getPersistenceKey(), componentContainer.setOf(Qualified.unqualified(S3Helper.class)), componentContainer.getProvider(UserAgentPublisher.class), (Executor) componentContainer.get(executorKey));
            default:
                return target;
        }
    }

    @Override
    public void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy proxy = (CrashlyticsNativeComponentDeferredProxy) target;
        // Level 3 is Log.DEBUG, so this message is written only when debug logging is on for the
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // Publishes the now-available component into the proxy's holder; the cast requires
        // provider.get() to return a CrashlyticsNativeComponentDeferredProxy.
        proxy.availableNativeComponent.set((CrashlyticsNativeComponentDeferredProxy) provider.get());
    }

    @Override
    public Object execute() {
        // Kind 15 clears dropped-event rows and stamps the upload time; any other kind reschedules
        // every transport target returned by the DAO.
        switch (kind) {
            case 15: {
                // The MetricsUploader's metricsStore must be a ProfileRequester, which supplies
                // both the database and the clock.
                ProfileRequester profileDaoRoom = (ProfileRequester) ((MetricsUploader) target).metricsStore;
                SQLiteDatabase database = profileDaoRoom.getDatabase();
                // Both statements share one transaction so either both apply or neither does.
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The clock's current time is concatenated straight into the SQL text as the
                    // new last_metrics_upload_ms; 91 is only the builder's starting capacity.
                    database.compileStatement(new StringBuilder(91).append("UPDATE global_log_event_state SET last_metrics_upload_ms=").append(profileDaoRoom.clock.getTime()).toString()).execute();
                    database.setTransactionSuccessful();
                    // Commits because setTransactionSuccessful ran first; the catch ends the
                    // transaction without that mark, rolling both statements back, and then
                    // rethrows.
                    database.endTransaction();
                    return null;
                } catch (Throwable error) {
                    database.endTransaction();
                    throw error;
                }
            } default:
                SystemIdInfoStore systemIdInfoStore = (SystemIdInfoStore) target;
                // Each target returned by the transaction run with SuccessCallback(22) is passed
                // to the channel's schedule with 1 and false.
                for (TransportTarget transportTarget : (Iterable<TransportTarget>) ((ProfileRequester) systemIdInfoStore.systemIdDao).inTransaction(new SuccessCallback(22))) {
                    ((RequestConfigBuilder) systemIdInfoStore.channel).schedule(transportTarget, 1, false);
                }
                return null;
        }
    }

    /**
     * Maps each outcome of one gzipped JSON POST to a BackendResponse: 500 when the host can't be
     * reached, 400 when writing the body fails, code plus Location for 301, 302 and 307, parsed
     * wait time for 200, and the bare code with a wait of 0 otherwise.
     */
    public BackendResponse sendRequest(RequestConfigBuilder request) throws IOException {
        TransportBackend cctTransportBackend = (TransportBackend) target;
        URL originalUrl = (URL) request.url;
        String tag = TraceLabel.tag("CctTransportBackend");
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", originalUrl));
        }
        HttpURLConnection connection = (HttpURLConnection) originalUrl.openConnection();
        // Connect timeout is fixed at 30 seconds while the read timeout comes from the backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(cctTransportBackend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed automatically, so a 3xx reaches the status check below and
        // its Location is handed back to the caller.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"));
        // The gzip Content-Encoding matches the GZIPOutputStream below; Accept-Encoding lets the
        // server gzip its reply, which the read path undoes.
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String str = (String) request.apiKey;
        // The API key header is sent only when the request carries one.
        if (str != null) {
            connection.setRequestProperty("X-Goog-Api-Key", str);
        }
        // Resources close in reverse order, so the gzip stream writes its trailer before the
        // connection's output stream closes.
        try (OutputStream outputStream = connection.getOutputStream();
             GZIPOutputStream gzipStream = new GZIPOutputStream(outputStream)) {
            DataEncoder encoder = cctTransportBackend.encoder;
            LogBatch body = (LogBatch) request.body;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
            JsonDataEncoderBuilder config = (JsonDataEncoderBuilder) encoder.config;
            // The encoder's config must be a JsonDataEncoderBuilder; its object and value
            // encoders, fallback and null-value setting drive the JSON output.
            JsonValueObjectEncoderContext writerContext = new JsonValueObjectEncoderContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            writerContext.write(body);
            writerContext.finish();
            // The BufferedWriter is not a managed resource, so without this flush buffered JSON
            // would never reach the gzip stream before it closes.
            writerContext.writer.flush();
        } catch (ConnectException | UnknownHostException e) {
            TraceLabel.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new BackendResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            TraceLabel.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new BackendResponse(400, null, 0L);
        }
        // Reading the status sends the request; an IOException here is not caught and propagates
        // to the caller.
        int code = connection.getResponseCode();
        String str2 = TraceLabel.tag("CctTransportBackend");
        if (Log.isLoggable(str2, 4)) {
            Log.i(str2, String.format("Status Code: %d", Integer.valueOf(code)));
        }
        TraceLabel.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        TraceLabel.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        // For example 404 returns (404, null, 0) and 200 goes on to parse the body, while 301, 302
        // and 307 skip both to the redirect return.
        if (code != 302 && code != 301 && code != 307) {
            if (code != 200) {
                return new BackendResponse(code, null, 0L);
            }
            try (InputStream inputStream = connection.getInputStream();
                 InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                // Only nextRequestWaitMillis from the parsed LogResponse is kept.
                return new BackendResponse(code, null, LogResponse.parse(new BufferedReader(new InputStreamReader(stream))).nextRequestWaitMillis);
            }
        }
        // The redirect target comes from the Location header and is returned with a wait of 0.
        return new BackendResponse(code, new URL(connection.getHeaderField("Location")), 0L);
    }

    @Override
    public boolean handleViewClick(View view) {
        // Closes the clicked view only when it is a drawer whose lock mode is not 2, and returns
        // true so the click counts as handled; any other view gives false.
        DrawerLayoutView drawerLayoutView = (DrawerLayoutView) target;
        if (DrawerLayoutView.isDrawer(view) && drawerLayoutView.getLockMode(view) != 2) {
            drawerLayoutView.closeDrawer(view);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(Object obj) {
        // Delivers the file-chooser result to the pending WebView callback.
        AdropQuestActivity adropQuestActivity = (AdropQuestActivity) target;
        ResultData result = (ResultData) obj;
        int i = AdropQuestActivity.FILE_CHOOSER_REQUEST;
        Intent intent = result.data;
        Uri data;
        // A RESULT_OK result with an Intent carrying a data Uri gives a one-element array; a
        // cancel, a missing Intent or a missing Uri gives null, and only getData is read.
        Uri[] uriArr = (result.resultCode == Activity.RESULT_OK && intent != null && (data = intent.getData()) != null) ? new Uri[]{data} : null;
        ValueCallback<Uri[]> valueCallback = adropQuestActivity.filePathCallback;
        if (valueCallback != null) {
            valueCallback.onReceiveValue(uriArr);
        }
        // Cleared after delivery so a later result can't reach the same callback; the next chooser
        // must supply a new one.
        adropQuestActivity.filePathCallback = null;
    }

    public boolean commitContent(MultiTypeDispatcher multiTypeDispatcher, int i, Bundle bundle) {
        // Target must be the receiving View and the dispatcher's target an InputContentInfoCompat;
        // returns true only when the view consumes all of the content.
        View viewItemVisitor0 = (View) target;
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 25 and above with the lowest flag bit set, permission is requested first, and a
        // failure stops the commit with false before any content is delivered.
        if (sdkInt >= 25 && (i & 1) != 0) {
            try {
                ((InputContentInfoCompat) multiTypeDispatcher.target).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable wrapped = (Parcelable) ((InputContentInfoCompat) multiTypeDispatcher.target).unwrap();
            // The caller's bundle is copied rather than changed, or a new one is made for null,
            // before the unwrapped content info is stored under the extra key.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", wrapped);
        }
        InputContentInfoCompat contentInfo = (InputContentInfoCompat) multiTypeDispatcher.target;
        // A single-item ClipData built from the description and content URI; source 2 is set in
        // both builder branches.
        android.content.ClipData clipData = new android.content.ClipData(contentInfo.getDescription(), new android.content.ClipData.Item(contentInfo.getContentUri()));
        ContentInfoCompat.BuilderCompat builder;
        // API 31 and above uses the platform-backed builder; older releases fill the compat
        // builder's fields directly.
        if (sdkInt >= 31) {
            builder = new ContentInfoCompat.BuilderCompat31Impl(clipData, 2);
        } else {
            ContentInfoCompat.BuilderCompatImpl compatBuilder = new ContentInfoCompat.BuilderCompatImpl();
            builder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = 2;
        }
        builder.setLinkUri(contentInfo.getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns the part that was not consumed, so null means everything
        // was taken.
        return ViewCompat.performReceiveContent(viewItemVisitor0, builder.build()) == null;
    }

    @Override
    public void hideDeveloperMenu() {
        ((DeveloperMenuActivity) target).finish();
    }

    @Override
    public Object onComplete(TaskResult taskResult) {
        ((CountDownLatch) target).countDown();
        return null;
    }

    @Override
    public void onRecommendClick(Interest2 interest) {
        // Kind 27 launches the member-interests screen from the profile activity; any other kind
        // launches it from the fragment held by the section adapter, using the fragment's activity
        // as the Context.
        switch (kind) {
            case 27: {
                FCTabProfileActivity activity = (FCTabProfileActivity) target;
                boolean z = FCTabProfileActivity.needsRefresh;
                activity.launch(FCMemberInterestsActivity.createIntent(activity));
                return;
            }
            default: {
                ProfileTabFragment fragment = ((ProfileTabSectionAdapter) target).fragment;
                fragment.launch(FCMemberInterestsActivity.createIntent(fragment.getActivity()));
                return;
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Starts a topic sync with no delay only when auto-init is on, the pending store has a
        // next operation and no sync is already running.
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
        TopicsSubscriber topicSyncer = (TopicsSubscriber) obj;
        if (firebaseMessaging.isAutoInitEnabled() && topicSyncer.pendingStore.nextOperation() != null) {
            boolean running;
            // syncRunning is read under the subscriber's lock so the check sees the latest value.
            synchronized (topicSyncer) {
                running = topicSyncer.syncRunning;
            }
            if (running) {
                return;
            }
            topicSyncer.startSync(0L);
        }
    }

    @Override
    public void onTaskDone(TaskResult taskResult) {
        // Kind 11 releases the wake lock tied to the Intent, kind 12 completes the bind request
        // with null, and any other kind cancels the ScheduledFuture without interrupting it if it
        // is already running.
        switch (kind) {
            case 11:
                WakeLockHolder.release((Intent) target);
                return;
            case 12:
                BindRequest messagingIntentHandler = (BindRequest) target;
                messagingIntentHandler.completion.complete(null);
                return;
            default:
                ((ScheduledFuture) target).cancel(false);
                return;
        }
    }

    @Override
    public void refresh() {
        // Each case resets one screen's paging state and data and then reloads it; cases 19 to 24
        // log exceptions through SomoimHelper instead of throwing, while 18, 25 and the default
        // let them propagate.
        switch (kind) {
            case 18: {
                FCClassListActivity fCClassListActivity = (FCClassListActivity) this.target;
                int categoryNone = FCClassListActivity.CATEGORY_NONE;

                // Reloads the interest list with argument 2 and starts paging over before loading
                // lessons.
                fCClassListActivity.interestList = PurchaseHelper.getInterestList(2);
                fCClassListActivity.dataModel = new PagingState();
                if (fCClassListActivity.hasNoCategory()) {
                    fCClassListActivity.loadLessons();
                } else {
                    fCClassListActivity.loadLessons();
                }
                return;
            }
            case 19: {
                FCFeedArticleListActivity fCFeedArticleListActivity = (FCFeedArticleListActivity) this.target;
                int defaultType = FCFeedArticleListActivity.defaultType;
                fCFeedArticleListActivity.getClass();
                try {
                    // State is replaced before reloadData and executeTask(1), so loading starts
                    // from a fresh paging state and an empty comment list.
                    fCFeedArticleListActivity.dataModel = new PagingState();
                    fCFeedArticleListActivity.comments = new CommentList();
                    fCFeedArticleListActivity.reloadData();
                    fCFeedArticleListActivity.executeTask(1);
                    return;
                } catch (Exception exception) {
                    SomoimHelper.logException(exception);
                }
                return;
            }
            case 20: {
                FCFeedGroupTagActivity fCFeedGroupTagActivity = (FCFeedGroupTagActivity) this.target;
                CommentList commentList = FCFeedGroupTagActivity.pendingComments;
                fCFeedGroupTagActivity.getClass();
                try {
                    fCFeedGroupTagActivity.dataModel = new PagingState();
                    fCFeedGroupTagActivity.comments = new CommentList();
                    fCFeedGroupTagActivity.reloadData();
                    MoimGroup moimGroup = fCFeedGroupTagActivity.group;
                    // True when there is no group or its id fails isValidGroupId, selecting task
                    // 1; a group with a valid id selects task 2.
                    boolean bl = !(moimGroup != null && MoimGroup.isValidGroupId(moimGroup.groupId));

                    if (bl) {
                        fCFeedGroupTagActivity.executeTask(1);
                    } else {
                        fCFeedGroupTagActivity.executeTask(2);
                    }
                    return;
                } catch (Exception exception) {
                    SomoimHelper.logException(exception);
                }
                return;
            }
            case 21: {
                FCFollowingActivity fCFollowingActivity = (FCFollowingActivity) this.target;
                int flags = FCFollowingActivity.defaultFlags;

                try {
                    // Tab 0 resets the follower list and its paging and then runs task 1; any
                    // other tab, e.g. 1, resets the followings and runs task 2.
                    if (fCFollowingActivity.currentTab == 0) {
                        fCFollowingActivity.followerPaging = new PagingState();
                        fCFollowingActivity.followers = new ArrayList<>();
                    } else {
                        fCFollowingActivity.followingPaging = new PagingState();
                        fCFollowingActivity.followings = new ArrayList<>();
                    }
                    fCFollowingActivity.reloadData();
                    if (fCFollowingActivity.currentTab == 0) {
                        fCFollowingActivity.executeTask(1);
                    } else {
                        fCFollowingActivity.executeTask(2);
                    }
                    return;
                } catch (Exception exception) {
                    SomoimHelper.logException(exception);
                }
                return;
            }
            case 23: {
                FCTabCategoryActivity fCTabCategoryActivity = (FCTabCategoryActivity) this.target;
                boolean bl = FCTabCategoryActivity.isPaused;
                Context context = AppContext.context;
                try {
                    // Clears the static reload flag before the reload steps run.
                    FCTabCategoryActivity.needsReload = false;
                    fCTabCategoryActivity.refreshListWhenReady();
                    fCTabCategoryActivity.resetCategoryStates();
                    fCTabCategoryActivity.reloadData();
                    return;
                } catch (Exception exception) {
                    SomoimHelper.logException(exception);
                }
                return;
            }
            case 24: {
                CategoryGroupFragment categoryGroupFragment = (CategoryGroupFragment) this.target;
                Context context = AppContext.context;
                try {
                    // Clears the static refresh flag; the host's location text is updated only
                    // when the host activity is non-null, and a host of another type throws a
                    // ClassCastException that the catch logs.
                    CategoryGroupFragment.pendingRefresh = false;
                    BaseActivity hostActivity = categoryGroupFragment.activity;
                    if ((FCTabBarFragmentActivity) hostActivity != null) {
                        ((FCTabBarFragmentActivity) hostActivity).updateLocationText();
                    }
                    categoryGroupFragment.initTimeSlots();
                    categoryGroupFragment.reloadAdapter();
                    return;
                } catch (Exception exception) {
                    SomoimHelper.logException(exception);
                }
                return;
            }
            case 25: {
                FCTabInterestActivity fCTabInterestActivity = (FCTabInterestActivity) this.target;
                boolean bl = FCTabInterestActivity.needsRefresh;
                Context context = AppContext.context;
                // Clears the loaded flag only for tabs 1 to 5; any other value skips the flags,
                // but switchTab still runs with it.
                int currentTab = fCTabInterestActivity.currentTab;
                switch (currentTab) {
                    case 1: {
                        fCTabInterestActivity.tab1Initialized = false;
                        break;
                    }
                    case 2: {
                        fCTabInterestActivity.tab2Initialized = false;
                        break;
                    }
                    case 3: {
                        fCTabInterestActivity.tab3Initialized = false;
                        break;
                    }
                    case 4: {
                        fCTabInterestActivity.tab4Initialized = false;
                        break;
                    }
                    case 5: {
                        fCTabInterestActivity.tab5Initialized = false;
                        break;
                    }
                }
                fCTabInterestActivity.switchTab(currentTab);
                // currentTab is read again after switchTab, so the UI task gets whatever tab is
                // current at that point.
                int n = fCTabInterestActivity.currentTab;
                fCTabInterestActivity.runOnUiThread(new InterestTabTask(fCTabInterestActivity, n, 0));
                return;
            }
            default: {
                TabInterestFragment tabInterestFragment = (TabInterestFragment) this.target;
                Context context = AppContext.context;
                // Tabs 0 to 4 each have their own loaded flag; the tab is reloaded and a
                // GroupLoadRunnable2 for the tab read afterwards is posted to the UI.
                int currentTab = tabInterestFragment.currentTab;
                switch (currentTab) {
                    case 0: {
                        tabInterestFragment.homeTabLoaded = false;
                        break;
                    }
                    case 1: {
                        tabInterestFragment.groupTabLoaded = false;
                        break;
                    }
                    case 2: {
                        tabInterestFragment.eventTabLoaded = false;
                        break;
                    }
                    case 3: {
                        tabInterestFragment.classTabLoaded = false;
                        break;
                    }
                    case 4: {
                        tabInterestFragment.newTabLoaded = false;
                        break;
                    }
                }
                tabInterestFragment.loadTab(currentTab);
                int n = tabInterestFragment.currentTab;
                tabInterestFragment.runOnUi(new GroupLoadRunnable2(tabInterestFragment, n, 0));
                return;
            }
        }
    }
}
