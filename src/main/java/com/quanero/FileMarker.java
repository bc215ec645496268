package com.quanero;

/**
 * Marks a file that is written as one block of bytes rather than through a path; no file of this
 * program's sources carries it.
 */
interface FileMarker {
}
