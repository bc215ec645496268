/*
 * Maps each LogLevel ordinal to the case number that LogcatHighlighter switches on: Debug to Fatal
 * become 1 to 5, and Verbose and Unknown keep the array's default 0.
 */
package com.lansaro;

final class LogLevelIndexMap {
    static final int[] levelOrdinals = new int[LogLevel.values().length];

    static {
        // Each store catches NoSuchFieldError, which leaves that slot at 0.
        try {
            levelOrdinals[LogLevel.Debug.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            levelOrdinals[LogLevel.Info.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            levelOrdinals[LogLevel.Warning.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            levelOrdinals[LogLevel.Error.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            levelOrdinals[LogLevel.Fatal.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
            ;
        }

    }
}
