// Stand-in for Firebase transport-runtime's SchedulerConfig.Flag (renamed scheduling.ConstraintType):
// a condition the device must meet before an upload job runs.
package scheduling;

public enum ConstraintType {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}
