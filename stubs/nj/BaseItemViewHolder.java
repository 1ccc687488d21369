// Stand-in for AndroidX Room's CursorUtil.getColumnIndexOrThrow (renamed
// nj.BaseItemViewHolder.getColumnIndex).
package nj;

import android.database.Cursor;

public final class BaseItemViewHolder {

    private BaseItemViewHolder() {
    }

    /** The column's index; throws IllegalArgumentException when the cursor has no such column. */
    public static int getColumnIndex(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }
}
