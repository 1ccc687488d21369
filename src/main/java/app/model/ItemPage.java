/*
 * Describes one page of listed items, with a title, a count, a source Interest, and flags that
 * start as not loading and enabled.
 */
package app.model;

import java.util.ArrayList;

import app.check.MiscUtils;

public final class ItemPage extends MiscUtils {
    public ArrayList<String> keys;
    public ArrayList items;
    public String title;
    public int count;
    public boolean isLoading;
    public boolean isEnabled;
    public Interest source;

    /**
     * Only this constructor creates keys, and it leaves items null. The other two constructors
     * create items and leave keys null.
     */
    public ItemPage(String title) {
        super();
        this.isLoading = false;
        this.isEnabled = true;
        this.title = title;
        this.keys = new ArrayList<String>();
    }

    public ItemPage(Interest source) {
        super();
        this.isLoading = false;
        this.isEnabled = true;
        this.source = source;
        this.title = source.id;
        this.items = new ArrayList();
    }

    public ItemPage() {
        super();
        this.isLoading = false;
        this.isEnabled = true;
        this.items = new ArrayList();
    }
}
