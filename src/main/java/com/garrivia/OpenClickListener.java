/*
 * Handles the dialog's Open button: when AppState2.instance exists it redraws it and copies the
 * file text into the editor's character buffer, then the file list screen is closed either way.
 */
package com.garrivia;

import android.content.DialogInterface;

final class OpenClickListener implements DialogInterface.OnClickListener {

    final FileOptionsListener parent;
    private final String fileText;

    OpenClickListener(FileOptionsListener parent, String fileText) {
        this.parent = parent;
        this.fileText = fileText;
    }

    public final void onClick(DialogInterface paramInterface, int paramInt) {
        String text = this.fileText;
        int length = text.length();
        if(AppState2.instance != null) {
            AppState2.instance.redrawAll();
            // charBuf needs room for length + 1 chars, since the terminator goes right after the
            // text: a 10-char text fills indices 0 to 10.
            text.getChars(0, length, AppState2.editor.charBuf, 0);
            // form feed marks the end of the copied text
            AppState2.editor.charBuf[length] = '\f';
        }
        this.parent.adapter.owner.finish();
    }
}
