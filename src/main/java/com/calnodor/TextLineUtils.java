/*
 * Finds the next or previous '\n' in any CharSequence and copies characters out of one into a char
 * array. String inputs go straight to String.indexOf or lastIndexOf. StringBuffer, StringBuilder
 * and GetChars inputs are scanned in chunks of up to 500 characters copied into a buffer, and
 * other sequences are read with charAt. The buffer is one cached array guarded by lock:
 * obtainCharBuffer takes it and empties the slot, and recycleCharBuffer puts an array back, so a
 * scan that hands its buffer back lets the next scan reuse it instead of allocating.
 */
package com.calnodor;

import android.os.Parcelable;
import android.text.GetChars;

public final class TextLineUtils {

    public static final Parcelable.Creator CREATOR = new SpanCreator();

    /**
     * Searches from offset to the end of the text, returning -1 when no newline follows;
     * non-String input goes to the ranged overload with end set to the length.
     */
    public static int indexOfNewline(CharSequence cs, int offset) {
        final Class clazz = cs.getClass();
        if (clazz == String.class) {
            String s = (String) cs;
            return s.indexOf('\n', offset);
        } else {
            return indexOfNewline(cs, offset, cs.length());
        }
    }

    /**
     * Returns the index of the first '\n' in the range from offset up to, but not including, end,
     * or -1 if there is none.
     */
    public static int indexOfNewline(CharSequence cs, int offset, int end) {
        final Class clazz = cs.getClass();

        if (cs instanceof GetChars || clazz == StringBuffer.class
                || clazz == StringBuilder.class || clazz == String.class) {
            // May return the cached array if it holds at least 500 chars, or else a fresh array
            // sized by ArrayPool.idealArraySize.
            char[] temp = obtainCharBuffer(500);
            int pos = offset;
            // scan in chunks of 500 chars copied into the shared buffer
            while (pos < end) {
                // Each chunk covers at most 500 characters, and the clamp keeps the last one
                // inside end; for offset 0 and end 1200 the chunks are 0 to 500, 500 to 1000 and
                // 1000 to 1200.
                int pt = pos + 500;

                if (pt > end) {
                    pt = end;
                }

                getChars(cs, pos, pt, temp, 0);

                int s = pt - pos;
                for (int i = 0; i < s; i++) {
                    if (temp[i] == '\n') {
                        recycleCharBuffer(temp);
                        // Buffer index i maps back to i + pos, so a newline at temp[3] in the
                        // chunk starting at 500 returns 503; the buffer is recycled on this early
                        // return as well.
                        return i + pos;
                    }
                }
                pos = pt;
            }

            recycleCharBuffer(temp);
            return -1;
        }

        {
            // Other sequences are read one charAt at a time, with no buffer.
            for (int i = offset; i < end; i++) {
                if (cs.charAt(i) == '\n') {
                    return i;
                }
            }

            return -1;
        }
    }

    /**
     * Copies characters from src up to, but not including, the third argument into tmpBuffer
     * starting at offset; as with String.getChars, the third argument is an end index, not a
     * count.
     */
    public static void getChars(CharSequence cs, int src, int len,
            char[] tmpBuffer, int offset) {
        final Class clazz = cs.getClass();
        if (clazz == String.class) {
            String s = (String) cs;
            s.getChars(src, len, tmpBuffer, offset);
        } else if (clazz == StringBuffer.class) {
            StringBuffer sb = (StringBuffer) cs;
            sb.getChars(src, len, tmpBuffer, offset);
        } else if (clazz == StringBuilder.class) {
            StringBuilder sb = (StringBuilder) cs;
            sb.getChars(src, len, tmpBuffer, offset);
        } else if (cs instanceof GetChars) {
            GetChars gb = (GetChars) cs;
            gb.getChars(src, len, tmpBuffer, offset);
        } else {
            int op;
            int ti;

            // The fallback reuses the len parameter as the write index: ti keeps the end, and len
            // starts at offset and advances together with op.
            for (op = src, ti = len, len = offset; op < ti; len++, op++) {
                tmpBuffer[len] = cs.charAt(op);
            }
        }
    }

    static void recycleCharBuffer(char[] src) {
        // Only arrays of at most 1000 chars are kept, and each one replaces whatever was cached,
        // so at most one buffer is held.
        if (src.length <= 1000) {
            synchronized (lock) {
                charCache = src;
            }
        }
    }

    static char[] obtainCharBuffer(int length) {
        char[] src;

        // Taking the cached array and emptying the slot under the lock means two threads never get
        // the same array.
        synchronized (lock) {
            src = charCache;
            charCache = null;
        }

        // A missing or too-short cached array is replaced rather than grown, and a short one is
        // dropped.
        if (src == null || src.length < length) {

            src = new char[com.valtevan.ArrayPool.idealArraySize(length)];
        }

        return src;
    }

    /**
     * Returns the last '\n' at or before offset, or -1. For non-String input a negative offset
     * returns -1 at once, and an offset past the end is clamped to the last index, so the whole
     * text is searched.
     */
    public static int lastIndexOfNewline(CharSequence cs, int offset) {
        int start;
        final Class clazz = cs.getClass();

        if (clazz == String.class) {
            String s = (String) cs;
            return s.lastIndexOf(0x000A, offset);
        }

        {
            if (offset < 0) {
                return -1;
            }

            if (offset >= cs.length()) {
                offset = cs.length() - 1;
            }

            // start is one past the last index to examine, so the backward scan covers indices 0
            // to start - 1.
            start = offset + 1;

            if (cs instanceof GetChars || clazz == StringBuffer.class
                    || clazz == StringBuilder.class || clazz == String.class) {
                char[] temp = obtainCharBuffer(500);
                int pos = start;
                while (pos > 0) {
                    // Chunks move backward from start; with start 1200 they are 700 to 1200, 200
                    // to 700 and 0 to 200.
                    int pt = pos - 500;

                    if (pt < 0) {
                        pt = 0;
                    }

                    getChars(cs, pt, pos, temp, 0);

                    // Each chunk is scanned from its highest index down, so the first hit is the
                    // newline nearest offset; buffer index i maps to i + pt.
                    for (int i = pos - pt - 1; i >= 0; i--) {
                        if (temp[i] == '\n') {

                            recycleCharBuffer(temp);
                            return i + pt;
                        }
                    }

                    pos = pt;
                }

                recycleCharBuffer(temp);
                return -1;
            }
            {
                for (int i = start - 1; i >= 0; i--) {
                    if (cs.charAt(i) == '\n') {

                        return i;
                    }
                }

                return -1;
            }
        }
    }

    private static String cachedString = null;

    /**
     * The single reusable scan buffer, or null while it is checked out or not yet created.
     */
    private static char[] charCache = null;

    /**
     * Guards every read and write of charCache in obtainCharBuffer and recycleCharBuffer.
     */
    private static Object lock = new Object();

    private static String[] EMPTY_STRINGS = new String[0];
}
