/*
 * Connects an input method to a SelectionEditView's document. It counts nested batch edits in the
 * view's batchEditDepth, exposes the document as the Editable, and serves text around the
 * selection in pieces of at most 102400 characters. Platform context-menu ids are mapped onto the
 * view's performEditAction ids 1 to 4. setSelection accepts only ranges inside the lines the
 * current selection already covers. The constructor resets batchEditDepth, so each new connection
 * starts with no open batch.
 */
package com.lansaro;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

final class SelectionInputConnection extends BaseInputConnection {
    final SelectionEditView view;

    public SelectionInputConnection(SelectionEditView view) {
        // The true flag sets up BaseInputConnection as a full editor that edits through
        // getEditable below.
        super(view, true);
        this.view = view;
        view.batchEditDepth = 0;
    }

    @Override
    public final boolean beginBatchEdit() {
        // A negative depth refuses new batches; endBatchEdit stops at zero and never makes the
        // depth negative.
        if (this.view.batchEditDepth < 0) {
            return false;
        }
        this.view.batchEditDepth++;
        return true;
    }

    @Override
    public final boolean clearMetaKeyStates(int states) {
        if (this.view.document == null) {
            return false;
        }
        if (this.view.keyListener != null) {
            try {
                // An AbstractMethodError is swallowed, so a key listener without clearMetaKeyState
                // still lets the call report success.
                this.view.keyListener.clearMetaKeyState(this.view, this.view.document, states);
            } catch (AbstractMethodError e) {
            }
        }
        return true;
    }

    @Override
    public final boolean endBatchEdit() {
        // An end without a matching begin returns false and leaves the depth unchanged.
        if (this.view.batchEditDepth <= 0) {
            return false;
        }
        this.view.batchEditDepth = this.view.batchEditDepth - 1;
        // The IME selection is reported only when the outermost batch closes; for example, begin,
        // begin, end, end sends one update, after the second end.
        if (this.view.batchEditDepth == 0) {
            this.view.updateImeSelection();
        }
        return true;
    }

    @Override
    public final Editable getEditable() {
        return this.view.document;
    }

