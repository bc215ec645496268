package com.lansaro;

/**
 * Charset class containing a name and a label reference
 *
 */
public final class CharsetEntry
{

    public String name;
    public int labelResId;

    /**
     * labelResId is -1 when the charset has no label, as for the Unicode entries.
     */
    public CharsetEntry(String name, int labelResId)
    {
        this.name = name;
        this.labelResId = labelResId;
    }
}
