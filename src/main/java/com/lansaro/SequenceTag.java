/*
 * A template tag whose name is fixed to sequence.
 */
package com.lansaro;

public final class SequenceTag extends NamedTag {
    public SequenceTag() {
        super("sequence");
    }
}
