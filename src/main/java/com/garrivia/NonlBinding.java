/*
 * Ties the ActivityHolder2 interface to one nonl instance, adding no methods.
 */
package com.garrivia;

final class NonlBinding implements ActivityHolder2 {
    final nonl owner;

    NonlBinding(nonl owner) {
        this.owner = owner;
    }
}
