/*
 * Stand-in for androidx.work.Constraints (AndroidX WorkManager): the conditions a work request
 * waits for before it runs.
 */
package androidx.work;

/**
 * Only network type here; the library also holds charging, battery and storage conditions.
 */
public final class Constraints {

    public static final Constraints NONE = new Builder().build();

    private final NetworkType mRequiredNetworkType;

    Constraints(Builder builder) {
        mRequiredNetworkType = builder.mRequiredNetworkType;
    }

    public NetworkType getRequiredNetworkType() {
        return mRequiredNetworkType;
    }

    public static final class Builder {

        NetworkType mRequiredNetworkType = NetworkType.NOT_REQUIRED;

        public Builder setRequiredNetworkType(NetworkType networkType) {
            mRequiredNetworkType = networkType;
            return this;
        }

        public Constraints build() {
            return new Constraints(this);
        }
    }
}
