/*
 * One ls line's date text, epoch millis, date index and trailing name.
 */
package com.garnetix;

final class ParsedLine {
    String dateText;
    long time;
    int index;
    String rest;
}
