/*
 * Declares two callbacks, each receiving the GroupMember that was added or removed.
 */
package app.ui;

import app.model.GroupMember;

public interface TaggingCallback {
    void onItemAdded(GroupMember item);
    void onItemRemoved(GroupMember item);
}
