package app.crop;

import android.app.Dialog;
import android.os.Handler;

import com.dralevel.somoim.view.cropimage.CropImageActivity;

import app.ui.DispatchRunnable;

/**
 * Runs job off the main thread while dialog shows over the crop screen. When the job ends, the
 * handler gets a kind-13 DispatchRunnable that unregisters this job and closes the dialog.
 */
public final class DialogJob implements Runnable {
    public final CropImageActivity activity;
    public final Dialog dialog;
    private final Runnable job;
    private final Handler handler;

    public DialogJob(CropImageActivity activity, Runnable job, Dialog dialog, Handler handler) {
        this.activity = activity;
        this.dialog = dialog;
        this.job = job;
        this.handler = handler;
        activity.listeners.add(this);
    }

    @Override
    public void run() {
        try {
            job.run();
        } finally {
            handler.post(new DispatchRunnable(13, this));
        }
    }
}
