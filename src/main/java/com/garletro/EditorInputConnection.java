/*
 * Connects the input method to EditorView2. The batch-edit depth is stored on the editor in
 * editBatchDepth and reset to zero here. The IME selection is refreshed only when the outermost
 * batch ends. Text queries read editor.document and cap each reply at 100 << 10 (102400)
 * characters, returning null when a reply would be larger. Context-menu ids are mapped to the
 * editor's numeric text actions. setSelection only accepts ranges inside the lines covered by the
 * current selection.
 */
package com.garletro;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

/**
 * Realiza a comunicação de entrada do usuário para o editor, assim como recebe as informações da IME.
 */
final class EditorInputConnection extends BaseInputConnection {
	final EditorView2 editor;

	public EditorInputConnection(EditorView2 editor) {
		super(editor, true);
		this.editor=editor;
		// Resets the shared depth counter so nesting from an earlier connection does not carry
		// over.
		editor.editBatchDepth=0;
	}

    /**
     * Inicia um grupo de edições da IME.
     * 
     * @see android.view.inputmethod.BaseInputConnection#beginBatchEdit()
     */
    @Override
    public final boolean beginBatchEdit() {
        // A negative depth refuses new batches.
        if (editor.editBatchDepth < 0) {
            return false;
        }
        ++editor.editBatchDepth;
        return true;
    }

    @Override
    public final boolean clearMetaKeyStates(int states) {
        // Returns false without a document. Once a document exists it returns true, even when
        // there is no key listener.
        if (editor.document == null) return false;
        if (editor.keyListener != null)
            try {
                editor.keyListener.clearMetaKeyState(editor, editor.document, states);
            } catch (AbstractMethodError e) {
                // The listener doesn't implement this method; ignore it.
            }
        return true;
    }

    /**
     * Encerra um grupo de edições; quando não resta nenhum grupo aberto,
     * a seleção é atualizada na IME.
     * 
     * @see android.view.inputmethod.BaseInputConnection#endBatchEdit()
     */
    @Override
    public final boolean endBatchEdit() {
        // Rejects an unmatched end, so the depth never goes below zero.
        if (editor.editBatchDepth <= 0) {
            return false;
        }
        --editor.editBatchDepth;
        if (editor.editBatchDepth == 0) {
            // Sends the selection to the IME only when the outermost batch closes, not on each
            // nested end.
            editor.updateImeSelection();
        }
        return true;
    }

    @Override
    public final Editable getEditable() {
        return editor.document;
    }

