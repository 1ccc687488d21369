/*
 * Stores links between pairs of groups in the together_groups table of sqliteTogetherGroups.db and
 * reads back every link that involves one group. Each row names an elder and a younger group, with
 * their names, interest1 ids and a together_time. selectGroupMatches searches both sides and sorts
 * by that time.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.model.GroupMatch;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public final class TogetherGroupsHelper extends DbTableHelper {

    public static TogetherGroupsHelper instance;
    public TogetherGroupsHelper(Context context, String databaseName, String helperName, String tableName) { super(context, databaseName, helperName, tableName); }

    public static synchronized TogetherGroupsHelper getInstance() {
        // Built on first call from AppContext.context and reused afterwards.
        if (instance == null)
            instance = new TogetherGroupsHelper(AppContext.context, "sqliteTogetherGroups.db", "DBTogetherGroupsHelper", "together_groups");
        return instance;
    }

    /**
     * The links of a group, on either side, oldest first. Null when the query fails.
     */
    public final ArrayList selectGroupMatches(String groupId) {
        ArrayList matches = new ArrayList();
        Cursor cursor = null;
        try {
            // The same id is bound to both placeholders, so a group is found whether it is stored
            // as elder or younger. For links A-B at together_time 5 and C-A at 3, asking for A
            // returns C-A first.
            cursor = getReadableDatabase().rawQuery("SELECT * FROM together_groups WHERE "
                    + "group_id_elder = ? OR group_id_younger = ? ORDER BY together_time", new String[]{groupId, groupId});
            while (cursor.moveToNext()) {
                matches.add(new GroupMatch(cursor));
            }
            cursor.close();
            return matches;
        } catch (Exception error) {
            // Any exception lands here, and control falls through to close the cursor if it is
            // still open and return null.
            FCLog.exLog(error);
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return null;
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {
            String queryString = "CREATE TABLE together_groups( "
                    + "pk_id TEXT NOT NULL PRIMARY KEY, "
                    + "group_id_elder TEXT NOT NULL, "
                    + "group_id_younger TEXT NOT NULL, "
                    + "group_name_elder TEXT, "
                    + "group_name_younger TEXT, "
                    + "interest1_id_elder TEXT, "
                    + "interest1_id_younger TEXT, "
                    + "together_time INTEGER DEFAULT 0"
                    + ");";
            db.execSQL(queryString);

        } catch (Exception error) {
            FCLog.exLog(error);
        }
    }
}
