/*
 * Base dialog fragment for choosing a folder and file name. onStart fills the name field from the
 * target file and opens either the last saved folder or external storage. Each folder change
 * starts a ListLoadTask to fill the list. The list container's height is recomputed from the
 * screen height whenever the configuration changes.
 */
package com.garnetix;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

public abstract class FileChooserFragment extends android.support.v4.app.DialogFragment {
    public EditText fileNameInput;
    public ListView fileList;
    public View contentView;
    public FileNode currentFolder;
    public FrameLayout listContainer;
    public FileHandle currentTarget;
    public EntryAdapter fileAdapter;
    public boolean fileFilter;
    public TextView pathLabel;

    private void setCurrentFolder(FileNode folder) {
        currentFolder = folder;
        pathLabel.setText(folder.getPath());

        // When the dialog is present, its positive button is disabled before the new listing is
        // requested.
        if (getDialog() != null) {
            FileUtils.setButtonEnabled(((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE), false);
        }
        // The listing loads asynchronously in ListLoadTask, while currentFolder and pathLabel
        // already show the new folder.
        FileUtils.executeTask(new ListLoadTask(this), new Void[0]);
    }

    private void openDefaultFolder() {
        File externalStorage = Environment.getExternalStorageDirectory();
        LocalFileNode rootFolder = new LocalFileNode(externalStorage);

        setCurrentFolder(rootFolder);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int pathY = FileUtils.getScreenHeightDp(newConfig);
        int marginY;
        float pathHeight;
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (FileUtils.isLargeScreen(newConfig)) {
            marginY = 200;
        } else {
            marginY = 180;
        }

        if (isLandscape) {
            // Height in dp is the screen height minus a margin of 200 on large screens or 180
            // otherwise. Portrait also caps it at 54% of the screen: 640 dp gives min(460, 345) =
            // 345 dp, while landscape at 360 dp gives 180 dp.
            pathHeight = (pathY - marginY);
        } else {
            pathHeight = Math.min(pathY - marginY, (int) (pathY * 0.54));
        }
        // The dp height is converted to pixels for the list container, which fills the full width.
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                pathHeight, getActivity().getResources().getDisplayMetrics()));
        listContainer.setLayoutParams(listParams);
    }

    @Override
    public final void onStart() {
        super.onStart();
        fileFilter = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean("fileFilter", true);
        // A target that is already set is kept; otherwise the active editor file is used, and a
        // null result leaves the name field unchanged.
        if (currentTarget == null && (hassbac) getActivity() != null) {
            currentTarget = hassbac.getEditorManager().getActiveFile();
        }
        FileHandle file = currentTarget;

        if (file != null) {
            CharSequence fileName = file.getName();

            // A name with no dot gets .txt appended, so notes becomes notes.txt; a name with a dot
            // anywhere is used unchanged.
            if (!fileName.toString().contains(".")) {
                fileNameInput.setText(String.format("%s.txt", fileName));
            } else {
                fileNameInput.setText(fileName);
            }
        }
        String path = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getString("lastSaveAsPath", null);

        // The remembered folder is used only while it still exists on disk; otherwise, or when no
        // path is saved, external storage is opened.
        if (path != null) {
            File dir;
            dir = new File(path);

            if (dir.exists()) {
                setCurrentFolder(new LocalFileNode(dir));
            } else {
                openDefaultFolder();
            }
        } else {
            openDefaultFolder();
        }
    }
}
