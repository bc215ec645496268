package com.valtevan;

/**
 * On confirm, finishes the host unless the application is a com.garrivia.MySuperApp with non-null state.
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
					instanceof com.garrivia.MySuperApp
					&&
					((com.garrivia.MySuperApp)
							owner.owner.host.getApplication()).getState() != null) {
				owner.owner.host.getApplication();
			} else {
				owner.owner.host.finish();
			}
		}
	}
}
