/*
 * Abstract dialog fragment for choosing a folder and a file name to save as. On start it reads the
 * fileFilter setting, prefills the name from the active editor file, and opens the folder stored
 * under lastSaveAsPath or the external storage root. Each folder change updates the path label,
 * disables the positive button and starts a FileSearchTask on this fragment.
 */
package com.quanero;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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

/**
 * Base dialog fragment that browses folders and fills in the file name to save as.
 */
abstract public class FileBrowserFragment extends android.support.v4.app.DialogFragment {
	public FileListAdapter3 fileListAdapter;
	public EditText fileNameInput;
	public TextView pathLabel;
	public FrameLayout listContainer;
	public ListView fileList;
	public EditorDocument activeFile;
	public FileSource currentFolder;
	public View rootView;
	public boolean fileFilter;

	private void setCurrentFolder(FileSource currentFolder) {
		this.currentFolder = currentFolder;
		pathLabel.setText(currentFolder.getPath());

		// getDialog returns null when no dialog has been created yet, so the button is only
		// touched when one exists.
		Dialog dialog = getDialog();
		if (dialog != null) {
			AppUtils.setButtonEnabled(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE), false);
		}

		AppUtils.execute(new FileSearchTask(this), new Void[0]);
	}

	private void openDefaultFolder() {
		setCurrentFolder(new LocalFileSource(Environment.getExternalStorageDirectory()));
	}

	@Override
	public final void onStart() {
		super.onStart();

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		fileFilter = preferences.getBoolean("fileFilter", true);

		// An activeFile set before onStart is kept; if none is found, the name field is left as it
		// is.
		if (activeFile == null && (hassbac) getActivity() != null) {
			activeFile = hassbac.getEditorTabs().getActiveFile();
		}

		if (activeFile != null) {
			CharSequence fileName = activeFile.getTitle();
			// A dot anywhere counts as an extension: "notes" becomes "notes.txt", while "notes.md"
			// is kept unchanged.
			if (fileName.toString().contains(".")) {
				fileNameInput.setText(fileName);
			} else {
				fileNameInput.setText(String.format("%s.txt", fileName));
			}
		}

		// The default folder is used both when no path is stored and when the stored path no
		// longer exists.
		String currentPath = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("lastSaveAsPath", null);
		if (currentPath != null) {
			File folder = new File(currentPath);
			if (folder.exists()) {
				setCurrentFolder(new LocalFileSource(folder));
			} else {
				openDefaultFolder();
			}
		} else {
			openDefaultFolder();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int width = AppUtils.getScreenSizeDp(newConfig);
		boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		
		int heightOffset = AppUtils.isLargeScreen(newConfig) ? 200 : 180;
		
		// In landscape the height in dp is size minus offset; in portrait it is the smaller of
		// that and 54% of the size. Example: size 600 with offset 180 gives min(420, 324) = 324
		// dp, which is then converted to pixels.
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isLandscape ? (width - heightOffset)
				: Math.min(width - heightOffset,
				(int) (width * 0.54)),
				getActivity().getResources().getDisplayMetrics());
		
		listContainer.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
	}
}
