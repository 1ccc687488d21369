/*
 * Buffers analytics events in a local Room database and uploads them to the server in JSON batches
 * through WorkManager. logEvent hands each event to a background executor, where saveEvent inserts
 * it and, once the stored count reaches the threshold, replaces any pending immediate sync job.
 * Sync jobs come from construction, an hourly periodic job, a network-available callback and
 * triggerImmediateSync. Each runs SyncWorker, which finds the live manager through
 * AnalyticsManager and calls performSync. performSync prunes events older than 48 hours, then
 * posts at most two batches of 1000 and deletes rows only after a successful response.
 */
package com.dralevel.somoim.helper.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.Globals;

import data.IdGenerator;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import tracking.AnalyticsManager;
import tracking.Event;
import tracking.EventLogger;
import tracking.Session;

import app.net.ApiClient;
import util.Logger;
import util.NetworkUtil;
import app.strings.StringUtil;
import util.ThreadUtil;

public class FCDataSyncManager implements EventLogger {
    private static final String TAG = "FCAnalytics";
    /**
     * Joined as Globals.serverUrl + this path + session id in performSync, so the id forms the
     * last path segment.
     */
    static final String COLLECT_PATH = "/fc_analytics/put_session_events/";
    private static final String WORK_NAME_PERIODIC = "fc_analytics_sync";
    /**
     * Unique-work name for threshold and manual syncs; with REPLACE, a new request cancels a
     * still-pending one of this name, so at most one such job waits at a time.
     */
    final static String WORK_NAME_IMMEDIATE = "FC_IMMEDIATE_SYNC";

    private final EventDao eventDao;
    private final OkHttpClient httpClient;

    private final WorkManager workManager;
    private final Context context;

    // threshold
    private static final long MAX_EVENT_AGE = 48 * 60 * 60 * 1000L;
    /**
     * Bounds the batch loop in performSync: a failed batch is not sent again, and the second pass
     * runs only after the first uploaded a full 1000 events.
     */
    private static final int MAX_RETRY_COUNT = 2;

    /**
     * Compared with the total stored rows, not new ones, so once 100 rows are stored every further
     * insert enqueues the immediate job again until a sync deletes them.
     */
    private static final int EVENT_THRESHOLD = 100;

    /**
     * Each construction enqueues one plain (non-unique) sync right away, so buffered events from
     * an earlier run are sent as soon as a network is available.
     */
    public FCDataSyncManager(Context context) {
        this.context = context.getApplicationContext();

        // 로컬 DB
        AppDatabase db = getDatabase();
        this.eventDao = db.getEventDao();

        this.httpClient = new OkHttpClient();
        this.workManager = WorkManager.getInstance(this.context);

       // Init
        workManager.enqueue(createSyncWorkRequest());
        schedulePeriodicSync();
        registerConnectivityCallback();
    }

    private AppDatabase getDatabase() {
        // fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
        // version changes without a migration, which discards any buffered events.
        AppDatabase db = Room.databaseBuilder(context, AppDatabase.class, "fc_analytics.db")
                .fallbackToDestructiveMigration()
                .build();
        return db;
    }

    public static abstract class AppDatabase extends RoomDatabase  {
        public abstract EventDao getEventDao();
    }

    /**
     * getEvents supplies the upload batches; deleteOlderThan takes an epoch-millisecond cutoff
     * from deleteOldEvents, and its returned count is only logged.
     */
    public interface EventDao {
        void insert(AnalyticsEvent event);

        List<AnalyticsEvent> getEvents(int limit);

        void delete(List<AnalyticsEvent> events);

        int deleteOlderThan(long timestamp);

        int count();
    }

    /**
     * Row shape of the buffer; payload must be a JSON object string, because performSync parses it
     * with new JSONObject before upload.
     */
    public static class AnalyticsEvent {
        public long rowId;

        public long timestamp;

        public String type;

        public String payload; // JSON String

        public String sessionId;

        public int sequenceNumber;

        public AnalyticsEvent(long timestamp, String type, String payload, String sessionId, int sequenceNumber) {
            this.timestamp = timestamp;
            this.type = type;
            this.payload = payload;
            this.sessionId = sessionId;
            this.sequenceNumber = sequenceNumber;
        }

        @Override
        public String toString() {
            String sb = "(sequenceNumber: " + sequenceNumber
                    + ", type: " + type
                    + ", payload: " + payload
                    + ", sessionId: " + sessionId
                    + ", timestamp: " + timestamp
                    + ")";
            return sb;
        }
    }

