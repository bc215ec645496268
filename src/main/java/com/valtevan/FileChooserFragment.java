/*
 * Base dialog for picking where to save a file. onStart reads the file-filter setting and fills
 * the name field from the editor's active document. It then opens the last save directory, falling
 * back to the external storage root. setCurrentDirectory updates the path label, disables the
 * positive button and starts a SearchTask for the new directory. onConfigurationChanged resizes
 * the list container for orientation and screen size. The view fields are used without null
 * checks, so they must be assigned before onStart and before any configuration change.
 */
package com.valtevan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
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
 * 文件选择器 Fragment
 */
public abstract class FileChooserFragment extends android.support.v4.app.DialogFragment {

    public ListView fileList;
    public FileEntry currentFile;
    public TextView pathText;
    public EntryListAdapter fileAdapter;
    public EditText fileNameInput;
    public FrameLayout listContainer;
    View rootView;
    public Document selectedFile;
    /**
     * Read from the "fileFilter" key with default true, the same key as the switch in
     * SettingsFragment.
     */
    public boolean fileFilter;  // 是否启用文件过滤

    @Override
    public final void onStart() {
        super.onStart();
        
        // 读取文件过滤设置
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        fileFilter = preferences.getBoolean("fileFilter", true);
        
        // 获取当前选中的文件
        if (selectedFile == null) {
            final txte activity = (txte) getActivity();
            if (activity != null) {
                selectedFile = activity.editorView.getActiveFile();
            }
        }
        
        // 设置文件名输入框的默认值
        if (selectedFile != null) {
            CharSequence fileName = selectedFile.getName();
            // Names without a dot get ".txt" appended, so "notes" becomes "notes.txt" while "a.md"
            // is left unchanged.
            if (!fileName.toString().contains(".")) {
                fileName = String.format("%s.txt", fileName);
            }
            fileNameInput.setText(fileName);
        }
        
        // 设置初始目录为上次保存的位置，默认为存储根目录
        final String lastSavePath = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("lastSaveAsPath", null);
        // The storage root is used both when no path was ever saved and when the saved directory
        // no longer exists.
        if (lastSavePath != null) {
            final File lastDir = new File(lastSavePath);
            if (lastDir.exists()) {
                setCurrentDirectory(new DirectoryNode(lastDir));
            } else {
                showStorageRoot();
            }
        } else {
            showStorageRoot();
        }
    }

    /**
     * 设置当前显示的目录
     */
    private void setCurrentDirectory(FileEntry directory) {
        currentFile = directory;
        pathText.setText(directory.getDisplayPath());
        // getDialog() is null when the fragment is not currently shown as a dialog, so the button
        // is only disabled when a dialog exists.
        if (getDialog() != null) {
            AppUtils.setEnabled(((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE), false);
        }
        AppUtils.runTask(new SearchTask(this), new Void[0]);
    }

    /**
     * 显示存储根目录
     */
    private void showStorageRoot() {
        final File externalStorageRoot = Environment.getExternalStorageDirectory();
        setCurrentDirectory(new DirectoryNode(externalStorageRoot));
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        int maxHeight = AppUtils.getScreenHeight(newConfig);
        final boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean isTablet = AppUtils.isLargeScreen(newConfig);
        
        // 计算列表区域高度
        int padding = 180;
        if (isTablet) {
            padding = 200;
        }
        
        int listHeight;
        if (isLandscape) {
            listHeight = maxHeight - padding;
        } else {
            listHeight = Math.min(maxHeight - padding, (int) (maxHeight * 0.54));
        }
        
        // 将 dp 换算为像素
        final Resources resources = getActivity().getResources();
        // Converts dp to pixels, so 432 dp becomes 864 px at density 2.
        listHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, listHeight, resources.getDisplayMetrics());
        
        // 更新列表容器大小
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, listHeight);
        listContainer.setLayoutParams(layoutParams);
    }
}
