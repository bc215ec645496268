/*
 * Saves the current equation under sfnla's pendingNote through dataHelper.insertContact. It then
 * stores the success text in pendingLabel, shows it in a toast and finishes the activity.
 */
package com.garrivia;

import android.view.View;
import android.widget.Toast;

import app.db.FileEntry;

final class NlaFileSaveListener implements View.OnClickListener
{
	final sfnla owner;

	NlaFileSaveListener(sfnla owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{

		// A null or empty pendingNote leaves the click without effect.
		if (this.owner.pendingNote == null || this.owner.pendingNote.length() == 0) {
			return;
		}
		String equationText = "";
		if (AppState2.instance != null) {
			// Copies charBuf up to its first '\f' and adds '\f' back. Without AppState2.instance
			// the saved text is "".
			for ( int i = 0; ; ++i ) {
				char currentChar = AppState2.editor.charBuf[i];
				if (currentChar == '\f') {
					break;
				}
				equationText = new StringBuilder(String.valueOf(equationText)).append( AppState2.editor.charBuf[i] ).toString();
			}
			equationText = new StringBuilder(String.valueOf(equationText)).append('\f').toString();
		}
		this.owner.dataHelper.insertContact(new FileEntry(this.owner.pendingNote, equationText));
		this.owner.pendingLabel = "Data saved successfully";
		Toast.makeText(this.owner.getApplicationContext(), this.owner.pendingLabel, Toast.LENGTH_LONG).show();
		this.owner.finish();
	}




}
