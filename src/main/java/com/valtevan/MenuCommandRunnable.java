/*
 * Carries out a navigation drawer choice once MenuItemSelectListener has posted it after closing
 * the drawer. run checks the item id and handles close, open, new tab, recent files, settings and
 * exit. Any other id goes to handleExternalCommand, which starts the help activity or forwards the
 * item's own intent.
 */
package com.valtevan;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.garrivia.ExcelFormulasActivity;
import com.garrivia.R;

public final class MenuCommandRunnable implements Runnable {

	final MenuItemSelectListener owner;
	final MenuItem item;

	public MenuCommandRunnable(MenuItemSelectListener owner, MenuItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void run() {
		int id = item.getItemId();
		if (id == R.id.closefile) {
			owner.host.closeCurrentFile();
		} else if (id == R.id.open_file) {
			// Request code 4 lets the host tell the file picker's result apart from the settings
			// screen's code 2.
			owner.host.startActivityForResult(
					new Intent(owner.host, com.quanero.opac
							.class), 4);
		} else if (id == R.id.saveas) {
			return;
		} else if (id == R.id.newtab) {
			owner.host.openFile(new Document(owner.host));
		} else if (id == R.id.menu_recent) {
			owner.host.startActionMode(owner.host.actionModeCallback);
		} else if (id == R.id.menu_settings) {
			Intent intent = new Intent();
			intent.setClass(owner.host, com.quanero.seta
					.class);
			owner.host.startActivityForResult(intent, 2);
		} else if (id == R.id.menu_exit) {
			// confirmExit receives FinishCallback as its first argument and ExitConfirmCallback as
			// its second.
			BooleanCallback noCallback = new ExitConfirmCallback(this);
			BooleanCallback saveCallback = new FinishCallback(this);
			owner.host.editorView.confirmExit(saveCallback, noCallback);
		} else {
			// Ids not listed above, including help, are handled here.
			handleExternalCommand(owner.host, item);
		}
	}

	private void handleExternalCommand(Activity host, MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menu_help) {
			Intent intent = new Intent();
			intent.setClass(host, ExcelFormulasActivity.class);
			host.startActivity(intent);
		} else {
			Intent intent = item.getIntent();
			// An item with no intent does nothing.
			if (intent != null) {
				handleIntent(host, intent);
			}
		}
	}

	private void handleIntent(Activity host, Intent intent) {
		String action = intent.getAction();
		// An "open" intent with a "path" extra is passed to the host only if the host implements
		// StringCallback; a missing path is ignored.
		if ("open".equals(action)) {
			String path = intent.getStringExtra("path");
			if (path != null &&
					host instanceof StringCallback) {
				((StringCallback) host).onResult(path);
			}
		} else if ("manager".equals(action)) {
			;
		}
	}
}
