/*
 * Identifies which selection handle a touch started on, or NONE.
 */
package com.garnetix;

enum HandleType {
    LEFT, CENTER, RIGHT, NONE;
}
