/*
 * Record for one candidate input: either an in-memory byte array with its length, or an input
 * stream, plus two labels and an index. Instances sort by index alone.
 */
package com.lansaro;

import java.io.InputStream;

public final class ResourceEntry
    implements Comparable
{

    private String path;
    String name;
    private int index;
    private byte data[];
    private int dataOffset;
    private InputStream stream;

    ResourceEntry(EncodingProbe probe, int index, String path, String name)
    {
        data = null;
        stream = null;
        this.index = index;
        // The array and its length are kept only when the probe has no stream. Otherwise data
        // stays null and only the stream is held. The array is shared by reference, not copied.
        if(probe.inputStream == null)
        {
            data = probe.inputArray;
            dataOffset = probe.inputLen;
        }
        stream = probe.inputStream;
        this.path = path;
        this.name = name;
    }

    ResourceEntry(EncodingProbe probe, CompressibilityClickListener entry, int index)
    {
        data = null;
        stream = null;
        this.index = index;
        if(probe.inputStream == null)
        {
            data = probe.inputArray;
            dataOffset = probe.inputLen;
        }
        stream = probe.inputStream;
        // Here the two labels come from the entry's language and charset name.
        path = entry.getLanguage();
        name = entry.getCharsetName();
    }

    @Override
    public final int compareTo(Object obj)
    {
        // Ascending by index. Equal indices compare as 0 whatever the labels are, and a
        // non-ResourceEntry argument throws ClassCastException.
        ResourceEntry other = (ResourceEntry)obj;
        int result = 0;
        if(index > other.index)
            result = 1;
        else
        if(index < other.index)
            result = -1;
        return result;
    }
}
