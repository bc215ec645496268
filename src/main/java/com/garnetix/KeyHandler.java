/*
 * Turns navigation key presses into caret and selection changes on a SelectionEditText.
 * handleKeyEvent normalizes the meta state, reads the selection from the view's editable buffer
 * and dispatches on the key code to helpers. The helpers find target offsets through the layout's
 * line lookups or the shared word breaker, then apply them with selectAt or setSpanSelection.
 * Targets that fall inside a line's leading tabs are moved out by snapOutOfTab. Extending moves
 * read and update textView.activeHandle to decide which end of the selection moves. After a
 * consumed key the meta state is reset, partly through a reflective call cached in static fields.
 */
package com.garnetix;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;

import java.lang.reflect.Method;
import java.text.BreakIterator;

/**
 * All members are static, so the word breaker and the reflection cache are shared by every editor
 * that goes through this class.
 */
final class KeyHandler {

  /**
   * Shared by findWordStart and findWordEnd, which each call setRange before reading breaker, text
   * and offset; offset converts between buffer offsets and indices into text.
   */
  public static final WordBreaker boundaries = new WordBreaker();

  /**
   * Set after the first failed reflective reset; because it is static, it stops further attempts
   * on every later key press.
   */
  private static boolean reflectionFailed;
  /**
   * Looked up lazily on the first consumed key and reused afterwards.
   */
  private static Method resetLockedMetaMethod;

  /**
   * Combines the event's and the buffer's meta state and clears the ALT and SYM locked bits, so a
   * locked modifier does not change navigation; KeyEvent.normalizeMetaState then sets the generic
   * modifier flags from their left and right variants. Below KitKat, or if the KitKat path throws,
   * the fallback ORs the two states by hand.
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  private static int normalizedMetaState(Spannable editor, KeyEvent event) {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        int metastate = MetaKeyKeyListener.META_ALT_LOCKED
            | MetaKeyKeyListener.META_SYM_LOCKED;
        return KeyEvent.normalizeMetaState(
            MetaKeyKeyListener.getMetaState(editor, event) & ~metastate);
      }
    } catch (Throwable e) {
      // Only logged; control continues to the fallback below, so the key is still processed.
      Logger.logException(e);
    }

    return KeyEvent.normalizeMetaState(
        (event.getMetaState() | MetaKeyKeyListener.getMetaState(editor))
            & ~(MetaKeyKeyListener.META_ALT_LOCKED
                | MetaKeyKeyListener.META_SYM_LOCKED));
  }

  /**
   * Moves a position that lies inside the leading tabs of a line out of them:
   * forwards to the end of the tabs, backwards to the end of the previous line
   * (or to the end of the tabs on the first line).
   */
  private static int snapOutOfTab(EditableText buffer, int position, boolean forward) {

    // Only a position holding a tab is considered; a null buffer or a position at or past the
    // buffer end comes back unchanged. Example: a line starting at 10 with text "\t\tx", where
    // countLeadingTabs gives 2, has lineIndent 12; position 11 goes forward to 12, or backward to
    // 9, the end of the previous line.
    if (buffer != null && position < buffer.length()
        && buffer.charAt(position) == '\t') {
      int line = buffer.lineForOffset(position);
      int lineStart = buffer.getLineStart(line);
      CharSequence lineText = buffer.getLine(line);
      int lineIndent = lineStart + SelectionEditText.countLeadingTabs(lineText.toString());

      // Only positions no later than the indent end are moved; a tab further along the line is
      // returned as is.
      if (position <= lineIndent) {
        if (forward) return lineIndent;
        else return lineStart > 0 ? lineStart - 1 : lineIndent;
      }
    }

    return position;
  }

  /**
   * Start offset of the line holding start plus the length of the text getLineText returns for it.
   */
  private static int lineEnd(SelectionEditText textView, int start) {
    int line = textView.getLayout().findLineForOffset(start);
    CharSequence lineText = textView.getLayout().getLineText(line);
    return lineText.length() + textView.getLayout().getLineStartOffset(line);
  }

