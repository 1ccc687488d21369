/*
 * Defines the teacher_studio table, one row per teacher_fcid, in its own SQLite file reached
 * through a lazily built shared helper. No reads or writes appear here.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.util.SomoimHelper;

public final class TeacherStudioDbHelper extends DbTableHelper
{
    public static TeacherStudioDbHelper instance = null;

    /**
     * Synchronized so concurrent first calls build only one helper.
     */
    public static synchronized TeacherStudioDbHelper getInstance() {
        if (instance == null) {
            instance = new TeacherStudioDbHelper(AppContext.context, "sqliteTeacherStudio.db", "DBTeacherStudioHelper", "teacher_studio");
        }
        return instance;
    }

    public TeacherStudioDbHelper(Context context, String s, String s1, String s2) {
        super(context, s, s1, s2);
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {
            // is_approval and the location and neighbor ids default to 'N', and studio_image_count
            // defaults to 0. A failing CREATE is logged here rather than passed on.
            db.execSQL("CREATE TABLE teacher_studio(" +
                    "teacher_fcid TEXT NOT NULL PRIMARY KEY," +
                    " teacher_name TEXT," +
                    " teacher_email TEXT," +
                    " is_approval TEXT DEFAULT 'N'," +
                    " studio_image_count INTEGER DEFAULT 0," +
                    " ng_location1_id TEXT DEFAULT 'N'," +
                    " ng_location2_id TEXT DEFAULT 'N'," +
                    " ng_location3_id TEXT DEFAULT 'N'," +
                    " ng_location4_id TEXT DEFAULT 'N'," +
                    " neighbor_id TEXT DEFAULT 'N'," +
                    " lesson_place TEXT," +
                    " map_latlng TEXT," +
                    " teacher_introduce TEXT" +
                    ");");
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
