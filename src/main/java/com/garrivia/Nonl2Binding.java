package com.garrivia;

/**
 * An ActivityHolder2 tied to one nonl2 instance. It adds no methods of its own.
 */
final class Nonl2Binding implements ActivityHolder2 {
    final nonl2 owner;

    Nonl2Binding(nonl2 owner) { this.owner = owner; }
}