  /**
   * Walks backwards through break positions from offset and returns the first whose following code
   * point is a letter or digit, converted back to a buffer offset. Example: with breaks at 0, 3, 4
   * and 7 in "foo bar" and offset 7, preceding gives 4 and 'b' is a letter, so 4 is returned; from
   * offset 4 the break at 3, a space, is skipped and 0 is returned.
   */
  static int findWordStart(SelectionEditText textView, EditableText buffer, int offset) {
    boundaries.setRange(buffer, offset, offset);
    int off = offset - boundaries.offset;
    int result = -1;

    for (;;) {
      off = boundaries.breaker.preceding(off);
      if (off == BreakIterator.DONE) {
        break;
      }
      // The bounds check keeps codePointAt inside text, since a break can sit at its end.
      if (off >= 0 && off < boundaries.text.length()
          && Character.isLetterOrDigit(
          boundaries.text.codePointAt(off))) {
        result = off + boundaries.offset;
        break;
      }
    }

    // No word start found: fall back to one before the start of the caret's line, or 0 on the
    // first line, then snap backward out of leading tabs.
    if (result == -1) {
      int line = textView.getLayout().findLineForOffset(offset);
      int start = textView.getLayout().getLineStartOffset(line);
      result = start > 0 ? start - 1 : 0;
      result = snapOutOfTab(buffer, result, false);
    }

    return result;
  }

  /**
   * Snaps start out of leading tabs in the given direction before collapsing the selection to a
   * caret there.
   */
  private static void setCaretSnapped(SelectionEditText textView,
      EditableText buffer, int start, boolean forward) {

    start = snapOutOfTab(buffer, start, forward);
    textView.selectAt(start);
  }

