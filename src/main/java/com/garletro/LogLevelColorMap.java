/*
 * Turns LogLevel ordinals into the case numbers LogcatHighlighter switches on: Debug 1, Info 2,
 * Warning 3, Error 4 and Fatal 5, while Verbose and Unknown keep the default 0 and match no case.
 */
package com.garletro;

final class LogLevelColorMap {
    static final int[] levelIndex = new int[LogLevel.values().length];

    static {
        // Each entry sits in its own try, so a NoSuchFieldError on one constant leaves the others
        // filled.
        try {
            levelIndex[LogLevel.Debug.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            levelIndex[LogLevel.Info.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            levelIndex[LogLevel.Warning.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            levelIndex[LogLevel.Error.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            levelIndex[LogLevel.Fatal.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
