package com.selravo.ptable.ads;

import android.content.Context;

import com.selravo.ptable.prefs.PrefsHelper;

import java.util.Random;

/**
 * Utility class to compute Ads frequency.
 */
public final class AdCounter {

    public final static Random random = new Random();

    /**
     * Increments the persisted ad counter and returns its new value.
     */
    public static int incrementAdCounter(Context ctx) {
        // A missing key reads as -1, so the first call stores and returns 0, then 1, 2 and so on.
        int counter = PrefsHelper.readInt("adCounterKey", ctx) + 1;
        PrefsHelper.writeInt(ctx, "adCounterKey", counter);
        return counter;
    }

}