  /**
   * Handles caret and selection navigation keys.
   *
   * @return whether the key was consumed
   */
  @SuppressWarnings("fallthrough")
  public static boolean handleKeyEvent(SelectionEditText textView, int keyCode,
      KeyEvent event) {

    // Without a view or a buffer the key is left unconsumed.
    if (textView == null)
      return false;

    EditableText buffer = textView.getEditableText();
    if (buffer == null)
      return false;

    boolean handled = false;

    // Computed once for every case below; the locked ALT and SYM bits are already removed.
    final int metaState = normalizedMetaState(buffer, event);
    int selStart = Selection.getSelectionStart(buffer);
    int selEnd = Selection.getSelectionEnd(buffer);
    final int bufferLength = buffer.length();

    // Acts only on a valid, ordered selection within the buffer (Selection returns -1 when none is
    // set); otherwise handled stays false and the key is not consumed.
    if (selStart >= 0 && selEnd >= 0 && selStart <= bufferLength
        && selEnd <= bufferLength && selStart <= selEnd) {

      final boolean hasSelection = (selEnd != selStart);

      // Shift counts when held on the event, or when the buffer's own shift meta state reads 1,
      // meaning active but not locked.
      boolean selectingText = (metaState & KeyEvent.META_SHIFT_ON) != 0
          || MetaKeyKeyListener.getMetaState(buffer, MetaKeyKeyListener.META_SHIFT_ON) == 1;

      // ignore shift: it is already covered by selectingText
      int navigateState = metaState & ~(KeyEvent.META_SHIFT_ON
          | KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON);

      // Keys not listed, and modifier combinations no branch matches (for example ctrl with Up and
      // no shift), leave handled false.
      switch (keyCode) {

      // Up: shift extends by a line, alt alone jumps to the document start, and with no modifier a
      // caret moves up a line while a selection collapses to its start without moving further.
      case KeyEvent.KEYCODE_DPAD_UP:
        if (selectingText) {
          handled = moveUpLine(textView, buffer, selStart, selEnd,
              bufferLength, true);
        } else {
          // alt + up: move to document start
          if (KeyEvent.metaStateHasModifiers(navigateState,
              KeyEvent.META_ALT_ON)) {
            handled = moveToDocumentStart(textView, buffer, hasSelection,
                selEnd);
          } else if (KeyEvent.metaStateHasNoModifiers(navigateState)) {
            if (!hasSelection) {
              handled = moveUpLine(textView, buffer, selStart, selEnd,
                  bufferLength, false);
            } else {
              // collapse the selection to its start
              textView.selectAt(selStart);
              handled = true;
            }
          }
        }
        break;

      // Down mirrors Up; alt alone jumps to the buffer end through extendOrSetCaret, which keeps
      // selStart as the anchor when text is selected.
      case KeyEvent.KEYCODE_DPAD_DOWN:
        if (selectingText) {
          handled = moveDownLine(textView, buffer, selStart, selEnd,
              bufferLength, true);
        } else {
          // alt + down: move to document end
          if (KeyEvent.metaStateHasModifiers(navigateState,
              KeyEvent.META_ALT_ON)) {
            handled = extendOrSetCaret(textView, hasSelection, selStart,
                bufferLength);
          } else if (KeyEvent.metaStateHasNoModifiers(navigateState)) {
            if (!hasSelection) {
              handled = moveDownLine(textView, buffer, selStart, selEnd,
                  bufferLength, false);
            } else {
              // collapse the selection to its end
              textView.selectAt(selEnd);
              handled = true;
            }
          }
        }
        break;

      // Page keys move by the layout's page line count; alt alone jumps to the document start or
      // end, as for Up and Down.
      case KeyEvent.KEYCODE_PAGE_UP:
        if (selectingText) {
          handled = pageUp(textView, buffer, selStart, selEnd, true);
        } else {
          // alt + page up: move to document start
          if (KeyEvent.metaStateHasModifiers(navigateState,
              KeyEvent.META_ALT_ON)) {
            handled = moveToDocumentStart(textView, buffer, hasSelection,
                selEnd);
          } else if (KeyEvent.metaStateHasNoModifiers(navigateState)) {
            if (!hasSelection) {
              handled = pageUp(textView, buffer, selStart, selEnd, false);
            } else {
              // collapse the selection to its start
              textView.selectAt(selStart);
              handled = true;
            }
          }
        }
        break;

      case KeyEvent.KEYCODE_PAGE_DOWN:
        if (selectingText) {
          handled = pageDown(textView, buffer, selStart, selEnd, bufferLength,
              true);
        } else {
          // alt + page down: move to document end
          if (KeyEvent.metaStateHasModifiers(navigateState,
              KeyEvent.META_ALT_ON)) {
            handled = extendOrSetCaret(textView, hasSelection, selStart,
                bufferLength);
          } else if (KeyEvent.metaStateHasNoModifiers(navigateState)) {
            if (!hasSelection) {
              handled = pageDown(textView, buffer, selStart, selEnd,
                  bufferLength, false);
            } else {
              // collapse the selection to its end
              textView.selectAt(selEnd);
              handled = true;
            }
          }
        }
        break;

      // Home goes to the first non-tab offset of the start's line rather than to column 0; ctrl
      // alone goes to the document start.
      case KeyEvent.KEYCODE_MOVE_HOME: // HOME key on Android
        if (selectingText) {
          handled = moveToLineStart(textView, true, selStart, selEnd);
        } else {
          // ctrl + home: move to document start
          if (KeyEvent.metaStateHasModifiers(navigateState,
              KeyEvent.META_CTRL_ON)) {
            handled = moveToDocumentStart(textView, buffer, hasSelection,
                selEnd);
          } else if (KeyEvent.metaStateHasNoModifiers(navigateState)) {
            handled = moveToLineStart(textView, hasSelection, selStart, selEnd);
          }
        }
        break;

      // End goes to the end of selEnd's line; ctrl alone goes to the buffer end.
      case KeyEvent.KEYCODE_MOVE_END:// END key on Android
        if (selectingText) {
          handled = moveToLineEnd(textView, true, selStart, selEnd);
        } else {
          // ctrl + end: move to document end
          if (KeyEvent.metaStateHasModifiers(navigateState,
              KeyEvent.META_CTRL_ON)) {
            handled = extendOrSetCaret(textView, hasSelection, selStart,
                bufferLength);
          } else if (KeyEvent.metaStateHasNoModifiers(navigateState)) {

            handled = moveToLineEnd(textView, hasSelection, selStart, selEnd);

          }
        }
        break;

      // Only shift+Tab is handled here, and every one of its paths consumes the key, even when
      // nothing is deleted; plain Tab leaves handled false.
      case KeyEvent.KEYCODE_TAB:
        if (selectingText) {
          // shift + tab: remove one indent before the caret
          if (selStart != selEnd) {
            handled = true;
            break;
          } else if (selStart > 0) {
            // A tab right before the caret is removed as one indent step, whatever the configured
            // indent string is.
            int pos = selStart - 1;
            char charBefore = buffer.charAt(pos);
            if ('\t' == charBefore) {
              buffer.delete(pos, selStart);
              handled = true;
              break;
            }
          }
          // When the indent string is a single tab, the tab check above has already done all there
          // is to do.
          CharSequence indentString = FileUtils.getIndentString();
          if ("\t".equals(indentString)) {
            // the single tab deletion case is covered by the above.
            handled = true;
            break;
          }
          int indentLength = indentString.length();
          // Remove one configured indent string only if it sits right before the caret. Example:
          // with four spaces as the indent and the caret at 10, the text at 6..10 is deleted only
          // if it equals those four spaces.
          if (selStart >= indentLength) {
            // delete the indent string only if it directly precedes the caret
            int previousWordStart = selStart - indentLength;
            CharSequence previousWord = buffer.substring(previousWordStart,
                selStart);
            if (TextUtils.equals(indentString, previousWord)) {
              buffer.delete(previousWordStart, selStart);
              handled = true;
            } else {
              handled = true;
            }
          } else {
            handled = true;
          }
        }
        break;

      case KeyEvent.KEYCODE_DPAD_LEFT:
        if (selectingText) {
          // The first shift+Left on a selection with no active edge makes the start the moving
          // edge.
          if (textView.activeHandle == ActiveHandle.NONE)
            textView.activeHandle = ActiveHandle.LEFT;
          if (KeyEvent.metaStateHasModifiers(navigateState,
              KeyEvent.META_CTRL_ON)) {

            // if selection is leftward, move to left edge of current word.
            // if selection is rightward, move to beginning of previous word
            // OR leftmost char of selection (whichever lies to the right)
            if (textView.activeHandle == ActiveHandle.LEFT) {
              selStart = findWordStart(textView, buffer, selStart);
              textView.setSpanSelection(selStart, selEnd);
              handled = true;
            } else {
              int newSelEnd = findWordStart(textView, buffer, selEnd);
              // Clamp so the moving end never crosses the start: with selStart 5 and a word start
              // of 2, the selection collapses to 5..5.
              newSelEnd = newSelEnd < selStart ? selStart : newSelEnd;
              textView.setSpanSelection(selStart, newSelEnd);
              handled = true;
            }

          } else if (KeyEvent.metaStateHasModifiers(navigateState,
              KeyEvent.META_ALT_ON)) {
            // Alt with shift moves the start to the first non-tab offset of its line and keeps the
            // end.
            textView.setSpanSelection(lineStart(textView, selStart), selEnd);
            handled = true;
          } else {
            // Plain shift+Left moves the active edge back by one and snaps backward out of leading
            // tabs, so stepping into an indent lands at the end of the previous line.
            if (textView.activeHandle == ActiveHandle.LEFT) {
              if (selStart <= 0) {
                handled = true;
              } else {
                selStart = snapOutOfTab(buffer, selStart - 1, false);
                textView.setSpanSelection(selStart, selEnd);
                handled = true;
              }
            } else {
              // With the right edge active, it stops once it reaches the start.
              if (selEnd <= selStart) {
                handled = true;
              } else {
                selEnd = snapOutOfTab(buffer, selEnd - 1, false);
                textView.setSpanSelection(selStart, selEnd);
                handled = true;
              }
            }
          }
        } else {
          if (KeyEvent.metaStateHasModifiers(navigateState,
              KeyEvent.META_CTRL_ON)) {
            // move caret to the start of the previous word
            int actualStart = textView.activeHandle == ActiveHandle.RIGHT ? selEnd
                : selStart;
            // Starts from the edge activeHandle marks as moving, selEnd for RIGHT and selStart
            // otherwise, and collapses any selection to a caret.
            actualStart = findWordStart(textView, buffer, actualStart);
            textView.selectAt(actualStart);
            handled = true;
          } else if (KeyEvent.metaStateHasModifiers(navigateState,
              KeyEvent.META_ALT_ON)) {
            // move to start of current line
            handled = moveToLineStart(textView, hasSelection, selStart, selEnd);
          } else if (KeyEvent.metaStateHasNoModifiers(navigateState)) {
            if (hasSelection) {
              // collapse the selection to its start
              textView.selectAt(selStart);
              handled = true;
            } else {
              // else move caret along normally.
              if (selStart <= 0) {
                handled = true;
              } else {
                // Moves the caret one left; landing in leading tabs sends it to the end of the
                // previous line.
                setCaretSnapped(textView, buffer, selStart - 1, false);
                handled = true;
              }
            }
          }
        }
        break;

      case KeyEvent.KEYCODE_DPAD_RIGHT:
        if (selectingText) {
          // The first shift+Right on a selection with no active edge makes the end the moving
          // edge.
          if (textView.activeHandle == ActiveHandle.NONE)
            textView.activeHandle = ActiveHandle.RIGHT;
          if (KeyEvent.metaStateHasModifiers(navigateState,
              KeyEvent.META_CTRL_ON)) {
            if (textView.activeHandle == ActiveHandle.RIGHT) {
              selEnd = findWordEnd(textView, buffer, selEnd);
              textView.setSpanSelection(selStart, selEnd);
              handled = true;
            } else {
              int newSelStart = findWordEnd(textView, buffer, selStart);
              // Clamp so the moving start never passes the end.
              newSelStart = newSelStart > selEnd ? selEnd : newSelStart;
              textView.setSpanSelection(newSelStart, selEnd);
              handled = true;
            }
          } else if (KeyEvent.metaStateHasModifiers(navigateState,
              KeyEvent.META_ALT_ON)) {
            // Alt with shift moves the end to the end of selEnd's line and keeps the start.
            textView.setSpanSelection(selStart, lineEnd(textView, selEnd));
            handled = true;

          } else {
            if (textView.activeHandle == ActiveHandle.RIGHT) {
              // At the buffer end the key is consumed without any change.
              if (selEnd >= bufferLength) {
                handled = true;
              } else {
                // Snapping forward skips leading tabs up to the first non-tab offset of the line.
                selEnd = snapOutOfTab(buffer, selEnd + 1, true);
                textView.setSpanSelection(selStart, selEnd);
                handled = true;
              }
            } else {
              if (selStart >= selEnd) {
                handled = true;
              } else {
                selStart = snapOutOfTab(buffer, selStart + 1, true);
                textView.setSpanSelection(selStart, selEnd);
                handled = true;
              }
            }
          }
        } else {
          if (KeyEvent.metaStateHasModifiers(navigateState,
              KeyEvent.META_CTRL_ON)) {
            // move caret to the end of the next word
            int actualEnd = textView.activeHandle == ActiveHandle.RIGHT ? selEnd
                : selStart;
            // Moves from the edge activeHandle marks, selEnd for RIGHT and selStart otherwise,
            // collapsing any selection.
            actualEnd = findWordEnd(textView, buffer, actualEnd);
            textView.selectAt(actualEnd);
            handled = true;
          } else if (KeyEvent.metaStateHasModifiers(navigateState,
              KeyEvent.META_ALT_ON)) {
            // move to end of current line
            handled = moveToLineEnd(textView, hasSelection, selStart, selEnd);
          } else if (KeyEvent.metaStateHasNoModifiers(navigateState)) {
            if (hasSelection) {
              // collapse the selection to its end
              textView.selectAt(selEnd);
              handled = true;
            } else {
              // else move caret along normally.
              if (selEnd >= bufferLength) {
                handled = true;
              } else {
                // One step right, skipping forward past leading tabs if it lands in them.
                setCaretSnapped(textView, buffer, selEnd + 1, true);
                handled = true;
              }
            }
          }
        }
        break;
      }
    }

    if (handled) {
      // Resets modifiers that were active for this key press and are no longer held.
      MetaKeyKeyListener.adjustMetaAfterKeypress(buffer);

      // clear locked meta keys through reflection; give up after the first failure
      if (!reflectionFailed) {
        try {
          // Looked up once; setAccessible lets the call succeed whatever the method's declared
          // access.
          if (resetLockedMetaMethod == null) {
            resetLockedMetaMethod = MetaKeyKeyListener.class
                .getDeclaredMethod("resetLockedMeta", Spannable.class);
            resetLockedMetaMethod.setAccessible(true);
          }
          // A null receiver, because the method is invoked as static with the buffer as its
          // argument.
          resetLockedMetaMethod.invoke(null, buffer);
        } catch (Throwable t) {
          Logger.logException(t);
          reflectionFailed = true;
        }
      }
    }
    return handled;
  }

