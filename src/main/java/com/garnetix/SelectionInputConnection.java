package com.garnetix;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

/**
 * InputConnection for SelectionEditText. Text returned to the IME is capped at 100 * 1024 = 102400
 * characters, and the batch depth is stored on the editor.
 */
final class SelectionInputConnection extends BaseInputConnection {
    final SelectionEditText editor;

    /**
     * Constructor.
     *
     * @param editor The SelectionEditText that the connection is bound to.
     */
    public SelectionInputConnection(
    final SelectionEditText editor) {
        super(editor, true);
        this.editor = editor;
        // A new connection resets the depth, so a batch left open earlier cannot hold back IME
        // selection updates.
        editor.batchEditDepth = 0;
    }

    @Override
    public final boolean beginBatchEdit() {
        // A negative depth refuses new batches.
        if (editor.batchEditDepth < 0) {
            return false;
        }
        ++editor.batchEditDepth;
        return true;
    }

    @Override
    public final boolean clearMetaKeyStates(final int states) {
        if (editor.document == null) {
            return false;
        }
        if (editor.keyListener != null) {
            try {
                // A KeyListener that lacks this method throws AbstractMethodError. The error is
                // ignored and the call still reports success.
                editor.keyListener.clearMetaKeyState(editor, editor.document, states);
            } catch (final AbstractMethodError e) {
                // Is this possible in this version of Android?
            }
        }
        return true;
    }

    @Override
    public final boolean endBatchEdit() {
        // Unbalanced end calls return false and never push the depth below zero.
        if (editor.batchEditDepth <= 0) {
            return false;
        }
        --editor.batchEditDepth;
        if (editor.batchEditDepth == 0) {
            // Only the outermost end sends the selection to the IME, so nested edits produce a
            // single update.
            editor.updateImeSelection();
        }
        return true;
    }

    @Override
    public final Editable getEditable() {
        return editor.document;
    }

    @Override
    public final ExtractedText getExtractedText(final ExtractedTextRequest request, final int flags) {
        // If there is no text just return null
        if (editor.document == null) {
            return null;
        }

        // Get the selection bounds
        final int startSelOffset = Selection.getSelectionStart(editor.document);
        final int endSelOffset = Selection.getSelectionEnd(editor.document);

        // Do we request the full text or a subset
        ExtractedText extractedText = null;
        final int textLength = editor.document.length();
        // Text of up to 102400 characters is sent whole, with offsets relative to 0. Partial
        // offsets of -1 mark a full replacement rather than a partial change.
        if (textLength <= 100 * 1024) {
            // Get the whole text
            extractedText = new ExtractedText();
            extractedText.startOffset = 0;
            extractedText.selectionStart = startSelOffset;
            extractedText.selectionEnd = endSelOffset;

            if ((request.flags & InputConnection.GET_TEXT_WITH_STYLES) != 0) {
                extractedText.text = editor.document.subSequence(0, textLength);
            } else {
                extractedText.text = editor.document.substring(0, textLength);
            }

            // Not a partial update
            extractedText.partialEndOffset = -1;
            extractedText.partialStartOffset = -1;
        } else if (startSelOffset >= 0 && endSelOffset >= startSelOffset && endSelOffset <= editor.document.length()) {
            // Get the text of the lines surrounding the selection

            // See how many lines are needed
            final int selStartLine = editor.document.lineForOffset(startSelOffset);
            final int selEndLine = editor.document.lineForOffset(endSelOffset);
            final int lineCount = editor.document.lineCount;

            // Now get the characters from the text
            final int startOffset = editor.document.getLineStart(selStartLine);
            int endOffset;
            // Past the last line there is no next line start, so the text length is used.
            // Otherwise the range stops one before the next line's start, so a next line starting
            // at 120 gives 119.
            if (selEndLine >= lineCount) {
                endOffset = editor.document.length();
            } else {
                endOffset = editor.document.getLineStart(selEndLine + 1) - 1;
            }

            // Now check if this is excessive (more than 100k characters)
            final int choiceSize = endOffset - startOffset;
            // When the selected lines end within the first 102400 characters, the text from 0 to
            // endOffset is sent, so the selection offsets need no shift.
            if (endOffset <= 100 * 1024) {

                extractedText = new ExtractedText();
                extractedText.startOffset = 0;
                extractedText.selectionStart = startSelOffset;
                extractedText.selectionEnd = endSelOffset;

                if ((request.flags & InputConnection.GET_TEXT_WITH_STYLES) != 0) {
                    extractedText.text = editor.document.subSequence(0, endOffset);
                } else {
                    extractedText.text = editor.document.substring(0, endOffset);
                }

                // Not a partial update
                extractedText.partialEndOffset = -1;
                extractedText.partialStartOffset = -1;
            } else if (endSelOffset >= startSelOffset && choiceSize <= 100 * 1024) {
                // Otherwise only the selected lines are sent, and the selection is made relative
                // to them. For example, startOffset 200000 with a selection of 200010..200050
                // gives 10..50. A collapsed selection in large text is handled the same way.
                extractedText = new ExtractedText();
                extractedText.startOffset = startOffset;
                extractedText.selectionStart = startSelOffset - startOffset;
                extractedText.selectionEnd = endSelOffset - startOffset;

                if ((request.flags & InputConnection.GET_TEXT_WITH_STYLES) != 0) {
                    extractedText.text = editor.document.subSequence(startOffset, endOffset);
                } else {
                    extractedText.text = editor.document.substring(startOffset, endOffset);
                }

                // Not a partial update
                extractedText.partialEndOffset = -1;
                extractedText.partialStartOffset = -1;
            }
        }

        // null when no branch applied.
        return extractedText;
    }

