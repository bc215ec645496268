package com.lansaro;

/**
 * Marks a file node whose content is handed over as one block of bytes rather than written
 * through a path; no file node of this copy carries it.
 */
interface MemoryFileNode {
}
