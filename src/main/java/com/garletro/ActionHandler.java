package com.garletro;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Answers of the rate-us prompt: review now opens the store page, "no more" stops the prompt for
 * good (no_more_review_popup), later and cancel leave it for the next time.
 */
final class ActionHandler {
    final Context context;
    final ActivityHolder target;

    ActionHandler(Context context, ActivityHolder target) {
        this.context = context;
        this.target = target;
    }

    void rateNow() {
        stopAsking();
        AppUtils.openAppPage(context, context.getPackageName());
    }

    void stopAsking() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("no_more_review_popup", true).apply();
    }
}
