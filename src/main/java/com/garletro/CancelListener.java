package com.garletro;

import android.content.DialogInterface;

/**
 * Cancelling the dialog leaves the owner and its state unchanged.
 */
final class CancelListener implements DialogInterface.OnCancelListener {
	final ActionHandler owner;

	CancelListener(ActionHandler owner) {
		this.owner=owner;
	}
	/**
	 * Não faz nada quando a caixa de diálogo é cancelada.
	 *
	 * @param dialog A caixa de diálogo cancelada.
	 */
	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
