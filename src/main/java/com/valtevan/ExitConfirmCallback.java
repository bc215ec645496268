package com.valtevan;

/**
 * On confirm, finishes the host unless the application is a MainApplication with non-null state.
 */
final class ExitConfirmCallback implements BooleanCallback {

	final MenuCommandRunnable
			owner;

	ExitConfirmCallback(MenuCommandRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfirm(boolean confirm) {
		if (confirm) {
			if (owner.owner.host.getApplication()
					instanceof MainApplication
					&&
					((MainApplication)
							owner.owner.host.getApplication()).getState() != null) {
				owner.owner.host.getApplication();
			} else {
				owner.owner.host.finish();
			}
		}
	}
}
