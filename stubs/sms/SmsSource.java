// Stand-in for Play services' SMS retriever client (a GoogleApi, renamed sms.SmsSource). There is
// no Play services here: a submitted call starts nothing remote and its task succeeds at once, so
// the app waits for the SMS_RETRIEVED broadcast, which a test sends with SmsRetriever.deliverSms.
package sms;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import keys.ItemKey;
import permission.PendingRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SmsSource {
    public final Context context;
    public final Activity activity;
    public final ItemKey api;
    public final Api.ApiOptions options;
    public final GoogleApi.Settings settings;

    public SmsSource(Context context, Activity activity, ItemKey api, Api.ApiOptions options, GoogleApi.Settings settings) {
        this.context = context;
        this.activity = activity;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }

    /** kind 0 is a read and 1 a write in Play services; both complete the same way here. */
    public Task<Void> submit(int kind, PendingRequest request) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
