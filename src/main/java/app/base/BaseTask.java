/*
 * AsyncTask base that fixes an integer taskId at construction for subclasses to dispatch on.
 */
package app.base;

import android.os.AsyncTask;

public abstract class BaseTask extends AsyncTask
{
    public final int taskId;

    public BaseTask(int taskId)
    {
        this.taskId = taskId;
    }
}
