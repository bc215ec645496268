/*
 * Abstract dialog fragment that picks a location and file name. onStart reads the "fileFilter"
 * preference and pre-fills the name from the editor's active file. It then opens the last
 * "lastSaveAsPath" directory if it still exists, or otherwise the external storage root. showEntry
 * records the entry, shows its key as the path, disables the positive button and starts a
 * ListLoadTask on this fragment. onConfigurationChanged resizes the list container for the new
 * screen.
 */
package com.garletro;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

public abstract class FilePickerFragment extends android.support.v4.app.DialogFragment {
	public FileEntry currentEntry;
	public FileTab activeFile;
	public boolean fileFilterEnabled;
	public ListView fileList;
	public EditText fileNameInput;
	public TextView pathLabel;
	public FrameLayout listContainer;
	public View contentView;
	public FileBrowserAdapter fileAdapter;

	private void openExternalStorage() {
		showEntry(new FileSystemFile(Environment.getExternalStorageDirectory()));
	}

	@Override
	public final void onStart() {
		super.onStart();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		fileFilterEnabled = prefs.getBoolean("fileFilter", true);
		// activeFile is looked up only when not already set, and only while the fragment is
		// attached to an activity.
		if (activeFile == null && (hassbac) getActivity() != null) activeFile = hassbac.getEditor().getActiveFile();
		if (activeFile != null) {
			CharSequence fileTitle = activeFile.getTitle();
			// A title without a dot gets ".txt" appended, e.g. "notes" becomes "notes.txt"; "a.b"
			// is kept as is.
			if (fileTitle.toString().contains(".")) {
				fileNameInput.setText(fileTitle);
			} else {
				String extension = "txt";
				fileNameInput.setText(String.format("%s.%s", fileTitle, extension));
			}
		}
		// A stored path that no longer exists falls back to external storage, as does a missing
		// one.
		final String currentPath = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("lastSaveAsPath", null);
		if (currentPath != null) {
			File f = new File(currentPath);
			if (f.exists()) {
				showEntry(new FileSystemFile(f));
			}
			else {
				openExternalStorage();
			}
		}
		else
			openExternalStorage(); // start here
	}

	private void showEntry(FileEntry entry) {
		currentEntry = entry;
		pathLabel.setText(entry.getKey());
		// getDialog can be null before the dialog exists. Otherwise the positive button stays
		// disabled while the list loads.
		if (getDialog() != null) AppUtils.setButtonEnabled(((AlertDialog)getDialog()).getButton(AlertDialog.BUTTON_POSITIVE), false);
		AppUtils.executeTask(new ListLoadTask(FilePickerFragment.this), new Void[] {});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int contentHeight = AppUtils.getScreenHeightDp(newConfig);
		boolean tablet = AppUtils.isLargeScreen(newConfig);
		boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		// Reserves 180 dp on phones and 200 dp on large screens. In portrait on a 640 dp phone:
		// min(640-180, 345) = 345 dp. In landscape on a 360 dp screen: 360-180 = 180 dp.
		int padding = (tablet ? 100 : 90) * 2;
		int listHeight = landscape ? contentHeight - padding : Math.min(contentHeight - padding, (int)(contentHeight * 0.54));
		// The height is computed in dp and converted to pixels for the layout parameters.
		listContainer.setLayoutParams(new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, listHeight, getActivity().getResources().getDisplayMetrics())));
	}

}
