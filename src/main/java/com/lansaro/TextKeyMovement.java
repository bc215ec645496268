/*
 * Turns hardware key events into cursor and selection moves inside a SelectionEditView.
 * handleKeyEvent normalizes the meta state, checks the current selection, and sends arrow, page,
 * Home/End and Shift+Tab keys to helper methods. Those helpers compute new offsets from the view's
 * layout lines and from a shared word-boundary finder. Many results pass through adjustForTab, so
 * a position inside a line's leading tabs snaps to the edge of the indentation. Shifted moves grow
 * or shrink the selection from the edge named by the view's pressedHandle, and the helpers flip
 * that handle when the moving edge crosses the other one. Handled keys then clear the text's
 * one-shot and locked meta states.
 */
package com.lansaro;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;

import java.lang.reflect.Method;

final class TextKeyMovement {
    /**
     * Reflective handle to MetaKeyKeyListener.resetLockedMeta. It is looked up on the first
     * handled key and reused after that.
     */
    private static Method resetLockedMetaMethod;
    /**
     * Set once the reflective lookup or call throws. From then on the reset is never attempted
     * again for the life of the class.
     */
    private static boolean resetLockedMetaFailed;

    /**
     * Shared by getPreviousWordStart and getNextWordEnd. Each call re-windows it with updateWindow
     * before reading its text, offset and wordIterator.
     */
    public static final WordBoundaryFinder wordSegmenter = new WordBoundaryFinder();

    /**
     * Combines the event's and the text's meta states, clears the 0x600 bits, and normalizes the
     * result with KeyEvent.normalizeMetaState.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static int getNormalizedMetaState(Spannable text, KeyEvent event) {
        // drop the locked ALT and SYM bits
        int mask = ~0x600;
        // Below KitKat the two-argument getMetaState overload is not called; the event and text
        // states are OR-ed instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return KeyEvent.normalizeMetaState(
                    (event.getMetaState() | MetaKeyKeyListener.getMetaState(text)) & mask);

        // Any failure on the KitKat path is logged, and the method falls through to the same OR-ed
        // computation used on older releases.
        try {
            int state = MetaKeyKeyListener.getMetaState(text, event);
            state &= mask;
            return KeyEvent.normalizeMetaState(state);
        } catch (Throwable t) {
            AppLog.logException(t);
        }
        return KeyEvent.normalizeMetaState(
                (event.getMetaState() | MetaKeyKeyListener.getMetaState(text)) & mask);
    }

    /**
     * Snaps an offset that lands on a tab inside a line's leading indentation. Example: a line
     * starting at 10 reads "\t\tfoo" and offset is 11; newpos is 12, so leadingSpace true returns
     * 12 and false returns 9, the last position before the line. On a line starting at 0, false
     * also returns newpos. Offsets at or past the text length, non-tab characters and tabs after
     * the indentation come back unchanged.
     */
    private static int adjustForTab(LineIndexedText text, int offset, boolean leadingSpace) {
        if ((text != null) && (offset < text.length())) {
            if (text.charAt(offset) == '\t') {
                int line = text.getLineForOffset(offset);
                int start = text.getLineStart(line);
                String lineText = text.getLineText(line);
                int newpos = start + SelectionEditView.countLeadingTabs(lineText);
                if (offset <= newpos) {
                    if (leadingSpace) return newpos;
                    if (start > 0) {
                        return start - 1;
                    } else return newpos;
                }
            }
        }
        return offset;
    }

    /**
     * Returns the line start plus the length of getLineText for the line holding textPos, which is
     * the position just after that text. Shift+Alt+Right moves the selection end to it.
     */
    private static int getLineEndOffset(SelectionEditView parent, int textPos) {
        int line = parent.getLayout().findLineForOffset(textPos);
        String textLine = parent.getLayout().getLineText(line);
        int length = textLine.length();

        int lineEnd = parent.getLayout().getLineStart(line) + length;
        return lineEnd;
    }

