package app.ui;

import app.model.GroupMember;

/**
 * Tests a single GroupMember, alongside the DismissListener3 callbacks.
 */
public interface ItemFilter extends DismissListener3 {
    boolean matches(GroupMember item);
}
