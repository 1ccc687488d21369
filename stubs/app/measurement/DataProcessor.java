// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.DataProcessor): prepares queued records for upload with the settings.
package app.measurement;

public class DataProcessor {
    public ConfigStore configStore;
}