  /**
   * Without extension the caret goes to the start of the line pageLineCount below selEnd's line,
   * snapped past leading tabs. With the left edge active, the start moves down and returns early
   * while it stays at or before selEnd; otherwise the selection flips to run from the old end to
   * the end of the target line, or to the buffer end, and the right edge becomes active. With the
   * right edge active, the end moves to the end of the target line or to the buffer end.
   */
  private static boolean pageDown(SelectionEditText textView,
      EditableText buffer, int selStart, int selEnd, int bufferLength,
      boolean extendSelection) {
    // The page size in lines is the layout's zoom value, truncated to an int.
    final int pageLineCount = (int) textView.getLayout().zoom;
    if (!extendSelection) {
      int line = textView.getLayout().findLineForOffset(selEnd);
      line = line + pageLineCount;
      // Past the line count, the target line is clamped to getLineCount().
      if (line > textView.getLayout().getLineCount()) {
        textView.selectAt(
            snapOutOfTab(buffer, textView.getLayout()
                .getLineStartOffset(textView.getLayout().getLineCount()), true));
      } else {
        textView.selectAt(snapOutOfTab(buffer,
            textView.getLayout().getLineStartOffset(line), true));
      }
    } else {
      if (textView.activeHandle == ActiveHandle.LEFT) {
        int line = textView.getLayout().findLineForOffset(selStart);
        line = line + pageLineCount;
        if (line >= textView.getLayout().getLineCount()) {
          textView.setSpanSelection(selEnd, bufferLength);
        } else {
          int destStart = snapOutOfTab(buffer, textView.getLayout().getLineStartOffset(line),
              true);
          // The new start still lies at or before the end, so only the start moves and the left
          // edge stays active.
          if (destStart <= selEnd) {
            textView.setSpanSelection(destStart, selEnd);
            return true;
          }
          // Flip: the old end becomes the anchor and the selection runs to one before the start of
          // the line after the target, which is the target line's end.
          textView.setSpanSelection(selEnd, textView.getLayout()
              .getLineStartOffset(line + 1) - 1);
        }
      } else {
        int line = textView.getLayout().findLineForOffset(selEnd);
        line = line + pageLineCount;
        if (line >= textView.getLayout().getLineCount()) {
          textView.setSpanSelection(selStart, bufferLength);
        } else {
          textView.setSpanSelection(selStart, textView.getLayout()
              .getLineStartOffset(line + 1) - 1);
        }
      }
      textView.activeHandle = ActiveHandle.RIGHT;
    }

    return true;
  }

