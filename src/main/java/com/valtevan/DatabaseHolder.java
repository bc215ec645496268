/*
 * Keeps a SQLiteOpenHelper given at construction in a private field.
 */
package com.valtevan;

import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHolder {
	public DatabaseHolder(SQLiteOpenHelper helper) {
		this.helper = helper;
	}
	
	private SQLiteOpenHelper helper;
}
