package com.garrivia;

final class Func1Callback implements TaskCallback {
    final func1 owner;

    Func1Callback(func1 owner) {
        this.owner = owner;
    }

}