  /**
   * Returns true for a plain move and for every extending path, so handleKeyEvent reports
   * shift+Page Up as handled.
   */
  private static boolean pageUp(SelectionEditText textView, EditableText buffer,
      int selStart, int selEnd, boolean extendSelection) {
    boolean che = true;
    final int pageLineCount = (int) textView.getLayout().zoom;
    // A plain move puts the caret at the start of the line pageLineCount above selEnd's line, or
    // at offset 0, snapped forward past leading tabs.
    if (!extendSelection) {
      int line = textView.getLayout().findLineForOffset(selEnd);
      line = line - pageLineCount;
      if (line < 0) {
        textView.selectAt(snapOutOfTab(buffer, 0, true));
      } else {
        textView.selectAt(
            snapOutOfTab(buffer, textView.getLayout().getLineStartOffset(line), true));
      }
    } else {
      if (textView.activeHandle == ActiveHandle.RIGHT) {
        int line = textView.getLayout().findLineForOffset(selEnd);
        line = line - pageLineCount;
        if (line <= 0) {
          textView.setSpanSelection(snapOutOfTab(buffer, 0, true), selStart);
          textView.activeHandle = ActiveHandle.LEFT;
          che = false;
        } else {
          int maxEnd = textView.getLayout().getLineStartOffset(line + 1) - 1;
          if (maxEnd >= selStart) {
            textView.setSpanSelection(selStart, maxEnd);
            che = false;
          } else {
            textView.setSpanSelection(snapOutOfTab(buffer, textView.getLayout()
                .getLineStartOffset(line), true), selStart);
            textView.activeHandle = ActiveHandle.LEFT;
            che = false;
          }
        }
      } else {
        // With the left edge active, the start moves up to the target line's start, or to 0, and
        // the end is kept.
        int line = textView.getLayout().findLineForOffset(selStart);
        line = line - pageLineCount;
        if (line <= 0) {
          textView.setSpanSelection(snapOutOfTab(buffer, 0, true), selEnd);
        } else {
          textView.setSpanSelection(snapOutOfTab(buffer, textView.getLayout()
              .getLineStartOffset(line), true), selEnd);
        }
        textView.activeHandle = ActiveHandle.LEFT;
        che = false;
      }
    }
    return true;
  }

