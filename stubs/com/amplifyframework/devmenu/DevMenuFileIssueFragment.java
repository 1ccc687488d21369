// Stand-in for com.amplifyframework.devmenu.DevMenuFileIssueFragment (Amplify Android): the
// developer menu's screen for filing an issue. It is not shown here (nothing opens the menu), so its
// file-issue button handler, under the name the shrunk library gives it, has nothing to send.
package com.amplifyframework.devmenu;

import android.view.View;

import androidx.fragment.app.Fragment;

public class DevMenuFileIssueFragment extends Fragment {
    public static void j(DevMenuFileIssueFragment fragment, View view) {
    }
}
