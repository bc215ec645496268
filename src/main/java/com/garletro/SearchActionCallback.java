/*
 * Drives an action mode that steps through matches of a search text in the editor and, when a
 * replacement is given, replaces the selected match. onCreateActionMode adds three items with ids
 * 1, 2 and 3 and hides the selection handles; onPrepareActionMode sets the title and tints their
 * icons; onActionItemClicked searches back, searches forward or replaces; onDestroyActionMode
 * undoes the editor changes. selectionStart and selectionEnd carry the current match between
 * clicks, so each search begins from the last selected match.
 */
package com.garletro;

import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.garrivia.R;

import java.text.MessageFormat;
import java.util.regex.Pattern;

public final class SearchActionCallback implements android.support.v7.view.ActionMode.Callback {
    /**
     * Bounds of the current match in editor.text; both move after every search that selects a new
     * match, and selectionEnd moves after a replace.
     */
    private int selectionStart;
    private int selectionEnd;
    private final String searchText;
    private final String replacement;
    private final boolean matchCase;
    private final boolean useRegex;
    private final boolean wholeWord;
    final Editor editor;

    public SearchActionCallback(Editor editor, int selectionStart, int selectionEnd, String searchText, String replacement, boolean matchCase, boolean useRegex, boolean wholeWord) {
        this.editor = editor;
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
        this.searchText = searchText;
        this.replacement = replacement;
        this.matchCase = matchCase;
        this.useRegex = useRegex;
        this.wholeWord = wholeWord;
    }

    @Override
    public void onDestroyActionMode(android.support.v7.view.ActionMode modeParam) {
        // Clearing actionMode lets EditorKeyListener ignore escape again, and the handles hidden
        // in onCreateActionMode are shown again.
        editor.actionMode = null;
        editor.content.setHandlesHidden(false);
        editor.selectionLayer.showCursorLine(-1.0F, -1.0F, editor.editorModel.lineHeight);
    }

