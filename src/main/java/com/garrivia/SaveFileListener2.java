/*
 * Handles the save dialog's confirm button by writing the shared fibrac.saveText to a file. If the
 * typed name is itself an existing writable file, it stores the name in
 * fibrac.pendingOverwriteName and opens dialog 4 instead. Otherwise it joins current path and
 * name, checks write access, writes UTF-8 text, shows a toast and finishes. Each failure clears
 * directoryMode, sets loadFailed and shows an alert chosen by whether the path starts with
 * /sdcard/.
 */
package com.garrivia;

import storage.document.uri.UriSource;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

final class SaveFileListener2 implements DialogInterface.OnClickListener {

    final fibrac activity;

    /**
     * Root view of the save dialog; the name is read from its filename_edit field on each press.
     */
    private final View dialogView;

    SaveFileListener2(fibrac fileBrowserActivity, View view) {
        this.activity = fileBrowserActivity;
        this.dialogView = view;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        fibrac fileBrowserActivity = this.activity;
        TextView textView = (TextView) this.dialogView.findViewById(R.id.filename_edit);
        // This first check treats the typed text as a path on its own, without the current
        // directory in front.
        File file = new File(textView.getText().toString());
        boolean zExists = file.exists();
        boolean zIsDirectory = file.isDirectory();
        boolean zCanWrite = file.canWrite();
        if (zExists && !zIsDirectory && zCanWrite) {
            // Existing writable file: ask before overwriting it
            fibrac.pendingOverwriteName = textView.getText();
            fileBrowserActivity.showDialog(4);
        } else {
            // The strings are joined as they are, so the current path must already end in a slash:
            // /sdcard/calc/ plus a.txt gives /sdcard/calc/a.txt.
            CharSequence path = this.activity.currentPath + textView.getText().toString();
            // Reset so loadFailed reflects only this attempt.
            fileBrowserActivity.loadFailed = false;
            try {
                File file2 = new File(path.toString());
                // Denied when an existing file is read-only, or when a new file's parent is not
                // writable. A path without a parent yields null here, and the resulting exception
                // goes to the catch below.
                if ((file2.exists() && !file2.canWrite()) || (!file2.exists() && !file2.getParentFile().canWrite())) {
                    fibrac.directoryMode = false;
                    fileBrowserActivity.loadFailed = true;
                    if (path.toString().indexOf("/sdcard/") == 0) {
                        new AlertDialog.Builder(fileBrowserActivity).setIcon(R.drawable.alert_dialog_icon).setMessage(R.string.accessDeniedSDcard).setPositiveButton(FittingToolHelp.continueLabel2[LayoutHelper.languageIndex], new NoOpDialogClickListenerNine(fileBrowserActivity)).create().show();
                    } else {
                        new AlertDialog.Builder(fileBrowserActivity).setIcon(R.drawable.alert_dialog_icon).setTitle(R.string.accessDenied).setPositiveButton(FittingToolHelp.continueLabel2[LayoutHelper.languageIndex], new EmptyDialogListener(fileBrowserActivity)).create().show();
                    }
                } else {
                    File absoluteFile = new File(file2.getAbsoluteFile(), file2.getAbsolutePath());
                    new UriSource(Uri.fromFile(file2), "", absoluteFile.getName());
                    // FileOutputStream replaces any earlier contents. Closing the BufferedWriter
                    // in finally also closes the wrapped stream, even when write throws.
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(path.toString()), "UTF-8");
                    BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
                    try {
                        bufferedWriter.write(fibrac.saveText);
                    } finally {
                        bufferedWriter.close();
                    }
                    Toast.makeText(fileBrowserActivity, R.string.onSaveMessage, Toast.LENGTH_SHORT).show();
                    fileBrowserActivity.finish();
                }
            } catch (Exception e) {
                // Any exception from the checks or the write clears the save mode and reports the
                // failure.
                fibrac.directoryMode = false;
                if (path.toString().indexOf("/sdcard/") == 0) {
                    new AlertDialog.Builder(fileBrowserActivity).setIcon(R.drawable.alert_dialog_icon).setMessage(R.string.accessDeniedSDcard).setPositiveButton(FittingToolHelp.continueLabel2[LayoutHelper.languageIndex], new ActivityOwnerNoOpDialogListener(fileBrowserActivity)).create().show();
                } else {
                    new AlertDialog.Builder(fileBrowserActivity).setIcon(R.drawable.alert_dialog_icon).setMessage(R.string.savingError).setPositiveButton(FittingToolHelp.continueLabel2[LayoutHelper.languageIndex], new SavingErrorDismissListener(fileBrowserActivity)).create().show();
                }
                fileBrowserActivity.loadFailed = true;
            }
        }
    }
}
