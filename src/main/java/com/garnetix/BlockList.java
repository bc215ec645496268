package com.garnetix;

/**
 * BlockList is a list of Lines.
 */
final class BlockList {

    public BlockType blockType = BlockType.NONE;

    // First line.
    public Line firstLine = null;

    // Last line.
    public Line lastLine = null;

    public BlockList parent = null;

    public BlockList previous = null;

    public BlockList next = null;

    public int depth = 0;

    public String listMarker = null;

    public String prefix = "";

    public BlockList() {}

    // Unlinks a line from the list of lines.
    private void unlinkLine(Line line) {
        if (line.previousLine == null) {
            firstLine = line.nextLine;

        } else {
            line.previousLine.nextLine = line.nextLine;
        }

        if (line.nextLine == null) {
            lastLine = line.previousLine;

        } else {
            line.nextLine.previousLine = line.previousLine;
        }

        line.nextLine = null;
        line.previousLine = null;
    }

    // Remove blank lines from the top and bottom of the block list.
    public final void removeBlankLines() {
        if (firstLine != null) {
            Line line = lastLine;

            while (line != null && line.blank) {
                unlinkLine(line);
                line = lastLine;
            }

            line = firstLine;

            while (line != null && line.blank) {
                unlinkLine(line);
                line = firstLine;
            }
        }
    }
}
