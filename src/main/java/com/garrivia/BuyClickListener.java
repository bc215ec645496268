package com.garrivia;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

/**
 * The buy button of the full-version dialog of MainActivity's tool screens: opens the full
 * version's store page (the market app, else the web store) through the screen's own link
 * builder, then closes the dialog.
 */
final class BuyClickListener implements View.OnClickListener {
    /** A screen's store link: the page of the full version under the given store URL. */
    interface StoreLink {
        Intent intent(String storeUrl);
    }

    final Activity owner;
    private final Dialog dialog;
    private final StoreLink link;

    BuyClickListener(Activity owner, Dialog dialog, StoreLink link) {
        this.owner = owner;
        this.dialog = dialog;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        try {
            owner.startActivity(link.intent("market://details"));
        } catch (ActivityNotFoundException e) {
            owner.startActivity(link.intent("http://play.google.com/store/apps/details"));
        } finally {
            dialog.dismiss();
        }
    }
}
