/*
 * Supplies the file submenu. On each opening, populate adds eight actions: new tab, open, save,
 * close, save as, search, recent files and input method.
 */
package com.valtevan;

import android.annotation.SuppressLint;

import java.util.List;

public final class FileMenuProvider extends ActionMenuProvider {

	@SuppressLint("PrivateResource")
	public FileMenuProvider(txte host) {
		super(host);
	}

	@Override
	protected final void populate(List actions) {
		// The order of these adds is the order of the items, because onPrepareSubMenu adds them as
		// it walks the list.
		actions.add(new NewTabAction(this, host));
		actions.add(new OpenMenuItem(
				this, host));
		actions.add(new SaveAction(this, host));
		actions.add(new CloseAction(this, host));
		actions.add(new SaveAsAction(this, host));
		actions.add(new SearchAction(this, host));
		actions.add(new RecentFilesAction(this, host));
		actions.add(new InputMethodMenuItem(this, host)
		);
	}
}
