/*
 * Turns hardware key presses in a TextSelectionView into caret and selection moves, plus Shift+Tab
 * unindent. handleKeyEvent reads the selection from the view's editable text and works out shift
 * and the other modifiers. It then dispatches by key code to helpers, which compute a target
 * offset from the view's layout metrics and call setCursor or setSelectionRange. The view's
 * draggingHandle is shared state: shifted moves read it to choose which end moves, and write it
 * when one end crosses the other. Many computed offsets pass through adjustForTab so the caret
 * does not rest inside a line's leading tabs. After a consumed key, meta state stored on the text
 * is reset.
 */
package com.quanero;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;

import java.lang.reflect.Method;

final class KeyHandler {
    /**
     * Cache for the reflective resetLockedMeta lookup in handleKeyEvent. Once
     * resetLockedMetaFailed becomes true, the lookup and call are skipped for the rest of the
     * class's lifetime.
     */
    private static boolean resetLockedMetaFailed = false;
    private static Method resetLockedMetaMethod = null;
    /**
     * Single shared word-boundary finder. getPreviousWordStart and getNextWordEnd re-window it on
     * every call, so windowStart and windowText only describe the text around the most recent
     * position passed to setWindow.
     */
    public static final WordBoundaryHelper wordFinder = new WordBoundaryHelper();

