/*
 * Drives the action mode for text selection. onCreateActionMode adds five items with ids 1 to 5,
 * the same codes performTextAction takes: select all, cut, copy, paste and share.
 * onPrepareActionMode gives each item a tinted icon and decides whether cut and paste are shown. A
 * click passes the item id straight to the editor. When the mode ends, the editor's reference to
 * it is dropped. An editable editor then collapses the selection to its end; otherwise the
 * selection is removed and the view is redrawn.
 */
package com.garletro;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Selection;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garrivia.R;

/**
 * Callback do modo de ação da seleção de texto: cria e prepara os itens do menu
 * e executa a ação escolhida.
 */
final class SelectionActionModeCallback implements android.support.v7.view.ActionMode.Callback {
	final EditorView2 editor;
	public SelectionActionModeCallback(EditorView2 editor) {
		this.editor=editor;
	}
	@Override
	public final void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
		// Cleared first so the editor no longer treats the ended mode as active.
		editor.actionMode = null;
		if (editor.editable)
			editor.selectAt(Selection.getSelectionEnd(editor.document));// Recolhe a seleção para o fim
		else {
			// A read-only editor may have no document, so the selection is removed only when one
			// exists.
			if (editor.document!=null) {
				Selection.removeSelection(editor.document);
			}
			editor.clearSelectionState();
			editor.invalidate();
		}
	}
	@Override
	public final boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
		// Tags the mode so it can be recognised as the selection mode.
		mode.setTag("selection_mode");
		// A boolean resource chooses between labels built from strings, each with a leading space,
		// and plain string-resource titles; the ids are the same either way.
		if (editor.getContext().getResources().getBoolean(R.bool.allowActionModeItemText)) {
			menu.add(0, 1, 0, " "+editor.getContext().getString(R.string.select_all));
			menu.add(0, 2, 0, " "+editor.getContext().getString(R.string.cut));
			menu.add(0, 3, 0, " "+editor.getContext().getString(R.string.copy));
			menu.add(0, 4, 0, " "+editor.getContext().getString(R.string.paste));
			menu.add(0, 5, 0, " "+editor.getContext().getString(R.string.share));
		}
		else {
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
		boolean ret = false;
		try {
			// The item id is used directly as the editor's action code. Any throwable is caught so
			// a failed action shows an error instead of propagating.
			ret = editor.performTextAction(item.getItemId());
		} catch (final Throwable e) {
			// After running out of memory it asks for garbage collection before building the error
			// dialog.
			if (e instanceof OutOfMemoryError) System.gc();
			AppUtils.showError(editor.getContext(), R.string.operation_failed, e, true);
		}
		return ret;
	}
	// Prepara os itens do menu: ícones, visibilidade e modo de exibição
    @SuppressLint("PrivateResource")
	@Override
    public final boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        boolean hasText = editor.getContext().getResources().getBoolean(R.bool.allowActionModeItemText);
        // The title is shown only when the allowActionModeTitle resource is true; otherwise it is
        // null.
        mode.setTitle(editor.getContext().getResources().getBoolean(R.bool.allowActionModeTitle) ?
                editor.getContext().getText(R.string.text_selection) : null);
        // Removes any custom view so the title and items are shown.
        mode.setCustomView((View) null);
        // One theme color tints every icon.
        final int color = ThemeUtils.getThemeColor(editor.getContext(), R.attr.textColor2);
        
        // Items always go on the bar, and with text too when text labels are allowed.
        final int showAsAction = hasText ? 
                MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT :
        			MenuItem.SHOW_AS_ACTION_ALWAYS;
        for (int i = 0, count = menu.size(); i < count; i++) {
            MenuItem menuItem = menu.getItem(i);
            // Goes through MenuItemCompat so the support action mode applies the setting.
            android.support.v4.view.MenuItemCompat.setShowAsAction(menuItem, showAsAction);
            Drawable icon;
            // Ids: 1 selecionar tudo, 2 recortar, 3 copiar, 4 colar, 5 compartilhar
            switch (menuItem.getItemId()) {
                case 1:
                    icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), 
                            R.drawable.ic_select_all_24dp);
                    // SRC_ATOP keeps the icon's shape but replaces its color with the theme color.
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    menuItem.setIcon(icon);
                    break;

                case 2:
                    icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), 
                            R.drawable.abc_ic_menu_cut_mtrl_alpha);
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    menuItem.setIcon(icon);
                    // Cut is hidden for a read-only editor.
                    menuItem.setVisible(editor.editable);
                    break;

                case 3:
                    icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), 
                            R.drawable.abc_ic_menu_copy_mtrl_am_alpha);
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    menuItem.setIcon(icon);
                    break;

                case 4:
                    icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), 
                            R.drawable.abc_ic_menu_paste_mtrl_am_alpha);
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    menuItem.setIcon(icon);
                    // Paste shows only when the editor is editable and can paste.
                    menuItem.setVisible(editor.canPaste() && editor.editable);
                    break;

                case 5:
                    icon = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), 
                            R.drawable.abc_ic_menu_share_mtrl_alpha);
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    menuItem.setIcon(icon);
                    break;

                default:
                    break;
            }
        }
        // Returning true tells the action mode that the menu was updated.
        return true;
    }
}
