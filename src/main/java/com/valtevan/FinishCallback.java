/*
 * Finishes the host activity when the exit prompt answers true; a false answer does nothing.
 */
package com.valtevan;

final class FinishCallback implements BooleanCallback {

	final MenuCommandRunnable owner;

	FinishCallback(MenuCommandRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfirm(boolean confirm) {
		if (confirm) {
			owner.owner.host.finish();
		}
	}
}
