/*
 * Runs the find or find-and-replace toolbar over the editor's text. Creating the mode adds
 * Previous, Next and Replace items with ids 1, 2 and 3 and hides the text view's selection
 * handles. Preparing it sets the title, icons and visibility. Destroying it clears
 * editor.actionMode, shows the handles again and calls showCursorLine with -1 coordinates. Clicks
 * share matchStart and matchEnd: Next searches from matchEnd, Previous searches before matchStart,
 * and Replace rewrites that range.
 */
package com.valtevan;

import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.garrivia.R;

import java.text.MessageFormat;
import java.util.regex.Pattern;

public final class FindReplaceActionMode implements android.support.v7.view.ActionMode.Callback {
	final EditorView editor;
	private final String searchPattern;
	private final String replacement;
	private final boolean matchCase;
	private final boolean useRegex;
	private final boolean wrapAround;
	/**
	 * Bounds of the current match as document offsets, start inclusive and end exclusive as
	 * substring uses them; seeded by the constructor and moved by each successful search or
	 * replacement.
	 */
	private int matchStart;
	private int matchEnd;

	public FindReplaceActionMode(EditorView editor, int start, int end, String pattern, String replacement, boolean matchCase, boolean useRegex, boolean wrapAround) {
		this.editor = editor;
		matchStart = start;
		matchEnd = end;
		this.searchPattern = pattern;
		this.replacement = replacement;
		this.matchCase = matchCase;
		this.useRegex = useRegex;
		this.wrapAround = wrapAround;
	}

