/*
 * Severity levels read from logcat lines; Unknown covers lines without a level marker.
 */
package com.garletro;

enum LogLevel {
    Verbose,
    Debug,
    Info,
    Warning,
    Error,
    Fatal,
    Unknown,
}