  /**
   * Jumps to offset 0, snapped forward past leading tabs; a selection keeps selEnd and extends
   * back to there.
   */
  private static boolean moveToDocumentStart(SelectionEditText textView,
      EditableText buffer, boolean hasSelection, int selEnd) {
    boolean result;
    if (hasSelection) {
      textView.setSpanSelection(
          snapOutOfTab(buffer, 0, true), selEnd);
      result = true;
    } else {
      result = true;
      textView.selectAt(
          snapOutOfTab(buffer, 0, true));
    }
    return result;
  }

  /**
   * Returns the first offset after the leading tabs of the line holding start, so Home skips
   * indentation. Example: a line starting at 20 with text "\t\tx" gives 22 when countLeadingTabs
   * reports 2.
   */
  private static int lineStart(SelectionEditText textView, int start) {
    int line = textView.getLayout().findLineForOffset(start);
    CharSequence lineText = textView.getLayout().getLineText(line);
    int start2 = SelectionEditText.countLeadingTabs(lineText.toString())
        + textView.getLayout().getLineStartOffset(line);
    return start2;
  }

  /**
   * Mirrors findWordStart: walks forward through break positions and returns the first whose
   * preceding code point is a letter or digit. Example: with breaks at 0, 3, 4 and 7 in "foo bar"
   * and offset 0, following gives 3 and 'o' precedes it, so 3 is returned.
   */
  private static int findWordEnd(SelectionEditText textView, EditableText buffer, int offset) {

    boundaries.setRange(buffer, offset, offset);
    int result = -1;

    int off = offset - boundaries.offset;
    for (;;) {
      off = boundaries.breaker.following(off);
      if (off == BreakIterator.DONE)
        break;
      // The check off > 0 keeps codePointBefore from reading before the start of text.
      if (off > 0 && off <= boundaries.text.length()
          && Character.isLetterOrDigit(
          boundaries.text.codePointBefore(off))) {
        result = off + boundaries.offset;
        break;
      }
    }

    // No word end found: fall back to one past the caret line's text, capped at the buffer length
    // and snapped forward past leading tabs.
    if (result == -1) {
      int line = textView.getLayout().findLineForOffset(offset);
      result = textView.getLayout().getLineStartOffset(line);
      CharSequence lineText = textView.getLayout().getLineText(line);
      result += lineText.length();
      result = result < buffer.length() ? result + 1 : buffer.length();
      result = snapOutOfTab(buffer, result, true);
    }

    return result;
  }

