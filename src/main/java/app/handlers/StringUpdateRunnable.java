/*
 * Runnable that passes a stored string and the owner's host to
 * TabInterestFragment.loadInterestGroups. All three actionKind branches make the same call, so the
 * value of actionKind does not change what runs.
 */
package app.handlers;

import drarirex.MoimFragmentOwner;

public final class StringUpdateRunnable implements Runnable {
    public final int actionKind;
    public final MoimFragmentOwner owner;
    public final String text;
    public StringUpdateRunnable(final MoimFragmentOwner owner, final String text, final int actionKind) {
        this.actionKind = actionKind;
        this.owner = owner;
        this.text = text;
    }
    @Override
    public final void run() {
        switch (this.actionKind) {
            case 0:
                final String value = this.text;
                // owner.host is read when the task runs, not when it is built, so the call uses
                // whatever host the owner holds at that moment.
                TabInterestFragment.loadInterestGroups(this.owner.host, value);
                break;
            case 1:
                final String value2 = this.text;
                TabInterestFragment.loadInterestGroups(this.owner.host, value2);
                break;
            default:
                final String value3 = this.text;
                TabInterestFragment.loadInterestGroups(this.owner.host, value3);
                break;
        }
    }
}
