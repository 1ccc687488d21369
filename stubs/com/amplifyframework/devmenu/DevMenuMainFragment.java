// Stand-in for com.amplifyframework.devmenu.DevMenuMainFragment (Amplify Android): the developer
// menu's first screen, whose buttons lead to its other screens. The menu and its screens are not
// shown here (nothing opens DeveloperMenuActivity), so its button handlers, under the names that
// the shrunk library gives them, have no screen to lead to.
package com.amplifyframework.devmenu;

import android.view.View;

import androidx.fragment.app.Fragment;

public class DevMenuMainFragment extends Fragment {
    public static void i(View view) {
    }

    public static void j(View view) {
    }

    public static void k(View view) {
    }

    public static void l(View view) {
    }
}
