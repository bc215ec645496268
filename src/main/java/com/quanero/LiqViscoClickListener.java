package com.quanero;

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
 * File chooser dialog of the font settings: browses the folders from the external storage root
 * and, on Open, keeps the picked file as the editor's font ("fontPath", "fontType2"
 * FONT_EXTERNAL).
 */
public final class LiqViscoClickListener extends android.support.v4.app.DialogFragment {
    public File currentFolder;
    public File selectedFile;
    public FileSelectAdapter fileListAdapter;
    public ListView fileListView;
    public ProgressBar progressView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(getActivity());
        fileListView = new ListView(getActivity());
        progressView = new ProgressBar(getActivity());
        frame.addView(fileListView);
        frame.addView(progressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        fileListAdapter = new FileSelectAdapter(this, getActivity(), Collections.emptyList());
        fileListView.setAdapter(fileListAdapter);
        fileListView.setOnItemClickListener(new FileItemClickListener(this));
        return new AlertDialog.Builder(getActivity()).setView(frame)
                .setPositiveButton(R.string.open, (dialog, which) -> {
                    if (selectedFile != null)
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                .putString("fontPath", selectedFile.getPath()).putString("fontType2", "FONT_EXTERNAL").apply();
                })
                .setNeutralButton(R.string.cancel, null).create();
    }

    @Override
    public void onStart() {
        super.onStart();
        setCurrentFolder(Environment.getExternalStorageDirectory());
    }

    public void setCurrentFolder(File folder) {
        if (folder == null)
            return;
        currentFolder = folder;
        selectedFile = null;
        AppUtils.setButtonEnabled(((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE), false);
        AppUtils.executeTask(new FileListTask(this), new Void[0]);
    }
}
