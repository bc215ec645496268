/*
 * Handles Save in the save-as dialog: it checks the typed name against the listed entries,
 * ignoring case, asks for overwrite confirmation on a match, and otherwise returns the result at
 * once. OverwriteConfirmListener also calls returnResult.
 */
package com.garnetix;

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
import java.util.Iterator;
import java.util.List;

final class SaveAsClickListener implements DialogInterface.OnClickListener{
	final SaveAsDialog dialog;
	final saac host;
	final String index;

	SaveAsClickListener(SaveAsDialog dialog,saac host,String id){
		this.dialog = dialog;
		this.host = host;
		this.index = id;
	}

	/**
	 * Puts the folder path, the name and the index into the result intent; the result is set
	 * before finish so that the caller receives it.
	 */
	public final void returnResult(String name){
		Intent result = new Intent();
		result.putExtra("folder",dialog.host.currentFile.getPath());
		result.putExtra("name",name);
		result.putExtra("index",index);

		dialog.host.setResult(Activity.RESULT_OK,result);

		// The last save-as folder is stored only when the current directory has a file-system
		// path.
		String path = dialog.host.currentFile.getFilePath();

		if(path != null){
			PreferenceManager.getDefaultSharedPreferences(dialog.host).edit().putString("lastSaveAsPath",path).apply();
		}

		dialog.host.finish();
	}

	@Override
	public final void onClick(DialogInterface dialog,int which){
		String name = this.dialog.getInputText();
		boolean duplicateFound = false;
		List children = new ArrayList(this.dialog.host.adapter.items);

		Iterator i = children.iterator();
		while(i.hasNext()){
			FileNode child = (FileNode)i.next();

			// Example: typing "Notes.txt" while "notes.txt" is listed counts as a duplicate.
			if(name.equalsIgnoreCase(child.getName())){
				duplicateFound = true;
				break;
			}
		}

		if(duplicateFound){
			View titleView = LayoutInflater.from(this.dialog.host).inflate(R.layout.dialog_title,null);
			TextView titleText = (TextView)titleView.findViewById(R.id.name);
			titleText.setText(R.string.duplicate_file);

			// Cancel has no listener, so nothing is returned and the host stays open.
			new AlertDialog.Builder(this.dialog.host).setCustomTitle(titleView).setMessage(R.string.override_file).setPositiveButton(R.string.ok,new OverwriteConfirmListener(this)).setNeutralButton(R.string.cancel,null).create().show();
		}
		else{
			this.dialog.dismiss();
			returnResult(name);
		}
	}
}