    @Override
    public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        // The ids 1, 2 and 3 added here are the ones onActionItemClicked and onPrepareActionMode
        // switch on; with item text allowed the labels get a leading space, otherwise the string
        // resource is passed directly.
        mode.setTag("search_mode");
        if (editor.getContext().getResources().getBoolean(R.bool.allowActionModeItemText)) {
            menu.add(0, 1, 0, " " + editor.getContext().getString(R.string.previous));
            menu.add(0, 2, 0, " " + editor.getContext().getString(R.string.next));
            menu.add(0, 3, 0, " " + editor.getContext().getString(R.string.replace));
        }
        else {
            menu.add(0, 1, 0, R.string.previous);
            menu.add(0, 2, 0, R.string.next);
            menu.add(0, 3, 0, R.string.replace);
        }
        editor.content.setHandlesHidden(true);
        return true;
    }

    @Override
    public boolean onActionItemClicked(android.support.v7.view.ActionMode modeParam, MenuItem item) {
    	// Every click is reported as handled, even for unknown ids or after a failure; only a
    	// missing editor.text returns false.
    	boolean consumed = true;
    	
        if(editor.text == null) {
            return false;
        }
        switch(item.getItemId()) {
            case 1:
            case 2:
                // Id 1 uses the backward search below. For id 2, findMatchWrapping runs
                // from selectionEnd, and a failure there shows the error and ends handling.
                boolean isNext = item.getItemId() == 2;
                Point t = null;

                if(isNext) {
                    try {
                        t = RegexUtils.findMatchWrapping(
                                editor.text,
                                this.searchText,
                                this.selectionEnd,
                                this.matchCase,
                                this.useRegex,
                                this.wholeWord);
                    }
                    catch(Throwable e) {
                        if(e instanceof OutOfMemoryError) {
                            System.gc();
                        }
                        AppUtils.showError(
                                editor.getContext(),
                                R.string.operation_failed,
                                e,
                                true);
                        // Breaking here skips the not-found toast, so the user sees only the
                        // error.
                        break;
                    }
                }

                // For id 1, searches backward for the last match that ends before the current selection.
                if(!isNext) t = RegexUtils.findLastMatch(
                        editor.text,
                        this.searchText,
                        0,
                        this.selectionStart,
                        this.matchCase,
                        this.useRegex);

                // With wholeWord set and nothing found, a last fallback takes the last match
                // between selectionEnd and the end of the text.
                if(t == null && this.wholeWord) {
                    t = RegexUtils.findLastMatch(
                            editor.text,
                            this.searchText,
                            this.selectionEnd,
                            editor.text.length(),
                            this.matchCase,
                            this.useRegex);
                }

                // A result counts as a new match only when both its start and its end differ from
                // the current selection; otherwise the search-failed toast is shown and the
                // selection stays. Example: selection 4..7 and result 4..9 show the toast.
                if(t != null && (t.x != this.selectionStart && t.y != this.selectionEnd)) {
                    this.selectionStart = t.x;
                    this.selectionEnd = t.y;
                    editor.selectRange(this.selectionStart, this.selectionEnd);
                }
                else {
                    Toast.makeText(
                            editor.getContext(),
                            MessageFormat.format(editor.getContext().getString(R.string.search_failed), this.searchText),
                            Toast.LENGTH_SHORT)
							.show();
                }
                break;
            case 3:
                // Replacing needs a non-empty selection inside the text, with selectionEnd at most
                // the text length; otherwise the click does nothing.
                if(this.selectionStart < 0 || this.selectionEnd < 0 || this.selectionStart >= this.selectionEnd || this.selectionEnd > editor.text.length()) {
                    break;
                }

                if(this.replacement != null) {
                    try {
                    	final String text = editor.text.textRange(this.selectionStart, this.selectionEnd);
                        String replacement = this.replacement;
                        // With regex on and a backslash or dollar sign in the replacement, the
                        // search pattern is rerun on the selected text alone and replaceFirst
                        // expands group references; any other replacement is inserted as written.
                        if(this.useRegex && (this.replacement.contains("\\") || this.replacement.contains("$"))) {
                            replacement = Pattern.compile(this.searchText, this.matchCase ? 0 : Pattern.CASE_INSENSITIVE).matcher(text).replaceFirst(this.replacement);
                        }

                        // Equal text skips the edit, so nothing changes when the replacement
                        // matches what is selected.
                        if(!text.equals(replacement)) {
                            editor.text.replaceText(
                                    this.selectionStart,
                                    this.selectionEnd,
                                    replacement,
                                    0,
                                    replacement.length(),
                                    false);
                            // The selection is widened or narrowed to the inserted text so a
                            // following replace or search starts from its end.
                            this.selectionEnd = this.selectionStart + replacement.length();
                            editor.selectRange(this.selectionStart, this.selectionEnd);
                        }
                    }
                    catch(Exception e) {
                        // Any Exception is wrapped here and shown through showError.
                        AppUtils.showError(
                                editor.getContext(),
                                R.string.operation_failed,
                                new IllegalArgumentException(
                                "Replacement pattern ["
                                        + this.replacement
                                        + "] is not valid.",
                                        e),
                                true);
                    }
                    catch(Throwable e) {
                        // Errors that are not Exceptions, such as OutOfMemoryError, are shown
                        // unwrapped.
                        AppUtils.showError(
                                editor.getContext(),
                                R.string.operation_failed,
                                e,
                                true);
                    }
                }
                break;
            default:
            	break;
        }
        
        return consumed;
    }

    @Override
    public boolean onPrepareActionMode(final android.support.v7.view.ActionMode modeParam, Menu menu) {
        boolean allowActionModeItemText =
                editor.getContext().getResources().getBoolean(R.bool.allowActionModeItemText);

        // With a replacement, the title is the replace label and the subtitle shows the search and
        // replacement text; otherwise the title names the search text and the subtitle is cleared.
        if(this.replacement != null) {
            String title = MessageFormat.format("\"{0}\" -> \"{1}\"", this.searchText, this.replacement);
            modeParam.setTitle(R.string.replace);
            modeParam.setSubtitle(title);
        }
        else {
            modeParam.setTitle(editor.getContext().getString(R.string.search) + " \"" + this.searchText + "\"");
            modeParam.setSubtitle(null);
        }

        int itemColor = ThemeUtils.getThemeColor(editor.getContext(), R.attr.textColor2);
        // Items always show as actions, and also with their text when the resource flag allows it.
        int flags = allowActionModeItemText ? MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT : MenuItem.SHOW_AS_ACTION_ALWAYS;
        Drawable icon;

        for(int i = 0, count = menu.size(); i < count; i++) {
        	MenuItem item = menu.getItem(i);
            android.support.v4.view.MenuItemCompat.setShowAsAction(item, flags);
            // Each icon is tinted with the theme's textColor2 attribute through SRC_ATOP.
            switch(item.getItemId()) {
                case 1:
                    icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.ic_back_24dp);
                    icon.setColorFilter(itemColor, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    break;
                case 2:
                    icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.ic_forward_24dp);
                    icon.setColorFilter(itemColor, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    break;
                case 3:
                    // The replace item is hidden in plain search mode, where a replace click would
                    // do nothing.
                    if(this.replacement == null) {
                        item.setVisible(false);
                    }
                    else {
                        icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.ic_replace_24dp);
                        icon.setColorFilter(itemColor, PorterDuff.Mode.SRC_ATOP);
                        item.setIcon(icon);
                        item.setVisible(true);
                    }
                    break;
            }
        }
        return true;
    }
}
