// Stand-in for com.amplifyframework.devmenu.DevMenuFileIssueFragment (Amplify Android): the
// developer menu's screen for filing an issue. It is not shown here (nothing opens the menu), so its
// button handlers, under the names the shrunk library gives them, have nothing to send.
package com.amplifyframework.devmenu;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public class DevMenuFileIssueFragment extends Fragment {
    public static void i(DevMenuFileIssueFragment fragment, Context context, View view) {
    }

    public static void j(DevMenuFileIssueFragment fragment, View view) {
    }
}
