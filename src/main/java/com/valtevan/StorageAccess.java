package com.valtevan;

import android.preference.PreferenceManager;

import com.garrivia.MySuperApp;

/**
 * Whether the user granted write access to the external card's tree (StorageAccessActivity keeps
 * the granted tree's URI under "extSdUri").
 */
final class StorageAccess {
    static final StorageAccess instance = new StorageAccess();

    boolean isGranted() {
        return PreferenceManager.getDefaultSharedPreferences(MySuperApp.instance).getString("extSdUri", null) != null;
    }
}
