/*
 * Runs the support-library action mode for a SelectionEditText's selection. onCreateActionMode
 * adds five items with ids 1 to 5: select all, cut, copy, paste and share. onPrepareActionMode
 * then sets the optional title, tints each icon and hides cut and paste where the editor cannot
 * use them. A click passes the item id unchanged to editor.performContextAction, so these ids must
 * keep matching the numbering that method uses. Ending the mode clears editor.actionMode and then
 * either collapses or removes the selection.
 */
package com.garnetix;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Selection;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garrivia.R;

final class ActionModeCallback2 implements android.support.v7.view.ActionMode.Callback {
    /**
     * Shared with the editor: the callbacks read its editable flag, document and context, and
     * write its actionMode and selection.
     */
    final SelectionEditText editor;

    /**
     * Creates a new actions mode callback
     */
    public ActionModeCallback2(
    final SelectionEditText editor) {
        this.editor = editor;
    }

    @Override
    public final void onDestroyActionMode(final android.support.v7.view.ActionMode mode) {
        // remove the action mode
        editor.actionMode = null;
        // Editable views collapse to a caret at the old selection end. Read-only views have no
        // caret, so their selection is removed, the selection state is cleared and the view is
        // redrawn.
        if (editor.editable) {
            // For an editable view, collapse the selection
            editor.selectAt(Selection.getSelectionEnd(editor.document));
        } else {
            // Remove the selection
            if (editor.document != null) {
                // Only the span removal depends on a document existing; clearing the selection
                // state and redrawing still run without one.
                Selection.removeSelection(editor.document);
            }
            editor.clearSelectionState();
            // Finally redraw
            editor.invalidate();
        }
    }

    @Override
    public final boolean onCreateActionMode(final android.support.v7.view.ActionMode mode, final Menu menu) {
        mode.setTag("selection_mode");

        // When this resource flag is true, each title is built as a string with a leading space.
        // Otherwise the resource id is passed and the menu resolves the text itself.
        // onPrepareActionMode reads the same flag again.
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

        // Returning true lets the action mode start with the items just added.
        return true;
    }

    @Override
    public final boolean onActionItemClicked(final android.support.v7.view.ActionMode mode, final MenuItem item) {
        try {
            // performContextAction decides the action from the raw item id, and its boolean
            // becomes the click result.
            return editor.performContextAction(item.getItemId());
        } catch (final Throwable e) {
            // Every Throwable is caught here rather than propagating out of the menu callback. On
            // OutOfMemoryError a GC is requested first; then an operation_failed error is shown
            // and the click reports false.
            if (e instanceof OutOfMemoryError) System.gc();
            FileUtils.showError(editor.getContext(), R.string.operation_failed, e, true);
            return false;
        }

    }

    @Override
    @SuppressLint({"PrivateResource"})
    public final boolean onPrepareActionMode(final android.support.v7.view.ActionMode mode, final Menu menu) {
        // Allow text on the menu items
        final boolean allowItemText = editor.getContext().getResources().getBoolean(R.bool.allowActionModeItemText);

        // Allow the action mode to have a title
        mode.setTitle(editor.getContext().getResources().getBoolean(R.bool.allowActionModeTitle) ? editor.getContext().getText(R.string.text_selection) : null);
        mode.setCustomView((View) null);

        // The colour is resolved once per prepare and applied with SRC_ATOP to every icon, so each
        // icon takes the theme's textColor2 whatever colour it has itself.
        final int enabledColor = ThemeUtils2.getThemeAttrData(editor.getContext(), R.attr.textColor2);
        // Every item is always shown as an action. Text is shown beside the icon only when
        // allowActionModeItemText is true.
        final int actionList = allowItemText ? MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT : MenuItem.SHOW_AS_ACTION_ALWAYS;
        for (int i = 0, size = menu.size(); i < size; ++i) {
            final MenuItem item = menu.getItem(i);

            // Set the action button type of the option
            android.support.v4.view.MenuItemCompat.setShowAsAction(item, actionList);

            // Now set any icons
            switch (item.getItemId()) {
                case 1:
                    final Drawable all = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.ic_select_all_24dp);
                    all.setColorFilter(enabledColor, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(all);
                    break;
                case 2:
                    final Drawable cut = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.abc_ic_menu_cut_mtrl_alpha);
                    cut.setColorFilter(enabledColor, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(cut);
                    // Cut changes the text, so it is visible only on editable views.
                    item.setVisible(editor.editable);
                    break;
                case 3:
                    final Drawable copy = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.abc_ic_menu_copy_mtrl_am_alpha);
                    copy.setColorFilter(enabledColor, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(copy);
                    break;
                case 4:
                    final Drawable paste = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.abc_ic_menu_paste_mtrl_am_alpha);
                    paste.setColorFilter(enabledColor, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(paste);
                    // Paste needs both an editable view and canPaste returning true; if either
                    // fails, the item is hidden.
                    item.setVisible(editor.canPaste() && editor.editable);
                    break;
                case 5:
                    final Drawable share = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.abc_ic_menu_share_mtrl_alpha);
                    share.setColorFilter(enabledColor, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(share);
                    break;

                default:
                    break;
            }

        }
        // Returning true reports that the menu was updated.
        return true;
    }
}
