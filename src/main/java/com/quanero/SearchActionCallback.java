/*
 * Drives the search-and-replace action mode with Previous, Next and Replace items under ids 1, 2
 * and 3, which onCreateActionMode adds, onPrepareActionMode labels and tints, and
 * onActionItemClicked dispatches. The current match is held as matchStart and matchEnd, and each
 * navigation or replacement overwrites that range and selects it in the editor. The text view is
 * editable while the mode lives. onDestroyActionMode turns editing off and clears
 * editor.actionMode, after which EscapeKeyListener no longer consumes Escape. Failed searches show
 * a toast and errors go through AppUtils.showError instead of propagating.
 */
package com.quanero;

import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.garrivia.R;

import java.text.MessageFormat;
import java.util.regex.Pattern;

/**
 * Keeps the search parameters and the current match while the search action mode is active.
 */
public final class SearchActionCallback implements android.support.v7.view.ActionMode.Callback {
    final EditorView editor;

    private final String searchText;
    /**
     * Null means search-only mode: the title shows just the search text and the Replace item is
     * hidden.
     */
    private final String replaceText;
    private final boolean matchCase;
    /**
     * When true, searchText is a pattern, and a replacement holding a backslash or dollar sign is
     * expanded through it.
     */
    private final boolean regex;
    private final boolean wrapAround;
    /**
     * Offsets of the current match; replace and navigation read and overwrite them, so each search
     * continues from the latest selection.
     */
    private int matchStart, matchEnd;

    public SearchActionCallback(EditorView editor, int matchStart, int matchEnd, String searchText, String replaceText, boolean matchCase, boolean regex, boolean wrapAround) {
        this.editor = editor;
        this.matchStart = matchStart;
        this.matchEnd = matchEnd;
        this.searchText = searchText;
        this.replaceText = replaceText;
        this.matchCase = matchCase;
        this.regex = regex;
        this.wrapAround = wrapAround;
    }

