package com.valtevan;

/**
 * Type of the script editor's panel field; no panel is ever set.
 */
public final class PanelController {
}
