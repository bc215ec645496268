/*
 * Tools-menu entry titled "manual" that uses the same icon in both themes. Its execute starts
 * MainActivity through an explicit intent built on the provider's host.
 */
package com.valtevan;

import android.content.Intent;

import com.ZenvaVia.MainActivity;
import com.garrivia.R;

final class ManualAction extends MenuAction {

	final ToolsMenuProvider provider;

	ManualAction(ToolsMenuProvider provider, txte host) {
		super(host, R.string.manual,
				R.drawable.ic_manual,
				R.drawable.ic_manual);
		this.provider = provider;
	}

	@Override
	public final void execute() {
		Intent intent = new Intent();
		intent.setClass(provider.host, MainActivity.class);
		provider.host.startActivity(intent);
	}
}
