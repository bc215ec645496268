/*
 * Holds a func1 owner as an ActivityHolder2; declares no methods.
 */
package com.garrivia;

final class Func1Callback implements ActivityHolder2 {
    final func1 owner;

    Func1Callback(func1 owner) {
        this.owner = owner;
    }

}