    @Override
    public final void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
        // Called when SearchMode ends
        editor.actionMode = null;
        editor.textView.setEditable(false);
        editor.highlightView.showCursorLine(-1.0F, -1.0F, editor.lineLayout.lineHeight);
    }

    @Override
    public final boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        mode.setTag("search_mode");
        if (editor.getContext().getResources().getBoolean(R.bool.allowActionModeItemText)) {
            menu.add(0, 1, 0, " " + editor.getContext().getString(R.string.previous));
            menu.add(0, 2, 0, " " + editor.getContext().getString(R.string.next));
            menu.add(0, 3, 0, " " + editor.getContext().getString(R.string.replace));
        } else {
            menu.add(0, 1, 0, R.string.previous);
            menu.add(0, 2, 0, R.string.next);
            menu.add(0, 3, 0, R.string.replace);
        }
        // Editing stays enabled for the life of the mode; onDestroyActionMode turns it off again.
        editor.textView.setEditable(true);
        return true;
    }

    @Override
    public final boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
        // Without a document no item is handled and false is returned.
        if (editor.document == null)
            return false;
        switch (item.getItemId()) {
            case 3:
                // Replace
                if (matchStart < 0 || matchEnd < 0 || matchStart >= matchEnd || matchEnd > editor.document.length() || replaceText == null)
                    break;
                try {
                    String target = editor.document.substringSafe(matchStart, matchEnd);
                    String s = replaceText;
                    // Check whether or not the replace term is a pattern
                    if (regex && (replaceText.contains("\\") || replaceText.contains("$"))) {
                        // Replace term is a pattern. Let the pattern to interpret
                        s = Pattern.compile(searchText, matchCase ? 0 : Pattern.CASE_INSENSITIVE).matcher(target).replaceFirst(replaceText);
                    }
                    // No need to update if search and replace results are equal
                    if (!target.equals(s)) {
                        editor.document.replaceText(matchStart, matchEnd, s, 0, s.length(), false);
                        // The match range now covers the inserted text, e.g. a match 10 to 15
                        // replaced by "ab" becomes 10 to 12, so Next continues after it.
                        matchEnd = matchStart + s.length();
                        editor.selectRange(matchStart, matchEnd);
                    }

                } catch (Exception e) {
                    // Exceptions are reported wrapped as an invalid replacement pattern naming
                    // replaceText; other throwables are reported unwrapped below.
                    AppUtils.showError(editor.getContext(), R.string.operation_failed, new IllegalArgumentException("Replacement pattern [" + replaceText + "] is not valid.", e), true);
                } catch (Throwable e) {
                    AppUtils.showError(editor.getContext(), R.string.operation_failed, e, true);
                }
                break;
            case 1:
            case 2:
                Point result = null;
                if (item.getItemId() == 2) {
                    // Find next
                    try {
                        // Searches forward from the end of the current match, passing wrapAround
                        // on to findFirstMatch; an error ends the click without changing the
                        // selection.
                        result = RegexUtils.findFirstMatch(editor.document, searchText, matchEnd, matchCase, regex, wrapAround);
                    } catch (Throwable e) {
                        if (e instanceof OutOfMemoryError)
                            System.gc();
                        AppUtils.showError(editor.getContext(), R.string.operation_failed, e, true);
                        break;
                    }
                }

                // Find previous match
                if (item.getItemId() == 1) {
                    // Searches backward up to the start of the current match; with wrapAround and
                    // no hit it retries from the end of the current match to the end of the
                    // document.
                    result = RegexUtils.findLastMatch(editor.document, searchText, 0, matchStart, matchCase, regex);
                    if (result == null && wrapAround) {
                        result = RegexUtils.findLastMatch(editor.document, searchText, matchEnd, editor.document.length(), matchCase, regex);
                    }
                }

                // A missing result, or one sharing its start or end with the current match, counts
                // as no new match and only shows the search-failed toast.
                if (result == null || result.x == matchStart || result.y == matchEnd) {
                    Toast.makeText(editor.getContext(), MessageFormat.format(editor.getContext().getString(R.string.search_failed), searchText), Toast.LENGTH_SHORT).show();
                } else {
                    // Select the found match
                    matchStart = result.x;
                    matchEnd = result.y;
                    editor.selectRange(matchStart, matchEnd);
                }
        }
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        // Prepare variables
        boolean allowText = editor.getContext().getResources().getBoolean(R.bool.allowActionModeItemText);

        // Set mode title
        if (replaceText != null) {
            // For search "a" and replace "b" the subtitle reads "a" -> "b".
            String s = MessageFormat.format("\"{0}\" -> \"{1}\"", searchText, replaceText);
            mode.setTitle(R.string.replace);
            mode.setSubtitle(s);
        } else {
            mode.setTitle(editor.getContext().getString(R.string.search) + " \"" + searchText + "\"");
            mode.setSubtitle(null);
        }

        // One theme color tints all three icons through SRC_ATOP.
        int iconColor = ThemeUtils.getThemeAttrData(editor.getContext(), R.attr.textColor2);
        // Every item is kept on the bar, with its text beside the icon only when the resource
        // allows it.
        int position = allowText ? MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS : MenuItem.SHOW_AS_ACTION_ALWAYS;
        int count = menu.size();
        for (int i = 0; i < count; i++) {
            MenuItem item = menu.getItem(i);
            android.support.v4.view.MenuItemCompat.setShowAsAction(item, position);
            Drawable icon;
            switch (item.getItemId()) {
                case 1:
                    // Previous
                    icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.ic_back_24dp);
                    icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    break;
                case 2:
                    // Next
                    icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.ic_forward_24dp);
                    icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    break;
                case 3:
                    // Replace
                    if (replaceText == null) {
                        item.setVisible(false);
                    } else {
                        icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.ic_replace_24dp);
                        icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
                        item.setIcon(icon);
                        item.setVisible(true);
                    }
                    break;
            }
        }
        return true;
    }
}
