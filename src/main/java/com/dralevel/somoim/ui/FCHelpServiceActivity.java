/*
 * Shows an FAQ list from the local `fc_helps` table. Each row becomes a map with "kind" set to
 * "Q", the question, the answer and "is_open" set to "N". The maps go into `faqItems` for the list
 * adapter, and the visit is logged to analytics.
 */
package com.dralevel.somoim.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

import app.base.ToolbarActivity;
import app.db.FcHelpsDatabase;
import app.util.SomoimHelper;
import app.handlers.ActionClickListener4;
import app.handlers.ScreenAdapter;

public class FCHelpServiceActivity extends ToolbarActivity {

    public FirebaseAnalytics analytics;
    public ArrayList<HashMap<String, String>> faqItems;

    public final ActionClickListener4 clickListener = new ActionClickListener4(29, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpservice);

        analytics = FirebaseAnalytics.getInstance(this);

        try {
            // Created before the query, so a failed read leaves an empty list instead of null.
            faqItems = new ArrayList<>();

            SQLiteDatabase helpsDb = FcHelpsDatabase.getInstance().getReadableDatabase();

            // The cursor is closed in the finally block even if reading a row throws.
            Cursor cursor = helpsDb.rawQuery("SELECT * FROM fc_helps", null);
            try {

            if (cursor.getCount() > 0) {
                // moveToNext starts before the first row, so every row is visited once.
                while(cursor.moveToNext()) {
                    String question = cursor.getString(cursor.getColumnIndex("question"));
                    String answer = cursor.getString(cursor.getColumnIndex("answer"));

                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("kind", "Q");
                    hm.put("question", question);
                    hm.put("answer", answer);
                    // Every entry starts with "is_open" set to "N".
                    hm.put("is_open", "N");

                    faqItems.add(hm);
                }
            }
            } finally {
                cursor.close();
            }
        }
        catch(Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            initActionBar("도움말", true);
            ScreenAdapter adapter = new ScreenAdapter(10, this);
            setRecyclerAdapter(adapter, false);
        }
        catch(Exception e) {
            SomoimHelper.logException(e);
        }

        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "/visitHelps"));
    }
}
