package com.garnetix;

/**
 * Kinds of markdown blocks.
 */
enum BlockType {
    /**
     * NONE is the initial value of BlockList.blockType.
     */
    NONE, BLOCKQUOTE, CODE, FENCED_CODE, HEADLINE, LIST_ITEM,
    ORDERED_LIST, PARAGRAPH, RULER, UNORDERED_LIST, XML,
    PLUGIN
}
