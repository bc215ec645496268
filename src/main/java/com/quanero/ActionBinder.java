/*
 * Implements TokenMarker and keeps the hassbac passed at construction.
 */
package com.quanero;

final class ActionBinder implements TokenMarker {
    final hassbac owner;

    ActionBinder(hassbac owner) {
        this.owner = owner;
    }
}
