/*
 * Drives the text-selection action mode of a SelectableTextView. It builds six menu items whose
 * ids 1 to 6 go straight to editor.performTextAction. Each time the mode is prepared, it styles
 * the items with tinted icons and sets their visibility. When the mode ends, it restores the
 * editor. Cut shows only in editable editors, and paste additionally needs canPasteText to be
 * true.
 */
package com.valtevan;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Selection;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garrivia.R;

final class SelectionActionModeCallback implements android.support.v7.view.ActionMode.Callback {
    final SelectableTextView editor;

    public SelectionActionModeCallback(SelectableTextView editor) {
        this.editor = editor;
    }

    @Override
    public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
        // The editor's actionMode field is cleared first, so the editor no longer holds a mode
        // that has ended.
        editor.actionMode = null;
        if (editor.editable) {
            // An editable editor collapses to a caret at the selection end. A read-only one drops
            // its selection entirely and redraws.
            editor.setCursorPosition(Selection.getSelectionEnd(editor.document));
        } else {
            if (editor.document != null) {
                Selection.removeSelection(editor.document);
            }
            editor.clearSelection();
            editor.invalidate();
        }
    }

    @Override
    public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        mode.setTag("selection_mode");
        // Ids 1 to 6 are help, select all, cut, copy, paste and share, matching the action codes
        // performTextAction receives. When allowActionModeItemText is set, each title gets a
        // leading space.
        if (editor.getContext().getResources().getBoolean(R.bool.allowActionModeItemText)) {
            menu.add(0, 1, 0, " " + editor.getContext().getString(R.string.help));
            menu.add(0, 2, 0, " " + editor.getContext().getString(R.string.select_all));
            menu.add(0, 3, 0, " " + editor.getContext().getString(R.string.cut));
            menu.add(0, 4, 0, " " + editor.getContext().getString(R.string.copy));
            menu.add(0, 5, 0, " " + editor.getContext().getString(R.string.paste));
            menu.add(0, 6, 0, " " + editor.getContext().getString(R.string.share));
        } else {
            menu.add(0, 1, 0, R.string.help);
            menu.add(0, 2, 0, R.string.select_all);
            menu.add(0, 3, 0, R.string.cut);
            menu.add(0, 4, 0, R.string.copy);
            menu.add(0, 5, 0, R.string.paste);
            menu.add(0, 6, 0, R.string.share);
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
        try {
            // The item id is handed over unchanged as the action code.
            return editor.performTextAction(item.getItemId());
        } catch (Throwable e) {
            // Any failure is shown to the user as an operation error and the click is reported as
            // unhandled. For an OutOfMemoryError, a collection is requested first.
            if (e instanceof OutOfMemoryError) {
                System.gc();
            }
            AppUtils.showError(editor.getContext(), R.string.operation_failed, e, true);
            return false;
        }
    }

    @SuppressLint({"PrivateResource"})
    @Override
    public boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        boolean isTexted = editor.getContext().getResources().getBoolean(R.bool.allowActionModeItemText);
        // The title text appears only when allowActionModeTitle is true.
        mode.setTitle(editor.getContext().getResources().getBoolean(R.bool.allowActionModeTitle) ? editor.getContext().getText(R.string.text_selection) : null);
        mode.setCustomView((View) null);
        // One theme color, textColor2, tints every icon below.
        int color = ThemeUtils.getThemeColor(editor.getContext(), R.attr.textColor2);
        // 6 equals MenuItem.SHOW_AS_ACTION_ALWAYS | SHOW_AS_ACTION_WITH_TEXT.
        int i = isTexted ? 6 : MenuItem.SHOW_AS_ACTION_ALWAYS;
        int size = menu.size();
        int idx = 0;
        while (idx < size) {
            Drawable icon;
            MenuItem item = menu.getItem(idx);
            // Every item gets the same show-as-action mode, chosen above.
            android.support.v4.view.MenuItemCompat.setShowAsAction(item, i);
            switch (item.getItemId()) {
                case 1:
                    icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.ic_help_24dp);
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    break;
                case 2:
                    icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.ic_select_all_24dp);
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    break;
                case 3:
                    icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.abc_ic_menu_cut_mtrl_alpha);
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    // Cut is hidden for read-only editors.
                    item.setVisible(editor.editable);
                    break;
                case 4:
                    icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.abc_ic_menu_copy_mtrl_am_alpha);
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    break;
                case 5:
                    icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.abc_ic_menu_paste_mtrl_am_alpha);
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    // Paste needs both pastable content and an editable editor.
                    item.setVisible(editor.canPasteText() && editor.editable);
                    break;
                case 6:
                    icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.abc_ic_menu_share_mtrl_alpha);
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    break;
                default:
                    break;
            }
            idx++;
        }
        return true;
    }
}
