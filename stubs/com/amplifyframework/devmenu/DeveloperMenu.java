// Stand-in for com.amplifyframework.devmenu.DeveloperMenu (Amplify Android's developer menu). The
// menu is a debugging aid that nothing opens here; what hides it is told through HideAction.
package com.amplifyframework.devmenu;

public final class DeveloperMenu {
    private DeveloperMenu() {
    }

    public interface HideAction {
        void hideDeveloperMenu();
    }
}
