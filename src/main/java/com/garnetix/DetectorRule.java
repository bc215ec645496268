package com.garnetix;

/**
 * Pairs a prober with a flag; both fields stay mutable after construction.
 */
final class DetectorRule {
    /** The prober. */
    ProberBase source;

    /** The flag paired with the prober. */
    boolean flag;

    /**
     * The constructor.
     * @param source  the prober
     * @param flag    the flag
     */
    DetectorRule(final ProberBase source, final boolean flag) {
        this.source = source;
        this.flag   = flag;
    }
}