	@Override
	public final void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
		editor.actionMode = null;
		editor.textView.setHandlesHidden(false);
		editor.selectionView.showCursorLine(-1F, -1F, editor.typesetter.lineHeight);
	}

	@Override
	public final boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
		mode.setTag("search_mode");
		// When the resource allows text, item titles are the resolved strings with a leading
		// space; otherwise the string resource ids go to menu.add directly.
		boolean hasText = editor.getContext().getResources().getBoolean(R.bool.allowActionModeItemText);

		if (hasText) {
			menu.add(0, 1, 0, " " + editor.getContext().getString(R.string.previous));
			menu.add(0, 2, 0, " " + editor.getContext().getString(R.string.next));
			menu.add(0, 3, 0, " " + editor.getContext().getString(R.string.replace));
		} else {
			menu.add(0, 1, 0, R.string.previous);
			menu.add(0, 2, 0, R.string.next);
			menu.add(0, 3, 0, R.string.replace);
		}

		editor.textView.setHandlesHidden(true);
		return true;
	}

	@Override
	public final boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
		if (editor.document == null)
			return false;

		switch (item.getItemId()) {
			case 1:
			case 2:
				boolean redoSelection = true;
				Point range = null;

				if (item.getItemId() == 2) {
					try {
						// A failing search shows the error and leaves the selection and match
						// bounds untouched, with no not-found toast; an OutOfMemoryError first
						// requests garbage collection.
						range = RegexUtils.findNext(editor.document, searchPattern, matchEnd, matchCase, useRegex, wrapAround);
					} catch (Throwable error) {
						if (error instanceof OutOfMemoryError)
							System.gc();

						AppUtils.showError(editor.getContext(), R.string.operation_failed, error, true);
						break;
					}
				}

				if (item.getItemId() == 1) {
					// Previous first searches from the document start up to matchStart and, with
					// wrap-around, then from matchEnd to the document end.
					range = RegexUtils.findInRange(editor.document, searchPattern, 0, matchStart, matchCase, useRegex);

					if (range == null && wrapAround)
						range = RegexUtils.findInRange(editor.document, searchPattern, matchEnd, editor.document.length(), matchCase, useRegex);
				}

				// A result is taken only when its start and its end both differ from the current
				// match; null, or a result sharing either bound, shows the search-failed toast
				// with the pattern. Example: match 5..8 and result 12..15 selects 12..15, while
				// result 5..9 shows the toast.
				if (range != null && range.x != matchStart && range.y != matchEnd)
					redoSelection = false;

				if (!redoSelection) {
					matchStart = range.x;
					matchEnd = range.y;
					editor.selectRange(matchStart, matchEnd);
				} else {
					Toast.makeText(editor.getContext(), MessageFormat.format(editor.getContext().getString(R.string.search_failed), new Object[] {
						searchPattern
					}), Toast.LENGTH_SHORT).show();
				}
				break;

			case 3:
				// Replace acts only on a non-empty range inside the document, and only in replace
				// mode, where replacement is non-null.
				if (matchStart >= 0 && matchEnd >= 0 && matchStart < matchEnd && matchEnd <= editor.document.length() && replacement != null) {
					try {
						String originalText = editor.document.substring(matchStart, matchEnd);
						String replaceText = replacement;

						// With regex on and a backslash or dollar sign in the replacement, the
						// pattern runs again over the matched text alone so group references
						// expand; pattern (a)(b), replacement $2$1 and match ab give ba. Otherwise
						// the replacement is inserted literally.
						if (useRegex && (replacement.contains("\\") || replacement.contains("$")))
							replaceText = Pattern.compile(searchPattern, matchCase ? 0 : Pattern.CASE_INSENSITIVE).matcher(originalText).replaceFirst(replacement);

						if (!originalText.equals(replaceText)) {
							editor.document.replaceText(matchStart, matchEnd, replaceText, 0, replaceText.length(), false);
							// matchEnd follows the new text's length so the next Next starts after
							// it; replacing 10..13 with hello gives 10..15, which is then
							// selected.
							matchEnd = matchStart + replaceText.length();
							editor.selectRange(matchStart, matchEnd);
						}
					} catch (Exception error) {
						// Exceptions are shown with the replacement in the message.
						AppUtils.showError(editor.getContext(), R.string.operation_failed, new IllegalArgumentException((new StringBuilder()).append("Replacement pattern [").append(replacement).append("] is not valid.").toString(), error), true);
					} catch (Throwable error) {
						AppUtils.showError(editor.getContext(), R.string.operation_failed, error, true);
					}
				}
				break;
		}

		return true;
	}

	@Override
	public final boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
		boolean hasText = editor.getContext().getResources().getBoolean(R.bool.allowActionModeItemText);

		// Replace mode titles the bar Replace with a subtitle pairing pattern and replacement in
		// quotes; search mode puts the quoted pattern in the title and clears the subtitle.
		if (replacement != null) {
			String subtitle = MessageFormat.format("\"{0}\" -> \"{1}\"", new Object[] {
			    searchPattern, replacement
			});

			mode.setTitle(R.string.replace);
			mode.setSubtitle(subtitle);
		} else {
			mode.setTitle(new StringBuilder(String.valueOf(editor.getContext().getString(R.string.search))).append(" \"").append(searchPattern).append("\"").toString());
			mode.setSubtitle(null);
		}

		int textColor = ThemeUtils.getThemeColor(editor.getContext(), R.attr.textColor2);
		// 6 is SHOW_AS_ACTION_ALWAYS | SHOW_AS_ACTION_WITH_TEXT.
		int showAsOption = hasText ? 6 : MenuItem.SHOW_AS_ACTION_ALWAYS;

		int i = 0;
		// Each item is forced into the bar and given an icon tinted with the theme's textColor2
		// through SRC_ATOP; the Replace item is hidden in search mode.
		for (int c = menu.size(); i < c; i++) {
			MenuItem item = menu.getItem(i);

			android.support.v4.view.MenuItemCompat.setShowAsAction(item, showAsOption);

			switch (item.getItemId()) {
				case 1:
					Drawable prevImage = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.ic_back_24dp);
					prevImage.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
					item.setIcon(prevImage);
					break;

				case 2:
					Drawable nextImage = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.ic_forward_24dp);
					nextImage.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
					item.setIcon(nextImage);
					break;

				case 3:
					if (replacement == null) {
						item.setVisible(false);
						break;
					}

					Drawable replaceImage = android.support.v4.content.ContextCompat.getDrawable(editor.getContext(), R.drawable.ic_replace_24dp);
					replaceImage.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
					item.setIcon(replaceImage);
					item.setVisible(true);
					break;
			}
		}

		return true;
	}
}