    @Override
    public final ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        if (editor.document == null) return null;
        int selStart = Selection.getSelectionStart(editor.document);
        int selEnd = Selection.getSelectionEnd(editor.document);
        int len = editor.document.length();
        // A document of up to 102400 characters is sent whole.
        if (len <= 100 << 10) {
            ExtractedText text = new ExtractedText();
            text.startOffset = 0;
            text.selectionStart = selStart;
            text.selectionEnd = selEnd;
            if ((request.flags & GET_EXTRACTED_TEXT_MONITOR) != 0)
                text.text = editor.document.subSequence(0, len);
            else
                text.text = editor.document.textRange(0, len);
            // -1 in both partial offsets tells the IME this is the full text, not a partial
            // change.
            text.partialEndOffset = -1;
            text.partialStartOffset = -1;
            return text;
        }
        // Larger documents need a selection that is valid and inside the document; otherwise the
        // result is null.
        if (selStart>=0 && selEnd >= selStart && selEnd <= editor.document.length()) {
            int startLine = editor.document.lineOf(selStart);
            int endLine = editor.document.lineOf(selEnd);
            int maxLine = editor.document.lineCount;
            int startOff = editor.document.lineStart(startLine);
            int endOff;
            // With no following line, the range ends at the document end. Otherwise it ends one
            // character before the next line starts.
            if (endLine >= maxLine) {
                endOff = editor.document.length();
            } else {
                endOff = editor.document.lineStart(endLine + 1) - 1;
            }
            // If everything from offset 0 to the end of the selection's last line fits the limit,
            // that prefix is sent.
            if (endOff <= 100 << 10) {
                ExtractedText text = new ExtractedText();
                text.startOffset = 0;
                text.selectionStart = selStart;
                text.selectionEnd = selEnd;
                if ((request.flags & GET_EXTRACTED_TEXT_MONITOR) != 0)
                    text.text = editor.document.subSequence(0, endOff);
                else
                    text.text = editor.document.textRange(0, endOff);
                text.partialEndOffset = -1;
                text.partialStartOffset = -1;
                return text;
            }
            // Texto até o fim da seleção grande demais: envia só as linhas da seleção
            if (selEnd < selStart
                 || endOff - startOff > (100 << 10)) {
                return null;
            }
            // Sends only the selection's lines, with startOffset and both selection ends made
            // relative to the first line's start. Example: startOff 200000 and selStart 200010
            // give selectionStart 10.
            ExtractedText text = new ExtractedText();
            text.startOffset = startOff;
            text.selectionStart = selStart - startOff;
            text.selectionEnd = selEnd - startOff;
            if ((request.flags & GET_EXTRACTED_TEXT_MONITOR) != 0)
                text.text = editor.document.subSequence(startOff, endOff);
            else
                text.text = editor.document.textRange(startOff, endOff);
            text.partialEndOffset = -1;
            text.partialStartOffset = -1;
            return text;
        }
        return null;
    }

    @Override
    public final CharSequence getTextAfterCursor(int length, int flags) {
        if (editor.document == null) return null;
        int selStart = Selection.getSelectionStart(editor.document);
        int selEnd = Selection.getSelectionEnd(editor.document);
        // Measures from the later end of the selection, with a floor of 0.
        if (selStart > selEnd) selEnd = selStart;
        if (selEnd < 0) selEnd = 0;
        // Clamps to the document end. Example: length 50, selEnd 45 and a request for 10 give 5
        // characters, 45..50.
        if (selEnd + length > editor.document.length()) {
            length = (editor.document.length()-selEnd);
        }
        if (length > (100 << 10)) {
            return null;
        }
        // With the styles flag the spans are kept through subSequence; otherwise
        // TextUtils.substring returns a plain String.
        if ((flags & GET_TEXT_WITH_STYLES) != 0)
            return editor.document.subSequence(selEnd, selEnd + length);
        else
            return TextUtils.substring(editor.document, selEnd, selEnd + length);
    }

    @Override
    public final CharSequence getTextBeforeCursor(int length, int flags) {
        if (editor.document == null) return null;
        int selStart = Selection.getSelectionStart(editor.document);
        int selEnd = Selection.getSelectionEnd(editor.document);
        // Measures back from the earlier selection end; at offset 0 or before there is nothing, so
        // "" is returned.
        if (selStart > selEnd) selStart = selEnd;
        if (selStart <= 0) return "";
        // Clamps to the start of the document. Example: selStart 3 and a request for 10 return
        // characters 0..3.
        if (length > selStart) {
            length = selStart;
        }
        if (length > (100 << 10)) {
            return null;
        }
        if ((flags & GET_TEXT_WITH_STYLES) != 0)
            return editor.document.subSequence(selStart-length, selStart);
        else
            return TextUtils.substring(editor.document, selStart-length, selStart);
    }

    @Override
    public final boolean performContextMenuAction(int id) {
        boolean didIt = true;
        // Ações do editor: 1 selecionar tudo, 2 recortar, 3 copiar, 4 colar
        switch (id) {
            case android.R.id.selectAll:
                editor.performTextAction(1);
                break;

            case android.R.id.cut:
                editor.performTextAction(2);
                break;

            case android.R.id.copy:
                editor.performTextAction(3);
                break;

            case android.R.id.paste:
                // Paste runs only when the editor can paste, but the id still counts as handled
                // and true is returned.
                if (editor.canPaste()) {
                    editor.performTextAction(4);
                }
                break;

            default:
                // Unknown ids report false.
                didIt = false;
        }
        return didIt;
    }

    @Override
    public final boolean setSelection(int start, int end) {
    	if (editor.document == null) return false;
    	// The allowed window is the lines spanned by the current selection, computed the same way
    	// as in getExtractedText.
    	int selStart=Selection.getSelectionStart(editor.document);
    	int selEnd=Selection.getSelectionEnd(editor.document);
    	if (selStart >= 0
                && selEnd >= selStart
                && selEnd <= editor.document.length()) {
    		int startLine = editor.document.lineOf(selStart);
    		int endLine = editor.document.lineOf(selEnd);
    		int maxLine = editor.document.lineCount;
    		int startOff = editor.document.lineStart(startLine);
    		int endOff;
    		if (endLine >= maxLine) {
    			endOff = editor.document.length();
    		}
    		else {
    			endOff = editor.document.lineStart(endLine+1)-1;
    		}
    		// Reversed arguments are swapped so start <= end.
    		if (start > end) {
    			int n=end;
    			end=start;
    			start=n;
    		}
    		// Only a range inside the current selection's lines is passed on. Example: a selection
    		// within lines covering offsets 100..180 accepts 120..150 but rejects 90..150.
    		if (start>=startOff && end<=endOff) {
    			return super.setSelection(start, end);
    		}
    	}
    	return false;
    }
}
