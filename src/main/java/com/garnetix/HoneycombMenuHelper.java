/*
 * Adds nothing to IcsMenuHelper; MenuActions chooses it on API 14 and later.
 */
package com.garnetix;

final class HoneycombMenuHelper extends IcsMenuHelper {
    HoneycombMenuHelper() {
    }
}
