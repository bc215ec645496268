/*
 * Dialog click handler tied to an EditorTabs host; the clicked position indexes the host's
 * unsavedNames list.
 */
package com.valtevan;

import android.content.DialogInterface;

final class ListItemClickListener implements DialogInterface.OnClickListener {
    final EditorTabs host;

    ListItemClickListener(EditorTabs host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.host.unsavedNames.get(which);
    }
}