    /**
     * Runs on the executor thread from logEvent; any exception, including a database failure, is
     * logged and that event is dropped.
     */
    private void saveEvent(Event event) {
        try {
            // DB에 저장
            AnalyticsEvent entity = new AnalyticsEvent(event.timestamp,
                    event.type,
                    event.payload,
                    event.sessionId,
                    event.sequenceNumber);
            eventDao.insert(entity);

            // 현재 이벤트 수 확인
            int eventCount = eventDao.count();
            Logger.verbose(TAG,"save event (total: " + eventCount + ")");

            // EVENT_THRESHOLD 도달 시 즉시 Sync 트리거
            if (eventCount >= EVENT_THRESHOLD) {
                Logger.notice(TAG,"Event count (" + eventCount + ") reached threshold (" + EVENT_THRESHOLD + "). Triggering immediate sync.");
                // Enqueued from every insert at or above the threshold; REPLACE keeps this to one
                // pending job rather than piling up requests.
                workManager.enqueueUniqueWork(WORK_NAME_IMMEDIATE, ExistingWorkPolicy.REPLACE, createSyncWorkRequest());
            }
        } catch (Exception e) {
            Logger.error(TAG,"Failed to insert event", e);
        }
    }

    @Override
    public void logEvent(Event event) {
        try {
            Globals.executor().execute(() -> {
                saveEvent(event);
            });
        } catch (Exception e ) {
            Logger.exception(e);
        }
    }

    /**
     * Enqueues on the executor instead of the caller's thread, with the same unique name and
     * REPLACE policy as the threshold path.
     */
    public void triggerImmediateSync() {
        Logger.verbose(TAG,"Immediate sync !!");
        try {
            Globals.executor().execute(() -> {
                try {
                    // 즉시 Sync를 위한 OneTimeWorkRequest 실행
                    workManager.enqueueUniqueWork(WORK_NAME_IMMEDIATE, ExistingWorkPolicy.REPLACE, createSyncWorkRequest());
                } catch (Exception e) {
                    Logger.error(TAG,"Failed to immediate sync", e);
                }
            });
        } catch (Exception e ) {
            Logger.exception(e);
        }
    }

    /**
     * The CONNECTED constraint makes WorkManager hold the job until a network is up, so an offline
     * enqueue is kept, not lost.
     */
    private OneTimeWorkRequest createSyncWorkRequest() {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
    
        OneTimeWorkRequest syncWorkRequest = new OneTimeWorkRequest.Builder(SyncWorker.class)
                .setConstraints(constraints)
                .build();
    
        return syncWorkRequest;
    }

    private void schedulePeriodicSync() {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // Exponential backoff starting at 240 seconds applies when a run returns retry, as
        // SyncWorker does on an exception or performSync does while offline.
        PeriodicWorkRequest periodicWork = new PeriodicWorkRequest.Builder(SyncWorker.class, 60, TimeUnit.MINUTES) // 1시간마다 실행
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 240, TimeUnit.SECONDS)
                .build();

