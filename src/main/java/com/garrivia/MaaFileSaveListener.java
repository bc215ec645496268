/*
 * Saves the spreadsheet cells under sfmaa's typedName through its dbHelper, then shows a success
 * toast and closes the activity.
 */
package com.garrivia;

import android.view.View;
import android.widget.Toast;

import app.db.FileEntry;
import callavik.SheetView;

final class MaaFileSaveListener implements View.OnClickListener
{
	final sfmaa owner;

	MaaFileSaveListener(sfmaa owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{

		if (this.owner.typedName == null || this.owner.typedName.length() == 0) {
		    return;
		}
		String cellsText = "";
		int i = 0;
		// Always writes the first 498 cells, each followed by one space. Cells "3" and "7" start
		// the text as "3 7 ", and the text ends with a space.
		while(i < 498) {
			cellsText = new StringBuilder(String.valueOf(cellsText)).append(SheetView.cells[i]).toString();
			cellsText = new StringBuilder(String.valueOf(cellsText)).append(' ').toString();
			++i;
		}

		this.owner.dbHelper.addFile(new FileEntry(this.owner.typedName, cellsText));

		this.owner.rowExtra = "Data saved successfully";
		Toast.makeText(this.owner.getApplicationContext(), this.owner.rowExtra, Toast.LENGTH_LONG).show();
		this.owner.finish();
	}


}
