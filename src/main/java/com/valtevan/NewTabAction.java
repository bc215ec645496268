package com.valtevan;

import com.garrivia.R;

/**
 * File-menu entry that opens a new untitled tab, as the drawer's New tab does.
 */
final class NewTabAction extends MenuAction {
    final FileMenuProvider provider;

    NewTabAction(FileMenuProvider provider, txte host) {
        super(host, R.string.newtab, R.drawable.l_create, R.drawable.l_create);
        this.provider = provider;
    }

    @Override
    public final void execute() {
        provider.host.openFile(new Document(provider.host));
    }
}
