package com.dralevel.somoim.database;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * Helpers for the ContentValues that the database helpers write.
 */
public class FCContentValues {

	/**
	 * The column names in the values, as a copy, so the caller may put new values for them while
	 * going through the list.
	 */
	public static ArrayList<String> getColumns(ContentValues values) {
		ArrayList<String> columns = new ArrayList<String>();
		if (values != null) {
			columns.addAll(values.keySet());
		}
		return columns;
	}
}
