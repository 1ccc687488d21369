/*
 * Clickable text span that keeps ClickableSpan's link colouring but removes the underline. The
 * variant code picks a branch in both methods, and both variants draw the same way.
 */
package app.handlers;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.core.AppContext;

public final class NoUnderlineSpan extends ClickableSpan {
    public final int variant;

    public NoUnderlineSpan(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onClick(View textView) {
        switch (this.variant) {
            case 0:
                Context context = AppContext.context;
                break;
            default:
                Context context2 = AppContext.context;
                break;
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        switch (this.variant) {
            case 0:
                // super must run first because it sets the link colour and turns the underline on;
                // clearing the underline afterwards is what removes it.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                return;
            default:
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                return;
        }
    }
}
