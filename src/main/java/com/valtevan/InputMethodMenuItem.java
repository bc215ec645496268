/*
 * Menu action that asks the system InputMethodManager, obtained through txte's application
 * context, to show the keyboard picker. It keeps its parent and starts with position set to -1.
 */
package com.valtevan;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.garrivia.R;

final class InputMethodMenuItem extends MenuAction {
    final FileMenuProvider parent;
    public int position;

    InputMethodMenuItem(FileMenuProvider parent, txte context) {
        super(context, R.string.input_method, R.drawable.sym_keyboard_done, R.drawable.sym_keyboard_done);
        this.parent = parent;
        this.position = -1;
    }

    @Override
    public final void execute() {
        // Show the input method picker
        InputMethodManager manager = (InputMethodManager) txte.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showInputMethodPicker();
    }
}
