package com.quanero;

final class DetectorProbe {
    boolean active;
    CharsetProber prober;

    /**
     * Pairs a CharsetProber with an active flag fixed at construction.
     */
    DetectorProbe(CharsetProber p1, boolean active) {
        this.prober = p1;
        this.active = active;
    }
}
