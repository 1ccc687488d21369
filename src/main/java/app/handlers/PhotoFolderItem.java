/*
 * Holds one album's title, photo list and displayed photo count.
 */
package app.handlers;

import app.model.PhotoItem;

import java.util.ArrayList;

public final class PhotoFolderItem {

    public int count;
    public ArrayList<PhotoItem> photos;
    public String title;
}
