/*
 * Dialog click listener bound to an esta owner; a click reads the entry of esta.recentFiles at the
 * clicked index.
 */
package com.garnetix;

import android.content.DialogInterface;

final class ChoiceClickListener2 implements DialogInterface.OnClickListener {
    final esta owner;


    ChoiceClickListener2(
    final esta owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        esta.recentFiles.get(which);
    }
}
