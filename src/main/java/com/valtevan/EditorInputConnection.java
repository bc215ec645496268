/*
 * Connects the soft keyboard to a SelectableTextView. The input method reads, extracts and selects
 * text straight from the editor's document. Nested batch edits are counted in the editor's
 * batchEditDepth field, and the selection is pushed back to the input method once the outermost
 * batch closes. Text handed out is capped at 102400 characters. For larger documents, extraction
 * covers only the text up to, or starting at, the lines that hold the selection. setSelection
 * accepts only ranges inside those same lines. Platform context-menu ids are translated to the
 * editor's numbered text actions.
 */
package com.valtevan;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

final class EditorInputConnection extends BaseInputConnection {
    final SelectableTextView editor;

    public EditorInputConnection(SelectableTextView editor) {
        // Passing true tells BaseInputConnection that this is a full editor, not a single-key
        // target.
        super(editor, true);
        this.editor = editor;
        // Each new connection starts with no open batch, which resets any depth left over from an
        // earlier connection.
        editor.batchEditDepth = 0;
    }

    @Override
    public boolean beginBatchEdit() {
        // A negative depth refuses new batches.
        if (editor.batchEditDepth < 0) {
            return false;
        }
        editor.batchEditDepth = editor.batchEditDepth + 1;
        return true;
    }

    @Override
    public boolean clearMetaKeyStates(int states) {
        if (editor.document == null) {
            return false;
        }
        if (editor.keyListener != null) {
            // A key listener that lacks this method throws AbstractMethodError. The error is
            // ignored, so the call still reports success.
            try {
                editor.keyListener.clearMetaKeyState(editor, editor.document, states);
            } catch (AbstractMethodError e) {
            }
        }
        return true;
    }

    @Override
    public boolean endBatchEdit() {
        // An unbalanced end call returns false and never drives the depth below zero.
        if (editor.batchEditDepth <= 0) {
            return false;
        }
        editor.batchEditDepth = editor.batchEditDepth - 1;
        // Selection updates are held back until the outermost batch ends, so the input method sees
        // one final selection instead of each intermediate one.
        if (editor.batchEditDepth == 0) {
            editor.updateInputConnectionSelection();
        }
        return true;
    }

    @Override
    public Editable getEditable() {
        return editor.document;
    }

