package com.quanero;

/**
 * Receives a text picked in another screen (the history) to insert in the editor.
 */
public interface EnthalpVaporClickListener {
    void onTextMessage(String text);
}
