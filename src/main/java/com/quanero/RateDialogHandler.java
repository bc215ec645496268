package com.quanero;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Answers of the rate-us prompt: review now opens the store page, never stops the prompt
 * ("no_more_review_popup"), later and cancel leave it for the next time.
 */
final class RateDialogHandler {
    final Context context;
    final ReviewTarget target;

    RateDialogHandler(Context context, ReviewTarget target) {
        this.context = context;
        this.target = target;
    }

    void rateNow() {
        stopAsking();
        AppUtils.openStoreListing(context, context.getPackageName());
    }

    void stopAsking() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("no_more_review_popup", true).apply();
    }
}
