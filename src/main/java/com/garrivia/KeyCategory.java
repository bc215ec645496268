/*
 * Groups of Key constants; KeypadAdapter2 picks button background and size by group.
 */
package com.garrivia;

public enum KeyCategory {
  MEMORYBUFFER,
  NUMBER,
  OPERATOR,
  DUMMY,
  CLEAR,
  RESULT, 
  OTHER, 
  LETTER,
  LEFT,
  SPACE,
  RIGHT,
  ENTER
}