    /**
     * Walks word-iterator boundaries backwards from from until one sits on a letter or digit, and
     * returns it as a document offset. The iterator works on the window's text, which begins at
     * segmenter.offset, so positions are converted by subtracting and adding that offset.
     */
    static int getPreviousWordStart(SelectionEditView parent, LineIndexedText text, int from) {
        WordBoundaryFinder segmenter = wordSegmenter;
        segmenter.updateWindow(text, from, from);
        int pos = from - segmenter.offset;
        int result;

        while (true) {
            pos = (segmenter.wordIterator.preceding(pos));
            // -1 means the iterator ran out of boundaries.
            if (pos == -1) {
                result = -1;
                break;
            }

            // Boundaries at punctuation or whitespace are skipped; only a boundary on a letter or
            // digit code point counts as a word start.
            if (pos >= 0 && pos < segmenter.text.length()) {
                int cp = segmenter.text.codePointAt(pos);
                if (Character.isLetterOrDigit(cp)) {
                    result = pos + segmenter.offset;
                    break;
                }
            }
        }

        // no earlier word start: fall back to just before the start of the current line
        if (result == -1) {
            // The variable line first holds the line index and then that line's start offset.
            // Stepping back one reaches the position before the line start, clamped to 0 on the
            // first line.
            int line = parent.getLayout().findLineForOffset(from);
            line = parent.getLayout().getLineStart(line);

            if (line > 0)
                line--;
            else
                line = 0;
            // leadingSpace false means a landing spot inside leading tabs moves back to the
            // previous line rather than forward into the content.
            return adjustForTab(text, line, false);
        }

        return result;
    }

    /**
     * Places a collapsed cursor after snapping the offset with adjustForTab.
     */
    private static void setSelectionAdjusted(SelectionEditView app, LineIndexedText text, int offset, boolean leadingSpace) {
        app.setCursorPosition(adjustForTab(text, offset, leadingSpace));
    }

