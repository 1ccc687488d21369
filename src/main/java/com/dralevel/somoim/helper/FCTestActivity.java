/*
 * Screen whose task 0 fetches a list of groups and calls uploadResizedImage for each group id. It
 * shows progress toasts along the way and ends by reporting the total time in milliseconds. Its
 * button is labelled and wired in onCreate.
 */
package com.dralevel.somoim.helper;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.base.NavigationActivity;
import app.model.MoimGroup;
import app.ui.ClickDispatcher3;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import com.dralevel.somoim.R;

import java.util.ArrayList;
import java.util.Iterator;

public class FCTestActivity extends NavigationActivity {
    public static final int DEFAULT_MODE = 0;
    public EditText editText;

    @Override
    public final void runTask(int i, Object... args) {
        // Only task 0 does any work; any other code returns with no effect.
        if (i == 0) {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                ArrayList groups = PurchaseHelper.fetchImageList();
                // A null list is logged and ends the task before the start toast.
                if (groups == null) {
                    SomoimHelper.logError("mGroups is null error");
                    return;
                }
                PurchaseHelper.showToastOnUi(0, this, "start!!!!");
                // count is raised before the progress toast, so after the first group the log says
                // #1 while the toast says #2.
                int count = 1;
                Iterator it = groups.iterator();
                while (it.hasNext()) {
                    MoimGroup moimGroup = (MoimGroup) it.next();
                    Log.d("Somoim", "#" + count + "             -------------------------------");
                    PurchaseHelper.uploadResizedImage(moimGroup.groupId);
                    count++;
                    PurchaseHelper.showToastOnUi(0, this, "doing #" + count);
                }
                // Covers the fetch plus every upload; for example, a start at 1000 ms and an end
                // at 2500 ms gives 1500.
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                SomoimHelper.logError("response time = " + elapsed);
                PurchaseHelper.showPurchaseError(this, "finish!! : " + elapsed + "(ms)");
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_test);
        this.editText = (EditText) findViewById(R.id.edittext);
        Button button = (Button) findViewById(R.id.button);
        button.setText("테스트");
        button.setOnClickListener(new ClickDispatcher3(19, this));
        ImageView imageView = (ImageView) findViewById(R.id.image);
    }
}
