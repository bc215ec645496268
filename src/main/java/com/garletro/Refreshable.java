package com.garletro;

// Implemented by components that can refresh their UI
public interface Refreshable {

    // Refreshes the UI
    void refresh();
}
