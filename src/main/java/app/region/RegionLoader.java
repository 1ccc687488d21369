/*
 * Maps a level-1 region's index to the one location4 seeder class for that region and runs that
 * seeder's initTable on the given database. A caller builds a RegionLoader with the database and
 * index, then calls populate, which reads only db and index. Nothing is cached, so each populate
 * call constructs a fresh seeder.
 */
package app.region;

import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.database.location4.DBLocation4_010000;
import com.dralevel.somoim.database.location4.DBLocation4_020000;
import com.dralevel.somoim.database.location4.DBLocation4_030000;
import com.dralevel.somoim.database.location4.DBLocation4_040000;
import com.dralevel.somoim.database.location4.DBLocation4_050000;
import com.dralevel.somoim.database.location4.DBLocation4_060000;
import com.dralevel.somoim.database.location4.DBLocation4_070000;
import com.dralevel.somoim.database.location4.DBLocation4_080000;
import com.dralevel.somoim.database.location4.DBLocation4_090000;
import com.dralevel.somoim.database.location4.DBLocation4_100000;
import com.dralevel.somoim.database.location4.DBLocation4_110000;
import com.dralevel.somoim.database.location4.DBLocation4_120000;
import com.dralevel.somoim.database.location4.DBLocation4_130000;
import com.dralevel.somoim.database.location4.DBLocation4_140000;
import com.dralevel.somoim.database.location4.DBLocation4_150000;
import com.dralevel.somoim.database.location4.DBLocation4_160000;
import com.dralevel.somoim.database.location4.DBLocation4_170000;

/**
 * Writes the location4s rows of one level-1 region into db. The index runs in region-code order:
 * 0 is "010000" (서울특별시) and 16 is "170000" (세종특별자치시). The rows themselves come from the
 * region's location4 seeder, which carries its own code and name.
 */
public final class RegionLoader {
    /**
     * Passed unchanged to whichever seeder populate creates; it is neither opened nor closed here.
     */
    public final SQLiteDatabase db;
    public final String location1Id;
    public final String location1Name;
    /**
     * Index n selects the seeder for code (n+1)*10000 written with six digits, so 9 gives
     * DBLocation4_100000 and 16 gives DBLocation4_170000.
     */
    public final int index;

    public RegionLoader(SQLiteDatabase db, String location1Id, String location1Name, int index) {
        this.db = db;
        this.location1Id = location1Id;
        this.location1Name = location1Name;
        this.index = index;
    }

    /**
     * Leaves location1Id and location1Name null, which populate does not read.
     */
    public RegionLoader(SQLiteDatabase db, int index) {
        this(db, null, null, index);
    }

    public void populate() {
        // An index outside 0 to 16, negative included, reaches default and writes nothing without
        // any exception, so a caller cannot tell a wrong index from a finished load.
        switch (index) {
            case 0: new DBLocation4_010000(db).initTable(); break;
            case 1: new DBLocation4_020000(db).initTable(); break;
            case 2: new DBLocation4_030000(db).initTable(); break;
            case 3: new DBLocation4_040000(db).initTable(); break;
            case 4: new DBLocation4_050000(db).initTable(); break;
            case 5: new DBLocation4_060000(db).initTable(); break;
            case 6: new DBLocation4_070000(db).initTable(); break;
            case 7: new DBLocation4_080000(db).initTable(); break;
            case 8: new DBLocation4_090000(db).initTable(); break;
            case 9: new DBLocation4_100000(db).initTable(); break;
            case 10: new DBLocation4_110000(db).initTable(); break;
            case 11: new DBLocation4_120000(db).initTable(); break;
            case 12: new DBLocation4_130000(db).initTable(); break;
            case 13: new DBLocation4_140000(db).initTable(); break;
            case 14: new DBLocation4_150000(db).initTable(); break;
            case 15: new DBLocation4_160000(db).initTable(); break;
            // Adding a region takes an import and a case here, keeping index n on code
            // (n+1)*10000.
            case 16: new DBLocation4_170000(db).initTable(); break;
            default: break;
        }
    }
}
