package com.quanero;

/**
 * A block holding a linked list of lines.
 */
final class Block
{
  /**
    * Values describing the type of content in the block. 
    */
  public BlockType blockType = BlockType.NONE;

  /**
   * The first line in the block. Can be null.
   */
  public LineParser head = null;
  
  /**
   * The last line in this block. Can be null.
   */
  public LineParser tail = null;

  /**
   * The parent block. Can be null.
   */
  public Block parent = null;

  /**
   * The next block after this one. Can be null.
   */
  public Block next = null;

  /**
   * The preceding block. Can be null.
   */
  public Block previous = null;

  /**
   * The nesting depth of this block.
   */
  public int depth = 0;

  /**
   * Extra information about the block.
   */
  public String info = null;

  /**
   * The text of the block.
   */
  public String text = "";

  public Block()
  {
  }

  /**
   * Removes the specified line from the list.
   */
  private void unlink(final LineParser line)
  {
    // A line with no prev is the head, so head moves to its successor.
    if (line.prev == null)
    {
      head = line.next;
    }
    else
    {
      line.prev.next = line.next;
    }

    // A line with no next is the tail, so tail moves back to its predecessor.
    if (line.next == null)
    {
      tail = line.prev;
    }
    else
    {
      line.next.prev = line.prev;
    }

    // The links are cleared so a detached line holds no references into the list.
    line.next = line.prev = null;
  }
  
  /**
   * Removes blank lines from the end and the start of the block.
   */
  public final void processDelimiters()
  {
    if (head != null)
    {
      // Trims from the tail first and stops at the first non-blank line. An all-blank block ends
      // empty, with head null, so the second loop does nothing.
      LineParser next = tail;
      while (next != null)
      {
        LineParser prev = next;
        next = next.prev;
        if (prev.blank == false)
        {
          break;
        }
        else
        {
          unlink(prev);
        }
      }
      
      LineParser line = head;
      while (line != null)
      {
        // The successor is saved before unlink clears the links.
        LineParser nextt = line.next;
        if (line.blank == false)
        {
          break;
        }
        else
        {
          unlink(line);
        }
        line = nextt;
      }
    }
    
  }
}
