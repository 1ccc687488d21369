package com.amplifyframework.core;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.constraints.ConstraintListener;

import app.ui.PopupHost;
import app.util.IntentHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import java.util.List;

/**
 * Main-thread step picked by kind, with target and payload cast per kind: 23 tells the user on the
 * activity that an update is needed (payload is the message) and opens the store on confirm; 24
 * lets the list lay itself out again after a jump and gives it back its item animator (payload);
 * 26 tells each listener in target (a list) the new state held by the tracker in payload.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;
    public final Object payload;

    public a_2(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 23: {
                final Activity activity = (Activity) target;
                try {
                    PurchaseHelper.showOkDialog(activity, (String) payload, (dialog, which) -> {
                        IntentHelper.openPlayStore(activity);
                        activity.finish();
                    });
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 24: {
                RecyclerView recyclerView = (RecyclerView) target;
                recyclerView.suppressLayout(false);
                recyclerView.setItemAnimator((RecyclerView.ItemAnimator) payload);
                return;
            }
            case 26: {
                Object state = ((PopupHost) payload).selected;
                for (Object listener : (List) target) {
                    ((ConstraintListener) listener).onConstraintChanged(state);
                }
                return;
            }
            default:
                return;
        }
    }
}
