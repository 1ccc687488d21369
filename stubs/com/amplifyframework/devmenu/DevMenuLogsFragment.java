// Stand-in for com.amplifyframework.devmenu.DevMenuLogsFragment (Amplify Android): the developer
// menu's log screen. It is not shown here (nothing opens the menu), so its button handler, under the
// name the shrunk library gives it, has no log list to act on.
package com.amplifyframework.devmenu;

import android.view.View;

import androidx.fragment.app.Fragment;

public class DevMenuLogsFragment extends Fragment {
    public static void i(DevMenuLogsFragment fragment, View view) {
    }
}
