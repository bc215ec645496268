/*
 * Drives the selection toolbar for the editor. onCreateActionMode adds five items with ids 1–5,
 * and onPrepareActionMode sets their icons, tint and visibility. onActionItemClicked passes the
 * clicked id straight to editor.performEditAction, and onDestroyActionMode clears
 * editor.actionMode and ends the selection.
 */
package com.quanero;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MenuItemCompat;
import android.text.Selection;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garrivia.R;

final class SelectionActionModeCallback implements android.support.v7.view.ActionMode.Callback {
    final TextSelectionView editor;

    public SelectionActionModeCallback(TextSelectionView editor) {
        this.editor = editor;
    }

    @Override
    public final void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
        // Cleared so the editor no longer holds the finished mode.
        editor.actionMode = null;

        if (editor.editable) {
            // When the editor is editable, the selection collapses to a cursor at its end.
            editor.setCursor(Selection.getSelectionEnd(editor.content));
        } else {
            // When read-only, the selection is removed, the cursor hidden and the view redrawn.
            if (editor.content != null) Selection.removeSelection(editor.content);
            editor.hideCursor();
            editor.invalidate();
        }
    }

    // Item ids: 1 select all, 2 cut, 3 copy, 4 paste, 5 share
    @Override
    public final boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        // The tag marks this mode as the selection mode.
        mode.setTag("selection_mode");
        // With item text allowed, titles are strings prefixed by a space; otherwise resource ids
        // are used. Ids 1–5 must match performEditAction's action numbers.
        if (editor.getContext().getResources().getBoolean(R.bool.allowActionModeItemText)) {
            menu.add(0, 1, 0, " " + editor.getContext().getString(R.string.select_all));
            menu.add(0, 2, 0, " " + editor.getContext().getString(R.string.cut));
            menu.add(0, 3, 0, " " + editor.getContext().getString(R.string.copy));
            menu.add(0, 4, 0, " " + editor.getContext().getString(R.string.paste));
            menu.add(0, 5, 0, " " + editor.getContext().getString(R.string.share));
        } else {
            menu.add(0, 1, 0, R.string.select_all);
            menu.add(0, 2, 0, R.string.cut);
            menu.add(0, 3, 0, R.string.copy);
            menu.add(0, 4, 0, R.string.paste);
            menu.add(0, 5, 0, R.string.share);
        }

        return true;
    }

    @Override
    public final boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
        boolean handled;
        // Any Throwable is caught. An OutOfMemoryError first triggers System.gc, then the error is
        // shown and the click is reported unhandled.
        try {
            handled = editor.performEditAction(item.getItemId());
        } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) {
                System.gc();
            }

            AppUtils.showError(editor.getContext(), R.string.operation_failed, e, true);
            handled = false;
        }

        return handled;
    }

    @Override
    @SuppressLint("PrivateResource")
    public final boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        boolean showItemText = editor.getContext().getResources().getBoolean(R.bool.allowActionModeItemText);

        // The title appears only if allowActionModeTitle is set; otherwise null clears it.
        CharSequence title = editor.getContext().getResources().getBoolean(R.bool.allowActionModeTitle) ? editor.getContext().getText(R.string.text_selection) : null;

        mode.setTitle(title);
        mode.setCustomView((View) null);

        // Theme colour used to tint every icon with SRC_ATOP.
        int clr = ThemeUtils.getThemeAttrData(editor.getContext(), R.attr.textColor2);

        // SHOW_AS_ACTION_ALWAYS, plus SHOW_AS_ACTION_WITH_TEXT when item text is allowed
        int showAction = (showItemText ? 6 : 2);
        // Runs each time the mode is prepared, so cut and paste visibility is recomputed then.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            MenuItemCompat.setShowAsAction(item, showAction);

            int itemId = item.getItemId();
            Drawable icon;
            switch (itemId) {
                case 1:
                    icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.ic_select_all_24dp);
                    icon.setColorFilter(clr, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    break;
                case 3:
                    icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.abc_ic_menu_copy_mtrl_am_alpha);
                    icon.setColorFilter(clr, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    break;
                case 2:
                    icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.abc_ic_menu_cut_mtrl_alpha);
                    icon.setColorFilter(clr, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    // Cut is hidden in read-only mode.
                    item.setVisible(editor.editable);
                    break;
                case 4:
                    icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.abc_ic_menu_paste_mtrl_am_alpha);
                    icon.setColorFilter(clr, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    // Paste shows only when the editor is editable and canPaste is true; select
                    // all, copy and share are not hidden here.
                    item.setVisible(editor.canPaste() && editor.editable);
                    break;
                case 5:
                    icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.abc_ic_menu_share_mtrl_alpha);
                    icon.setColorFilter(clr, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    break;

            }
        }

        return true;
    }
}
