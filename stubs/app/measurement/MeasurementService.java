// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.MeasurementService): the upload service that owns the upload components.
package app.measurement;

/**
 * Components are public fields assigned from outside; processQueue does nothing until initialized
 * is true and analyticsStore is set, then counts and clears the queued records while holding the
 * queue's lock.
 */
public class MeasurementService {
    private final Scheduler scheduler = new Scheduler();
    private final MeasurementLogger logger = new MeasurementLogger();
    private final DataProcessor dataProcessor = new DataProcessor();
    private final Object clock = new Object();

    public ConfigStore configStore = new ConfigStore();
    public ConnectivityWatcher connectivityWatcher;
    public AnalyticsStore analyticsStore;
    public StateStore stateStore;
    public RecordFilter recordFilter;
    public NetworkComponent networkComponent;
    public SessionManager sessionManager;
    public UploadWorker uploadWorker;
    public int componentCount;
    public int initializedCount;
    public boolean initialized;
    public int processedCount;

    public Scheduler getScheduler() {
        return scheduler;
    }

    public MeasurementLogger getLogger() {
        return logger;
    }

    public DataProcessor getDataProcessor() {
        return dataProcessor;
    }

    public Object getClock() {
        return clock;
    }

    public static void checkInitialized(UploadComponent component) {
        if (component == null) {
            throw new IllegalStateException("Upload component not created");
        }
    }

    /** Takes the queued records once every component is in place. */
    public void processQueue() {
        if (!initialized || analyticsStore == null) {
            return;
        }
        synchronized (analyticsStore.queue) {
            processedCount += analyticsStore.queue.size();
            analyticsStore.queue.clear();
        }
    }
}
