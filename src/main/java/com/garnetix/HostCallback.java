package com.garnetix;

/**
 * Declares no methods; implementing it only marks a type (ActivityRef, the rate-us popup's
 * reference to the editor screen).
 */
interface HostCallback {
}
