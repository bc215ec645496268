/*
 * Interface with no methods, so implementing it adds no obligations.
 */
package com.garnetix;

public interface EditorObserver {

}
