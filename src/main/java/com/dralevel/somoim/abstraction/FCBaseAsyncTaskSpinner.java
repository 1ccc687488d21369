/*
 * Runs a background task while an inline ProgressBar is visible. The bar is shown before the work
 * and set to GONE, which frees its layout space, after the task completes or is cancelled. A null
 * spinner is allowed; the task then runs with no indicator.
 */
package com.dralevel.somoim.abstraction;

import android.view.View;
import android.widget.ProgressBar;

public abstract class FCBaseAsyncTaskSpinner extends FCBaseAsyncTask {

    private ProgressBar mSpinner;

    public FCBaseAsyncTaskSpinner(ProgressBar spinner, int methodCode) {
        super(methodCode);
        mSpinner = spinner;
    }

    @Override
    protected abstract Boolean doInBackground(Object... params);

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showSpinner();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        hideSpinner();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        hideSpinner();
    }

    private void showSpinner() {
        if (mSpinner != null) {
            mSpinner.setVisibility(View.VISIBLE);
        }
    }

    private void hideSpinner() {
        if (mSpinner != null) {
            mSpinner.setVisibility(View.GONE);
        }
    }
}
