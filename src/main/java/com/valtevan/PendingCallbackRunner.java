package com.valtevan;

/**
 * Forwards the answer to the host's pendingSaveCallback once, then clears it so it cannot run
 * twice.
 */
public final class PendingCallbackRunner implements BooleanCallback {

	final txte host;

	public PendingCallbackRunner(txte host) {
		this.host = host;
	}

	@Override
	public final void onConfirm(boolean confirm) {
		if (host.pendingSaveCallback != null) {
			host.pendingSaveCallback.onConfirm(confirm);
			host.pendingSaveCallback = null;
		}
	}
}
