/*
 * Pairs a charset prober with a flag named active.
 */
package com.quanero;

final class DetectorProbe {
    boolean active;
    CharsetProber prober;

    DetectorProbe(CharsetProber prober, boolean active) {
        this.prober = prober;
        this.active = active;
    }
}
