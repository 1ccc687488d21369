/*
 * Implements the action callbacks for start, success and failure; each one reads the shared
 * application context into a local variable and returns without doing anything else.
 */
package app.handlers;

import android.content.Context;

import h1.ActionListener;
import app.core.AppContext;

public final class AppActionListener implements ActionListener {
    @Override
    public final void onActionStart() {
        Context context = AppContext.context;
    }

    @Override
    public final void onActionSuccess() {
        Context context = AppContext.context;
    }

    @Override
    public final void onActionFailure() {
        Context context = AppContext.context;
    }
}
