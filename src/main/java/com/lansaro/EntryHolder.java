package com.lansaro;

/**
 * Pairs a recognizer with its enabled-by-default flag; both fields stay mutable.
 */
final class EntryHolder
{

    CompressibilityClickListener recognizer;
    boolean enabledByDefault;

    EntryHolder(CompressibilityClickListener recognizer, boolean enabledByDefault)
    {
        this.recognizer = recognizer;
        this.enabledByDefault = enabledByDefault;
    }
}
