/*
 * Dialog fragment for browsing directories. onCreateDialog builds an AlertDialog with a path
 * title, a home button and a file list, and onStart points it at external storage. setDirectory
 * then records the folder and starts FileListTask. The listeners and the task are given this
 * fragment and work through its public fields, such as selectedDir, initialDir, listView, adapter
 * and progressView. The height of the list area is recomputed on each configuration change.
 */
package com.valtevan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Environment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrivia.R;

import java.io.File;
import java.util.Collections;

public final class FileChooserDialog extends android.support.v4.app.DialogFragment {
    public File selectedDir;
    public File initialDir;
    public ListView listView;
    public FileListAdapter adapter;
    public View progressView;
    private TextView titleView;
    private FrameLayout container;

    /**
     * Treats the screen height as dp. Landscape uses screenHeight - 120, and portrait uses the
     * smaller of that and 60% of the screen. For example, 640 in portrait gives min(520, 384) =
     * 384 dp, which is then converted to pixels. It needs container, so it only works after
     * onCreateDialog has assigned it.
     */
    private void updateSize(Configuration configuration) {
        int screenHeight = AppUtils.getScreenHeight(configuration);
        int relativeHeight = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ? screenHeight - 120 : Math.min(screenHeight - 120, (int) (screenHeight * 0.6));
        float heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, relativeHeight, getContext().getResources().getDisplayMetrics());
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) heightPx));
    }

    @Override public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        // Title with the current path and a home button
        View titleLayout = layoutInflater.inflate(R.layout.path_title, null);
        titleView = (TextView) titleLayout.findViewById(R.id.title);
        titleView.setSelected(true);
        ImageView homeIcon = (ImageView) titleLayout.findViewById(R.id.homeImage);
        homeIcon.setImageResource(R.drawable.l_home);
        View homeButton = titleLayout.findViewById(R.id.homeBtn);
        homeButton.setOnClickListener(new StorageClickListener(this));

        View contentLayout = layoutInflater.inflate(R.layout.directory, null, false);
        container = (FrameLayout) contentLayout.findViewById(R.id.frame);
        progressView = contentLayout.findViewById(R.id.progress);
        listView = (ListView) contentLayout.findViewById(R.id.listView);
        listView.setOnItemClickListener(new FileItemClickListener(this));
        // The adapter starts with an empty list, so the dialog opens with no rows.
        adapter = new SelectedFileAdapter(this, getContext(), Collections.emptyList());
        listView.setAdapter(adapter);
        updateSize(getContext().getResources().getConfiguration());
        // Both buttons get null click listeners here. FontDialogShowListener is given this
        // fragment and the dialog, and it runs when the dialog is shown.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(contentLayout)
                .setCustomTitle(titleLayout)
                .setPositiveButton(R.string.open, null)
                .setNeutralButton(R.string.cancel, null)
                .create();
        dialog.setOnShowListener(new FontDialogShowListener(this, dialog));
        // A touch outside the dialog does not dismiss it. The buttons or the back key are still
        // needed to leave.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override public final void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the dialog resets it to the external storage root
        // and lists that folder again.
        setDirectory(Environment.getExternalStorageDirectory());
    }

    /**
     * Null paths are ignored. The method uses titleView and the AlertDialog from onCreateDialog,
     * so it must not be called before the dialog exists. It clears initialDir, stores the path,
     * disables the Open button and starts a FileListTask for this fragment. Nothing here enables
     * the button again.
     */
    public final void setDirectory(File path) {
        if (path != null) {
            initialDir = null;
            selectedDir = path;
            titleView.setText(path.getPath());
            AppUtils.setEnabled(((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE), false);
            AppUtils.executeTask(new FileListTask(this), new Void[0]);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizes the list area for the new orientation or screen size.
        updateSize(newConfig);
    }
}