    @Override
    public final CharSequence getTextAfterCursor(final int maxLen, final int flags) {
        if (editor.document == null) {
            return null;
        }

        // Get the selection bounds and ensure correct order
        int startSelOffset = Selection.getSelectionStart(editor.document);
        int endSelOffset = Selection.getSelectionEnd(editor.document);
        // The selection is ordered so that reading starts after the later end.
        if (startSelOffset > endSelOffset) {
            final int temp = startSelOffset;
            startSelOffset = endSelOffset;
            endSelOffset = temp;
        }

        // Clip the selection to the text of the control
        if (endSelOffset < 0) {
            endSelOffset = 0;
        }
        int len = maxLen;
        // The length is clipped at the text end: with length 50, offset 45 and maxLen 10, len
        // becomes 5.
        if (endSelOffset + len > editor.document.length()) {
            len = editor.document.length() - endSelOffset;
        }

        // Always absolute limit to 100k characters
        if (len > 100 * 1024) {
            return null;
        } else if ((flags & InputConnection.GET_TEXT_WITH_STYLES) != 0) { // Requested styled spanned text
            return editor.document.subSequence(endSelOffset, endSelOffset + len);
        } else { // Just plain text
            return TextUtils.substring(editor.document, endSelOffset, endSelOffset + len);
        }
    }

    @Override
    public final CharSequence getTextBeforeCursor(final int maxLen, final int flags) {
        if (editor.document == null) {
            return null;
        }

        // Get the selection bounds and ensure correct order
        final int startSelOffset = Selection.getSelectionStart(editor.document);
        final int endSelOffset = Selection.getSelectionEnd(editor.document);

        // Clip the selection to the text of the control
        int len = maxLen;
        int min = startSelOffset;
        if (startSelOffset > endSelOffset) {
            min = endSelOffset;
        }
        // At offset 0, or with no selection, nothing precedes the cursor.
        if (min <= 0) {
            return "";
        }
        // For example, with the cursor at 30 and maxLen 100, characters 0..30 are returned.
        if (len > min) {
            len = min;
        }

        // Always absolute limit to 100k characters
        if (len > 100 * 1024) {
            return null;
        }
        if ((flags & InputConnection.GET_TEXT_WITH_STYLES) != 0) { // Requested styled spanned text
            return editor.document.subSequence(min - len, min);
        } else { // Just plain text
            return TextUtils.substring(editor.document, min - len, min);
        }
    }

    @Override
    public final boolean performContextMenuAction(final int id) {
        // Internal action ids: 1 select all, 2 cut, 3 copy, 4 paste
        switch (id) {
            // Framework ids map to internal action numbers. Paste is skipped when canPaste is
            // false but is still reported as handled.
            case android.R.id.copy:
                editor.performContextAction(3);
                return true;
            case android.R.id.paste:
                if (editor.canPaste()) {
                    editor.performContextAction(4);
                }
                return true;
            case android.R.id.selectAll:
                editor.performContextAction(1);
                return true;
            case android.R.id.cut:
                editor.performContextAction(2);
                return true;
            default:
                break;
        }
        // Other ids are reported as not handled.
        return false;
    }

    @Override
    public final boolean setSelection(int start, int end) {
        if (editor.document == null) {
            return false;
        }
        // The current selection must be valid
        final int startSelOffset = Selection.getSelectionStart(editor.document);
        final int endSelOffset = Selection.getSelectionEnd(editor.document);
        // The request is refused when the current selection is missing, reversed or past the text
        // end.
        if (startSelOffset < 0 || endSelOffset < startSelOffset || endSelOffset > editor.document.length()) {
            return false;
        }

        // Only allow a selection within the lines around the current selection
        final int selStartLine = editor.document.lineForOffset(startSelOffset);
        final int selEndLine = editor.document.lineForOffset(endSelOffset);
        final int lineCount = editor.document.lineCount;
        final int startOffset = editor.document.getLineStart(selStartLine);
        int endOffset;
        // These are the same line bounds that getExtractedText uses.
        if (selEndLine >= lineCount) {
            endOffset = editor.document.length();
        } else {
            endOffset = editor.document.getLineStart(selEndLine + 1) - 1;
        }

        // start and end are put in order before the bounds check.
        if (start > end) {
            final int temp = end;
            end = start;
            start = temp;
        }
        // A range that reaches outside the current selection's lines is refused.
        if ((start < startOffset) || (end > endOffset)) {
            return false;
        } else {
            return super.setSelection(start, end);
        }
    }

}