  /**
   * Moves or extends the selection by one line down, keeping the caret's column where the next
   * line is long enough; the layout's line count serves as the line limit.
   */
  private static boolean moveDownLine(SelectionEditText textView,
      EditableText buffer, int selStart, int selEnd, int bufferLength,
      boolean extendSelection) {
    int lineLimit = textView.getLayout().getLineCount();

    if (!extendSelection) {
      int line = textView.getLayout().findLineForOffset(selStart);
      // A line index beyond the line count consumes the key without moving; an index equal to it
      // sends the caret to the buffer end.
      if (line > lineLimit)
        return true;

      if (line == lineLimit)
        textView.selectAt(bufferLength);
      else {
        int lineStart = textView.getLayout().getLineStartOffset(line);
        // Column of the caret within its line; lineLength leaves out the character just before the
        // next line's start.
        int relativePosition = selStart - lineStart;
        int lineLength = line < lineLimit
            ? textView.getLayout().getLineStartOffset(line + 1) - lineStart - 1
            : bufferLength - lineStart;
        int endOfNextLineOrDocEnd = (line + 2 <= lineLimit)
            ? textView.getLayout().getLineStartOffset(line + 2) - 1
            : bufferLength;

        // caret at the end of its line: go to the end of the next line
        if (lineLength == relativePosition) {
          setCaretSnapped(textView, buffer, endOfNextLineOrDocEnd, true);
        } else {
          // same column on the next line, but not past its end
          int destStart = textView.getLayout().getLineStartOffset(line + 1) + relativePosition;
          // Example: lines starting at 10, 20 and 26 with the caret at 15 give relativePosition 5,
          // lineLength 9 and endOfNextLineOrDocEnd 25, so the target 25 is kept; a caret at 17
          // would aim at 27 and be clamped to 25.
          destStart = Math.min(destStart, endOfNextLineOrDocEnd);
          setCaretSnapped(textView, buffer, destStart, true);
        }
      }
    } else {
      // Moving the start to a later line returns early and keeps the left handle. The flips on
      // the same line or the last line hand control to the right handle.
      if (textView.activeHandle == ActiveHandle.LEFT) {
        int line = textView.getLayout().findLineForOffset(selStart);
        // A start on the last line or beyond: the selection becomes selEnd to the buffer end,
        // anchored at the old end.
        if (line >= lineLimit) {
          textView.setSpanSelection(selEnd, bufferLength);
          textView.activeHandle = ActiveHandle.RIGHT;
          return true;
        }

        int endLine = textView.getLayout().findLineForOffset(selEnd);

        int curLineStart = textView.getLayout().getLineStartOffset(line + 1);

        // move the selection start to the next line
        if (line < endLine) {
          textView.setSpanSelection(snapOutOfTab(buffer, curLineStart, true), selEnd);
          return true;
        }
        // start and end on the same line: extend from the old end instead
        else if (line == endLine) {
          // curLineStart - 1 is the end of the shared line, which becomes the new end with the old
          // end as anchor.
          textView.setSpanSelection(selEnd, curLineStart - 1);
        } else {
          // A start line after the end's line changes nothing.
          return true;
        }

      } else {
        // With the right edge active, the end first goes to the end of its own line; if it is
        // already there, it goes to the end of the next line, or to the buffer end when no next
        // line exists.
        int line = textView.getLayout().findLineForOffset(selEnd);
        if (line + 1 <= lineLimit) {
          int curLineStart = textView.getLayout().getLineStartOffset(line + 1);
          if (curLineStart - 1 > selEnd) {
            textView.setSpanSelection(selStart, curLineStart - 1);
          } else {
            if (line + 2 <= lineLimit) {
              textView.setSpanSelection(selStart, textView.getLayout()
                  .getLineStartOffset(line + 2) - 1);
            } else {
              textView.setSpanSelection(selStart, bufferLength);
            }
          }
        } else {
          textView.setSpanSelection(selStart, bufferLength);
        }

      }
      textView.activeHandle = ActiveHandle.RIGHT;
    }

    return true;
  }