    // Combines event and listener meta state, dropping the locked ALT and SYM bits.
    @TargetApi(19)
    private static int getEffectiveMetaState(Spannable text, KeyEvent event) {
        try {
            // On KitKat and later, getMetaState(text, event) merges the event's meta state with
            // the listener's spans in one call. Any throwable from this path is logged, and the
            // older combination below is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int base = MetaKeyKeyListener.getMetaState(text, event);
                int cleared = base & ~0x600;
                // Masking comes first because normalizeMetaState adds generic modifier bits from
                // left/right and locked bits. Unmasked, locked ALT or SYM would come out as active
                // ALT or SYM.
                return KeyEvent.normalizeMetaState(cleared);
            }
        } catch (Throwable err) {
            Logger.logException(err);
        }
        // Pre-KitKat path, and the fallback after a failure: OR the event's meta bits with the
        // pending meta state kept as spans on the text, then apply the same mask and
        // normalization.
        int listener = MetaKeyKeyListener.getMetaState(text);
        int combined = event.getMetaState() | listener;
        int masked = combined & ~0x600;
        return KeyEvent.normalizeMetaState(masked);
    }

    // Keeps the caret out of a line's leading tabs.
    private static int adjustForTab(EditorText buffer, int pos, boolean forward) {
        // pos stays unchanged unless it sits on a tab inside the line's leading run of tabs. Tabs
        // later in the line, a null buffer and pos at or past the end are left alone.
        int adjusted = pos;
        if (buffer != null && pos < buffer.length() && buffer.charAt(pos) == '\t') {
            int line = buffer.getLineOfOffset(pos);
            int lineStart = buffer.getLineStart(line);
            int tabCount = TextSelectionView.countLeadingTabs(buffer.getLineText(line));
            int tabEnd = lineStart + tabCount;
            // Forward moves land on tabEnd, just past the leading tabs. Backward moves skip the
            // tabs to lineStart - 1, the offset just before the line, or to tabEnd when the line
            // starts at 0. Example: a line starting at 20 with two leading tabs gives tabEnd 22,
            // so pos 21 becomes 22 forward and 19 backward.
            if (pos <= tabEnd) {
                if (forward) {
                    adjusted = tabEnd;
                } else {
                    adjusted = tabEnd;
                    if (lineStart > 0) {
                        adjusted = lineStart - 1;
                    }
                }
            }
        }
        return adjusted;
    }

    /**
     * Line start plus the length of getLineText for the line holding pos; Alt+Right,
     * Shift+Alt+Right and End use this as the target.
     */
    private static int getLineEnd(TextSelectionView view, int pos) {
        int line = view.getMetrics().getLineForOffset(pos);
        String lineText = view.getMetrics().getLineText(line);
        return view.getMetrics().getLineStart(line) + lineText.length();
    }

    static int getPreviousWordStart(TextSelectionView view, EditorText buffer, int pos) {
        WordBoundaryHelper helper = wordFinder;
        // Break positions from the helper are relative to windowStart, so pos is shifted into
        // window coordinates here and a found boundary is shifted back by adding windowStart.
        helper.setWindow(buffer, pos, pos);
        int result = -1;
        int boundary = pos - helper.windowStart;
        while (true) {
            // Step back through break positions until one is followed by a letter or digit, which
            // marks a word start; boundaries before spaces or punctuation are skipped. preceding
            // returns -1 (BreakIterator.DONE) once nothing is left.
            boundary = helper.breakIterator.preceding(boundary);
            if (boundary == -1) {
                result = -1;
                break;
            }
            if (boundary >= 0 && boundary < helper.windowText.length()) {
                int codePoint = helper.windowText.codePointAt(boundary);
                if (Character.isLetterOrDigit(codePoint)) {
                    result = boundary + helper.windowStart;
                    break;
                }
            }
        }
        // With no word start in the window, fall back to lineStart - 1, the offset just before the
        // caret's line, or 0 when the line starts the text. The backward tab adjustment then keeps
        // the result out of leading tabs.
        if (result == -1) {
            int line = view.getMetrics().getLineForOffset(pos);
            int lineStart = view.getMetrics().getLineStart(line);
            int sub = 0;
            if (lineStart > 0) {
                sub = lineStart - 1;
            }
            result = adjustForTab(buffer, sub, false);
        }
        return result;
    }

    private static void setCaretAdjusted(TextSelectionView view, EditorText buffer, int pos, boolean forward) {
        // Collapses the selection to a caret after tab adjustment. forward follows the key's
        // direction, so a landing inside leading tabs is resolved the matching way.
        int adjusted = adjustForTab(buffer, pos, forward);
        view.setCursor(adjusted);
    }

    public static boolean handleKeyEvent(TextSelectionView view, int keyCode, KeyEvent event) {
        // Returns true only when a branch consumed the key. Plain Tab, unlisted key codes and
        // modifier mixes with no branch all return false, so the caller can process them.
        boolean handled = false;
        if (view != null) {
            EditorText text = view.getEditable();
            if (text != null) {
                int metaState = getEffectiveMetaState(text, event);
                int start = Selection.getSelectionStart(text);
                int end = Selection.getSelectionEnd(text);
                int len = text.length();
                boolean validRange = true;
                boolean hasSelection = false;
                // The selection must be a forward range inside the text. A range with start after
                // end or outside 0..len skips all key handling, and the method returns false.
                if (start >= 0 && end >= 0 && start <= len && end <= len && start <= end) {
                    if (end != start) {
                        hasSelection = true;
                    }
                } else {
                    validRange = false;
                }
                if (validRange) {
                    int shiftMask = 0;
                    // Shift counts if the event has META_SHIFT_ON (1) set, or if the text's meta
                    // spans report shift as active. getMetaState(text, meta) returns 1 for active
                    // and 2 for locked, so a locked shift alone does not count.
                    if ((metaState & 1) != 0 || (1 == MetaKeyKeyListener.getMetaState(text, 1))) {
                        shiftMask = 1;
                    }
                    // 193 is 0xC1, the three shift bits (META_SHIFT_ON, META_SHIFT_LEFT_ON,
                    // META_SHIFT_RIGHT_ON), so otherMods keeps every modifier except shift. A
                    // value of 2 below is META_ALT_ON. metaStateHasModifiers needs exactly the
                    // given set, so Ctrl+Alt matches neither the Ctrl nor the Alt branch.
                    int otherMods = metaState & ~193;
                    switch (keyCode) {
                        // Shift is checked first, so Shift+Alt+Up still extends by a line. Alt+Up
                        // targets offset 0 through selectToLineStart. An unmodified Up moves the
                        // caret up a line, or collapses an existing selection to its start.
                        case KeyEvent.KEYCODE_DPAD_UP: {
                            if (shiftMask != 0) {
                                handled = moveSelectionUpAlt(view, text, start, end, len, true);
                            } else if (KeyEvent.metaStateHasModifiers(otherMods, 2)) {
                                handled = selectToLineStart(view, text, hasSelection, end);
                            } else if (KeyEvent.metaStateHasNoModifiers(otherMods)) {
                                if (!hasSelection) {
                                    handled = moveSelectionUpAlt(view, text, start, end, len, false);
                                } else {
                                    view.setCursor(start);
                                    handled = true;
                                }
                            }
                            break;
                        }
                        // Down mirrors Up: moveSelectionUp does the line-down move, and Alt
                        // targets the end of the text (len) through setSelectionRange.
                        case KeyEvent.KEYCODE_DPAD_DOWN: {
                            if (shiftMask != 0) {
                                handled = moveSelectionUp(view, text, start, end, len, true);
                            } else if (KeyEvent.metaStateHasModifiers(otherMods, 2)) {
                                handled = setSelectionRange(view, hasSelection, start, len);
                            } else if (KeyEvent.metaStateHasNoModifiers(otherMods)) {
                                if (!hasSelection) {
                                    handled = moveSelectionUp(view, text, start, end, len, false);
                                } else {
                                    view.setCursor(end);
                                    handled = true;
                                }
                            }
                            break;
                        }
                        case KeyEvent.KEYCODE_DPAD_LEFT: {
                            if (shiftMask != 0) {
                                // Shift+Left with no handle being dragged starts dragging the left
                                // end. A handle set earlier persists, so after Shift+Right the
                                // same key shrinks the selection from the right.
                                if (view.draggingHandle == SelectedHandle.NONE) {
                                    view.draggingHandle = SelectedHandle.LEFT;
                                }
                                // Shift+Ctrl+Left moves whichever end is dragged back by one word.
                                if (KeyEvent.metaStateHasModifiers(otherMods, KeyEvent.META_CTRL_ON)) {
                                    if (view.draggingHandle == SelectedHandle.LEFT) {
                                        int newStart = getPreviousWordStart(view, text, start);
                                        view.setSelectionRange(newStart, end);
                                        handled = true;
                                    } else {
                                        // Moving the right end back by a word is clamped at start,
                                        // so the selection can shrink to empty but never reverse.
                                        int newEnd = getPreviousWordStart(view, text, end);
                                        if (newEnd < start) {
                                            newEnd = start;
                                        }
                                        view.setSelectionRange(start, newEnd);
                                        handled = true;
                                    }
                                } else if (KeyEvent.metaStateHasModifiers(otherMods, 2)) {
                                    // Shift+Alt+Left moves start to the first non-tab offset of
                                    // start's line and keeps end.
                                    int lineStart = getLineStartAlt(view, start);
                                    view.setSelectionRange(lineStart, end);
                                    handled = true;
                                } else if (view.draggingHandle == SelectedHandle.LEFT) {
                                    // Plain Shift+Left moves the dragged end back one offset. At
                                    // offset 0 the key is still consumed, with nothing changed.
                                    if (start <= 0) {
                                        handled = true;
                                    } else {
                                        int prevStart = start - 1;
                                        view.setSelectionRange(adjustForTab(text, prevStart, false), end);
                                        handled = true;
                                    }
                                } else {
                                    // Dragging the right end: once it meets start, the key is
                                    // consumed without moving it past start.
                                    if (end <= start) {
                                        handled = true;
                                    } else {
                                        int prevEnd = end - 1;
                                        view.setSelectionRange(start, adjustForTab(text, prevEnd, false));
                                        handled = true;
                                    }
                                }
                            } else if (KeyEvent.metaStateHasModifiers(otherMods, KeyEvent.META_CTRL_ON)) {
                                // Ctrl+Left without Shift collapses to a caret one word back. The
                                // word is measured from end if the right handle was being dragged,
                                // otherwise from start.
                                int target = view.draggingHandle == SelectedHandle.RIGHT ? end : start;
                                int nextStart = getPreviousWordStart(view, text, target);
                                view.setCursor(nextStart);
                                handled = true;
                            } else if (KeyEvent.metaStateHasModifiers(otherMods, 2)) {
                                handled = selectToLineStartAlt(view, hasSelection, start, end);
                            } else if (KeyEvent.metaStateHasNoModifiers(otherMods)) {
                                // Unmodified Left collapses a selection to its start. Without a
                                // selection the caret steps back one offset, and the backward tab
                                // adjustment can carry it over a line's leading tabs to the line
                                // before.
                                if (hasSelection) {
                                    view.setCursor(start);
                                    handled = true;
                                } else if (start <= 0) {
                                    handled = true;
                                } else {
                                    int prevPos = start - 1;
                                    setCaretAdjusted(view, text, prevPos, false);
                                    handled = true;
                                }
                            }
                            break;
                        }
                        case KeyEvent.KEYCODE_DPAD_RIGHT: {
                            // Right mirrors Left: word moves use getNextWordEnd, Alt targets
                            // getLineEnd of end, and single steps use the forward tab adjustment.
                            if (shiftMask != 0) {
                                if (view.draggingHandle == SelectedHandle.NONE) {
                                    view.draggingHandle = SelectedHandle.RIGHT;
                                }
                                if (KeyEvent.metaStateHasModifiers(otherMods, KeyEvent.META_CTRL_ON)) {
                                    if (view.draggingHandle == SelectedHandle.RIGHT) {
                                        int newEnd = getNextWordEnd(view, text, end);
                                        view.setSelectionRange(start, newEnd);
                                        handled = true;
                                    } else {
                                        // Moving the left end forward by a word is clamped at end,
                                        // for the same no-reversal reason as on the left side.
                                        int newStart = getNextWordEnd(view, text, start);
                                        if (newStart > end) {
                                            newStart = end;
                                        }
                                        view.setSelectionRange(newStart, end);
                                        handled = true;
                                    }
                                } else if (KeyEvent.metaStateHasModifiers(otherMods, 2)) {
                                    int lineEnd = getLineEnd(view, end);
                                    view.setSelectionRange(start, lineEnd);
                                    handled = true;
                                } else if (view.draggingHandle == SelectedHandle.RIGHT) {
                                    // The right end already at len: the key is consumed with no
                                    // change.
                                    if (end >= len) {
                                        handled = true;
                                    } else {
                                        int nextEnd = end + 1;
                                        view.setSelectionRange(start, adjustForTab(text, nextEnd, true));
                                        handled = true;
                                    }
                                } else {
                                    if (start >= end) {
                                        handled = true;
                                    } else {
                                        // Left end dragged forward one offset; when it meets end
                                        // the key is consumed unchanged.
                                        int nextStart = start + 1;
                                        view.setSelectionRange(adjustForTab(text, nextStart, true), end);
                                        handled = true;
                                    }
                                }
                            } else if (KeyEvent.metaStateHasModifiers(otherMods, KeyEvent.META_CTRL_ON)) {
                                int target = view.draggingHandle == SelectedHandle.RIGHT ? end : start;
                                int nextEnd = getNextWordEnd(view, text, target);
                                view.setCursor(nextEnd);
                                handled = true;
                            } else if (KeyEvent.metaStateHasModifiers(otherMods, 2)) {
                                handled = selectToLineEnd(view, hasSelection, start, end);
                            } else if (KeyEvent.metaStateHasNoModifiers(otherMods)) {
                                if (hasSelection) {
                                    view.setCursor(end);
                                    handled = true;
                                } else if (end >= len) {
                                    handled = true;
                                } else {
                                    int nextPos = end + 1;
                                    setCaretAdjusted(view, text, nextPos, true);
                                    handled = true;
                                }
                            }
                            break;
                        }
                        case KeyEvent.KEYCODE_TAB: {
                            // Shift+Tab removes one indent step before the caret.
                            if (shiftMask != 0) {
                                // Every Shift+Tab path returns true, even when nothing is deleted.
                                // With a selection, no text is removed.
                                if (start != end) {
                                    handled = true;
                                } else {
                                    boolean deletedSingleTab = false;
                                    // First choice: delete a single tab right before the caret,
                                    // even when the configured indent is not a tab.
                                    if (start > 0) {
                                        int prev = start - 1;
                                        char prevChar = text.charAt(prev);
                                        if ('\t' == prevChar) {
                                            text.delete(prev, start);
                                            deletedSingleTab = true;
                                        }
                                    }
                                    if (deletedSingleTab) {
                                        handled = true;
                                    } else {
                                        // Otherwise delete one copy of the configured indent if
                                        // the text just before the caret matches it exactly. A tab
                                        // indent already failed the check above, so it stops here.
                                        // Example: with a four-space indent and the caret at 10,
                                        // offsets 6..10 are compared and deleted if they are four
                                        // spaces.
                                        CharSequence indent = AppUtils.getIndent();
                                        if ("\t".equals(indent)) {
                                            handled = true;
                                        } else {
                                            int indentLen = indent.length();
                                            // Fewer characters before the caret than the indent
                                            // length means no full indent can precede it.
                                            if (start < indentLen) {
                                                handled = true;
                                            } else {
                                                int delStart = start - indentLen;
                                                CharSequence prevText = text.substringSafe(delStart, start);
                                                if (!TextUtils.equals(indent, prevText)) {
                                                    handled = true;
                                                } else {
                                                    text.delete(delStart, start);
                                                    handled = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        // Page Up and Page Down follow the arrow pattern, but move by the layout's
                        // scale value in lines through moveSelectionUpByLine and
                        // moveSelectionDown.
                        case KeyEvent.KEYCODE_PAGE_UP: {
                            if (shiftMask != 0) {
                                handled = moveSelectionUpByLine(view, text, start, end, true);
                            } else if (KeyEvent.metaStateHasModifiers(otherMods, 2)) {
                                handled = selectToLineStart(view, text, hasSelection, end);
                            } else if (KeyEvent.metaStateHasNoModifiers(otherMods)) {
                                if (!hasSelection) {
                                    handled = moveSelectionUpByLine(view, text, start, end, false);
                                } else {
                                    view.setCursor(start);
                                    handled = true;
                                }
                            }
                            break;
                        }
                        case KeyEvent.KEYCODE_PAGE_DOWN: {
                            if (shiftMask != 0) {
                                handled = moveSelectionDown(view, text, start, end, len, true);
                            } else if (KeyEvent.metaStateHasModifiers(otherMods, 2)) {
                                handled = setSelectionRange(view, hasSelection, start, len);
                            } else if (KeyEvent.metaStateHasNoModifiers(otherMods)) {
                                if (!hasSelection) {
                                    handled = moveSelectionDown(view, text, start, end, len, false);
                                } else {
                                    view.setCursor(end);
                                    handled = true;
                                }
                            }
                            break;
                        }
                        // Shift+Home always extends (hasSelection forced true) from the first
                        // non-tab offset of start's line to end. Ctrl+Home targets offset 0. Plain
                        // Home targets the first non-tab offset of start's line.
                        case KeyEvent.KEYCODE_MOVE_HOME: {
                            if (shiftMask != 0) {
                                boolean selected = true;
                                handled = selectToLineStartAlt(view, selected, start, end);
                            } else if (KeyEvent.metaStateHasModifiers(otherMods, KeyEvent.META_CTRL_ON)) {
                                handled = selectToLineStart(view, text, hasSelection, end);
                            } else if (KeyEvent.metaStateHasNoModifiers(otherMods)) {
                                handled = selectToLineStartAlt(view, hasSelection, start, end);
                            }
                            break;
                        }
                        // End mirrors Home using getLineEnd of end's line; Ctrl+End targets len.
                        case KeyEvent.KEYCODE_MOVE_END: {
                            if (shiftMask != 0) {
                                handled = selectToLineEnd(view, true, start, end);
                            } else if (KeyEvent.metaStateHasModifiers(otherMods, KeyEvent.META_CTRL_ON)) {
                                handled = setSelectionRange(view, hasSelection, start, len);
                            } else if (KeyEvent.metaStateHasNoModifiers(otherMods)) {
                                handled = selectToLineEnd(view, hasSelection, start, end);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                if (handled) {
                    // Meta state is reset only for consumed keys; unhandled keys leave it for the
                    // caller. adjustMetaAfterKeypress resets modifiers primed for this keypress,
                    // and resetLockedMeta below clears locked ones.
                    MetaKeyKeyListener.adjustMetaAfterKeypress(text);
                    // resetLockedMeta is hidden, so it is called through reflection once available.
                    if (!resetLockedMetaFailed) {
                        try {
                            // The Method is looked up once and kept in the static field. A failure
                            // in the lookup, setAccessible or invoke is logged and sets
                            // resetLockedMetaFailed, so later keys skip the attempt.
                            if (resetLockedMetaMethod == null) {
                                Method rst = MetaKeyKeyListener.class.getDeclaredMethod("resetLockedMeta", new Class[]{Spannable.class});
                                rst.setAccessible(true);
                                resetLockedMetaMethod = rst;
                            }
                            resetLockedMetaMethod.invoke(null, text);
                        } catch (Throwable err) {
                            Logger.logException(err);
                            resetLockedMetaFailed = true;
                        }
                    }
                }
            }
        }
        return handled;
    }

    private static boolean moveSelectionDown(TextSelectionView view, EditorText text, int start, int end, int len, boolean shifted) {
        // Lines moved per page come from the layout's scale field, truncated to int.
        int lineskip = (int) view.getMetrics().scale;
        if (shifted) {
            int vertLine;
            int vertTarget;
            // Left end dragged: move start down lineskip lines to that line's first non-tab offset
            // while it stays at or before end. If it passes the last line or end, the selection is
            // rebuilt from the old end onward.
            if (view.draggingHandle == SelectedHandle.LEFT) {
                vertLine = view.getMetrics().getLineForOffset(start);
                vertLine += lineskip;
                if (vertLine >= view.getMetrics().getLineCount()) {
                    // Start would go past the last line: the selection becomes end..len, and the
                    // right end becomes the dragged one below.
                    view.setSelectionRange(end, len);
                } else {
                    vertTarget = view.getMetrics().getLineStart(vertLine);
                    vertTarget = adjustForTab(text, vertTarget, true);
                    if (vertTarget <= end) {
                        view.setSelectionRange(vertTarget, end);
                        return true;
                    }
                    TextLayoutBase layout = view.getMetrics();
                    int nextLine = vertLine + 1;
                    // Start would cross end, so the old end becomes the anchor. The new end is
                    // getLineStart(vertLine + 1) - 1, the last offset of the target line.
                    view.setSelectionRange(end, layout.getLineStart(nextLine) - 1);
                }
            } else {
                vertLine = view.getMetrics().getLineForOffset(end);
                vertLine += lineskip;
                if (vertLine >= view.getMetrics().getLineCount()) {
                    view.setSelectionRange(start, len);
                } else {
                    TextLayoutBase layout = view.getMetrics();
                    int nextLine = vertLine + 1;
                    view.setSelectionRange(start, layout.getLineStart(nextLine) - 1);
                }
            }
            // Shifted paths that reach here leave the right end as the dragged one; the early
            // return above keeps LEFT.
            view.draggingHandle = SelectedHandle.RIGHT;
            return true;
        } else {
            // Without Shift, the caret goes to the first non-tab offset of the line lineskip below
            // end's line. Past the line count it uses getLineStart(getLineCount()) instead.
            int vertLine = view.getMetrics().getLineForOffset(end);
            vertLine += lineskip;
            if (vertLine > view.getMetrics().getLineCount()) {
                int vertTarget = view.getMetrics().getLineStart(view.getMetrics().getLineCount());
                vertTarget = adjustForTab(text, vertTarget, true);
                view.setCursor(vertTarget);
                return true;
            }
            int vertTarget = view.getMetrics().getLineStart(vertLine);
            vertTarget = adjustForTab(text, vertTarget, true);
            view.setCursor(vertTarget);
        }
        return true;
    }

    private static boolean moveSelectionUpByLine(TextSelectionView view, EditorText text, int start, int end, boolean shifted) {
        int lineskip = (int) view.getMetrics().scale;
        if (shifted) {
            int vertLine2;
            int vertTarget2;
            int vertTarget;
            int lineStart;
            // Right end dragged: pull end up lineskip lines to the last offset of the target line.
            // If that would pass start, start becomes the anchor and the left end, at the target
            // line's first non-tab offset, becomes the dragged one.
            if (view.draggingHandle == SelectedHandle.RIGHT) {
                vertTarget = view.getMetrics().getLineForOffset(end);
                vertTarget -= lineskip;
                // Target line at 0 or below: the selection runs from the text's first non-tab
                // offset to the old start.
                if (vertTarget <= 0) {
                    lineStart = adjustForTab(text, 0, true);
                    view.setSelectionRange(lineStart, start);
                    view.draggingHandle = SelectedHandle.LEFT;
                } else {
                    vertLine2 = vertTarget + 1;
                    lineStart = view.getMetrics().getLineStart(vertLine2) - 1;
                    if (lineStart >= start) {
                        view.setSelectionRange(start, lineStart);
                    } else {
                        vertTarget2 = view.getMetrics().getLineStart(vertTarget);
                        vertTarget2 = adjustForTab(text, vertTarget2, true);
                        view.setSelectionRange(vertTarget2, start);
                        view.draggingHandle = SelectedHandle.LEFT;
                    }
                }
            } else {
                // Left end or no handle: move start up lineskip lines to the target line's first
                // non-tab offset, or to the start of the text when the target reaches 0 or below;
                // end stays.
                vertLine2 = view.getMetrics().getLineForOffset(start);
                vertTarget2 = vertLine2 - lineskip;
                if (vertTarget2 <= 0) {
                    lineStart = adjustForTab(text, 0, true);
                    view.setSelectionRange(lineStart, end);
                } else {
                    vertTarget = view.getMetrics().getLineStart(vertTarget2);
                    vertTarget2 = adjustForTab(text, vertTarget, true);
                    view.setSelectionRange(vertTarget2, end);
                }
                view.draggingHandle = SelectedHandle.LEFT;
            }
            return true;
        }
        // Without Shift the move starts from end's line. The caller only takes this path with no
        // selection, so end equals start.
        int vertLine = view.getMetrics().getLineForOffset(end);
        int vertTarget = vertLine - lineskip;
        if (vertTarget <= 0) {
            vertLine = adjustForTab(text, 0, true);
            view.setCursor(vertLine);
        } else {
            int lineStart = view.getMetrics().getLineStart(vertTarget);
            int caret = adjustForTab(text, lineStart, true);
            view.setCursor(caret);
        }
        return true;
    }

    private static boolean selectToLineStart(TextSelectionView view, EditorText text, boolean hasSelection, int end) {
        boolean handled = true;
        // Targets offset 0 of the whole text, after skipping the first line's leading tabs, not
        // the current line's start. With a selection, end is kept and start moves there.
        int lineStart = adjustForTab(text, 0, true);
        if (hasSelection) {
            view.setSelectionRange(lineStart, end);
        } else {
            view.setCursor(lineStart);
        }
        return handled;
    }

    private static boolean setSelectionRange(TextSelectionView view, boolean hasSelection, int start, int end) {
        // Every caller passes len as end, so this either extends the selection from start to the
        // end of the text or places the caret there.
        boolean handled = true;
        if (hasSelection) {
            view.setSelectionRange(start, end);
        } else {
            view.setCursor(end);
        }
        return handled;
    }

    private static int getNextWordEnd(TextSelectionView view, EditorText buffer, int pos) {
        WordBoundaryHelper helper = wordFinder;
        helper.setWindow(buffer, pos, pos);
        int result = -1;
        int boundary = pos - helper.windowStart;
        while (true) {
            // Walk forward through break positions until one is preceded by a letter or digit,
            // marking a word end. Boundaries after spaces or punctuation are skipped, and -1
            // (DONE) ends the search.
            boundary = helper.breakIterator.following(boundary);
            if (boundary == -1) {
                result = -1;
                break;
            }
            if (boundary > 0 && boundary <= helper.windowText.length()) {
                int codePoint = helper.windowText.codePointBefore(boundary);
                if (Character.isLetterOrDigit(codePoint)) {
                    result = boundary + helper.windowStart;
                    break;
                }
            }
        }
        // No word end found: go one past the end of the current line's text, clamped to the buffer
        // length, then forward past any leading tabs there. Example: a line starting at 30 with
        // text length 8 gives 39, or len if the buffer is shorter.
        if (result == -1) {
            int line = view.getMetrics().getLineForOffset(pos);
            int lineStart = view.getMetrics().getLineStart(line);
            int lineText = view.getMetrics().getLineText(line).length();
            int lineEnd = lineStart + lineText + 1;
            int end = buffer.length();
            if (lineEnd > end) {
                lineEnd = end;
            }
            result = adjustForTab(buffer, lineEnd, true);
        }
        return result;
    }

    private static boolean moveSelectionUp(TextSelectionView view, EditorText text, int start, int end, int len, boolean shifted) {
        int totalLines = view.getMetrics().getLineCount();
        int j;
        int i;
        if (shifted) {
            // Left end dragged: while start's line is above end's line, move start to the next
            // line's first non-tab offset. When both ends share a line they cross: the selection
            // becomes end up to that line's last offset, and the right end becomes the dragged
            // one.
            if (view.draggingHandle == SelectedHandle.LEFT) {
                int curLine = view.getMetrics().getLineForOffset(start);
                // Start on or past the last line: select from end to the end of the text.
                if (curLine >= totalLines) {
                    view.setSelectionRange(end, len);
                    view.draggingHandle = SelectedHandle.RIGHT;
                    return true;
                }
                int endLineIndex = view.getMetrics().getLineForOffset(end);
                int targetLineStart = view.getMetrics().getLineStart(curLine + 1);
                if (curLine < endLineIndex) {
                    view.setSelectionRange(adjustForTab(text, targetLineStart, true), end);
                    return true;
                }
                if (curLine != endLineIndex) {
                    return true;
                }
                view.setSelectionRange(end, targetLineStart - 1);
            } else {
                int selEndLine = view.getMetrics().getLineForOffset(end);
                int nextLineNum = selEndLine + 1;
                if (nextLineNum > totalLines) {
                    view.setSelectionRange(start, len);
                } else {
                    i = view.getMetrics().getLineStart(nextLineNum) - 1;
                    if (i > end) {
                        view.setSelectionRange(start, i);
                    } else {
                        i = selEndLine + 2;
                        if (i > totalLines) {
                            view.setSelectionRange(start, len);
                        } else {
                            TextLayoutBase layout = view.getMetrics();
                            j = selEndLine + 2;
                            i = layout.getLineStart(j) - 1;
                            view.setSelectionRange(start, i);
                        }
                    }
                }
            }
            view.draggingHandle = SelectedHandle.RIGHT;
        } else {
            // Without Shift: on the last line the caret goes to len. Otherwise the column is kept
            // on the line below, clamped to that line's last offset j, and a caret at the end of
            // its line goes to the end of the next line.
            i = view.getMetrics().getLineForOffset(start);
            if (i <= totalLines) {
                if (i == totalLines) {
                    view.setCursor(len);
                } else {
                    int lineStart = view.getMetrics().getLineStart(i);
                    int column = start - lineStart;
                    int lineLength;
                    if (i < totalLines) {
                        lineLength = view.getMetrics().getLineStart(i + 1) - lineStart - 1;
                    } else {
                        lineLength = len - lineStart;
                    }
                    j = i + 2;
                    if (j <= totalLines) {
                        j = view.getMetrics().getLineStart(i + 2) - 1;
                    } else {
                        j = len;
                    }
                    // Example: line i starts at 10 with the caret at 13, so column is 3. If line
                    // i+1 starts at 20 and line i+2 at 23, j is 22 and the caret lands on min(23,
                    // 22) = 22.
                    if (lineLength == column) {
                        setCaretAdjusted(view, text, j, true);
                    } else {
                        int target = view.getMetrics().getLineStart(i + 1) + column;
                        j = Math.min(target, j);
                        setCaretAdjusted(view, text, j, true);
                    }
                }
            }
        }
        return true;
    }

    private static boolean selectToLineEnd(TextSelectionView view, boolean hasSelection, int start, int end) {
        boolean handled = true;
        // end moves to getLineEnd of its own line. start is kept when a selection exists;
        // otherwise a caret replaces it.
        end = getLineEnd(view, end);
        if (hasSelection) {
            view.setSelectionRange(start, end);
        } else {
            view.setCursor(end);
        }
        return handled;
    }

    private static boolean selectToLineStartAlt(TextSelectionView view, boolean hasSelection, int start, int end) {
        boolean handled = true;
        // start moves to the first non-tab offset of its line. end is kept with a selection;
        // otherwise a caret replaces it.
        start = getLineStartAlt(view, start);
        if (hasSelection) {
            view.setSelectionRange(start, end);
        } else {
            view.setCursor(start);
        }
        return handled;
    }

    // Line start plus the line's leading tabs.
    private static int getLineStartAlt(TextSelectionView view, int pos) {
        int line = view.getMetrics().getLineForOffset(pos);
        return view.getMetrics().getLineStart(line) + TextSelectionView.countLeadingTabs(view.getMetrics().getLineText(line));
    }

    private static boolean moveSelectionUpAlt(TextSelectionView view, EditorText text, int start, int end, int len, boolean shifted) {
        int line;
        int target;
        int startOffset;
        int lineLength;
        if (shifted) {
            // Right end dragged: while start is on an earlier line, pull end back to the last
            // offset of the line above. When both ends share a line they cross: start becomes the
            // anchor, and the new left end is that line's first non-tab offset.
            if (view.draggingHandle == SelectedHandle.RIGHT) {
                int endLine = view.getMetrics().getLineForOffset(end);
                if (endLine == 1) {
                    view.setSelectionRange(adjustForTab(text, 0, true), start);
                    view.draggingHandle = SelectedHandle.LEFT;
                    return true;
                }
                int startLine = view.getMetrics().getLineForOffset(start);
                target = view.getMetrics().getLineStart(endLine) - 1;
                if (startLine < endLine) {
                    view.setSelectionRange(start, target);
                    return true;
                }
                if (startLine != endLine) {
                    return true;
                }
                view.setSelectionRange(adjustForTab(text, target + 1, true), start);
            } else {
                line = view.getMetrics().getLineForOffset(start);
                target = view.getMetrics().getLineStart(line);
                target = adjustForTab(text, target, true);
                if (target < start) {
                    view.setSelectionRange(target, end);
                } else {
                    target = line == 1 ? adjustForTab(text, 0, true) : adjustForTab(text, view.getMetrics().getLineStart(line - 1), true);
                    view.setSelectionRange(target, end);
                }
            }
            view.draggingHandle = SelectedHandle.LEFT;
        } else {
            line = view.getMetrics().getLineForOffset(start);
            if (line > 0) {
                if (line == 1) {
                    setCaretAdjusted(view, text, 0, true);
                } else {
                    int lineStartSelf = view.getMetrics().getLineStart(line);
                    startOffset = start - lineStartSelf;
                    if (line >= view.getMetrics().getLineCount()) {
                        lineLength = len - lineStartSelf;
                    } else {
                        lineLength = view.getMetrics().getLineStart(line + 1) - lineStartSelf - 1;
                    }
                    int prevLineEnd = lineStartSelf - 1;
                    if (lineLength == startOffset) {
                        setCaretAdjusted(view, text, prevLineEnd, false);
                    } else {
                        int lineStartAbove = view.getMetrics().getLineStart(line - 1);
                        // Example: the line above starts at 10, this line at 16, and the caret is
                        // at 20, so column 4 gives min(14, 15) = 14. With backward adjustment,
                        // landing in leading tabs above sends the caret to the end of the line
                        // before that.
                        setCaretAdjusted(view, text, Math.min(lineStartAbove + startOffset, prevLineEnd), false);
                    }
                }
            }
        }
        return true;
    }
}
