package com.valtevan;

import com.garrivia.R;

/**
 * Tools-menu entry "?": the script editor's help page.
 */
final class EditorText extends MenuAction {
    final ToolsMenuProvider provider;

    EditorText(ToolsMenuProvider provider, txte host) {
        super(host, R.string.help, R.drawable.ic_help_24dp, R.drawable.ic_help_24dp);
        this.provider = provider;
    }

    @Override
    public final void execute() {
        provider.host.startActivity(new android.content.Intent(provider.host, hlpy.class));
    }
}
