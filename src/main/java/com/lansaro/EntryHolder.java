package com.lansaro;

/**
 * Pairs an entry with a flag; both fields stay mutable.
 */
final class EntryHolder
{

    CompressibilityClickListener entry;
    boolean flag;

    EntryHolder(CompressibilityClickListener entry, boolean flag)
    {
        this.entry = entry;
        this.flag = flag;
    }
}