        // KEEP leaves an existing schedule in place, so building the manager again does not
        // restart the 60-minute interval.
        workManager.enqueueUniquePeriodicWork(
                WORK_NAME_PERIODIC,
                ExistingPeriodicWorkPolicy.KEEP,
                periodicWork
        );
    }

    private void registerConnectivityCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return;

        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();

        // Every network that satisfies the internet capability enqueues another plain one-off job;
        // because performSync is synchronized, overlapping jobs run one after another.
        connectivityManager.registerNetworkCallback(networkRequest, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // 즉시 Sync 실행
                workManager.enqueue(createSyncWorkRequest());
            }
        });
    }


    /**
     * WorkManager builds this worker without a reference to the manager, so it looks it up through
     * AnalyticsManager; a missing instance counts as success so the job is not retried, while any
     * exception (such as a JSONException from a bad payload) yields retry.
     */
    public static class SyncWorker extends Worker {
        public SyncWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            try {
                AnalyticsManager appEsm = AnalyticsManager.getInstance();
                if (appEsm == null)
                    return Result.success();

                FCDataSyncManager syncManager = appEsm.getSyncManager();
                if (syncManager == null)
                    return Result.success();
                return syncManager.performSync();
            } catch (Exception e) {
                Logger.error(TAG,"Sync error", e);
                Logger.exception(e);
            }
            return Result.retry();
        }
    }

    /**
     * Falls back in order: IdGenerator's id, then the current session's id, then the literal "N",
     * so the URL always gets a final path segment.
     */
    private String getSessionId() {
        String sessionId = IdGenerator.getId();
        if (StringUtil.isEmpty(sessionId)) {
            Session session = null;
            AnalyticsManager appEsm = AnalyticsManager.getInstance();
            if (appEsm != null) {
                session = appEsm.getSession();
            }
            if (session != null) {
                sessionId = session.getId();
            } else {
                sessionId = "N";
            }
        }
        return sessionId;
    }

    private void deleteOldEvents() {
        // The cutoff is now minus 172,800,000 ms; for example, at now = 200,000,000 every row
        // stamped before 27,200,000 is removed.
        long bydate = System.currentTimeMillis() - MAX_EVENT_AGE;
        int deletedCount = eventDao.deleteOlderThan(bydate);
        if (deletedCount > 0) {
            Logger.info(TAG,"Deleted " + deletedCount + " old events (>48h)");
        }
    }


    /**
     * Synchronized on the instance, which serializes concurrent workers; it re-fetches the manager
     * from AnalyticsManager and uses that instance's DAO and HTTP client.
     */
    private synchronized ListenableWorker.Result performSync() throws JSONException {
        Logger.info(TAG,"Sync start");

        // Offline returns retry, so the job is scheduled again under the backoff policy instead of
        // being dropped.
        if (!NetworkUtil.isConnected(context)) {
            return ListenableWorker.Result.retry();
        }

        AnalyticsManager appEsm = AnalyticsManager.getInstance();
        if (appEsm == null)
            return ListenableWorker.Result.success();

        FCDataSyncManager syncManager = appEsm.getSyncManager();
        if (syncManager == null)
            return ListenableWorker.Result.success();

        // 최신 이벤트 -  48시간 이내 (48시간보다 오래된 이벤트 = delete )
        syncManager.deleteOldEvents();

        // 최대 MAX_RETRY_COUNT회, 회당 최대 1000개
        for (int attempt = 1; attempt <= MAX_RETRY_COUNT; attempt++) {
            List<AnalyticsEvent> events = syncManager.eventDao.getEvents(1000);

            if (events == null || events.isEmpty()) {
                if (attempt == 1) {
                    Logger.info(TAG,"No events to sync");
                } else {
                    Logger.info(TAG,"No more events to sync after attempt " + attempt);
                }
                break;
            }

            Logger.info(TAG,"Sync attempt " + attempt + "/" + MAX_RETRY_COUNT + ": " + events.size() + " events");


            // A payload that is not a valid JSON object throws JSONException out of performSync;
            // SyncWorker then returns retry and the batch stays stored.
            final JSONArray eventsArray = new JSONArray();
            for (AnalyticsEvent e : events) {
                JSONObject itemObj = new JSONObject()
                        .put("time", e.timestamp)
                        .put("type", e.type)
                        .put("payload", new JSONObject(e.payload))    // 문자열로 저장된 payload를 JSON 객체로 변환
                        .put("sequence", e.sequenceNumber);
                eventsArray.put(itemObj);
            }

            // Events are added to the common parameter object from ApiClient, so the body carries
            // those fields plus the "events" array.
            JSONObject json = ApiClient.createParams();
            json.put("events", eventsArray);

            RequestBody body = RequestBody.create(json.toString(),
                    MediaType.get("application/json"));

            Request request = new Request.Builder()
                    .url(Globals.serverUrl + COLLECT_PATH + getSessionId())
                    .post(body)
                    .build();


            // try-with-resources
            boolean success = false;
            // execute() blocks, which fits the worker's background thread; try-with-resources
            // closes the response on every path.
            try (Response response = syncManager.httpClient.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    // isSuccessful means a 2xx code; only then are exactly the rows in this batch
                    // deleted, so a failed upload leaves them for the next run.
                    success = true;
                    Logger.info(TAG,"Sync events(" + events.size() + ") success (attempt " + attempt + "), code=" + response.code());
                    // 성공시만 Delete
                    syncManager.eventDao.delete(events);
                } else {
                    success = false;
                    Logger.warn(TAG,"Sync failed (attempt " + attempt + "), code=" + response.code());
                }
            } catch (IOException e) {
                success = false;
                Logger.error(TAG,"Sync network error (attempt " + attempt + ")", e);
                Logger.exception(e);
            }

            // For example, 1000 events sent on attempt 1 wait 10 seconds, then attempt 2 sends the
            // next 1000; a batch of 600 ends the loop, and anything left after attempt 2 waits for
            // the next job.
            if (success) {
                Logger.info(TAG,"Successfully synced " + events.size() + " events (attempt " + attempt + ")");

                // 이벤트 수가 1000 이상인 경우 10초 대기 후 계속
                if (attempt < MAX_RETRY_COUNT && events.size() >= 1000) {
                    Logger.info(TAG,"Events count (" + events.size() + ") reached limit (1000). Waiting 10 seconds before next sync attempt...");
                    ThreadUtil.sleep(10000); // 10초 대기
                } else {
                    break;
                }
            } else {
                // Reached on the first failed batch; the method still returns success, so
                // WorkManager does not back off, and the unsent rows remain for a later trigger.
                Logger.warn(TAG,"All sync attempts failed. Giving up.");
                break;
            }
        }

        Logger.info(TAG,"Sync operation completed");
        return ListenableWorker.Result.success();
    }
}
