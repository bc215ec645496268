/*
 * Severity levels for log lines; Unknown marks untagged lines.
 */
package com.garnetix;

enum LogLevel {
    Verbose, Debug, Info, Warning, Error, Fatal, Unknown
}
