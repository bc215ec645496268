package com.ALRIVEX.steamproperty;

import android.content.DialogInterface;

/**
 * Dialog button handler that writes a stored number into the given field and recalculates.
 */
final class DialogSaveClickListener implements DialogInterface.OnClickListener {
    	final SteamPropertyFragment owner;
    	final ClearableEditText editor;
		final double value;
    	DialogSaveClickListener( SteamPropertyFragment owner, ClearableEditText editor, double value ) {
    		super();
    		this.owner = owner;
    		this.editor = editor;
    		this.value = value;
    	}
		@Override
		public final void onClick( DialogInterface dialog, int which ) {
			// The stored value is multiplied by 10000 before formatting to 3 places, so 0.0012 is
			// written from 12.0; calculate(true) then reruns with that text.
			editor.setText(ConversionMath.format(this.value*10000., 3), true);
			owner.calculate(true);
		}
    }
