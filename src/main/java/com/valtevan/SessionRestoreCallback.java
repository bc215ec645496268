/*
 * Handles the answer to the session-restore prompt. A true answer records each given tab as a
 * recent file, then opens the pending view intent or appends text from a send intent. A false
 * answer opens the view intent's file or else a blank document, then appends any shared text.
 */
package com.valtevan;

import java.util.List;

public final class SessionRestoreCallback implements BooleanCallback {

	final txte
			host;
	final List tabs;

	public SessionRestoreCallback(txte host,
								  List tabs) {
		this.host = host;
		this.tabs = tabs;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onConfirm(boolean confirm) {
		if (confirm) {
			List<Document> l = tabs;
			for (Document file : l) {
				host.recordRecentFile(file);
			}
			if (txte
					.isViewIntent(host.pendingIntent)) {
				host.openFile(new Document(host, host.pendingIntent));
			} else if (txte
					.isSendIntent(host
							.pendingIntent)) {
				host.appendSharedText(host.pendingIntent);
			}
		} else {
			if (txte
					.isViewIntent(host.pendingIntent)) {
				host.openFile(new Document(host, host.pendingIntent));
			} else {
				host.openFile(new Document(host));
			}
			if (txte
					.isSendIntent(host
							.pendingIntent)) {
				host.appendSharedText(host.pendingIntent);
			}
		}
		// The flag is cleared after either answer, so the restore ends even when it is declined.
		host.restoringSession = false;
	}
}
