/*
 * Stores the current equation as a new FilesCalc row named by sfaq's typedName, which
 * CalcFileNameWatcher supplies, then shows a toast and finishes the activity.
 */
package com.garrivia;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.db.FileEntry;

final class CalcFileSaveListener implements View.OnClickListener
{
	final sfaq owner;

	CalcFileSaveListener(sfaq owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
	
		// Returns early for a null or empty name, so nothing is written and the activity stays
		// open.
		if (this.owner.typedName == null || this.owner.typedName.length() == 0) {
			return;
		}
		String equationText = "";
		if (AppState2.instance != null) {
			// Collects characters up to the first '\f' and re-appends that terminator. With no
			// AppState2.instance the saved text is "".
			for ( int i = 0; ; ++i ) {
				char currentChar = AppState2.editor.charBuf[i];
				if (currentChar == '\f') {
					break;
				}
				equationText = new StringBuilder(String.valueOf(equationText)).append( AppState2.editor.charBuf[i] ).toString();
			}
			equationText = new StringBuilder(String.valueOf(equationText)).append('\f').toString();
		}
		FileEntry fileEntry = new FileEntry(this.owner.typedName, equationText);
		SQLiteDatabase db = this.owner.dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", fileEntry.name);
		values.put("email", fileEntry.email);
		db.insert("FilesCalc", null, values);
		db.close();
		this.owner.rowExtra = "Data saved successfully";
		Toast.makeText(this.owner.getApplicationContext(), this.owner.rowExtra, Toast.LENGTH_LONG).show();
		this.owner.finish();
	}




}
