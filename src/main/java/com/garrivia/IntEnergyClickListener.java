package com.garrivia;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.widget.EditText;

import java.io.File;

/**
 * The plot window's file dialog over the pictures folder: in SELECT_FILE mode it lists the
 * images there to pick one, in SAVE_AS mode it asks for a file name.
 */
final class IntEnergyClickListener {
	private final Activity activity;
	private final String title;
	private final int mode;

	IntEnergyClickListener(Activity activity, String title, int mode) {
		this.activity = activity;
		this.title = title;
		this.mode = mode;
	}

	void chooseFile(final Choice1SelectListener listener) {
		final File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title);
		if (mode == CalculateClickListener.SAVE_AS) {
			final EditText name = new EditText(activity);
			builder.setView(name).setPositiveButton(android.R.string.ok,
					(dialog, which) -> listener.onFileSelected(dir, name.getText().toString()));
		} else {
			final String[] names = dir.list() == null ? new String[0] : dir.list();
			builder.setItems(names, (dialog, which) -> listener.onFileSelected(dir, names[which]));
		}
		builder.setNegativeButton(android.R.string.cancel, null).show();
	}
}
