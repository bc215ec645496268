package com.lansaro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.garrivia.R;

import java.io.File;
import java.util.Collections;

/**
 * Font file chooser of the settings (external font): folders open on a tap, a file is picked and
 * Open stores it as the editor font ("fontPath", "fontType2" = FONT_EXTERNAL).
 */
public final class FileBrowserDialog extends android.support.v4.app.DialogFragment {
    public File currentDir;
    public File selectedFile;
    public SelectableFileAdapter adapter;
    public ListView listView;
    public ProgressBar progressView;
    Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(getActivity());
        listView = new ListView(getActivity());
        progressView = new ProgressBar(getActivity());
        frame.addView(listView);
        frame.addView(progressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        adapter = new SelectableFileAdapter(this, getActivity(), Collections.<File>emptyList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FileItemClickListener(this));
        dialog = new AlertDialog.Builder(getActivity()).setView(frame)
                .setPositiveButton(R.string.open, (d, which) -> {
                    if (selectedFile != null)
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                .putString("fontPath", selectedFile.getPath()).putString("fontType2", "FONT_EXTERNAL").apply();
                })
                .setNeutralButton(R.string.cancel, null).create();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        navigateTo(Environment.getExternalStorageDirectory());
    }

    /** Lists folder (directories and the app's own files); the pick starts anew. */
    public void navigateTo(File folder) {
        if (folder == null)
            return;
        currentDir = folder;
        selectedFile = null;
        FileUtils.setButtonEnabled(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE), false);
        FileUtils.executeTask(new FileListLoader(this), new Void[0]);
    }
}
