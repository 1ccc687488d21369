package app.ui;

import app.callbacks.ClientCallback;
import app.callbacks.DefaultCallbacks;
import app.net.NetClient;
import app.net.NetTransport;
import app.store.StoreConfig;
import app.store.StoreEntry;
import com.google.android.gms.internal.play_billing.e0_2;

public final class ClientHolder {
    public Object firstCache;
    public Object secondCache;
    public Object callback;
    public Object client;
    public Object config;
    public Object state;
    public Object thirdCache;
    public Object fourthCache;
    // The state holder and the interceptor registrar that ConfigProvider.bindAfter reads.
    public Object stateHolder;
    public Object registrar;
    // The event screen's group popup (ScreenAdapter type 0, with firstCache the FCEventActivity):
    // its groups, its title row text and the keep-button listener.
    public Object items;
    public Object title;
    public Object clickListener;

    /**
     * Only this constructor sets defaults. The int constructor leaves every field null.
     */
    public ClientHolder() {
        this.firstCache = new StoreEntry(3);
        this.secondCache = new StoreEntry(3);
        this.thirdCache = new StoreEntry(3);
        this.fourthCache = new StoreEntry(3);
        this.config = StoreConfig.DEFAULT;
        this.client = new NetClient(new e0_2(new NetTransport()));
        this.callback = DefaultCallbacks.INSTANCE;
    }

    public ClientHolder(int i) {
    }

    public void setCallback(ClientCallback clientCallback) {
        // getClass() throws NullPointerException on null, so a null value is rejected before it is
        // assigned.
        clientCallback.getClass();
        this.callback = clientCallback;
    }

    public void setClient(NetClient netClient) {
        netClient.getClass();
        this.client = netClient;
    }
}
