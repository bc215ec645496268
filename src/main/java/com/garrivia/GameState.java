/*
 * Holds hit and miss counts starting at zero; constructing one also replaces nonl2's shared text
 * history.
 */
package com.garrivia;

public final class GameState {
    public int hits;
    public int misses;
    final nonl2 owner;

    GameState(nonl2 owner) {
        this.owner = owner;
        this.hits = 0;
        this.misses = 0;
        nonl2.history = new TextHistory();
    }
}
