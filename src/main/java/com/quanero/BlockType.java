package com.quanero;

/**
 * NONE is the value a new Block starts with.
 */
enum BlockType 
{
  /** Value not set */
  NONE,

  /** 
   * A block of block quote lines
   */
  BLOCKQUOTE,

  /** 
   * A block of code lines.
   */  
  CODE,
  
  /** 
   * A block of fenced code lines.
   */   
  FENCED_CODE,
  
  /** 
   * A block of headline lines
   */      
  HEADLINE,
  
  /** 
   * A block of list items.
   */
  LIST_ITEM,

  /** 
   * A block of ordered list lines
   */
  ORDERED_LIST,

  /** 
   * A block of paragraph lines
   */
  PARAGRAPH,

  /** 
   * A ruler
   */
  RULER,
  
  /** 
   * A block of unordered  list lines
   */
  UNORDERED_LIST,
  
  /** 
   * A block of xml lines
   */
  XML,
  
  /** 
   * A plugin block
   */
  PLUGIN
}
