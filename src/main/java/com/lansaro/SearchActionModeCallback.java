/*
 * Runs a find or find-and-replace action mode over the editor, stepping with Previous, Next and
 * Replace items. selStart and selEnd track the current match, so each step works relative to it.
 * Creating the mode hides the editor's selection handles, and destroying it restores them and
 * clears owner.actionMode, which EscapeKeyListener checks before finishing the mode.
 * onPrepareActionMode titles the mode from the find and replace strings, and it tints, pins and
 * shows or hides the items.
 */
package com.lansaro;

import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.garrivia.R;

import java.text.MessageFormat;
import java.util.regex.Pattern;

public final class SearchActionModeCallback
implements android.support.v7.view.ActionMode.Callback
{
    final CodeEditorView owner;
    /**
     * Bounds of the current match, updated after each successful find or replace. selEnd is
     * exclusive, as selEnd = selStart + newText.length() shows.
     */
    private int selStart;
    private int selEnd;
    private final String findText;
    /**
     * A null replaceText means search only: Replace is hidden and does nothing.
     */
    private final String replaceText;
    private final boolean matchCase;
    private final boolean useRegex;
    private final boolean wrapAround;
    
    public SearchActionModeCallback(final CodeEditorView owner, final int selStart, final int selEnd, final String findText, final String replaceText, final boolean matchCase, final boolean useRegex, final boolean wrapAround) {
        this.owner = owner;
        this.selStart = selStart;
        this.selEnd = selEnd;
        this.findText = findText;
        this.replaceText = replaceText;
        this.matchCase = matchCase;
        this.useRegex = useRegex;
        this.wrapAround = wrapAround;
    }
    
    /**
     * Clears actionMode so Escape stops reaching it, shows the handles again and moves the
     * highlight to (-1, -1).
     */
    @Override
    public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
        owner.actionMode = null;
        owner.inputView.setHandlesHidden(false);
        owner.highlightView.showCursorLine(-1.0f, -1.0f, owner.textLayout.lineHeight);
    }
    
    
    @Override
    public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        mode.setTag("search_mode");
        
        // One resource flag chooses space-prefixed labels or plain resource ids here, and it adds
        // SHOW_AS_ACTION_WITH_TEXT in onPrepareActionMode.
        boolean showText = owner.getContext().getResources().getBoolean(R.bool.allowActionModeItemText);
        
        if (showText) {
            // Ids 1, 2 and 3 must match the cases in onActionItemClicked and onPrepareActionMode.
            menu.add(0, 1, 0, " " + owner.getContext().getString(R.string.previous));
            menu.add(0, 2, 0, " " + owner.getContext().getString(R.string.next));
            menu.add(0, 3, 0, " " + owner.getContext().getString(R.string.replace));
        }
        else {
            menu.add(0, 1, 0, R.string.previous);
            menu.add(0, 2, 0, R.string.next);
            menu.add(0, 3, 0, R.string.replace);
        }
        
        // Handles stay hidden until onDestroyActionMode shows them again.
        owner.inputView.setHandlesHidden(true);
        return true;
    }

    @Override
    public boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
        
        // Without a document, no item is handled.
        if (owner.document == null) {
            return false;
        }
        
        switch (item.getItemId())
        {
            case 1:
            case 2:
            {
                // For Next, findFirst runs. If it throws, the error is shown and the
                // selection stays.
                Point next = null;
                if (item.getItemId() == 2) {
                    try {
                        // Starting at selEnd skips the current match; wrapAround is passed on to
                        // findFirst.
                        next = RegexUtils.findFirst(owner.document, findText, selEnd, matchCase, useRegex, wrapAround);
                    }
                    catch (final Throwable e) {
                        if (e instanceof OutOfMemoryError) {
                            System.gc();
                        }
                        
                        FileUtils.showError(owner.getContext(), R.string.operation_failed, e, true);
                        return true;
                    }
                }
                
                // For Previous, searches before selStart first. With wrapAround, a miss falls back
                // to selEnd through the document end.
                if (item.getItemId() == 1) {
                    next = RegexUtils.find(owner.document, findText, 0, selStart, matchCase, useRegex);
                    
                    if (next == null && wrapAround) {
                        next = RegexUtils.find(owner.document, findText, selEnd, owner.document.length(), matchCase, useRegex);
                    }
                }
                
                // A result that shares its start or end with the current selection counts as a
                // miss. E.g. 5..8 or 5..9 against a selection of 5..8 only shows the toast.
                if (next == null || next.x == selStart || next.y == selEnd) {
                    Toast.makeText(owner.getContext(), MessageFormat.format(owner.getContext().getString(R.string.search_failed), findText), Toast.LENGTH_SHORT).show();
                    return true;
                }
                
                // The bounds are updated before selecting, so the next Previous or Next searches
                // around the new match.
                selStart = next.x;
                selEnd = next.y;
                owner.selectRange(selStart, selEnd);
                return true;
            }
            case 3:
            {
                // Replace does nothing unless the bounds form a non-empty range inside the
                // document and a replacement exists.
                if (selStart < 0 || selEnd < 0 || selStart >= selEnd || selEnd > owner.document.length() || replaceText == null) {
                    return true;
                }
                
                try {
                    String selection = owner.document.getTextSegment(selStart, selEnd);
                    String newText = replaceText;
                    
                    // Only with the regex option and a backslash or dollar in the replacement is
                    // the selected text matched again, so references such as $1 expand. The
                    // pattern then sees the selection alone, not the text around it. Otherwise
                    // replaceText goes in literally.
                    if (useRegex && (replaceText.contains("\\") || replaceText.contains("$"))) {
                        newText = Pattern.compile(findText, matchCase ? 0 : Pattern.CASE_INSENSITIVE).matcher(selection).replaceFirst(replaceText);
                    }
                    
                    // If the pattern does not match the selection, replaceFirst returns it
                    // unchanged and this check skips the edit.
                    if (!selection.equals(newText)) {
                        owner.document.replaceText(selStart, selEnd, newText, 0, newText.length(), false);
                        // E.g. replacing 4..7 with five characters gives 4..9, so the next Next
                        // starts after the new text.
                        selEnd = selStart + newText.length();
                        owner.selectRange(selStart, selEnd);
                    }
                }
                catch (final Exception e) {
                    // Exceptions are shown naming the pattern.
                    FileUtils.showError(owner.getContext(), R.string.operation_failed, new IllegalArgumentException("Replacement pattern [" + replaceText + "] is not valid.", e), true);
                }
                catch (final Throwable e) {
                    // Errors that are not Exceptions are shown as they are, without the gc call
                    // Next makes on OutOfMemoryError.
                    FileUtils.showError(owner.getContext(), R.string.operation_failed, e, true);
                }

                return true;
            }
        }
        
        // Unknown item ids are still reported as handled.
        return true;
    }
    
    @Override
    public boolean onPrepareActionMode(final android.support.v7.view.ActionMode mode, final Menu menu) {
        android.content.res.Resources resources = owner.getContext().getResources();
        
        boolean showText = resources.getBoolean(R.bool.allowActionModeItemText);
    
        if (replaceText != null) {
            // Replace mode shows both strings as the subtitle, e.g. "a" -> "b"; search mode puts
            // the quoted find text in the title.
            String regexInfo = MessageFormat.format("\"{0}\" -> \"{1}\"", findText, replaceText);
            
            mode.setTitle(R.string.replace);
            mode.setSubtitle(regexInfo);
        }
        else {
            mode.setTitle(owner.getContext().getString(R.string.search) + " \"" + findText + "\"");
            mode.setSubtitle(null);
        }

        // The theme's textColor2 tints each icon through SRC_ATOP, keeping its shape but replacing
        // its colors.
        int color = ThemeUtils.getThemeAttrData(owner.getContext(), R.attr.textColor2);
        
        // Every item is always shown in the bar, with its text too when the flag allows.
        int showAlways = showText ? MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT : MenuItem.SHOW_AS_ACTION_ALWAYS;
        
        for (int i = 0, size = menu.size(); i < size; ++i) {
            MenuItem mi = menu.getItem(i);
            android.support.v4.view.MenuItemCompat.setShowAsAction(mi, showAlways);
            
            switch (mi.getItemId())
            {
                case 1:
                {
                    Drawable icon = android.support.v4.content.ContextCompat.getDrawable(owner.getContext(), R.drawable.ic_back_24dp);
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    mi.setIcon(icon);
                    break;
                }
                case 2:
                {
                    Drawable icon = android.support.v4.content.ContextCompat.getDrawable(owner.getContext(), R.drawable.ic_forward_24dp);
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    mi.setIcon(icon);
                    break;
                }
                case 3:
                {
                    if (replaceText == null) {
                        mi.setVisible(false);
                    }
                    else {
                        Drawable icon = android.support.v4.content.ContextCompat.getDrawable(owner.getContext(), R.drawable.ic_replace_24dp);
                        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                        mi.setIcon(icon);
                        mi.setVisible(true);
                    }
                    
                    break;
                }
            }
        }
        
        return true;
    }
}
