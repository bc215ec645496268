package com.valritor.thermodroidfree;

/**
 * The item chosen in one of the screen's choice dialogs (fluids, properties).
 */
public final class ChoicePopup {
    public String selected;

    public final void select(String item) {
        selected = item;
    }
}
