/*
 * Abstract file-location dialog. On each start it reads the fileFilter preference, fills the name
 * field from the active document, and opens either the last save-as folder or the external storage
 * root. Every folder change goes through setCurrentFolder, which updates the path label, disables
 * the dialog's OK button and starts a background SearchTask for this fragment. On configuration
 * changes the list container is resized to a share of the screen height.
 */
package com.lansaro;

import android.app.AlertDialog;
import android.app.Dialog;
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
 * Lets the user select a file using a file browser
 */
public abstract class FilePickerFragment extends android.support.v4.app.DialogFragment {
	public FrameLayout listContainer;
	public ListView fileList;
	public FileAdapter fileAdapter;
	public TextView pathText;
	public EditText fileNameInput;
	/**
	 * Document whose title seeds the file name field; if it is still null in onStart, the active
	 * file of the editor tabs is used.
	 */
	public Document activeFile;
	public View rootView;
	public FileNode currentFolder;
	/**
	 * Read again from the fileFilter preference on every start, true when unset.
	 */
	public boolean fileFilter;

	/**
	 * Records the folder and shows its display path, then disables OK while a dialog exists,
	 * before starting a SearchTask that holds this fragment.
	 */
	private void setCurrentFolder(FileNode fileNode) {
		currentFolder = fileNode;
		pathText.setText(fileNode.getDisplayPath());
		// Disable the OK button
		if (getDialog() != null) {
			FileUtils.setEnabled(((AlertDialog) getDialog()).getButton(Dialog.BUTTON_POSITIVE), false);
		}
		FileUtils.execute(new SearchTask(this), new Void[0]);
	}

	private void showStorageRoot() {
		setCurrentFolder(new LocalFile(Environment.getExternalStorageDirectory()));
	}

	@Override
	public final void onStart() {
		super.onStart();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		fileFilter = settings.getBoolean("fileFilter", true);
		// The editor tabs are consulted only when no document was supplied and the host activity
		// is present.
		if (activeFile == null && ((hassbac) getActivity()) != null) {
			activeFile = hassbac.getEditorTabs().getActiveFile();
		}
		if (activeFile != null) {
			CharSequence title = activeFile.getTitle();
			// A title without a dot gets a .txt suffix, so notes becomes notes.txt.
			if (title.toString().contains(".")) {
				fileNameInput.setText(title);
			} else {
				fileNameInput.setText(String.format("%s.txt", title));
			}
		}
		// The last save-as location is reused only if it still exists; otherwise the external
		// storage root is shown.
		String savePath = settings.getString("lastSaveAsPath", null);
		if (savePath != null) {
			File file = new File(savePath);
			if (file.exists()) {
				setCurrentFolder(new LocalFile(file));
				return;
			}
		}
		showStorageRoot();
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		int screenHeight = FileUtils.getScreenHeightDp(configuration);
		boolean isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
		// With a getScreenHeightDp value of 600 on a screen that is not large, portrait gives
		// min(600 - 180, 324) = 324 and landscape gives 600 - 180 = 420; large screens subtract
		// 200 instead. The chosen value is then converted from dp to pixels for the container
		// height.
		int oversizePx = 180;
		if (FileUtils.isLargeScreen(configuration)) {
			oversizePx += 20;
		}
		// make the list take up to around 54 percent of the screen height
		int targetHeightPx = isLandscape ? screenHeight - oversizePx
				: Math.min(screenHeight - oversizePx, (int) (0.54 * screenHeight));
		int targetHeightDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, targetHeightPx,
				getActivity().getResources().getDisplayMetrics());
		listContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				targetHeightDp));
	}
}