    @Override
    public final ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        if (this.view.document != null) {
            int selStart = Selection.getSelectionStart(this.view.document);
            int selEnd = Selection.getSelectionEnd(this.view.document);
            int length = this.view.document.length();
            int lineStartOffset;
            ExtractedText extractedText;
            // A document of up to 102400 characters is returned whole, with offsets counted from
            // zero.
            if (length <= 102400) {
                extractedText = new ExtractedText();
                extractedText.startOffset = 0;
                extractedText.selectionStart = selStart;
                extractedText.selectionEnd = selEnd;
                // Bit 1 is GET_TEXT_WITH_STYLES. When it is set, subSequence keeps the spans;
                // otherwise the text comes from getTextSegment.
                if ((request.flags & 1) != 0) {
                    extractedText.text = this.view.document.subSequence(0, length);
                } else {
                    extractedText.text = this.view.document.getTextSegment(0, length);
                }
                // -1 in both partial offsets marks the text as the full content rather than a
                // partial change.
                extractedText.partialEndOffset = -1;
                extractedText.partialStartOffset = -1;
                return extractedText;
            } else if (selStart >= 0 && selEnd >= selStart && selEnd <= this.view.document.length()) {
                int startLine = this.view.document.getLineForOffset(selStart);
                int endLine = this.view.document.getLineForOffset(selEnd);
                lineStartOffset = this.view.document.getLineStart(startLine);
                if (endLine >= this.view.document.lineCount) {
                    length = this.view.document.length();
                } else {
                    length = this.view.document.getLineStart(endLine + 1) - 1;
                }
                extractedText = null;
                // If the text from zero up to that line end fits, it is still sent from offset
                // zero.
                if (length <= 102400) {
                    extractedText = new ExtractedText();
                    extractedText.startOffset = 0;
                    extractedText.selectionStart = selStart;
                    extractedText.selectionEnd = selEnd;
                    if ((request.flags & 1) != 0) {
                        extractedText.text = this.view.document.subSequence(0, length);
                    } else {
                        extractedText.text = this.view.document.getTextSegment(0, length);
                    }
                    extractedText.partialEndOffset = -1;
                    extractedText.partialStartOffset = -1;
                } else if (selEnd >= selStart && length - lineStartOffset <= 102400) {
                    extractedText = new ExtractedText();
                    extractedText.startOffset = lineStartOffset;
                    extractedText.selectionStart = selStart - lineStartOffset;
                    extractedText.selectionEnd = selEnd - lineStartOffset;
                    if ((request.flags & 1) != 0) {
                        extractedText.text = this.view.document.subSequence(lineStartOffset, length);
                    } else {
                        extractedText.text = this.view.document.getTextSegment(lineStartOffset, length);
                    }
                    extractedText.partialEndOffset = -1;
                    extractedText.partialStartOffset = -1;
                }
                // The result is null when even the selection's own lines exceed 102400 characters.
                return extractedText;
            }
        }
        return null;
    }

    @Override
    public final CharSequence getTextAfterCursor(int n, int flags) {
        if (this.view.document == null) {
            return null;
        }
        int selStart = Selection.getSelectionStart(this.view.document);
        int selEnd = Selection.getSelectionEnd(this.view.document);
        // A reversed selection reads after its larger end, and a missing (negative) selection
        // reads from offset 0.
        if (selStart > selEnd) {
            selEnd = selStart;
        }
        if (selEnd < 0) {
            selEnd = 0;
        }
        // n is clamped to the characters left; for example, length 50, cursor 45 and n 10 give 5.
        if (selEnd + n > this.view.document.length()) {
            n = this.view.document.length() - selEnd;
        }
        // Requests larger than 102400 characters return null instead of a large string.
        if (n > 102400) {
            return null;
        }
        if ((flags & 1) != 0) {
            return this.view.document.subSequence(selEnd, selEnd + n);
        }
        return TextUtils.substring(this.view.document, selEnd, n + selEnd);
    }

    @Override
    public final CharSequence getTextBeforeCursor(int n, int flags) {
        if (this.view.document == null) {
            return null;
        }
        int selStart = Selection.getSelectionStart(this.view.document);
        int selEnd = Selection.getSelectionEnd(this.view.document);
        // A reversed selection reads before its smaller end, so the text comes from before the
        // whole selection.
        if (selStart > selEnd) {
            selStart = selEnd;
        }
        // A missing cursor, or one at offset 0, gives an empty string.
        if (selStart <= 0) {
            return "";
        }
        // n is clamped to the characters before the cursor; for example, cursor 3 and n 10 return
        // the first 3 characters.
        if (n > selStart) {
            n = selStart;
        }
        if (n > 102400) {
            return null;
        }
        if ((flags & 1) != 0) {
            return this.view.document.subSequence(selStart - n, selStart);
        }
        return TextUtils.substring(this.view.document, selStart - n, selStart);
    }

    @Override
    public final boolean performContextMenuAction(int id) {
        // Platform ids map to performEditAction ids: 1 is select all, 2 cut, 3 copy and 4 paste.
        // Any other id returns false.
        switch (id) {
            case android.R.id.selectAll:
                this.view.performEditAction(1);
                return true;
            case android.R.id.cut:
                this.view.performEditAction(2);
                return true;
            case android.R.id.copy:
                this.view.performEditAction(3);
                return true;
            case android.R.id.paste:
                // Paste runs only when canPaste() is true, but the id is reported as handled
                // either way.
                if (this.view.canPaste()) {
                    this.view.performEditAction(4);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean setSelection(int start, int end) {
        if (this.view.document == null) {
            return false;
        }
        int curStart = Selection.getSelectionStart(this.view.document);
        int curEnd = Selection.getSelectionEnd(this.view.document);
        // A missing or out-of-range current selection refuses every request.
        if (curStart < 0 || curEnd < curStart || curEnd > this.view.document.length()) {
            return false;
        }
        // The allowed range runs from the start of the selection's first line to the end of its
        // last line, computed as in getExtractedText.
        int startLine = this.view.document.getLineForOffset(curStart);
        int endLine = this.view.document.getLineForOffset(curEnd);
        int lineStart = this.view.document.getLineStart(startLine);
        if (endLine >= this.view.document.lineCount) {
            curEnd = this.view.document.length();
        } else {
            curEnd = this.view.document.getLineStart(endLine + 1) - 1;
        }
        // A reversed request is normalized before the check; for example, setSelection(30, 10) is
        // checked as 10..30.
        if (start > end) {
            int swap = end;
            end = start;
            start = swap;
        }
        // Only ranges inside those lines reach BaseInputConnection; any other range is refused
        // with false.
        if (start >= lineStart && end <= curEnd) {
            return super.setSelection(start, end);
        }
        return false;
    }
}
