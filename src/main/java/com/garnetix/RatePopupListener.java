package com.garnetix;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Answers of the rate-us popup: review opens the store page, and both review and "no more" stop
 * the popup for good (no_more_review_popup).
 */
final class RatePopupListener implements ScrollListener {
    final Context context;
    final ActivityRef target;

    RatePopupListener(Context context, ActivityRef target) {
        this.context = context;
        this.target = target;
    }

    /** Review now. */
    @Override
    public final void onScrollStart() {
        onScrollEnd();
        FileUtils.openStorePage(context, context.getPackageName());
    }

    /** No more asking. */
    @Override
    public final void onScrollEnd() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("no_more_review_popup", true).apply();
    }
}
