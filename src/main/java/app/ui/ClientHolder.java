package app.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ClientCallback;
import app.callbacks.DefaultCallbacks;
import app.net.NetClient;
import app.net.NetTransport;
import app.store.StoreConfig;
import app.store.StoreEntry;
import app.handlers.EventActivityListener;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCEventActivity;
import com.google.android.gms.internal.play_billing.e0_2;

import java.util.ArrayList;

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

    /**
     * The event screen's group popup, built as MultiTypeHolder's menu popup: secondCache is the
     * dialog, thirdCache its menu view (ViewClickListener 0 closes it), and the list is
     * ScreenAdapter type 0, kept in state for the type-132 refresh.
     */
    public ClientHolder(FCEventActivity activity, ArrayList groups, String title) {
        this.firstCache = activity;
        this.client = new EventActivityListener(activity, 0);
        this.items = groups;
        this.title = title;
        this.clickListener = new ClickDispatcher3(4, this);
        SwipeDismissDialog dialog = new SwipeDismissDialog(activity, R.style.FCMenuPopupTheme, 1);
        this.secondCache = dialog;
        dialog.setContentView(R.layout.view_menu_popup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(-1, -2);
        dialog.setOnDismissListener(new DismissListener2(this));
        View menuView = dialog.findViewById(R.id.menu_popup);
        this.thirdCache = menuView;
        menuView.setOnClickListener(new ViewClickListener(0, this));
        ScreenAdapter adapter = new ScreenAdapter(0, this);
        this.state = adapter;
        ((RecyclerView) dialog.findViewById(R.id.menu_popup_recyclerview)).setAdapter(adapter);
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
