/*
 * Neutral-button handler for FlashSteam's error dialogs; onClick is empty, so the dialog simply
 * closes.
 */
package com.selrelor.fm;

import android.content.DialogInterface;

final class FlashSteamDialogListener implements DialogInterface.OnClickListener{
    private final FlashSteam owner;
    
    FlashSteamDialogListener(FlashSteam owner) {
        this.owner = owner;
    }
    public final void onClick(DialogInterface dialog, int id) {
       
    }

}
