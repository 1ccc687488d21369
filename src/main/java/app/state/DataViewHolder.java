/*
 * Bundles a comment list and an upload queue, both created by the constructor, with an entry list
 * that stays null until assigned.
 */
package app.state;

import app.model.CommentList;
import app.model.EntryList;
import app.model.UploadQueue;

public final class DataViewHolder extends PagingState {
    public CommentList dataHolder;
    public UploadQueue stateHolder;
    public EntryList entries;

    public DataViewHolder() {
        this.dataHolder = new CommentList();
        this.stateHolder = new UploadQueue();
    }
}
