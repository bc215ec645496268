/*
 * Drives the text-selection action mode of a SelectionEditView. onCreateActionMode adds five items
 * with ids 1 to 5. onPrepareActionMode sets their bar flags, tinted icons and visibility from the
 * view's editable and paste state, and onActionItemClicked hands the clicked id to the view's
 * performEditAction. When the mode ends, onDestroyActionMode clears the view's actionMode field
 * and either collapses the selection to a cursor or removes it, depending on whether the view is
 * editable. The same ids are used by SelectionInputConnection when it maps platform context-menu
 * ids.
 */
package com.lansaro;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.text.Selection;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garrivia.R;

final class ActionModeCallback implements android.support.v7.view.ActionMode.Callback {
    final SelectionEditView view;

    public ActionModeCallback(SelectionEditView view) {
        this.view = view;
    }

    @Override
    @SuppressLint("PrivateResource")
    public final boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        // Both flags are boolean resources, so they can differ by configuration;
        // allowActionModeItemText also decides in onCreateActionMode whether labels are built as
        // padded strings.
        boolean allowActionItemText = this.view.getContext().getResources().getBoolean(R.bool.allowActionModeItemText);
        boolean allowTitle = this.view.getContext().getResources().getBoolean(R.bool.allowActionModeTitle);
        mode.setTitle(allowTitle ? this.view.getContext().getText(R.string.text_selection) : null);
        // Passing null removes any custom view, so the mode bar shows only the title set above, or
        // nothing when titles are disallowed.
        mode.setCustomView((View) null);
        // One theme color tints every icon below, so all five icons share the current theme's text
        // color.
        int textColor = ThemeUtils.getThemeAttrData(this.view.getContext(), R.attr.textColor2);
        // ALWAYS keeps each item on the bar instead of the overflow, and WITH_TEXT is added only
        // when labels are allowed; for example, the value is 2 when the flag is false and 2 | 4 =
        // 6 when it is true.
        int showAsAction = allowActionItemText ? MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT : MenuItem.SHOW_AS_ACTION_ALWAYS;
        int size = menu.size();
        int i = 0;
        while (i < size) {
            MenuItem item = menu.getItem(i);
            MenuItemCompat.setShowAsAction(item, showAsAction);
            Drawable icon;
            // Ids follow onCreateActionMode; an id outside 1 to 5 only gets the show-as-action
            // flag set above.
            switch (item.getItemId()) {
                case 1:
                    icon = ContextCompat.getDrawable(this.view.getContext(), R.drawable.ic_select_all_24dp);
                    icon.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    break;
                case 2:
                    icon = ContextCompat.getDrawable(this.view.getContext(), R.drawable.abc_ic_menu_cut_mtrl_alpha);
                    icon.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    // Cut is hidden whenever the view is not editable.
                    item.setVisible(this.view.editable);
                    break;
                case 3:
                    icon = ContextCompat.getDrawable(this.view.getContext(), R.drawable.abc_ic_menu_copy_mtrl_am_alpha);
                    icon.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    break;
                case 4:
                    icon = ContextCompat.getDrawable(this.view.getContext(), R.drawable.abc_ic_menu_paste_mtrl_am_alpha);
                    icon.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    // Paste is shown only when canPaste() returns true and the view is editable.
                    item.setVisible(this.view.canPaste() && this.view.editable);
                    break;
                case 5:
                    icon = ContextCompat.getDrawable(this.view.getContext(), R.drawable.abc_ic_menu_share_mtrl_alpha);
                    icon.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(icon);
                    break;
                default:
                    break;
            }
            i++;
        }
        // Returning true tells the framework the menu was updated.
        return true;
    }

    @Override
    public final boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
        boolean handled;
        try {
            // Any Throwable from the edit action is caught, so a failing action shows an
            // operation-failed message and the click is reported as unhandled instead of
            // propagating.
            handled = this.view.performEditAction(item.getItemId());
        } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) {
                // On OutOfMemoryError a garbage collection is requested before the error message
                // is built.
                System.gc();
            }
            FileUtils.showError(this.view.getContext(), R.string.operation_failed, e, true);
            handled = false;
        }
        return handled;
    }

    @Override
    public final void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
        // The view's actionMode field is cleared first, so the view no longer holds the mode that
        // is ending.
        this.view.actionMode = null;
        if (this.view.editable) {
            // An editable view keeps a cursor at the selection end; for example, a selection
            // 10..25 leaves the cursor at 25. The return skips the clearing below.
            this.view.setCursorPosition(Selection.getSelectionEnd(this.view.document));
            return;
        }
        // A read-only view drops the selection entirely. The null check covers a view with no
        // document, while clearSelection and invalidate still reset the view's own state and
        // redraw it.
        if (this.view.document != null) {
            Selection.removeSelection(this.view.document);
        }
        this.view.clearSelection();
        this.view.invalidate();
    }

    @Override
    public final boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        mode.setTag("selection_mode");
        boolean allowItemText = this.view.getContext().getResources().getBoolean(R.bool.allowActionModeItemText);
        // These ids must match the switch in onPrepareActionMode and performEditAction: 1 select all,
        // 2 cut, 3 copy, 4 paste, 5 share.
        if (allowItemText) {
            // Labels are built as strings here so a space can be prepended; the other branch
            // passes resource ids unchanged.
            menu.add(0, 1, 0, " " + this.view.getContext().getString(R.string.select_all));
            menu.add(0, 2, 0, " " + this.view.getContext().getString(R.string.cut));
            menu.add(0, 3, 0, " " + this.view.getContext().getString(R.string.copy));
            menu.add(0, 4, 0, " " + this.view.getContext().getString(R.string.paste));
            menu.add(0, 5, 0, " " + this.view.getContext().getString(R.string.share));
        } else {
            menu.add(0, 1, 0, R.string.select_all);
            menu.add(0, 2, 0, R.string.cut);
            menu.add(0, 3, 0, R.string.copy);
            menu.add(0, 4, 0, R.string.paste);
            menu.add(0, 5, 0, R.string.share);
        }
        // Returning true lets the action mode start.
        return true;
    }
}
