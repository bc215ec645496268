package com.lansaro;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Answers of the rate-us prompt: review now opens the store page, no more stops the prompt
 * ("no_more_review_popup"), later and cancel leave it for the next time.
 */
final class RateUsActions {
    final Context context;
    final ReviewLauncher launcher;

    RateUsActions(Context context, ReviewLauncher launcher) {
        this.context = context;
        this.launcher = launcher;
    }

    void reviewNow() {
        stopAsking();
        FileUtils.openAppPage(context, context.getPackageName());
    }

    void stopAsking() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("no_more_review_popup", true).apply();
    }
}
