/*
 * Cancel listener bound to a ScrollListener owner; onCancel is empty, so cancelling does nothing
 * further.
 */
package com.garnetix;

import android.content.DialogInterface;

final class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    final ScrollListener owner;


    DialogCancelListener2(
    final ScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
    }
}
