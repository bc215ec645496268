/*
 * Holds a func2 owner as an ActivityHolder2; declares no methods.
 */
package com.garrivia;

final class Func2Callback implements ActivityHolder2 {
    final func2 owner;

    Func2Callback(func2 owner) {
        this.owner = owner;
    }

}
