/*
 * Holds the simpl activity behind the ActivityHolder2 interface and adds no behavior.
 */
package com.garrivia;

final class SimplCallback implements ActivityHolder2 {

    final simpl activity;

    SimplCallback(simpl simplActivity) {
        activity = simplActivity;
    }
}
