/*
 * Ties the ActivityHolder2 interface to one mult instance, adding no methods.
 */
package com.garrivia;

final class MultBinding implements ActivityHolder2 {
    final mult owner;

    MultBinding(mult owner) {
        this.owner = owner;
    }
}
