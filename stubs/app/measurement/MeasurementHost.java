// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.MeasurementHost): the component hub that hands out logger, preferences, settings and recorder.
package app.measurement;

/**
 * Holds a scheduler, logger, preferences and event recorder created with the host, plus the given
 * config; each require method throws IllegalStateException only on null.
 */
public class MeasurementHost {
    public final Scheduler scheduler = new Scheduler();
    public final MeasurementLogger logger = new MeasurementLogger();
    public final MeasurementPrefs preferences = new MeasurementPrefs();
    public final ServiceConfig config;
    public final EventRecorder eventRecorder = new EventRecorder();

    public MeasurementHost(ServiceConfig config) {
        this.config = config;
    }

    public static void requireLogger(MeasurementLogger logger) {
        require(logger);
    }

    public static void requirePreferences(MeasurementPrefs preferences) {
        require(preferences);
    }

    public static void requireEventRecorder(EventRecorder recorder) {
        require(recorder);
    }

    private static void require(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
