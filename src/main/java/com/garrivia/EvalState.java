package com.garrivia;

/**
 * Evaluation flag that the calculator raises before each run.
 */
public final class EvalState {
    public static boolean ready;

    private EvalState() {
    }
}
