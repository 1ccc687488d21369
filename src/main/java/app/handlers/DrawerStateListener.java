package app.handlers;

import app.listener.ActionListener;

/**
 * The private chat screen's drawer listener. Unlike the event chat's EventDrawerListener, it keeps
 * no screen and does nothing when the drawer opens, closes or slides.
 */
public final class DrawerStateListener implements ActionListener {

    @Override
    public final void onOpened() {
    }

    @Override
    public final void onClosed() {
    }

    @Override
    public final void onSliding() {
    }
}
