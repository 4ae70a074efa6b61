/*
 * Exercises DbHelper's history table on the application context. Rows are added under two types,
 * counted per type and per item, then deleted by item and finally all at once.
 */
package com.cydanor.data;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.cydanor.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DbHelperTest extends AppTest {

    private static int count(Cursor cursor) {
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    @Test
    public void historyIsKeptPerTypeAndRemovedByItemOrAll() {
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        // The same item is added twice and both rows are expected to be kept, so getAllData for
        // type 1 and id 1 counts 2, and deleteROw reports 2 rows removed.
        db.addHistory("1", "1", "Turmeric", "");
        db.addHistory("1", "1", "Turmeric", "");
        db.addHistory("2", "1", "Tulsi", "");
        db.addHistory("11", "2", "Headache", "");
        assertEquals(2, count(db.getHistory("1")));
        Cursor turmeric = db.getAllData("1", "1");
        assertEquals(2, turmeric.getCount());
        turmeric.moveToFirst();
        assertEquals("Turmeric", turmeric.getString(turmeric.getColumnIndex(DbHelper.TITLE)));
        turmeric.close();

        assertEquals(2, db.deleteROw("1", 1));
        // A second delete of the same item finds nothing left and returns 0.
        assertEquals(0, db.deleteROw("1", 1));
        assertEquals(1, count(db.getHistory("1")));
        db.deleteAllRows();
        assertEquals(0, count(db.getHistory("2")));
    }
}
