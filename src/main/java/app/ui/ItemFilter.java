package app.ui;

import app.model.GroupMember;

/**
 * Tests a single GroupMember, alongside the DismissListener callbacks.
 */
public interface ItemFilter extends DismissListener {
    boolean matches(GroupMember item);
}
