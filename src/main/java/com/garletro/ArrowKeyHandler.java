/*
 * Translates hardware navigation keys into cursor and selection moves in the code editor: arrows,
 * Page Up/Down, Home/End, and Shift+Tab as an unindent. handleKeyEvent reads the current selection
 * and the combined meta state, then picks a helper by key code and modifiers. Each helper computes
 * a target offset from the layout manager's line starts and calls selectAt or setSelection on the
 * view. Landing spots inside a line's leading tabs are pushed past them, or back to the previous
 * line, by adjustForTabStop. The view's activeHandle records which end of a selection Shift moves
 * extend, and helpers set it as they move one end or make the ends cross. A handled key finally
 * resets the text's meta key state.
 */
package com.garletro;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;

import java.lang.reflect.Method;

/**
 * All members are static, and both word searches share the single wordState iterator, so each
 * search overwrites the context the previous one left.
 */
final class ArrowKeyHandler {
    /**
     * Cached handle to MetaKeyKeyListener.resetLockedMeta, looked up on the first handled key.
     */
    private static Method resetLockedMetaMethod;
    /**
     * Set once the reflective lookup or call throws; from then on handled keys skip the reflection
     * step.
     */
    private static boolean resetLockedMetaFailed;
    /**
     * Shared iterator for both word searches; updateContext is called before each use, and the
     * breaker's offsets are relative to contextStart.
     */
    public static final WordIterator wordState = new WordIterator();

    /**
     * Combines the key event's meta state with the sticky meta state stored in the text, and
     * clears the bits of 1536 (512 and 1024) with the -1537 mask. It then normalizes the result,
     * so a left or right modifier bit also sets the generic bit for that modifier.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static int getNormalizedMetaState(Spannable spannable, KeyEvent keyEvent) {
        try {
            // From KitKat the two-argument getMetaState merges the event and text states itself;
            // if it throws, the exception is logged and the manual merge below is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return KeyEvent.normalizeMetaState(MetaKeyKeyListener.getMetaState(spannable, keyEvent) & -1537);
            }
        } catch (Throwable e) {
            DebugLog.logException(e);
        }
        // Older platforms, or the failure path: ORs the event's meta bits with the text's before
        // masking.
        return KeyEvent.normalizeMetaState((keyEvent.getMetaState() | MetaKeyKeyListener.getMetaState(spannable)) & -1537);
    }

    // An offset on a tab inside the line's leading indentation moves to the end of the
    // indentation, or backwards to the end of the previous line.
    private static int adjustForTabStop(CodeEditorText codeEditorText, int offset, boolean forward) {
        // Only an offset that is inside the text and sits on a tab is moved; null text or an
        // offset at or past the end is returned as is. Example: a line starting at 10 with two
        // leading tabs gives i = 12, so offset 11 becomes 12 forwards or 9 backwards; on the first
        // line (lineStart 0) backwards also gives i.
        if (codeEditorText != null && offset < codeEditorText.length() && codeEditorText.charAt(offset) == '\t') {
            int line = codeEditorText.lineOf(offset);
            int lineStart = codeEditorText.lineStart(line);
            int i = lineStart + EditorView2.countLeadingTabs(codeEditorText.getLineText(line));
            if (offset <= i) {
                if (forward) {
                    return i;
                }
                return ((lineStart > 0) ? (lineStart - 1) : i);
            }
        }
        return offset;
    }

    /**
     * Returns the offset just after the last character of getLineText for the line holding i, as
     * line start plus that text's length; e.g. start 40 and text length 7 give 47.
     */
    private static int getLineEndOffset(EditorView2 editorView2, int i) {
        int line = editorView2.getLayoutManager().findLineForOffset(i);
        return editorView2.getLayoutManager().getLineText(line).length() + editorView2.getLayoutManager().getLineStart(line);
    }

    /**
     * Returns the nearest break position before i that is followed by a letter or digit, walking
     * back with the breaker in context-relative offsets and adding contextStart back. If the
     * breaker runs out (-1), the result is the end of the previous line: the current line's start
     * minus one, or 0 on the first line, passed to adjustForTabStop backwards. Ctrl+Left and
     * Ctrl+Shift+Left use it.
     */
    static int findPrecedingWordStart(EditorView2 editorView2, CodeEditorText editableText, int i) {
        int result;
        int followingWordEnd;
        WordIterator wordItem;
        int length;
        int following;
        wordItem = ArrowKeyHandler.wordState;
        wordItem.updateContext(editableText, i, i);
        // Converts i to an offset within contextText, which begins at contextStart in the full
        // text.
        following = i - wordItem.contextStart;
        while (true) {
            following = wordItem.breaker.preceding(following);
            if (following == -1) {
                result = -1;
                break;
            }
            // The bounds test keeps codePointAt inside contextText, and a break at its very end is
            // never accepted. Example: if the breaker reports breaks at 0, 3, 4 and 7 in "foo bar"
            // and i is 7, the search gets 4, sees 'b' and stops.
            if ((following < 0) || (following >= wordItem.contextText.length()) ? false : Character.isLetterOrDigit(wordItem.contextText.codePointAt(following))) {
                result = following + wordItem.contextStart;
                break;
            }
        }
        if (result == -1) {
            followingWordEnd = editorView2.getLayoutManager().getLineStart(editorView2.getLayoutManager().findLineForOffset(i));
            // Example: i on a line starting at 25 gives 24, which is then tab-adjusted backwards;
            // on the first line the start is 0 and stays 0.
            length = followingWordEnd > 0 ? followingWordEnd - 1 : 0;
            followingWordEnd = adjustForTabStop(editableText, length, false);
        } else {
            followingWordEnd = result;
        }
        return followingWordEnd;
    }

