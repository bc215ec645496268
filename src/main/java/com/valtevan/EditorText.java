package com.valtevan;

import android.content.Intent;

import com.garrivia.R;

/**
 * Help-menu entry "?" that opens the help page.
 */
final class EditorText extends MenuAction {

	final ToolsMenuProvider provider;

	EditorText(ToolsMenuProvider provider, txte host) {
		super(host, R.string.help, R.drawable.help, R.drawable.help);
		this.provider = provider;
	}

	@Override
	public final void execute() {
		provider.host.startActivity(new Intent(provider.host, hlpy.class));
	}
}
