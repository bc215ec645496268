/*
 * Callback interface whose single method receives an EditorDocument.
 */
package com.quanero;

public interface ResultListener {
    void onResult(EditorDocument document);
}
