package com.QuavaDor;

import java.util.ArrayList;

/**
 * Fixed ring of 20 saved states of FormulaSurfaceView.scene. Each slot holds the text, row index, caret
 * index, caret x and y and a vector copy, and head picks the current slot.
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
    int[] caretIndexes = new int[size];
    float[] caretXs = new float[size];
    float[] caretYs = new float[size];
    int[] rowIndexes = new int[size];

    SnapshotRing() {
        // the text buffer is terminated by a form feed character
        String s = "";
        // FormulaSurfaceView.scene.textBuffer must contain a form feed (12), or this loop reads past the end of the
        // array.
        for (int i=0;FormulaSurfaceView.scene.textBuffer[i]!=12;i++) s+=FormulaSurfaceView.scene.textBuffer[i];
        s += (char) 12;
        // All slots start with the same state, so restoring any slot before a capture gives the
        // starting values.
        for (int i=0;i<size;i++) {
            texts[i] = s;
            rowIndexes[i] = FormulaSurfaceView.scene.rowIndex;
            caretIndexes[i] = FormulaSurfaceView.scene.caretIndex;
            caretXs[i] = FormulaSurfaceView.scene.caretX;
            caretYs[i] = FormulaSurfaceView.scene.caretY;
        }
        for (int i=0;i<size;i++) {
            vectors[i] = new ArrayList();
            for (int j=0;j<FormulaSurfaceView.scene.labels.length;j++) {
                vectors[i].add(FormulaSurfaceView.scene.rowStartX[j]);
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
        texts[head].getChars(0, len, FormulaSurfaceView.scene.textBuffer, 0);
        FormulaSurfaceView.scene.rowIndex = rowIndexes[head];
        FormulaSurfaceView.scene.caretIndex = caretIndexes[head];
        FormulaSurfaceView.scene.caretX = caretXs[head];
        FormulaSurfaceView.scene.caretY = caretYs[head];
        // The constructor and capture both add slots.length items to each list, so arr is filled
        // up to that length.
        Float[] arr = (Float[])vectors[head].toArray(new Float[FormulaSurfaceView.scene.labels.length]);
        for (;i < FormulaSurfaceView.scene.labels.length;i++) {
            FormulaSurfaceView.scene.rowStartX[i] = arr[i];
        }
    }
}
