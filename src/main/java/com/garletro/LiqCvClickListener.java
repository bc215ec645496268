package com.garletro;

import android.text.Selection;

/**
 * Input state of the calculator keypad. Each key handler of hassbac reads the active editor's
 * text and caret into text and cursor, works out the insertion (empty = the key is refused),
 * records it in the editor and puts the caret after it (applyEdit). The static members work on
 * the active editor of hassbac.editorTabs.
 */
public final class LiqCvClickListener {

    public String text = "";
    public String insertion = "";
    public String result = "";
    public int cursor;
    public boolean accepted;
    final hassbac host;

    public LiqCvClickListener(hassbac host) {
        this.host = host;
    }

    static CodeEditorText editorText() {
        if (hassbac.editorTabs == null)
            return null;
        Editor view = hassbac.editorTabs.getActiveEditor();
        return view == null ? null : view.getText();
    }

    /** The active editor's text, "" without one. */
    public static String readEditorText() {
        CodeEditorText text = editorText();
        return text == null ? "" : text.toString();
    }

    /** The caret (selection start) of the active editor. */
    public static int currentCursor() {
        CodeEditorText text = editorText();
        return text == null ? 0 : Math.max(0, Selection.getSelectionStart(text));
    }

    public int readCursor() {
        return currentCursor();
    }

    /** End of the text, where the keys' rebuilt input stops. */
    public static int selectionEnd() {
        return readEditorText().length();
    }

    /** The text before the given offset. */
    public static String textAt(int offset) {
        String text = readEditorText();
        return text.substring(0, Math.max(0, Math.min(offset, text.length())));
    }

    public static int measure(String text) {
        return text.length();
    }

    public static void setCursor(int offset) {
        logCursor(offset);
    }

    public static void logCursor(int offset) {
        CodeEditorText text = editorText();
        if (text != null)
            Selection.setSelection(text, Math.max(0, Math.min(offset, text.length())));
    }

    /** Puts text in place of the editor's whole content (a key that rewrote the input). */
    public static void recordText(String text) {
        CodeEditorText edit = editorText();
        if (edit != null)
            edit.replace(0, edit.length(), text, 0, text.length());
    }

    /**
     * Inserts insertion at cursor; when the caret is there, the selection is replaced. A read-only
     * editor takes nothing.
     */
    public static void logEdit(String insertion, String text, int cursor) {
        Editor view = hassbac.editorTabs == null ? null : hassbac.editorTabs.getActiveEditor();
        CodeEditorText edit = editorText();
        if (edit == null || !view.content.editable)
            return;
        int start = Math.max(0, Math.min(cursor, edit.length()));
        int end = start;
        if (Selection.getSelectionStart(edit) == start)
            end = Math.max(start, Math.min(Selection.getSelectionEnd(edit), edit.length()));
        edit.replace(start, end, insertion, 0, insertion.length());
        Selection.setSelection(edit, start + insertion.length());
    }

    /** The caret after the key: after the insertion when the text took it. */
    public int applyEdit(String text, String result, String insertion, int cursor, boolean accepted) {
        int pos = cursor;
        if (accepted && insertion.length() > 0 && !result.equals(text))
            pos = cursor + insertion.length();
        return Math.max(0, Math.min(pos, result.length()));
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
    public static int previousNonSpace(int pos, String text) {
        int i = Math.min(pos, text.length()) - 1;
        while (i >= 0 && text.charAt(i) == ' ')
            i--;
        return i;
    }

    /** The number or name that ends at the caret: back to the previous operator or separator. */
    public static String textBefore(String text, int pos) {
        int end = Math.max(0, Math.min(pos, text.length()));
        int start = end;
        while (start > 0 && "+-*/()[],;=: ".indexOf(text.charAt(start - 1)) < 0)
            start--;
        return text.substring(start, end);
    }

    /** The name ending at index p, e.g. "sin" or "log10". */
    public static String tokenAt(String text, int p) {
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
    public String currentWord() {
        return "0";
    }

    /** The multiplication sign (also the implied operator between two groups). */
    public String prefixText() {
        return "*";
    }

    public String insertToken(String s, String text, int cursor) {
        return s;
    }

    public static String insertPlotToken(String s, String text, int cursor) {
        return s;
    }

    public static String insertDigitToken(String s, String text, int cursor) {
        return s;
    }

    public static String insertSymbolToken(String s, String text, int cursor) {
        return s;
    }

    public static String insertSeparatorToken(String s, String text, int cursor) {
        return s;
    }

    public static String insertExponentToken(String s, String text, int cursor) {
        return s;
    }

    /** A binary operator needs an operand before it (spaces skipped). */
    public String insertOperatorToken(String s, String text, int cursor) {
        int i = previousNonSpace(cursor, text);
        if (i < 0)
            return "";
        char prev = text.charAt(i);
        return Character.isLetterOrDigit(prev) || ")]!%.'\u03c0\"".indexOf(prev) >= 0 ? s : "";
    }
}
