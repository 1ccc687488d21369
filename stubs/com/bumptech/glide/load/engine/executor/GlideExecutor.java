// Stand-in for Glide's GlideExecutor, for its UncaughtThrowableStrategy: DEFAULT is the strategy
// that only logs what a task threw.
package com.bumptech.glide.load.engine.executor;

public final class GlideExecutor {

    private GlideExecutor() {
    }

    public interface UncaughtThrowableStrategy {
        UncaughtThrowableStrategy DEFAULT = new UncaughtThrowableStrategy() {
        };
    }
}
