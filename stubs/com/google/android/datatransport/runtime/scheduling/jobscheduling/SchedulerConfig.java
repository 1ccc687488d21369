// Stand-in for Firebase transport-runtime's SchedulerConfig
// (com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig): the clock and
// the ConfigValue of each Priority that upload jobs are scheduled by.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import java.util.Map;
import java.util.Set;

import com.google.android.datatransport.Priority;

public final class SchedulerConfig {

    public final Object clock;

    public final Map<Priority, ConfigValue> values;

    public SchedulerConfig(Object clock, Map<Priority, ConfigValue> values) {
        this.clock = clock;
        this.values = values;
    }

    /** The upload delay, the longest allowed delay and the job constraints for one priority. */
    public static final class ConfigValue {

        public final long delta;

        public final long maxAllowedDelay;

        public final Set<Flag> flags;

        public ConfigValue(long delta, long maxAllowedDelay, Set<Flag> flags) {
            this.delta = delta;
            this.maxAllowedDelay = maxAllowedDelay;
            this.flags = flags;
        }
    }

    /** A condition the device must meet before an upload job runs. */
    public enum Flag {
        NETWORK_UNMETERED,
        DEVICE_IDLE,
        DEVICE_CHARGING
    }
}
