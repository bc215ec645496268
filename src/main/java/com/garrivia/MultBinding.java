package com.garrivia;

/**
 * An ActivityCallback tied to one mult instance. It adds no methods of its own.
 */
final class MultBinding implements ActivityCallback {
    final mult owner;

    MultBinding(mult paramMult) {
        this.owner = paramMult;
    }
}