  /**
   * Uses selEnd's line; a selection keeps selStart as the anchor, while a caret just moves.
   */
  private static boolean moveToLineEnd(SelectionEditText textView,
      boolean hasSelection, int selStart, int selEnd) {

    boolean result;
    int lineEnd = lineEnd(textView, selEnd);
    if (hasSelection) {
      textView.setSpanSelection(selStart, lineEnd);
      result = true;
    } else {
      result = true;
      textView.selectAt(lineEnd);
    }

    return result;
  }

  /**
   * Uses selStart's line and lands after its leading tabs; a selection keeps selEnd.
   */
  private static boolean moveToLineStart(SelectionEditText textView,
      boolean hasSelection, int selStart, int selEnd) {
    boolean result;
    int lineStart = lineStart(textView, selStart);

    if (hasSelection) {
      textView.setSpanSelection(lineStart, selEnd);
      result = true;
    } else {
      result = true;
      textView.selectAt(lineStart);
    }

    return result;
  }

  private static boolean moveUpLine(SelectionEditText textView,
      EditableText buffer, int selStart, int selEnd, int bufferLength,
      boolean extendSelection) {
    if (!extendSelection) {
      int line = textView.getLayout().findLineForOffset(selStart);
      if (line > 0) {
        if (line == 1) {
          setCaretSnapped(textView, buffer, 0, true);
        } else {
          int lineStart = textView.getLayout().getLineStartOffset(line);
          int relativePosition = selStart - lineStart;
          int lineLength = line < textView.getLayout().getLineCount()
              ? textView.getLayout().getLineStartOffset(line + 1) - lineStart - 1
              : bufferLength - lineStart;

          // end of the previous line
          lineStart -= 1;

          // caret at the end of its line: go to the end of the previous line
          if (lineLength == relativePosition) {
            setCaretSnapped(textView, buffer, lineStart, false);
          } else {
            // same column on the previous line, but not past its end
            int destStart = textView.getLayout().getLineStartOffset(line - 1) + relativePosition;
            // Example: lines starting at 10 and 20 with the caret at 27 give column 7 and target
            // 17, under the previous line's end at 19; a column of 12 would aim at 22 and be
            // clamped to 19.
            destStart = Math.min(destStart, lineStart);
            setCaretSnapped(textView, buffer, destStart, false);
          }
        }
      }
    } else {
      if (textView.activeHandle == ActiveHandle.RIGHT) {
        int endLine = textView.getLayout().findLineForOffset(selEnd);

        if (endLine == 1) { // we're at the first line
          textView.setSpanSelection(snapOutOfTab(buffer, 0, true), selStart);
          textView.activeHandle = ActiveHandle.LEFT;
          return true;
        }

        int startLine = textView.getLayout().findLineForOffset(selStart);
        int prevLineEnd = textView.getLayout().getLineStartOffset(endLine) - 1;

        // move the selection end to the end of the previous line
        if (startLine < endLine) {
          textView.setSpanSelection(selStart, prevLineEnd);
          return true;
        }
        // start and end on the same line: extend from the old start instead
        else if (startLine == endLine) {
          // The start of the shared line, snapped past its tabs, becomes the new start and the old
          // start becomes the end; the left edge becomes active below.
          textView.setSpanSelection(snapOutOfTab(buffer, prevLineEnd + 1, true), selStart);
        } else {
          // A start line after the end line changes nothing.
          return true;
        }

      } else {
        int line = textView.getLayout().findLineForOffset(selStart);
        int lineStart = textView.getLayout().getLineStartOffset(line);
        lineStart = snapOutOfTab(buffer, lineStart, true);
        if (lineStart < selStart) {
          textView.setSpanSelection(lineStart, selEnd);
        } else {
          int destStart;
          if (line == 1) {
            destStart = 0;
          } else {
            destStart = textView.getLayout().getLineStartOffset(line - 1);
          }
          destStart = snapOutOfTab(buffer, destStart, true);
          textView.setSpanSelection(destStart, selEnd);
        }
      }
      textView.activeHandle = ActiveHandle.LEFT;
    }

    return true;
  }

  /**
   * Moves to sourceLength, which is the buffer length at every call site: a selection keeps
   * selStart as the anchor, while a caret just moves.
   */
  private static boolean extendOrSetCaret(SelectionEditText textView,
      boolean hasSelection, int selStart, int sourceLength) {
    boolean result;
    if (hasSelection) {
      textView.setSpanSelection(selStart, sourceLength);
      result = true;
    } else {
      result = true;
      textView.selectAt(sourceLength);
    }
    return result;
  }
}
