package com.valtevan;

import com.garrivia.R;

/**
 * File-menu entry Save as; like the drawer's Save as (MenuCommandRunnable), this version has no save-as screen to open.
 */
final class SaveAsAction extends MenuAction {
    final FileMenuProvider provider;

    SaveAsAction(FileMenuProvider provider, txte host) {
        super(host, R.string.save_as, R.drawable.d_save, R.drawable.d_save);
        this.provider = provider;
    }

    @Override
    public final void execute() {

    }
}
