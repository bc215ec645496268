package com.valtevan;

/**
 * Represents a block element.
 *
 */
final class ParseBlock {

    public BlockType blockType = BlockType.NONE;

    /**
     * The head block item.
     */
    public TextLine head = null;

    /**
     * The tail block item.
     */
    public TextLine tail = null;

    /**
     * The previous block item.
     */
    public ParseBlock prev = null;

    /**
     * The next block item.
     */
    public ParseBlock next = null;

    /**
     * The parent block item.
     */
    public ParseBlock parent = null;

    public int indent = 0;

    /**
     * Additional information for this block, if available.
     */
    public String info = null;

    public String content = "";

    /**
     * Creates a new {@link ParseBlock} instance.
     */
    public ParseBlock() {

    }

    /**
     * Unlinks the specified item from the block item list.
     */
    private void unlinkItem(TextLine item) {

        // unlink
        if (item.previous == null) {
            this.head = item.next;
        } else {
            item.previous.next = item.next;
        }

        if (item.next == null) {
            this.tail = item.previous;
        } else {
            item.next.previous = item.previous;
        }

        // detach
        item.next = null;
        item.previous = null;
    }

    /**
     * Trims blank lines from both ends of the block. Blank lines in the middle stay. If every line
     * is blank, head and tail both end up null.
     */
    public final void removeClosedItems() {

        if (this.head != null) {

            // remove blank items from the tail
            TextLine node = this.tail;
            while (node != null) {
                if (node.blank) {
                    unlinkItem(node);
                    // After each unlink, the check restarts from the new tail until a non-blank
                    // line or an empty list is reached.
                    node = this.tail;
                } else {
                    node = null;
                }
            }

            // remove blank items from the head
            node = this.head;
            while (node != null) {
                if (node.blank) {
                    unlinkItem(node);
                    node = this.head;
                } else {
                    node = null;
                }
            }
        }
    }
}