    @Override
    public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        ExtractedText text = null;
        // The result stays null when there is no document, or when no slice within the cap fits.
        if (editor.document != null) {
            int selectionStart = Selection.getSelectionStart(editor.document);
            int selectionEnd = Selection.getSelectionEnd(editor.document);
            int length = editor.document.length();
            // Large documents are only extracted up to, or around, the selected lines
            if (length <= 102400) {
                text = new ExtractedText();
                text.startOffset = 0;
                text.selectionStart = selectionStart;
                text.selectionEnd = selectionEnd;
                // GET_TEXT_WITH_STYLES selects a styled
                // subSequence; otherwise a plain substring is sent.
                if ((request.flags & InputConnection.GET_TEXT_WITH_STYLES) != 0) {
                    text.text = editor.document.subSequence(0, length);
                } else {
                    text.text = editor.document.substring(0, length);
                }
                // Partial offsets of -1 tell the input method that the text is the whole extracted
                // content, not a changed range.
                text.partialEndOffset = -1;
                text.partialStartOffset = -1;
            } else if (selectionStart >= 0 && selectionEnd >= selectionStart && selectionEnd <= editor.document.length()) {
                int startLine = editor.document.getLineForOffset(selectionStart);
                int endLine = editor.document.getLineForOffset(selectionEnd);
                int lineCount = editor.document.lineCount;
                int lineStart = editor.document.getLineStart(startLine);
                // length becomes the offset one before the start of the line after endLine, which
                // is the end of the selected lines. For example, if line endLine+1 starts at 5000,
                // length is 4999.
                length = endLine >= lineCount ? editor.document.length() : editor.document.getLineStart(endLine + 1) - 1;
                // If everything from offset 0 to the end of the selected lines fits, it is sent
                // from the start, just like a small document.
                if (length <= 102400) {
                    text = new ExtractedText();
                    text.startOffset = 0;
                    text.selectionStart = selectionStart;
                    text.selectionEnd = selectionEnd;
                    if ((request.flags & InputConnection.GET_TEXT_WITH_STYLES) != 0) {
                        text.text = editor.document.subSequence(0, length);
                    } else {
                        text.text = editor.document.substring(0, length);
                    }
                    text.partialEndOffset = -1;
                    text.partialStartOffset = -1;
                } else if (selectionEnd >= selectionStart && length - lineStart <= 102400) {
                    text = new ExtractedText();
                    text.startOffset = lineStart;
                    text.selectionStart = selectionStart - lineStart;
                    text.selectionEnd = selectionEnd - lineStart;
                    if ((request.flags & InputConnection.GET_TEXT_WITH_STYLES) != 0) {
                        text.text = editor.document.subSequence(lineStart, length);
                    } else {
                        text.text = editor.document.substring(lineStart, length);
                    }
                    text.partialEndOffset = -1;
                    text.partialStartOffset = -1;
                }
            }
        }
        return text;
    }

    @Override
    public CharSequence getTextAfterCursor(int n, int flags) {
        if (editor.document == null) {
            return null;
        }
        int selectionStart = Selection.getSelectionStart(editor.document);
        int selectionEnd = Selection.getSelectionEnd(editor.document);
        // A reversed selection reads from its larger end, and no selection (-1) reads from offset
        // 0.
        if (selectionStart > selectionEnd) {
            selectionEnd = selectionStart;
        }
        if (selectionEnd < 0) {
            selectionEnd = 0;
        }
        // n is clamped to the text that remains. For example, length 100, end 95 and n 10 give 5
        // characters.
        if (selectionEnd + n > editor.document.length()) {
            n = editor.document.length() - selectionEnd;
        }
        // Requests above 102400 characters get null rather than a large copy.
        if (n > 102400) {
            return null;
        }
        // Flag bit 1 is InputConnection.GET_TEXT_WITH_STYLES, which asks for a styled subSequence
        // instead of a plain String.
        if ((flags & 1) != 0) {
            return editor.document.subSequence(selectionEnd, selectionEnd + n);
        }
        return TextUtils.substring(editor.document, selectionEnd, selectionEnd + n);
    }

    @Override
    public CharSequence getTextBeforeCursor(int n, int flags) {
        if (editor.document == null) {
            return null;
        }
        int selectionStart = Selection.getSelectionStart(editor.document);
        int selectionEnd = Selection.getSelectionEnd(editor.document);
        // Reading starts before the smaller selection end.
        if (selectionStart > selectionEnd) {
            selectionStart = selectionEnd;
        }
        // At or before the document start there is nothing to return, so the result is empty
        // instead of null.
        if (selectionStart <= 0) {
            return "";
        }
        // n is clamped so the range never starts before offset 0. For example, start 3 and n 10
        // return offsets 0 to 3.
        if (n > selectionStart) {
            n = selectionStart;
        }
        if (n > 102400) {
            return null;
        }
        if ((flags & 1) != 0) {
            return editor.document.subSequence(selectionStart - n, selectionStart);
        }
        return TextUtils.substring(editor.document, selectionStart - n, selectionStart);
    }

    @Override
    public boolean performContextMenuAction(int actionId) {
        // Maps the platform context-menu ids to editor action codes 2-5.
        switch (actionId) {
            case android.R.id.selectAll:
                editor.performTextAction(2);
                return true;
            case android.R.id.cut:
                editor.performTextAction(3);
                return true;
            case android.R.id.copy:
                editor.performTextAction(4);
                return true;
            // Paste is consumed even when canPasteText is false.
            case android.R.id.paste:
                if (editor.canPasteText()) {
                    editor.performTextAction(5);
                    return true;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean setSelection(int start, int end) {
        if (editor.document == null) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editor.document);
        int selectionEnd = Selection.getSelectionEnd(editor.document);
        // A valid current selection is required, because the accepted range is derived from its
        // lines.
        if (selectionStart < 0 || selectionEnd < selectionStart || selectionEnd > editor.document.length()) {
            return false;
        }
        int startLine = editor.document.getLineForOffset(selectionStart);
        int endLine = editor.document.getLineForOffset(selectionEnd);
        int lineCount = editor.document.lineCount;
        int lineStart = editor.document.getLineStart(startLine);
        // lineEnd is computed the same way as in getExtractedText, from the end of the selection's
        // last line.
        int lineEnd = endLine >= lineCount ? editor.document.length() : editor.document.getLineStart(endLine + 1) - 1;
        // The requested bounds are put in order. For example, (150, 120) becomes 120 to 150, and
        // it is accepted if the selected lines span offsets 100 to 180.
        if (start > end) {
            selectionStart = end;
            end = start;
        } else {
            selectionStart = start;
        }
        // Only selections within the currently selected lines are accepted
        if (selectionStart >= lineStart && end <= lineEnd) {
            return super.setSelection(selectionStart, end);
        }
        return false;
    }
}
