package com.garnetix;

/**
 * This states which handle is active
 */
enum ActiveHandle {
    /**
     * LEFT or RIGHT records which end of the selection was dragged last.
     */
    LEFT,
    RIGHT,
    NONE;

}