    /**
     * Collapses the selection to offset after adjustForTabStop, so a move that would land inside
     * leading tabs does not stop there; forward chooses between skipping past them and jumping
     * back to the previous line.
     */
    private static void moveCursorTo(EditorView2 editorView2, CodeEditorText editableText, int offset, boolean forward) {
        editorView2.selectAt(adjustForTabStop(editableText, offset, forward));
    }

    /**
     * Returns true only when the key was consumed. It returns false for a null view or text, an
     * out-of-range or reversed selection, a key code not in the switch, plain Tab, or a modifier
     * combination no branch matches. Every consumed key also resets the text's meta state below.
     */
    public static boolean handleKeyEvent(EditorView2 editorView2, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;

        if (editorView2 == null) {
            return false;
        }

        CodeEditorText t = editorView2.getEditableText();
        if (t == null) {
            return false;
        }

        int normalizedMetaState = getNormalizedMetaState(t, keyEvent);
        // Selection.getSelectionStart and getSelectionEnd return -1 when the text carries no
        // selection, which the range check below rejects.
        int selectionStart = Selection.getSelectionStart(t);
        int selectionEnd = Selection.getSelectionEnd(t);
        int length = t.length();
        boolean shiftPressed = false;
        boolean hasSelection = false;

        // Only a selection inside the text with start <= end is acted on; otherwise handled stays
        // false.
        if (selectionStart >= 0 && selectionEnd >= 0 && selectionStart <= length && selectionEnd <= length && selectionStart <= selectionEnd) {

            if (selectionEnd != selectionStart) {
                hasSelection = true;
            } else {
                hasSelection = false;
            }

            // Shift counts if it is in the normalized state, or if the text's sticky Shift is
            // active but not locked (getMetaState returns 1 for active and 2 for locked).
            if ((normalizedMetaState & KeyEvent.META_SHIFT_ON) != 0 || MetaKeyKeyListener.getMetaState(t, KeyEvent.META_SHIFT_ON) == 1) {
                shiftPressed = true;
            } else {
                shiftPressed = false;
            }

            // Shift bits are stripped so the Alt and Ctrl tests below match whether or not Shift
            // is held; metaStateHasModifiers requires exactly the named modifier among the rest,
            // so Ctrl+Alt matches neither test.
            int simpleNormalizedMetaState = normalizedMetaState & ~KeyEvent.META_SHIFT_MASK;

            switch (keyCode) {
                // Up: Shift extends by a line; Alt alone goes to the document start, keeping the
                // selection end; no modifier collapses a selection to its start or moves the
                // cursor up a line. Ctrl and other combinations fall through unhandled.
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (shiftPressed) {
                        handled = moveLineUp(editorView2, t, selectionStart, selectionEnd, length, true);
                        break;
                    } else if (KeyEvent.metaStateHasModifiers(simpleNormalizedMetaState, KeyEvent.META_ALT_ON)) {
                        handled = moveToDocumentStart(editorView2, t, hasSelection, selectionEnd);
                        break;
                    } else if (KeyEvent.metaStateHasNoModifiers(simpleNormalizedMetaState)) {
                        if (hasSelection) {
                            editorView2.selectAt(selectionStart);
                            handled = true;
                            break;
                        } else {
                            handled = moveLineUp(editorView2, t, selectionStart, selectionEnd, length, false);
                            break;
                        }
                    }
                    break;
                // Down mirrors Up: Alt goes to the document end (offset length), and no modifier
                // collapses to the selection end or moves down a line.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (shiftPressed) {
                        handled = moveLineDown(editorView2, t, selectionStart, selectionEnd, length, true);
                        break;
                    } else if (KeyEvent.metaStateHasModifiers(simpleNormalizedMetaState, KeyEvent.META_ALT_ON)) {
                        handled = setSelectionOrCursor(editorView2, hasSelection, selectionStart, length);
                        break;
                    } else if (KeyEvent.metaStateHasNoModifiers(simpleNormalizedMetaState)) {
                        if (hasSelection) {
                            editorView2.selectAt(selectionEnd);
                            handled = true;
                            break;
                        } else {
                            handled = moveLineDown(editorView2, t, selectionStart, selectionEnd, length, false);
                            break;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (shiftPressed) {
                        int baseAnchor;

                        // The first Shift+Left with no active handle makes the start the moving
                        // end; an existing handle is kept, so a selection grown rightwards shrinks
                        // from the right.
                        if (editorView2.activeHandle == HandleSide.NONE) {
                            editorView2.activeHandle = HandleSide.LEFT;
                        }

                        if (KeyEvent.metaStateHasModifiers(simpleNormalizedMetaState, KeyEvent.META_CTRL_ON)) {
                            if (editorView2.activeHandle == HandleSide.LEFT) {
                                // Ctrl+Shift+Left moves whichever end is active back by a word.
                                int movedStart = findPrecedingWordStart(editorView2, t, selectionStart);
                                editorView2.setSelection(movedStart, selectionEnd);
                            } else {
                                baseAnchor = findPrecedingWordStart(editorView2, t, selectionEnd);
                                // The moved end is clamped to selectionStart so it never passes
                                // the start; when clamped, the selection is left empty.
                                editorView2.setSelection(selectionStart, (baseAnchor < selectionStart ? selectionStart : baseAnchor));
                            }
                            handled = true;
                            break;
                        } else if (KeyEvent.metaStateHasModifiers(simpleNormalizedMetaState, KeyEvent.META_ALT_ON)) {
                            // Alt+Shift+Left extends the start to its line's home, the offset
                            // after the leading tabs, whatever the active handle.
                            editorView2.setSelection(getLineHomeOffset(editorView2, selectionStart), selectionEnd);
                            handled = true;
                            break;
                        } else if (editorView2.activeHandle == HandleSide.LEFT) {
                            // At offset 0 there is nothing to extend into, but the key is still
                            // consumed.
                            if (selectionStart <= 0) {
                                handled = true;
                                break;
                            }

                            // Steps the start back one character, tab-adjusted backwards, so a
                            // step into leading tabs jumps to the previous line's end.
                            editorView2.setSelection(adjustForTabStop(t, selectionStart - 1, false), selectionEnd);
                            handled = true;
                            break;
                        } else {
                            // Right handle active: shrinks the end by one; an empty selection is
                            // left as is.
                            if (selectionEnd <= selectionStart) {
                                handled = true;
                                break;
                            } else {
                                editorView2.setSelection(selectionStart, adjustForTabStop(t, selectionEnd - 1, false));
                            }

                            handled = true;
                            break;
                        }
                    } else if (KeyEvent.metaStateHasModifiers(simpleNormalizedMetaState, KeyEvent.META_CTRL_ON)) {
                        // Ctrl+Left without Shift collapses to the preceding word start, searching
                        // from the end the handle marks as active (the start unless it is RIGHT).
                        int baseAnchor = (editorView2.activeHandle == HandleSide.RIGHT) ? selectionEnd : selectionStart;
                        int movedStart = findPrecedingWordStart(editorView2, t, baseAnchor);
                        editorView2.selectAt(movedStart);
                        handled = true;
                        break;
                    } else if (KeyEvent.metaStateHasModifiers(simpleNormalizedMetaState, KeyEvent.META_ALT_ON)) {
                        // Alt+Left goes to the line home of the selection start, keeping
                        // selectionEnd if there is a selection.
                        handled = moveToLineStart(editorView2, hasSelection, selectionStart, selectionEnd);
                        break;
                    } else if (KeyEvent.metaStateHasNoModifiers(simpleNormalizedMetaState)) {
                        // Plain Left collapses a selection to its start; a cursor at 0 is consumed
                        // without moving; otherwise it steps back one, tab-adjusted backwards.
                        if (hasSelection) {
                            editorView2.selectAt(selectionStart);
                            handled = true;
                            break;
                        } else if (selectionStart <= 0) {
                            handled = true;
                            break;
                        } else {
                            int target = selectionStart;
                            if (!hasSelection) {
                                target--;
                            }

                            moveCursorTo(editorView2, t, target, false);
                        }

                        handled = true;
                        break;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (shiftPressed) {
                        // Mirrors Shift+Left: the first Shift+Right with no active handle makes
                        // the end the moving end.
                        if (editorView2.activeHandle == HandleSide.NONE) {
                            editorView2.activeHandle = HandleSide.RIGHT;
                        }
                        if (KeyEvent.metaStateHasModifiers(simpleNormalizedMetaState, KeyEvent.META_CTRL_ON)) {
                            if (editorView2.activeHandle == HandleSide.RIGHT) {
                                // Ctrl+Shift+Right with the right handle active pushes the end
                                // forward to the following word end.
                                int movedEnd = findFollowingWordEnd(editorView2, t, selectionEnd);
                                editorView2.setSelection(selectionStart, movedEnd);
                            } else {
                                int movedEnd = findFollowingWordEnd(editorView2, t, selectionStart);
                                // Left handle active: the start moves forward by a word but is
                                // clamped to selectionEnd.
                                editorView2.setSelection((movedEnd > selectionEnd ? selectionEnd : movedEnd), selectionEnd);
                            }

                            handled = true;
                            break;
                        } else if (KeyEvent.metaStateHasModifiers(simpleNormalizedMetaState, KeyEvent.META_ALT_ON)) {
                            // Alt+Shift+Right extends the end to the end of its line.
                            editorView2.setSelection(selectionStart, getLineEndOffset(editorView2, selectionEnd));
                            handled = true;
                            break;
                        } else if (editorView2.activeHandle == HandleSide.RIGHT) {
                            // At the end of the text there is nothing to extend into; the key is
                            // still consumed.
                            if (selectionEnd >= length) {
                                handled = true;
                                break;
                            }

                            // Grows the end by one, skipping forwards over leading tabs it lands
                            // on.
                            editorView2.setSelection(selectionStart, adjustForTabStop(t, selectionEnd + 1, true));
                            handled = true;
                            break;
                        } else {
                            // Left handle on an empty selection: there is nothing to shrink.
                            if (selectionStart >= selectionEnd) {
                                handled = true;
                                break;
                            }

                            // Here start < end, so hasSelection is true and the new start is
                            // selectionStart + 1, tab-adjusted forwards.
                            int adjustedEnd = selectionEnd;
                            if (hasSelection) {
                                adjustedEnd = selectionStart + 1;
                            }

                            editorView2.setSelection(adjustForTabStop(t, adjustedEnd, true), selectionEnd);
                        }

                        handled = true;
                        break;
                    } else if (KeyEvent.metaStateHasModifiers(simpleNormalizedMetaState, KeyEvent.META_CTRL_ON)) {
                        // Ctrl+Right collapses to the following word end, searching from the end
                        // the handle marks as active.
                        int baseAnchor = (editorView2.activeHandle == HandleSide.RIGHT) ? selectionEnd : selectionStart;
                        int movedStart = findFollowingWordEnd(editorView2, t, baseAnchor);
                        editorView2.selectAt(movedStart);
                        handled = true;
                        break;
                    } else if (KeyEvent.metaStateHasModifiers(simpleNormalizedMetaState, KeyEvent.META_ALT_ON)) {
                        // Alt+Right goes to the end of the line holding selectionEnd.
                        handled = moveToLineEnd(editorView2, hasSelection, selectionStart, selectionEnd);
                        break;
                    } else if (KeyEvent.metaStateHasNoModifiers(simpleNormalizedMetaState)) {
                        // Plain Right collapses a selection to its end; at the end of the text it
                        // is consumed without moving; otherwise it steps one forward, skipping
                        // leading tabs.
                        if (hasSelection) {
                            editorView2.selectAt(selectionEnd);
                            handled = true;
                            break;
                        } else if (selectionEnd >= length) {
                            handled = true;
                            break;
                        } else {
                            int target = selectionEnd;
                            if (!hasSelection && !hasSelection) {
                                target++;
                            }

                            moveCursorTo(editorView2, t, target, true);
                        }

                        handled = true;
                        break;
                    }
                    break;
                // KEYCODE_TAB. Only Shift+Tab is handled here, as an unindent at a collapsed
                // cursor; plain Tab leaves handled false.
                case KeyEvent.KEYCODE_TAB:
                    if (shiftPressed) {
                        // With a range selected, Shift+Tab is consumed and changes nothing.
                        if (selectionStart != selectionEnd) {
                            handled = true;
                            break;
                        }
                        // A tab just before the cursor is removed first, whatever the indent
                        // setting.
                        if (selectionStart > 0) {
                            int start = selectionStart - 1;
                            if ('\t' == t.charAt(start)) {
                                t.delete(start, selectionStart);
                                handled = true;
                                break;
                            }
                        }
                        // Otherwise one indent unit is removed only if the text right before the
                        // cursor equals it. Example: with a four-space indent and the cursor at
                        // 12, the four spaces at 8..12 are deleted; a cursor below 4, or other
                        // text there, is consumed with no change.
                        CharSequence indentText = AppUtils.getIndentString();
                        // A tab indent that was not matched above leaves nothing to remove.
                        if ("\t".equals(indentText)) {
                            handled = true;
                            break;
                        } else {
                            int indentLength = indentText.length();
                            if (selectionStart < indentLength) {
                                handled = true;
                                break;
                            } else {
                                int start = selectionStart - indentLength;
                                if (TextUtils.equals(indentText, t.textRange(start, selectionStart))) {
                                    t.delete(start, selectionStart);
                                }

                                handled = true;
                                break;
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_PAGE_UP:
                    // Page Up: Shift extends by a page, Alt goes to the document start, and no
                    // modifier collapses to the selection start or moves the cursor up a page.
                    if (shiftPressed) {
                        handled = movePageUp(editorView2, t, selectionStart, selectionEnd, true);
                        break;
                    } else if (KeyEvent.metaStateHasModifiers(simpleNormalizedMetaState, KeyEvent.META_ALT_ON)) {
                        handled = moveToDocumentStart(editorView2, t, hasSelection, selectionEnd);
                        break;
                    } else if (KeyEvent.metaStateHasNoModifiers(simpleNormalizedMetaState)) {
                        if (hasSelection) {
                            editorView2.selectAt(selectionStart);
                            handled = true;
                            break;
                        } else {
                            handled = movePageUp(editorView2, t, selectionStart, selectionEnd, false);
                            break;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    // Page Down: Shift extends by a page, Alt goes to the document end, and no
                    // modifier collapses to the selection end or moves down a page.
                    if (shiftPressed) {
                        handled = movePageDown(editorView2, t, selectionStart, selectionEnd, length, true);
                        break;
                    } else if (KeyEvent.metaStateHasModifiers(simpleNormalizedMetaState, KeyEvent.META_ALT_ON)) {
                        handled = setSelectionOrCursor(editorView2, hasSelection, selectionStart, length);
                        break;
                    } else if (KeyEvent.metaStateHasNoModifiers(simpleNormalizedMetaState)) {
                        if (hasSelection) {
                            editorView2.selectAt(selectionEnd);
                            handled = true;
                            break;
                        } else {
                            handled = movePageDown(editorView2, t, selectionStart, selectionEnd, length, false);
                            break;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_MOVE_HOME:
                    // Shift+Home passes true as the selection flag, so the end stays put even from
                    // a collapsed cursor; Ctrl+Home goes to the document start, and plain Home to
                    // the line home.
                    if (shiftPressed) {
                        handled = moveToLineStart(editorView2, true, selectionStart, selectionEnd);
                        break;
                    } else if (KeyEvent.metaStateHasModifiers(simpleNormalizedMetaState, KeyEvent.META_CTRL_ON)) {
                        handled = moveToDocumentStart(editorView2, t, hasSelection, selectionEnd);
                        break;
                    } else if (KeyEvent.metaStateHasNoModifiers(simpleNormalizedMetaState)) {
                        handled = moveToLineStart(editorView2, hasSelection, selectionStart, selectionEnd);
                        break;
                    }
                    break;
                case KeyEvent.KEYCODE_MOVE_END:
                    // Shift+End keeps the start and moves the end to its line end; Ctrl+End goes
                    // to the document end; plain End collapses to the line end, or extends to it
                    // when a selection exists.
                    if (shiftPressed) {
                        handled = moveToLineEnd(editorView2, true, selectionStart, selectionEnd);
                        break;
                    } else if (KeyEvent.metaStateHasModifiers(simpleNormalizedMetaState, KeyEvent.META_CTRL_ON)) {
                        handled = setSelectionOrCursor(editorView2, hasSelection, selectionStart, length);
                        break;
                    } else if (KeyEvent.metaStateHasNoModifiers(simpleNormalizedMetaState)) {
                        handled = moveToLineEnd(editorView2, hasSelection, selectionStart, selectionEnd);
                        break;
                    }
                    break;
                default:
                    break;
            }

        }

        if (handled) {
            // Lets one-shot meta states on the text lapse now that a key has consumed them.
            MetaKeyKeyListener.adjustMetaAfterKeypress(t);
            // After one failure the reflective step is skipped for good.
            if (resetLockedMetaFailed) {
                return handled;
            }
            // resetLockedMeta is hidden, so it is reached through reflection.
            try {
                // The Method is looked up once and cached, then invoked with null as the receiver,
                // which only works for a static method.
                if (resetLockedMetaMethod == null) {
                    resetLockedMetaMethod = MetaKeyKeyListener.class.getDeclaredMethod("resetLockedMeta", Spannable.class);
                    resetLockedMetaMethod.setAccessible(true);
                }
                resetLockedMetaMethod.invoke(null, t);
            } catch (Throwable e) {
                DebugLog.logException(e);
                resetLockedMetaFailed = true;
            }
        }
        return handled;
    }

    /**
     * Moves down by a line step equal to the layout manager's zoom truncated to int. Without
     * Shift, the cursor goes to the start of the target line, clamped to line getLineCount() and
     * tab-adjusted forwards. With Shift the active end moves down, and when the left end would
     * pass the right one the selection flips to run from the old end to the target line's end.
     * Returns true on every path.
     */
    private static boolean movePageDown(EditorView2 editorView2, CodeEditorText editableText, int selectionStart, int selectionEnd, int length, boolean isShiftPressed) {
        int row = (int) editorView2.getLayoutManager().zoom;
        if (!isShiftPressed) {
            row += editorView2.getLayoutManager().findLineForOffset(selectionEnd);
            if (row > editorView2.getLayoutManager().getLineCount()) {
                editorView2.selectAt(adjustForTabStop(editableText, editorView2.getLayoutManager().getLineStart(editorView2.getLayoutManager().getLineCount()), true));
            } else {
                editorView2.selectAt(adjustForTabStop(editableText, editorView2.getLayoutManager().getLineStart(row), true));
            }
        } else {
            // Left handle: the start moves down; past the last line the selection becomes
            // selectionEnd..length.
            if (editorView2.activeHandle == HandleSide.LEFT) {
                row += editorView2.getLayoutManager().findLineForOffset(selectionStart);
                if (row >= editorView2.getLayoutManager().getLineCount()) {
                    editorView2.setSelection(selectionEnd, length);
                } else {
                    int target = adjustForTabStop(editableText, editorView2.getLayoutManager().getLineStart(row), true);
                    // The start is still at or before the end, so only the start moves, and the
                    // left handle stays active because this returns before the handle is set to
                    // RIGHT.
                    if (target <= selectionEnd) {
                        editorView2.setSelection(target, selectionEnd);
                        return true;
                    } else {
                        // The start would pass the end: the old end becomes the start, and the new
                        // end is the target line's end, one before the next line's start.
                        editorView2.setSelection(selectionEnd, editorView2.getLayoutManager().getLineStart(1 + row) - 1);
                    }
                }
            } else {
                // Right or no handle: the end moves to the end of the target line, or to length
                // past the last line.
                row += editorView2.getLayoutManager().findLineForOffset(selectionEnd);
                if (row >= editorView2.getLayoutManager().getLineCount()) {
                    editorView2.setSelection(selectionStart, length);
                } else {
                    editorView2.setSelection(selectionStart, editorView2.getLayoutManager().getLineStart(row + 1) - 1);
                }
            }
            // Every Shift page-down that reaches this point leaves the right end active.
            editorView2.activeHandle = HandleSide.RIGHT;
        }
        return true;
    }

    /**
     * Moves up by (int) zoom lines. Without Shift, the cursor goes to the start of the target
     * line, or to offset 0 if the target is above the top. Every path returns true, so the
     * caller reports the key as handled.
     */
    private static boolean movePageUp(EditorView2 editorView2, CodeEditorText editableText, int selectionStart, int selectionEnd, boolean isShiftPressed) {
        // The step is zoom truncated to int, as in movePageDown; row then becomes the target line.
        int row = (int) editorView2.getLayoutManager().zoom;
        if (!isShiftPressed) {
            row = editorView2.getLayoutManager().findLineForOffset(selectionEnd) - row;
            if (row <= 0) {
                editorView2.selectAt(adjustForTabStop(editableText, 0, true));
            } else {
                editorView2.selectAt(adjustForTabStop(editableText, editorView2.getLayoutManager().getLineStart(row), true));
            }
        } else {
            // Right handle: the end moves up. At or above the top, the selection becomes 0
            // (tab-adjusted)..selectionStart and the left end turns active.
            if (editorView2.activeHandle == HandleSide.RIGHT) {
                row = editorView2.getLayoutManager().findLineForOffset(selectionEnd) - row;
                if (row <= 0) {
                    editorView2.setSelection(adjustForTabStop(editableText, 0, true), selectionStart);
                    editorView2.activeHandle = HandleSide.LEFT;
                    return true;
                }
                int lineEnd = editorView2.getLayoutManager().getLineStart(1 + row) - 1;
                // The target line's end is still at or after the start, so only the end shrinks.
                if (lineEnd >= selectionStart) {
                    editorView2.setSelection(selectionStart, lineEnd);
                    return true;
                } else {
                    // Otherwise the ends cross: the selection runs from the target line's home to
                    // the old start, and the left end becomes active.
                    editorView2.setSelection(adjustForTabStop(editableText, editorView2.getLayoutManager().getLineStart(row), true), selectionStart);
                    editorView2.activeHandle = HandleSide.LEFT;
                    return true;
                }
            } else {
                // Left or no handle: the start moves up to the target line's start, or to 0 at or
                // above the top, and the left end is made active.
                row = editorView2.getLayoutManager().findLineForOffset(selectionStart) - row;
                if (row <= 0) {
                    editorView2.setSelection(adjustForTabStop(editableText, 0, true), selectionEnd);
                } else {
                    editorView2.setSelection(adjustForTabStop(editableText, editorView2.getLayoutManager().getLineStart(row), true), selectionEnd);
                }
                editorView2.activeHandle = HandleSide.LEFT;
                return true;
            }
        }
        return true;
    }

    /**
     * With a selection, keeps the start and moves the end to end; otherwise collapses the cursor
     * to end. Callers pass the text length, which makes it the document-end move for Alt+Down,
     * Alt+Page Down and Ctrl+End.
     */
    private static boolean setSelectionOrCursor(EditorView2 editorView2, boolean isSelected, int selectionStart, int end) {
        if (isSelected) {
            editorView2.setSelection(selectionStart, end);
        } else {
            editorView2.selectAt(end);
        }
        return true;
    }

    /**
     * Home of the line holding offset is its start plus its count of leading tabs; e.g. start 40
     * with two leading tabs gives 42.
     */
    private static int getLineHomeOffset(EditorView2 editorView2, int offset) {
        int row = editorView2.getLayoutManager().findLineForOffset(offset);
        int tabs = EditorView2.countLeadingTabs(editorView2.getLayoutManager().getLineText(row));
        return editorView2.getLayoutManager().getLineStart(row) + tabs;
    }

    /**
     * Returns the nearest break after pos that is preceded by a letter or digit, walking forwards
     * with the breaker in context-relative offsets. If there is none, it returns the start of the
     * next line: line start plus line text length plus one, clamped to the text length, then
     * tab-adjusted forwards so leading tabs there are skipped. Example: a line starting at 30 with
     * text length 8 gives 39.
     */
    private static int findFollowingWordEnd(EditorView2 editorView2, CodeEditorText text, int pos) {
        int result = -1;
        WordIterator it = wordState;
        it.updateContext(text, pos, pos);
        int offset = pos - it.contextStart;
        while (true) {
            offset = it.breaker.following(offset);
            if (offset == -1) {
                break;
            }
            // The bounds test keeps codePointBefore inside contextText, and a break at 0 is never
            // accepted.
            if ((offset > 0)
                    && (offset <= it.contextText.length())
                    && Character.isLetterOrDigit(it.contextText.codePointBefore(offset))) {
                result = offset + it.contextStart;
                break;
            }
        }
        if (result != -1) {
            return result;
        }
        pos = editorView2.getLayoutManager().findLineForOffset(pos);
        pos = editorView2.getLayoutManager().getLineStart(pos)
                + editorView2.getLayoutManager().getLineText(pos).length()
                + 1;
        if (pos > (text.length())) {
            pos = (text.length());
        }
        pos = adjustForTabStop(text, pos, true);
        return pos;
    }

    /**
     * The last parameter is the Shift flag, not whether a selection exists. Without Shift, the
     * cursor moves to the same column on the next line, clamped to that line's end; a cursor at
     * its line end goes to the end of the next line, and on line getLineCount() it goes to the
     * text end. With Shift the active end moves down a line. Returns true on every path.
     */
    private static boolean moveLineDown(EditorView2 editorView2, CodeEditorText text,
                                        int selectionStart, int selectionEnd, int length, boolean hasSelection) {
        int i;
        int maxLine = editorView2.getLayoutManager().getLineCount();

        if (!hasSelection) {
            i = editorView2.getLayoutManager().findLineForOffset(selectionStart);
            if (i <= maxLine) {
                if (i == maxLine) {
                    editorView2.selectAt(length);
                } else {
                    int lineStart = editorView2.getLayoutManager().getLineStart(i);
                    // Example: line i starts at 10, i+1 at 20 and i+2 at 25. Cursor 13 has column
                    // 3 and lands on min(23, 24) = 23, while cursor 19 sits at the line end
                    // (remainDist 9) and lands on 24.
                    int column = selectionStart - lineStart;
                    int remainDist = (i >= maxLine) ? (length - lineStart) : (editorView2.getLayoutManager().getLineStart(i + 1) - lineStart - 1);
                    // The end of line i + 1 is one before the start of line i + 2, or the text
                    // length when line i + 1 is the last.
                    int nextStart = (i + 2 > maxLine) ? length : (editorView2.getLayoutManager().getLineStart(i + 2) - 1);
                    if (remainDist == column) {
                        moveCursorTo(editorView2, text, nextStart, true);
                    } else {
                        moveCursorTo(editorView2, text, Math.min(editorView2.getLayoutManager().getLineStart(i + 1) + column, nextStart), true);
                    }
                }
            }
        } else {
            if (editorView2.activeHandle == HandleSide.LEFT) {
                i = editorView2.getLayoutManager().findLineForOffset(selectionStart);
                // Left handle on the last line: the selection becomes selectionEnd..length and the
                // right end takes over.
                if (i >= maxLine) {
                    editorView2.setSelection(selectionEnd, length);
                    editorView2.activeHandle = HandleSide.RIGHT;
                    return true;
                } else {
                    int anchorLine = editorView2.getLayoutManager().findLineForOffset(selectionEnd);
                    int nextLineStart = editorView2.getLayoutManager().getLineStart(i + 1);
                    // The start is on a line above the end's: the start moves to the next line's
                    // home and the left handle stays.
                    if (i < anchorLine) {
                        editorView2.setSelection(adjustForTabStop(text, nextLineStart, true),
                                selectionEnd);
                        return true;
                    }
                    // If the start's line is after the end's, the selection is left unchanged and
                    // the key is consumed.
                    if (i != anchorLine) {
                        return true;
                    }
                    // Same line: the ends cross, so the old end becomes the start and the new end
                    // is the end of their shared line.
                    editorView2.setSelection(selectionEnd, nextLineStart - 1);
                }
            } else {
                // Right handle: the end first goes to the end of its own line; if it is already
                // there, it goes to the end of the next line, or to length on the last line.
                i = editorView2.getLayoutManager().findLineForOffset(selectionEnd);
                if (i + 1 > maxLine) {
                    editorView2.setSelection(selectionStart, length);
                } else {
                    int nextLineEnd = editorView2.getLayoutManager().getLineStart(i + 1) - 1;
                    if (nextLineEnd > selectionEnd) {
                        editorView2.setSelection(selectionStart, nextLineEnd);
                    } else if (i + 2 > maxLine) {
                        editorView2.setSelection(selectionStart, length);
                    } else {
                        editorView2.setSelection(selectionStart,
                                editorView2.getLayoutManager().getLineStart(i + 2) - 1);
                    }
                }
            }
            editorView2.activeHandle = HandleSide.RIGHT;
            return true;
        }
        return true;
    }

    /**
     * Goes to offset 0, tab-adjusted forwards so the first line's leading tabs are skipped; with a
     * selection the end is kept and only the start moves.
     */
    private static boolean moveToDocumentStart(EditorView2 editorView2, CodeEditorText codeEditorText, boolean hasSelection, int selectionEnd) {
        int adjustForTabStop = adjustForTabStop(codeEditorText, 0, true);
        if (hasSelection) {
            editorView2.setSelection(adjustForTabStop, selectionEnd);
        } else {
            editorView2.selectAt(adjustForTabStop);
        }
        return true;
    }

    /**
     * Targets the end of the line holding selectionEnd; when selectionValid the start is kept,
     * otherwise the cursor collapses there.
     */
    private static boolean moveToLineEnd(EditorView2 editorView2, boolean selectionValid, int selectionStart, int selectionEnd) {
        int lineEnd = getLineEndOffset(editorView2, selectionEnd);
        if (selectionValid) {
            editorView2.setSelection(selectionStart, lineEnd);
        } else {
            editorView2.selectAt(lineEnd);
        }
        return true;
    }

    /**
     * Targets the home of the line holding selectionStart; with a selection the end is kept,
     * otherwise the cursor collapses there.
     */
    private static boolean moveToLineStart(EditorView2 editorView2, boolean hasSelection, int selectionStart, int selectionEnd) {
        int lineStartOffsetForCursor = getLineHomeOffset(editorView2, selectionStart);
        if (hasSelection) {
            editorView2.setSelection(lineStartOffsetForCursor, selectionEnd);
        } else {
            editorView2.selectAt(lineStartOffsetForCursor);
        }
        return true;
    }

    private static boolean moveLineUp(EditorView2 editorView2, CodeEditorText editableText, int selectionStart, int selectionEnd, int length, boolean isShiftPressed) {
        int line;
        int column;
        int lineStart;
        if (!isShiftPressed) {
            line = editorView2.getLayoutManager().findLineForOffset(selectionStart);
            if (line > 0) {
                if (line == 1) {
                    moveCursorTo(editorView2, editableText, 0, true);
                } else {
                    lineStart = editorView2.getLayoutManager().getLineStart(line);
                    // Example: the previous line starts at 10 and this one at 20; cursor 23
                    // (column 3) lands on min(13, 19) = 13, and a cursor at this line's end lands
                    // on 19.
                    column = selectionStart - lineStart;
                    int lineLength;
                    // On the last line its length runs to the text end; otherwise it stops one
                    // before the next line's start.
                    if (line >= editorView2.getLayoutManager().getLineCount()) {
                        lineLength = length - lineStart;
                    } else {
                        lineLength = editorView2.getLayoutManager().getLineStart(line + 1) - lineStart - 1;
                    }
                    if (lineLength == column) {
                        moveCursorTo(editorView2, editableText, lineStart - 1, false);
                    } else {
                        moveCursorTo(editorView2, editableText, Math.min(column + editorView2.getLayoutManager().getLineStart(line - 1), lineStart - 1), false);
                    }
                }
            }
        } else if (editorView2.activeHandle == HandleSide.RIGHT) {
            line = editorView2.getLayoutManager().findLineForOffset(selectionEnd);
            if (line == 1) {
                editorView2.setSelection(adjustForTabStop(editableText, 0, true), selectionStart);
                editorView2.activeHandle = HandleSide.LEFT;
                return true;
            } else {
                int startLine = editorView2.getLayoutManager().findLineForOffset(selectionStart);
                int previousLineEnd = editorView2.getLayoutManager().getLineStart(line) - 1;
                // The start is above the end's line: the end shrinks to the end of the previous
                // line.
                if (startLine < line) {
                    editorView2.setSelection(selectionStart, previousLineEnd);
                    return true;
                }
                if (startLine != line) {
                    return true;
                }
                // Same line: the ends cross, so the new start is this line's home and the old
                // start becomes the end.
                editorView2.setSelection(adjustForTabStop(editableText, previousLineEnd + 1, true), selectionStart);
                editorView2.activeHandle = HandleSide.LEFT;
                return true;
            }
        } else {
            line = editorView2.getLayoutManager().findLineForOffset(selectionStart);
            int lineHome = adjustForTabStop(editableText, editorView2.getLayoutManager().getLineStart(line), true);
            if (lineHome < selectionStart) {
                editorView2.setSelection(lineHome, selectionEnd);
            } else {
                int newStart;
                if (line == 1) {
                    newStart = adjustForTabStop(editableText, 0, true);
                } else {
                    newStart = adjustForTabStop(editableText, editorView2.getLayoutManager().getLineStart(line - 1), true);
                }
                editorView2.setSelection(newStart, selectionEnd);
            }
            editorView2.activeHandle = HandleSide.LEFT;
            return true;
        }
        return true;
    }
}
