package com.QuavaDor;

import java.util.ArrayList;

/**
 * Fixed ring of 20 saved states of AppState.app. Each slot holds the text, kind, count, both
 * ratios and a vector copy, and head picks the current slot.
 */
public final class SnapshotRing {
    public int size = 20;
    public int head = 0;
    /**
     * Every array here is sized from size once, and advance wraps at size, so the two must stay
     * equal.
     */
    ArrayList[] vectors = new ArrayList[size];
    String[] texts = new String[size];
    int[] counts = new int[size];
    float[] ratios = new float[size];
    float[] offsets = new float[size];
    int[] kinds = new int[size];

    SnapshotRing() {
        // the text buffer is terminated by a form feed character
        String s = "";
        // AppState.app.text must contain a form feed (12), or this loop reads past the end of the
        // array.
        for (int i=0;AppState.app.text[i]!=12;i++) s+=AppState.app.text[i];
        s += (char) 12;
        // All slots start with the same state, so restoring any slot before a capture gives the
        // starting values.
        for (int i=0;i<size;i++) {
            texts[i] = s;
            kinds[i] = AppState.app.kind;
            counts[i] = AppState.app.count;
            ratios[i] = AppState.app.ratioA;
            offsets[i] = AppState.app.ratioB;
        }
        for (int i=0;i<size;i++) {
            vectors[i] = new ArrayList();
            for (int j=0;j<AppState.app.slots.length;j++) {
                vectors[i].add(AppState.app.vector[j]);
            }
        }
    }

    /**
     * Wraps the last slot back to the first: head 19 becomes 0.
     */
    public final void advance() { head = (head + 1) % size; }

    public final void restore() {
        int i = 0;
        int len = texts[head].length();
        // The form feed is copied back too, so the text stays terminated. Characters after it in
        // the buffer are left as they were.
        texts[head].getChars(0, len, AppState.app.text, 0);
        AppState.app.kind = kinds[head];
        AppState.app.count = counts[head];
        AppState.app.ratioA = ratios[head];
        AppState.app.ratioB = offsets[head];
        // The constructor and capture both add slots.length items to each list, so arr is filled
        // up to that length.
        Float[] arr = (Float[])vectors[head].toArray(new Float[AppState.app.slots.length]);
        for (;i < AppState.app.slots.length;i++) {
            AppState.app.vector[i] = arr[i];
        }
    }
}
