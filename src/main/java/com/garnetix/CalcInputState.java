package com.garnetix;

import android.text.Selection;

/**
 * Input state of the calculator keypad. Each key handler of hassbac reads the active editor's
 * text and caret into text and cursor, works out the insertion (empty = the key is refused),
 * records it in the editor and puts the caret after it (computeCursor). The static members work
 * on the active editor of hassbac.editorManager.
 */
public final class CalcInputState {

    public String text = "";
    public String insert = "";
    public String updatedText = "";
    public int cursor;
    public boolean changed;
    final hassbac host;

    public CalcInputState(hassbac host) {
        this.host = host;
    }

    static EditableText editorText() {
        if (hassbac.editorManager == null)
            return null;
        EditorView view = hassbac.editorManager.getActiveEditor();
        return view == null ? null : view.getText();
    }

    /** The active editor's text, "" without one. */
    public static String getEditorText() {
        EditableText text = editorText();
        return text == null ? "" : text.toString();
    }

    /** The caret (selection start) of the active editor. */
    public static int snapshot() {
        EditableText text = editorText();
        return text == null ? 0 : Math.max(0, Selection.getSelectionStart(text));
    }

    public int getCursor() {
        return snapshot();
    }

    /** Length of the active editor's text. */
    public static int textLength() {
        return getEditorText().length();
    }

    /** The text before the given offset. */
    public static String compact(int offset) {
        String text = getEditorText();
        return text.substring(0, Math.max(0, Math.min(offset, text.length())));
    }

    public static int serialize(String text) {
        return text.length();
    }

    public static void storeHistory(int offset) {
        setCursor(offset);
    }

    public static void setCursor(int offset) {
        EditableText text = editorText();
        if (text != null)
            Selection.setSelection(text, Math.max(0, Math.min(offset, text.length())));
    }

    /** Puts text in place of the editor's whole content (a key that rewrote the input). */
    public static void setText(String text) {
        EditableText edit = editorText();
        if (edit != null)
            edit.replace(0, edit.length(), text, 0, text.length());
    }

    /**
     * Inserts insert at cursor; when the caret is there, the selection is replaced. A read-only
     * editor takes nothing.
     */
    public static void applyInsert(String insert, String text, int cursor) {
        EditorView view = hassbac.editorManager == null ? null : hassbac.editorManager.getActiveEditor();
        EditableText edit = editorText();
        if (edit == null || !view.editorView.editable)
            return;
        int start = Math.max(0, Math.min(cursor, edit.length()));
        int end = start;
        if (Selection.getSelectionStart(edit) == start)
            end = Math.max(start, Math.min(Selection.getSelectionEnd(edit), edit.length()));
        edit.replace(start, end, insert, 0, insert.length());
        Selection.setSelection(edit, start + insert.length());
    }

    /** The caret after the key: after the insertion when the text took it. */
    public int computeCursor(String text, String updatedText, String insert, int cursor, boolean changed) {
        int pos = cursor;
        if (changed && insert.length() > 0 && !updatedText.equals(text))
            pos = cursor + insert.length();
        return Math.max(0, Math.min(pos, updatedText.length()));
    }

    public static char charBefore(String text, int pos) {
        return pos > 0 && pos <= text.length() ? text.charAt(pos - 1) : ' ';
    }

    public static char charAfter(String text, int pos) {
        return pos >= 0 && pos < text.length() ? text.charAt(pos) : ' ';
    }

    /** The character before the one before the caret (the operator's left neighbour). */
    public static char charTwoBefore(String text, int pos) {
        return pos > 1 && pos <= text.length() ? text.charAt(pos - 2) : ' ';
    }

    /** Index of the nearest non-space character before pos, -1 when there is none. */
    public static int prevNonSpaceIndex(int pos, String text) {
        int i = Math.min(pos, text.length()) - 1;
        while (i >= 0 && text.charAt(i) == ' ')
            i--;
        return i;
    }

    /** The number or name that ends at the caret: back to the previous operator or separator. */
    public static String currentToken(String text, int pos) {
        int end = Math.max(0, Math.min(pos, text.length()));
        int start = end;
        while (start > 0 && "+-*/()[],;=: ".indexOf(text.charAt(start - 1)) < 0)
            start--;
        return text.substring(start, end);
    }

    /** The name ending at index p, e.g. "sin" or "log10". */
    public static String wordAt(String text, int p) {
        if (p < 0 || p >= text.length())
            return "";
        int end = p + 1;
        int i = p;
        while (i >= 0 && Character.isLetterOrDigit(text.charAt(i)))
            i--;
        int start = i + 1;
        while (start < end && Character.isDigit(text.charAt(start)))
            start++;
        return text.substring(start, end);
    }

    /** The number put before a bare decimal point. */
    public String zeroDigit() {
        return "0";
    }

    /** The multiplication sign (also the implied operator between two groups). */
    public String implicitOperator() {
        return "*";
    }

    public String functionInsert(String insert, String text, int cursor) {
        return insert;
    }

    public static String plotInsert(String insert, String text, int cursor) {
        return insert;
    }

    public static String digitInsert(String insert, String text, int cursor) {
        return insert;
    }

    public static String symbolInsert(String insert, String text, int cursor) {
        return insert;
    }

    public static String separatorInsert(String insert, String text, int cursor) {
        return insert;
    }

    public static String exponentInsert(String insert, String text, int cursor) {
        return insert;
    }

    /** A binary operator needs an operand before it (spaces skipped). */
    public String operatorInsert(String insert, String text, int cursor) {
        int i = prevNonSpaceIndex(cursor, text);
        if (i < 0)
            return "";
        char prev = text.charAt(i);
        return Character.isLetterOrDigit(prev) || ")]!%.'\u03c0\"".indexOf(prev) >= 0 ? insert : "";
    }
}
