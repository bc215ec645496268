/*
 * Lets an input method read and edit editor.content. beginBatchEdit and endBatchEdit keep a
 * nesting count in editor.batchEditCount and push the selection to the input method only when the
 * outermost batch closes. Text handed out by getExtractedText, getTextAfterCursor and
 * getTextBeforeCursor is capped at 100 * 1024 = 102400 chars. For larger documents,
 * getExtractedText and setSelection both work on the span of lines holding the current selection,
 * so the input method's selection stays inside text it can receive.
 */
package com.quanero;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

final class EditorInputConnection extends BaseInputConnection {
    final TextSelectionView editor;

    public EditorInputConnection(TextSelectionView editor) {
        // true is BaseInputConnection's full-editor flag.
        super(editor, true);
        this.editor = editor;
        // Each new connection starts with no open batch.
        editor.batchEditCount = 0;
    }

    @Override
    public final boolean beginBatchEdit() {
        // A negative count refuses new batches, and begin returns false.
        if (editor.batchEditCount < 0) {
            return false;
        } else {
            ++editor.batchEditCount;
            return true;
        }
    }

    @Override
    public final boolean clearMetaKeyStates(int states) {
        if (editor.content == null) {
            return false;
        } else {
            if (editor.keyListener != null) {
                try {
                    // A key listener that lacks this method throws AbstractMethodError; the error
                    // is ignored and the call still returns true.
                    editor.keyListener.clearMetaKeyState(editor, editor.content, states);
                } catch (AbstractMethodError ignored) {
                }
            }

            return true;
        }
    }

    @Override
    public final boolean endBatchEdit() {
        // An end without a matching begin returns false and leaves the count unchanged.
        if (editor.batchEditCount <= 0) return false;
        --editor.batchEditCount;
        if (editor.batchEditCount == 0) {
            // Example: begin, begin, end leaves the count at 1 and sends nothing; the second end
            // brings it to 0 and calls updateImeSelection once.
            editor.updateImeSelection();
        }

        return true;
    }

    @Override
    public final Editable getEditable() {
        return editor.content;
    }

