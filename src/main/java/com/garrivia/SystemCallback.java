/*
 * Holds the syst activity behind the ActivityHolder2 interface and adds no behavior.
 */
package com.garrivia;

final class SystemCallback implements ActivityHolder2 {

    final syst activity;

    SystemCallback(syst systActivity) {
        activity = systActivity;
    }

}
