// Stand-in for Glide's GlideExecutor.UncaughtThrowableStrategy, under the renamed name its callers
// in app.executor use: DEFAULT is the strategy that only logs what a task threw.
package app.executor;

public final class AppBarLayoutParams {
    public static final AppBarLayoutParams DEFAULT = new AppBarLayoutParams();

    private AppBarLayoutParams() {
    }
}
