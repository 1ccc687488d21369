/*
 * Runs ApiClient.postWithRetry on a worker thread, taking params in the order url String, JSON
 * String, retryable Boolean. Any exception, including a missing or wrongly typed param, is logged
 * and yields null.
 */
package app.util;

import android.os.AsyncTask;

import app.net.ApiClient;

public final class RequestTask extends AsyncTask
{
  @Override
  public final Object doInBackground(Object... params)
  {
    Object res = null;
    try {
      String url = (String)params[0];
      String json = (String)params[1];
      Boolean retryable = (Boolean)params[2];
      Object text = ApiClient.postWithRetry(url, json, retryable);

      res = text;
    }
    catch (Exception e) {
      SomoimHelper.logException(e);
    }

    return res;
  }
}
