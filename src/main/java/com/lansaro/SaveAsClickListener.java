/*
 * Handles the save button of the save-as dialog. A name matching an existing entry first asks for
 * confirmation through OverwriteConfirmListener; otherwise the dialog closes and saveAs runs.
 * saveAs returns the chosen folder and name to the calling activity and finishes it.
 */
package com.lansaro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.List;

final class SaveAsClickListener implements DialogInterface.OnClickListener
{
	final SaveAsDialog dialog;
	final saac host;
	/**
	 * Passed back as the "index" extra, separate from the typed name.
	 */
	final String name;
	
	SaveAsClickListener(SaveAsDialog dialog, saac host, String name)
	{
		this.dialog = dialog;
		this.host = host;
		this.name = name;
	}
	
	public void saveAs(String name)
	{
		Intent result = new Intent();
		result.putExtra("folder",
			dialog.host.currentFolder.getAbsolutePath());
		result.putExtra("name", name);
		result.putExtra("index", this.name);
		// The result must be set before finish so the calling activity receives it.
		dialog.host.setResult(Activity.RESULT_OK, result);
		
		String last = dialog.host.currentFolder.getLocalPath();
		// Only a folder with a local path is remembered as lastSaveAsPath.
		if (last != null)
		{
			PreferenceManager.getDefaultSharedPreferences(dialog.host)
				.edit()
				.putString("lastSaveAsPath", last)
				.apply();
		}
		dialog.host.finish();
	}
	
	@Override
	public final void onClick(DialogInterface d, int which)
	{
		String name = dialog.getText();
		
		boolean duplicate = false;
		List<FileNode> files = new ArrayList<>(dialog.host.fileAdapter.items);
		for (FileNode file : files)
		{
			// Matches case-insensitively against every entry, so typing "Notes.txt" when
			// "notes.TXT" exists asks first.
			if (name.equalsIgnoreCase(file.getName()))
			{
				duplicate = true;
				break;
			}
		}
		
		if (duplicate)
		{
			View titleView = LayoutInflater.from(dialog.host)
				.inflate(R.layout.dialog_title, null);
			((TextView)titleView.findViewById(R.id.name))
				.setText(R.string.duplicate_file);
			// Cancel has no listener, so no save happens from that button.
			new AlertDialog.Builder(dialog.host).setCustomTitle(titleView)
				.setMessage(R.string.override_file)
				.setPositiveButton(R.string.ok,
					new OverwriteConfirmListener(this))
				.setNeutralButton(R.string.cancel, null)
				.create()
				.show();
		}
		else
		{
			dialog.dismiss();
			saveAs(name);
		}
	}
}
