// Stand-in for Play services tasks' internal wrapper Runnable (renamed serial.TaggedRunnable): it
// keeps the task and its tag and runs the task.
package serial;

public final class TaggedRunnable implements Runnable {
    public final Runnable runnable;
    public final int tag;

    public TaggedRunnable(Runnable runnable, int tag) {
        this.runnable = runnable;
        this.tag = tag;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
