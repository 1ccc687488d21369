/*
 * Reads one notice row from a cursor into FCInform, then writes it to a Parcel and reads it back
 * through CREATOR, checking that all five fields come through unchanged.
 */
package com.dralevel.somoim.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.MatrixCursor;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FCInformTest {

    @Test
    public void readsNoticeFromCursorAndKeepsItThroughParcel() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "content", "is_new", "time"});
        cursor.addRow(new Object[]{7, "title", "body", "Y", 1700000000});
        cursor.moveToFirst();
        FCInform inform = new FCInform(cursor);

        Parcel parcel = Parcel.obtain();
        inform.writeToParcel(parcel, 0);
        // Rewinding to position 0 makes CREATOR read from the start of what writeToParcel wrote;
        // without it, reading would begin past the written data.
        parcel.setDataPosition(0);
        FCInform copy = FCInform.CREATOR.createFromParcel(parcel);

        assertEquals(7, copy.id);
        assertEquals("title", copy.title);
        assertEquals("body", copy.content);
        assertEquals("Y", copy.isNew);
        assertEquals(1700000000, copy.time);
    }
}
