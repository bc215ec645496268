package com.garletro;

/// Receives a FileTab result
public interface Callback {

    /// Called with the resulting FileTab
    void onResult(FileTab result);
}