    /**
     * Returns true when the key was consumed. Unhandled keys return false without touching the
     * text or the meta state; these include plain Tab and any modifier combination not tested
     * below.
     */
    public static boolean handleKeyEvent(SelectionEditView app, int keyCode, KeyEvent event) {
        if (app == null)
            return false;
        LineIndexedText content = app.getEditableText();
        if (content == null)
            return false;
        // meta covers sticky modifiers stored in the text as well as the event's own state.
        int meta = getNormalizedMetaState(content, event);
        boolean handled = false;

        int start = Selection.getSelectionStart(content);
        int end = Selection.getSelectionEnd(content);
        int len = content.length();

        // An inconsistent selection, such as no selection (-1) or a reversed range, leaves the key
        // unhandled instead of computing moves from it.
        if (start < 0 || end < 0 || start > len || end > len || start > end) return false;
        // selectionModified only means the range is non-empty, that is, start differs from end.
        boolean selectionModified = end != start;

        // Shift counts when it is held on the event or when the text's sticky shift reports 1. A
        // locked shift, reported as 2, does not count.
        boolean shift = ((meta & KeyEvent.META_SHIFT_ON) != 0) ||
                (MetaKeyKeyListener.getMetaState(content, MetaKeyKeyListener.META_SHIFT_ON) == 1);
        // Shift bits are cleared because metaStateHasModifiers requires an exact modifier set;
        // without this, Shift+Ctrl+Left would fail the CTRL test below.
        meta = meta & ~(KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON | KeyEvent.META_SHIFT_ON);

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (shift) {
                    // The first shifted horizontal move decides which edge travels: Left claims
                    // the start unless a handle is already active.
                    if (app.pressedHandle == DragHandle.NONE) {
                        app.pressedHandle = DragHandle.LEFT;
                    }
                    // Shift+Ctrl+Left moves the active edge to the previous word start. When that
                    // edge is the end, it is clamped so it never passes start.
                    if (KeyEvent.metaStateHasModifiers(meta, KeyEvent.META_CTRL_ON)) {
                        if (app.pressedHandle == DragHandle.LEFT) {
                            start = getPreviousWordStart(app, content, start);
                        } else {
                            end = getPreviousWordStart(app, content, end);
                            if (end < start) end = start;
                        }
                        handled = true;
                        app.setSelectionRange(start, end);
                    } else if (KeyEvent.metaStateHasModifiers(meta, KeyEvent.META_ALT_ON)) {
                        start = getLineContentStart(app, start);
                        handled = true;
                        app.setSelectionRange(start, end);
                    } else if (app.pressedHandle == DragHandle.LEFT) {
                        if (start > 0) {
                            start = adjustForTab(content, start - 1, false);
                            app.setSelectionRange(start, end);
                        }
                        handled = true;
                    } else {
                        // With the end handle, end moves back one position, but only while the
                        // range is non-empty, so it cannot cross start.
                        if (end > start) {
                            end = adjustForTab(content, end - 1, false);
                            app.setSelectionRange(start, end);
                        }
                        handled = true;
                    }
                } else if (KeyEvent.metaStateHasModifiers(meta, KeyEvent.META_CTRL_ON)) {
                    // Ctrl+Left collapses the selection to the previous word start, measured from
                    // whichever edge the active handle marks.
                    app.setCursorPosition(
                            getPreviousWordStart(app, content, app.pressedHandle == DragHandle.RIGHT ? end : start));
                    handled = true;
                } else if (KeyEvent.metaStateHasModifiers(meta, KeyEvent.META_ALT_ON)) {
                    handled = moveToLineStart(app, selectionModified, start, end);
                } else if (KeyEvent.metaStateHasNoModifiers(meta)) {
                    // Plain Left on a range collapses it to its start instead of stepping; on a
                    // cursor it steps back one position.
                    if (selectionModified) {
                        app.setCursorPosition(start);
                        handled = true;
                    } else {
                        if (start > 0) {
                            setSelectionAdjusted(app, content, start - 1, false);
                        }
                        handled = true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (shift) {
                    // Mirrors the Left case: the first shifted horizontal move claims the end
                    // handle.
                    if (app.pressedHandle == DragHandle.NONE) {
                        app.pressedHandle = DragHandle.RIGHT;
                    }
                    // Shift+Ctrl+Right moves the active edge to the next word end. A moving start
                    // is clamped so it never passes end.
                    if (KeyEvent.metaStateHasModifiers(meta, KeyEvent.META_CTRL_ON)) {
                        if (app.pressedHandle == DragHandle.RIGHT) {
                            end = getNextWordEnd(app, content, end);
                        } else {
                            start = getNextWordEnd(app, content, start);
                            if (start > end) start = end;
                        }
                        handled = true;
                        app.setSelectionRange(start, end);
                    } else if (KeyEvent.metaStateHasModifiers(meta, KeyEvent.META_ALT_ON)) {
                        // Shift+Alt+Right always moves the end, whatever the handle.
                        end = getLineEndOffset(app, end);
                        handled = true;
                        app.setSelectionRange(start, end);
                    } else {
                        if (app.pressedHandle == DragHandle.RIGHT) {
                            if (end < len) {
                                // Steps snap with leadingSpace true, so entering a line's
                                // indentation jumps forward to its first non-tab character.
                                end = adjustForTab(content, end + 1, true);
                                app.setSelectionRange(start, end);
                            }
                            handled = true;
                        } else {
                            // start moves forward only while start < end, so the range can shrink
                            // to empty but not reverse.
                            if (start < end) {
                                start = adjustForTab(content, start + 1, true);
                                app.setSelectionRange(start, end);
                            }
                            handled = true;
                        }
                    }
                } else if (KeyEvent.metaStateHasModifiers(meta, KeyEvent.META_CTRL_ON)) {
                    // Ctrl+Right collapses the selection to the next word end, measured from the
                    // active edge.
                    app.setCursorPosition(
                            getNextWordEnd(app, content, app.pressedHandle == DragHandle.RIGHT ? end : start));
                    handled = true;
                } else if (KeyEvent.metaStateHasModifiers(meta, KeyEvent.META_ALT_ON)) {
                    handled = moveToLineEnd(app, selectionModified, start, end);
                } else if (KeyEvent.metaStateHasNoModifiers(meta)) {
                    // Plain Right on a range collapses it to its end; on a cursor it steps forward
                    // one position unless it is already at the text end.
                    if (selectionModified) {
                        app.setCursorPosition(end);
                        handled = true;
                    } else {
                        if (end < len) {
                            setSelectionAdjusted(app, content, end + 1, true);
                        }
                        handled = true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (shift) {
                    // Shift is checked first, so Shift+Alt+Up still extends the selection by one
                    // line.
                    handled = moveUp(app, content, start, end, len, true);
                } else if (KeyEvent.metaStateHasModifiers(meta, KeyEvent.META_ALT_ON)) {
                    // Alt+Up jumps to the document start and keeps end when a range exists.
                    handled = moveToDocumentStart(app, content, selectionModified, end);
                } else if (KeyEvent.metaStateHasNoModifiers(meta)) {
                    if (!selectionModified) {
                        handled = moveUp(app, content, start, end, len, false);
                    } else {
                        // collapse selection to start
                        app.setCursorPosition(start);
                        handled = true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (shift) {
                    // Shift+Down extends by a line from the active handle. Alt+Down reaches the
                    // document end through moveToDocumentEnd, with len as the target.
                    handled = moveDown(app, content, start, end, len, true);
                } else if (KeyEvent.metaStateHasModifiers(meta, KeyEvent.META_ALT_ON)) {
                    handled = moveToDocumentEnd(app, selectionModified, start, len);
                } else if (KeyEvent.metaStateHasNoModifiers(meta)) {
                    if (!selectionModified) {
                        handled = moveDown(app, content, start, end, len, false);
                    } else {
                        // Plain Down on a range collapses it to its end rather than moving.
                        app.setCursorPosition(end);
                        handled = true;
                    }
                }
                break;
            // Page keys follow the same pattern as Up and Down but move a page of lines instead of
            // one.
            case KeyEvent.KEYCODE_PAGE_UP:
                if (shift) {
                    handled = movePageUp(app, content, start, end, true);
                } else if (KeyEvent.metaStateHasModifiers(meta, KeyEvent.META_ALT_ON)) {
                    handled = moveToDocumentStart(app, content, selectionModified, end);
                } else if (KeyEvent.metaStateHasNoModifiers(meta)) {
                    if (!selectionModified) {
                        handled = movePageUp(app, content, start, end, false);
                    } else {
                        app.setCursorPosition(start);
                        handled = true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_PAGE_DOWN:
                if (shift) {
                    handled = movePageDown(app, content, start, end, len, true);
                } else if (KeyEvent.metaStateHasModifiers(meta, KeyEvent.META_ALT_ON)) {
                    handled = moveToDocumentEnd(app, selectionModified, start, len);
                } else if (KeyEvent.metaStateHasNoModifiers(meta)) {
                    if (!selectionModified) {
                        handled = movePageDown(app, content, start, end, len, false);
                    } else {
                        app.setCursorPosition(end);
                        handled = true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_MOVE_HOME:
                // Shift+Home passes true, so start moves to the line's content start and end
                // stays, even from a collapsed cursor.
                if (shift) {
                    handled = moveToLineStart(app, true, start, end);
                } else if (KeyEvent.metaStateHasModifiers(meta, KeyEvent.META_CTRL_ON)) {
                    handled = moveToDocumentStart(app, content, selectionModified, end);
                } else if (KeyEvent.metaStateHasNoModifiers(meta)) {
                    handled = moveToLineStart(app, selectionModified, start, end);
                }
                break;
            // End mirrors Home: Shift+End moves the end to the line end, and Ctrl+End goes to the
            // document end.
            case KeyEvent.KEYCODE_MOVE_END:
                if (shift) {
                    handled = moveToLineEnd(app, true, start, end);
                } else if (KeyEvent.metaStateHasModifiers(meta, KeyEvent.META_CTRL_ON)) {
                    handled = moveToDocumentEnd(app, selectionModified, start, len);
                } else if (KeyEvent.metaStateHasNoModifiers(meta)) {
                    handled = moveToLineEnd(app, selectionModified, start, end);
                }
                break;
            case KeyEvent.KEYCODE_TAB:
                // Only Shift+Tab is handled here; a plain Tab leaves handled false.
                if (shift) {
                    // Shift+Tab removes a tab or one indent string right before the cursor
                    if (start != end) {
                        // A non-empty range consumes Shift+Tab without changing the text.
                        handled = true;
                        break;
                    }
                    if (start > 0 && '\t' == content.charAt(start - 1)) {
                        content.delete(start - 1, start);
                        handled = true;
                    } else {
                        // The clipboard text serves as the indent string to remove. Example: the
                        // clipboard holds four spaces and start is 10; characters 6 to 10 are
                        // compared and deleted only if they are those four spaces.
                        CharSequence textFromClipboard = FileUtils.getClipboardText();
                        // A single tab before the cursor was already ruled out above, so the key
                        // is consumed without change.
                        if ("\t".equals(textFromClipboard)) {
                            handled = true;
                        } else {
                            final int tabLength = textFromClipboard.length();
                            // Fewer characters before the cursor than the indent length means
                            // nothing can match.
                            if (start < tabLength) {
                                handled = true;
                            } else {
                                final int beforeCursorPosition = start - tabLength;
                                if (TextUtils.equals(textFromClipboard,
                                        content.getTextSegment(beforeCursorPosition, start))) {
                                    content.delete(beforeCursorPosition, start);
                                }
                                handled = true;
                            }
                        }
                    }
                }
                break;
        }
        if (handled) {
            // Clears one-shot meta states so that a pressed-once modifier applies to a single
            // move.
            MetaKeyKeyListener.adjustMetaAfterKeypress(content);

            // resetLockedMeta is not public, so it is reached by reflection. The lookup is done
            // once and cached, and any failure disables the attempt for all later keys.
            if (!resetLockedMetaFailed) {
                try {
                    if (resetLockedMetaMethod == null) {
                        resetLockedMetaMethod = MetaKeyKeyListener.class.getDeclaredMethod(
                                "resetLockedMeta",
                                Spannable.class);
                        resetLockedMetaMethod.setAccessible(true);
                    }
                    resetLockedMetaMethod.invoke(null, content);
                } catch (Throwable t) {
                    AppLog.logException(t);
                    resetLockedMetaFailed = true;
                }
            }
        }
        return handled;
    }

    /**
     * Moves one page down. A page is the layout's zoom truncated to an int, so a zoom of 20.7
     * gives 20 lines.
     */
    private static boolean movePageDown(SelectionEditView app,
                                        LineIndexedText content, int start, int end, int len,
                                        boolean shift) {
        final int pageSize = (int) app.getLayout().zoom;
        if (!shift) {
            // Without shift, the cursor goes to the start of the line pageSize lines below end's
            // line, snapped past leading tabs. When that index exceeds getLineCount, it uses
            // getLineStart(getLineCount()) instead.
            int adjustment = app.getLayout().findLineForOffset(end) + pageSize;
            if (adjustment > app.getLayout().getLineCount()) {
                adjustment = app.getLayout().getLineStart(
                        app.getLayout().getLineCount());
                app.setCursorPosition(adjustForTab(content, adjustment, true));
            } else {
                adjustment = app.getLayout().getLineStart(adjustment);
                app.setCursorPosition(adjustForTab(content, adjustment, true));
            }
        } else {
            // With the start handle, start moves down a page. If it would pass end, the range
            // flips to run from the old end to the last position of the target line, and the end
            // handle takes over.
            if (app.pressedHandle == DragHandle.LEFT) {
                int line = app.getLayout().findLineForOffset(start)
                        + pageSize;
                // When no target line is left, the selection runs from end to the text end.
                if (line >= app.getLayout().getLineCount()) {
                    app.setSelectionRange(end, len);
                } else {
                    int adjustment = app.getLayout().getLineStart(line);
                    adjustment = adjustForTab(content, adjustment, true);
                    // This early return keeps the start handle, because start has not crossed end.
                    if (adjustment <= end) {
                        app.setSelectionRange(adjustment, end);
                        return true;
                    } else {
                        // the new start passes the end: select from the end to the end of that line
                        adjustment = app.getLayout().getLineStart(line + 1) - 1;
                        app.setSelectionRange(end, adjustment);
                    }
                }
            } else {
                // With the end handle, or none, end moves to the last position of the line
                // pageSize lines below, found as the next line's start minus one. Past the last
                // line it moves to len.
                int line = app.getLayout().findLineForOffset(end)
                        + pageSize;
                if (line >= app.getLayout().getLineCount()) {
                    app.setSelectionRange(start, len);
                } else {
                    int adjustment = app.getLayout().getLineStart(line + 1) - 1;
                    app.setSelectionRange(start, adjustment);
                }
            }
            // Every shifted path that reaches here leaves the end handle active.
            app.pressedHandle = DragHandle.RIGHT;
        }
        return true;
    }

    private static boolean movePageUp(SelectionEditView app,
                                      LineIndexedText content, int start, int end,
                                      boolean shift) {
        // Uses the same page size as movePageDown.
        final int pageSize = (int) app.getLayout().zoom;
        if (!shift) {
            // Without shift, the target is pageSize lines above end's line; a result of 0 or below
            // goes to the document start.
            int adjustment = app.getLayout().findLineForOffset(end) - pageSize;
            if (adjustment <= 0) {
                app.setCursorPosition(adjustForTab(content, 0, true));
                return true;
            } else {
                app.setCursorPosition(adjustForTab(content,
                        app.getLayout().getLineStart(adjustment), true));
                return true;
            }
        } else {
            // With the end handle, end moves up a page. If it drops below start, the range flips
            // to run from the target line's content start to the old start, and the start handle
            // takes over.
            if (app.pressedHandle == DragHandle.RIGHT) {
                int line = app.getLayout().findLineForOffset(end)
                        - pageSize;
                // Reaching the top also flips the range: it runs from the document start to the
                // old start.
                if (line <= 0) {
                    app.setSelectionRange(
                            adjustForTab(content, 0, true), start);
                    app.pressedHandle = DragHandle.LEFT;
                    return true;
                } else {
                    // Last position of the target line, which is the next line's start minus one.
                    int adjustment = app.getLayout().getLineStart(line + 1) - 1;
                    if (adjustment < start) {
                        adjustment = app.getLayout().getLineStart(line);
                        app.setSelectionRange(
                                adjustForTab(content, adjustment, true), start);
                        app.pressedHandle = DragHandle.LEFT;
                        return true;
                    }
                    app.setSelectionRange(start, adjustment);
                    return true;
                }
            } else {
                // With the start handle, or none, start moves to the content start of the line a
                // page above, or to the document start.
                int adjustment = app.getLayout().findLineForOffset(start)
                        - pageSize;
                if (adjustment <= 0) {
                    app.setSelectionRange(
                            adjustForTab(content, 0, true), end);
                } else {
                    adjustment = app.getLayout().getLineStart(adjustment);
                    app.setSelectionRange(
                            adjustForTab(content, adjustment, true), end);
                }
                app.pressedHandle = DragHandle.LEFT;
                return true;
            }
        }
    }

    /**
     * Jumps to offset 0, snapped past the first line's leading tabs. With a range, end is kept, so
     * the range stretches to the top.
     */
    private static boolean moveToDocumentStart(SelectionEditView parent,
                                               LineIndexedText content, boolean selectionModified,
                                               int selectionEnd) {
        int adjustment = adjustForTab(content, 0, true);
        if (selectionModified) {
            parent.setSelectionRange(adjustment, selectionEnd);
        } else {
            parent.setCursorPosition(adjustment);
        }
        return true;
    }

    /**
     * Callers pass len as selectionEnd. The result is a cursor at the text end or, with a range, a
     * selection that keeps start and stretches to len.
     */
    private static boolean moveToDocumentEnd(SelectionEditView parent,
                                             boolean selectionModified, int selectionStart, int selectionEnd) {
        if (selectionModified) {
            parent.setSelectionRange(selectionStart, selectionEnd);
        } else {
            parent.setCursorPosition(selectionEnd);
        }
        return true;
    }

    /**
     * First non-tab position of offset's line: the line start plus the count of leading tabs. A
     * line starting at 30 with two tabs gives 32.
     */
    private static int getLineContentStart(SelectionEditView parent, int offset) {
        int line = parent.getLayout().findLineForOffset(offset);
        String text = parent.getLayout().getLineText(line);
        return parent.getLayout().getLineStart(line) + SelectionEditView.countLeadingTabs(text);
    }

    /**
     * Forward counterpart of getPreviousWordStart. It steps through following boundaries and
     * accepts one whose preceding code point is a letter or digit, which is the end of a word.
     */
    private static int getNextWordEnd(SelectionEditView parent, LineIndexedText content, int from) {
        WordBoundaryFinder segmenter = wordSegmenter;
        segmenter.updateWindow(content, from, from);
        int pos = from - segmenter.offset;
        int result;

        while (true) {
            pos = segmenter.wordIterator.following(pos);
            if (pos == -1) {
                result = -1;
                break;
            }
            // pos > 0 guards codePointBefore, which needs at least one character before pos.
            if (pos > 0 && pos <= segmenter.text.length()) {
                int cp = segmenter.text.codePointBefore(pos);
                if (Character.isLetterOrDigit(cp)) {
                    result = pos + segmenter.offset;
                    break;
                }
            }
        }

        // no later word end: fall back to just past the end of the current line
        if (result == -1) {
            // The fallback is line start plus line text length plus one, clamped to the content
            // length. A line starting at 20 with text "abc" gives 24, or 23 if the content is only
            // 23 long.
            int line = parent.getLayout().findLineForOffset(from);
            int end = parent.getLayout().getLineStart(line);
            end += parent.getLayout().getLineText(line).length();
            end++;
            int max = content.length();
            end = (end > max) ? max : end;
            return adjustForTab(content, end, true);
        }

        return result;
    }

    /**
     * Moves down one line and keeps the column. Example: the line starts at 10, the next at 16 and
     * the one after at 20, so linelan is 5 and nextlen is 19. A cursor at 12 (column 2) goes to
     * 18, and a cursor at 15, the line's end, goes to 19.
     */
    private static boolean moveDown(SelectionEditView app, LineIndexedText content, int start, int end, int len,
                                    boolean shift) {
        int lineCount = app.getLayout().getLineCount();
        if (!shift) {
            int line = app.getLayout().findLineForOffset(start);
            if (line <= lineCount) {
                // When start is reported on line lineCount, the cursor goes straight to the text
                // end.
                if (line == lineCount)
                    app.setCursorPosition(len);
                else {
                    int linestart = app.getLayout().getLineStart(line);
                    int linepos = start - linestart;
                    int linelan;
                    if (line >= lineCount)
                        linelan = len - linestart;
                    else
                        linelan = app.getLayout().getLineStart(line + 1) - linestart - 1;
                    // nextlen is the last position of the next line, or len when no line follows
                    // it, and it caps the target column.
                    int nextlen = len;
                    if (line + 2 <= lineCount)
                        nextlen = app.getLayout().getLineStart(line + 2) - 1;

                    if (linelan == linepos)
                        setSelectionAdjusted(app, content, nextlen, true);
                    else {
                        linestart = app.getLayout().getLineStart(line + 1) + linepos;
                        linestart = Math.min(linestart, nextlen);
                        setSelectionAdjusted(app, content, linestart, true);
                    }
                }
            }
        } else {
            // With the start handle, start moves to the next line's content start while it is on
            // an earlier line than end.
            if (app.pressedHandle == DragHandle.LEFT) {
                int line = app.getLayout().findLineForOffset(start);
                if (line >= lineCount) {
                    app.setSelectionRange(end, len);
                    app.pressedHandle = DragHandle.RIGHT;
                    return true;
                }
                int lineEnd = app.getLayout().findLineForOffset(end);
                int adjustment = app.getLayout().getLineStart(line + 1);
                if (line < lineEnd) {
                    app.setSelectionRange(adjustForTab(content, adjustment, true), end);
                    return true;
                } else if (line == lineEnd) {
                    // When start and end share a line, the range flips to run from the old end to
                    // the end of that line, and the end handle takes over below.
                    app.setSelectionRange(end, adjustment - 1);
                } else {
                    // Otherwise nothing changes and the handle is kept.
                    return true;
                }
            } else {
                // With the end handle, or none, end moves to the end of its own line if it is not
                // there yet; otherwise it moves to the end of the next line, or to len.
                int line = app.getLayout().findLineForOffset(end);
                if (line + 1 > lineCount) {
                    // No more lines, select all the way to the end.
                    app.setSelectionRange(start, len);
                } else {
                    // Select to next line.
                    int adjustment;
                    adjustment = app.getLayout().getLineStart(
                            line + 1) - 1;
                    // adjustment is the last position of end's line, so when end sits before it,
                    // one press only reaches the line end.
                    if (adjustment > end)
                        app.setSelectionRange(start, adjustment);
                    else if ((line + 2) > lineCount) {
                        app.setSelectionRange(start, len);
                    } else {
                        adjustment = app.getLayout().getLineStart(
                                line + 2) - 1;
                        app.setSelectionRange(start, adjustment);
                    }
                }
            }
            // The other early returns above keep the current handle.
            app.pressedHandle = DragHandle.RIGHT;
        }
        return true;
    }

    /**
     * Collapses the cursor to, or with a range stretches the end to, the position after end's line
     * text: the line start plus the getLineText length.
     */
    private static boolean moveToLineEnd(SelectionEditView parent, boolean selectionModified,
                                         int selectionStart, int selectionEnd) {
        int destination = parent.getLayout().findLineForOffset(selectionEnd);
        String text = parent.getLayout().getLineText(destination);
        int line = text.length();

        destination = parent.getLayout().getLineStart(destination) + line;
        if (selectionModified) {
            parent.setSelectionRange(selectionStart, destination);
        } else {
            parent.setCursorPosition(destination);
        }
        return true;
    }

    private static boolean moveUp(SelectionEditView app, LineIndexedText content, int start, int end, int len,
                                  boolean shift) {
        if (!shift) {
            int line = app.getLayout().findLineForOffset(start);
            if (line > 0) {
                if (line == 1)
                    setSelectionAdjusted(app, content, 0, true);
                else {
                    int linestart = app.getLayout().getLineStart(line);
                    int linepos = start - linestart;
                    int linelan;
                    if (line >= app.getLayout().getLineCount())
                        linelan = len - linestart;
                    else
                        linelan = app.getLayout().getLineStart(line + 1) - linestart - 1;
                    int prevLineEnd = linestart - 1;
                    // Snaps with leadingSpace false, so landing inside indentation moves back to
                    // the line before.
                    if (linelan == linepos)
                        setSelectionAdjusted(app, content, prevLineEnd, false);
                    else {
                        linestart = app.getLayout().getLineStart(line - 1) + linepos;
                        linestart = Math.min(linestart, prevLineEnd);
                        setSelectionAdjusted(app, content, linestart, false);
                    }
                }
            }
        } else {
            // With the end handle, end moves up a line while it is on a later line than start.
            if (app.pressedHandle == DragHandle.RIGHT) {
                int line = app.getLayout().findLineForOffset(end);
                if (line == 1) {
                    // no more lines above so select to the beginning.
                    app.setSelectionRange(adjustForTab(content, 0, true), start);
                    app.pressedHandle = DragHandle.LEFT;
                    return true;
                }
                int lineStart = app.getLayout().findLineForOffset(start);
                // Last position of the line above end's line.
                int adjustment = app.getLayout().getLineStart(line) - 1;

                if (lineStart < line) {
                    app.setSelectionRange(start, adjustment);
                    return true;
                } else if (lineStart == line) {
                    // When start and end share a line, the range flips to run from this line's
                    // content start to the old start.
                    app.setSelectionRange(adjustForTab(content, adjustment + 1, true), start);
                } else {
                    return true;
                }
            } else {
                // With the start handle, or none, start first moves to its own line's content
                // start and, once there, to the previous line's content start.
                int line = app.getLayout().findLineForOffset(start);
                int adjustment = app.getLayout().getLineStart(line);
                adjustment = adjustForTab(content, adjustment, true);
                if (adjustment < start) {
                    // Select to the beginning of the current line
                    app.setSelectionRange(adjustment, end);
                } else {
                    // Extend selection to previous line
                    if (line == 1)
                        adjustment = adjustForTab(content, 0, true);
                    else
                        adjustment = adjustForTab(content,
                                app.getLayout().getLineStart(line - 1), true);
                    app.setSelectionRange(adjustment, end);
                }
            }
            // Shifted paths that reach here leave the start handle active.
            app.pressedHandle = DragHandle.LEFT;
        }
        return true;
    }

    /**
     * Uses start's line even when a range exists; selection_active keeps end and moves only start.
     */
    private static boolean moveToLineStart(SelectionEditView parent, boolean selection_active, int selectionStart,
                                           int selectionEnd) {
        int line = getLineContentStart(parent, selectionStart);
        if (selection_active) {
            parent.setSelectionRange(line, selectionEnd);
        } else {
            parent.setCursorPosition(line);
        }
        return true;
    }

}
