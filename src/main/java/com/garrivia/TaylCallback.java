/*
 * Holds the tayl activity behind the ActivityHolder2 interface and adds no behavior.
 */
package com.garrivia;

final class TaylCallback implements ActivityHolder2 {

    final tayl owner;

    TaylCallback(tayl taylActivity) {
        owner = taylActivity;
    }
}
