package com.garletro;

/**
 * Base of the sessions a diagram parser keeps (ParseSession).
 */
public abstract class SessionBase {
}
