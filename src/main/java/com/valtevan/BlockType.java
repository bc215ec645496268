package com.valtevan;

/**
 * Enumeration containing all possible block types.
 */
enum BlockType {

    /**
     * Indicates an unknown/invalid block type.
     */
    NONE,

    /**
     * Indicates a blockquote block type.
     */
    BLOCKQUOTE,

    /**
     * Indicates a code block type.
     */
    CODE,

    /**
     * Indicates a markdown fenced code block type.
     */
    FENCED_CODE,

    /**
     * Indicates a headline block type.
     */
    HEADLINE,

    /**
     * Indicates a list item block type.
     */
    LIST_ITEM,

    /**
     * Indicates an ordered list block type.
     */
    ORDERED_LIST,

    /**
     * Indicates a paragraph block type.
     */
    PARAGRAPH,

    /**
     * Indicates a ruler block type.
     */
    RULER,

    /**
     * Indicates an unordered list block type.
     */
    UNORDERED_LIST,

    /**
     * Indicates an XML block type.
     */
    XML,

    /**
     * Indicates a plugin block type.
     */
    PLUGIN,
}
