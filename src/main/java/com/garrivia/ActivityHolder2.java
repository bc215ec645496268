package com.garrivia;

/** Marks the screen a FileReadTask saves for (each tool's holder keeps its screen). */
interface ActivityHolder2 {
}