    @Override
    public final ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        if (this.editor.content == null) {
            return null;
        } else {
            int start = Selection.getSelectionStart(this.editor.content);
            int end = Selection.getSelectionEnd(this.editor.content);
            int textLength = this.editor.content.length();
            ExtractedText extractedText;
            // Texts up to 102400 chars are sent whole, starting at offset 0.
            if (textLength <= 100 * 1024) {
                extractedText = new ExtractedText();
                extractedText.startOffset = 0;
                extractedText.selectionStart = start;
                extractedText.selectionEnd = end;
                // The styles flag picks a styled subSequence; otherwise substringSafe gives plain
                // text.
                if ((request.flags & InputConnection.GET_TEXT_WITH_STYLES) != 0) {
                    extractedText.text = this.editor.content.subSequence(0, textLength);
                } else {
                    extractedText.text = this.editor.content.substringSafe(0, textLength);
                }

                // -1 for both partial offsets tells the input method that this text replaces
                // everything it held.
                extractedText.partialEndOffset = -1;
                extractedText.partialStartOffset = -1;
                return extractedText;
            } else if (start >= 0 && end >= start && end <= this.editor.content.length()) {
                int startLineNum = this.editor.content.getLineOfOffset(start);
                int endLineNum = this.editor.content.getLineOfOffset(end);
                int lineCount = this.editor.content.lineCount;
                // rangeStart is the start of the selection's first line. rangeEnd is the end of
                // its last line, before the line break, or the text end.
                int rangeStart = this.editor.content.getLineStart(startLineNum);
                int rangeEnd;
                if (endLineNum >= lineCount) {
                    rangeEnd = this.editor.content.length();
                } else {
                    rangeEnd = this.editor.content.getLineStart(endLineNum + 1) - 1;
                }

                // If the selection's last line ends within the first 102400 chars, the text from 0
                // to that line end is sent and the offsets stay absolute.
                if (rangeEnd <= 100 * 1024) {
                    extractedText = new ExtractedText();
                    extractedText.startOffset = 0;
                    extractedText.selectionStart = start;
                    extractedText.selectionEnd = end;
                    if ((request.flags & InputConnection.GET_TEXT_WITH_STYLES) != 0) {
                        extractedText.text = this.editor.content.subSequence(0, rangeEnd);
                    } else {
                        extractedText.text = this.editor.content.substringSafe(0, rangeEnd);
                    }

                    extractedText.partialEndOffset = -1;
                    extractedText.partialStartOffset = -1;
                    return extractedText;
                } else if (end < start || rangeEnd - rangeStart > 100 * 1024) {
                    return null;
                } else {
                    // Otherwise only the selection's lines are sent, with offsets relative to
                    // rangeStart. Example: rangeStart 200000 and a selection of 200010–200030 give
                    // selectionStart 10 and selectionEnd 30.
                    extractedText = new ExtractedText();
                    extractedText.startOffset = rangeStart;
                    extractedText.selectionStart = start - rangeStart;
                    extractedText.selectionEnd = end - rangeStart;
                    if ((request.flags & InputConnection.GET_TEXT_WITH_STYLES) != 0) {
                        extractedText.text = this.editor.content.subSequence(rangeStart, rangeEnd);
                    } else {
                        extractedText.text = this.editor.content.substringSafe(rangeStart, rangeEnd);
                    }

                    extractedText.partialEndOffset = -1;
                    extractedText.partialStartOffset = -1;
                    return extractedText;
                }
            } else {
                return null;
            }
        }
    }

    @Override
    public final CharSequence getTextAfterCursor(int length, int flags) {
        CharSequence result;
        if (editor.content == null) return null;
        int start = Selection.getSelectionStart(editor.content);
        int end = Selection.getSelectionEnd(editor.content);
        // Text is taken after the later selection edge, and length is clamped to the text end.
        // Example: length 50 at end 990 of a 1000-char text becomes 10.
        if (start > end) end = start;
        if (end < 0) end = 0;
        if (end + length > editor.content.length()) length = editor.content.length() - end;
        // Bit 1 of flags is the same styles flag checked in getExtractedText.
        if (length > 100 * 1024) result = null;
        else if ((flags & 1) != 0) result = editor.content.subSequence(end, end + length);
        else result = TextUtils.substring(editor.content, end, end + length);
        return result;
    }

    @Override
    public final CharSequence getTextBeforeCursor(int length, int flags) {
        CharSequence result = null;
        if (editor.content != null) {
            int start = Selection.getSelectionStart(editor.content);
            int end = Selection.getSelectionEnd(editor.content);
            // Uses the earlier selection edge. A cursor at 0 returns an empty string, and length
            // is clamped to start.
            if (start > end) start = end;
            if (start <= 0) return "";
            if (length > start) length = start;
            if (length > 100 * 1024) return null;
            if ((flags & 1) != 0) result = editor.content.subSequence(start - length, start);
            else
                result = TextUtils.substring(editor.content, start - length, start);
        }
        return result;
    }

    // Edit action ids: 1 select all, 2 cut, 3 copy, 4 paste
    @Override
    public final boolean performContextMenuAction(int id) {
        boolean handled = true;
        switch (id) {
            // Paste runs only if canPaste allows it, yet the id still counts as handled. Unknown
            // ids return false.
            case 16908319:
                editor.performEditAction(1);
                break;
            case 16908320:
                editor.performEditAction(2);
                break;
            case 16908321:
                editor.performEditAction(3);
                break;
            case 16908322:
                if (editor.canPaste()) editor.performEditAction(4);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public final boolean setSelection(int start, int end) {
        if (editor.content == null)
            return false;
        int oldSelStart = Selection.getSelectionStart(editor.content);
        int oldSelEnd = Selection.getSelectionEnd(editor.content);
        // An invalid current selection refuses the change.
        if (oldSelStart < 0 || oldSelEnd < oldSelStart || oldSelEnd > editor.content.length())
            return false;

        int startLinePos = editor.content.getLineOfOffset(oldSelStart);
        int endLinePos = editor.content.getLineOfOffset(oldSelEnd);
        int lineCount = editor.content.lineCount;
        // The allowed range runs from the first line of the current selection to the end of its
        // last line, the same span getExtractedText computes.
        int beginOffset = editor.content.getLineStart(startLinePos);
        int endOffset;
        if (endLinePos >= lineCount)
            endOffset = editor.content.length();
        else
            endOffset = editor.content.getLineStart(endLinePos + 1) - 1;

        // Reversed arguments are swapped so that start <= end.
        if (start > end) {
            int temp = start;
            start = end;
            end = temp;
        }
        // Example: a current selection on a line spanning 40–79 allows any new range inside
        // 40..79, while 35..50 returns false.
        if (start < beginOffset || end > endOffset)
            return false;
        return super.setSelection(start, end);
    }
}
