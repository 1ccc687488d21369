// Stand-in for com.amplifyframework.devmenu.DeveloperMenuActivity (Amplify Android): the activity
// that shows the developer menu. Nothing opens it here.
package com.amplifyframework.devmenu;

import android.app.Activity;

public class DeveloperMenuActivity extends Activity {
}
