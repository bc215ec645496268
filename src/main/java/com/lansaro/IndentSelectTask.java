/*
 * Posted by IndentDialog.onCreate. It puts the caret after the space count and removes focus from
 * that field.
 */
package com.lansaro;

final class IndentSelectTask implements Runnable {
    final IndentDialog dialog;
    
    IndentSelectTask(IndentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.spaceEdit.setSelection(dialog.spaceEdit.getText().length());
        dialog.spaceEdit.clearFocus();
    }
}
