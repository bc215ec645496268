/*
 * Runs the editor's search and single-match replace as an action mode, keeping the current match
 * as the document range [matchStart, matchEnd). onCreateActionMode adds items 1, 2 and 3
 * (Previous, Next, Replace) and suppresses editorView drawing. onPrepareActionMode sets the title
 * and icons, and hides Replace when there is no replacement text. onDestroyActionMode clears
 * editor.searchHandle, restores drawing and hides the highlight dot. Previous and Next search from
 * the current bounds and, on a new match, move the bounds to it and select it; Replace rewrites
 * the current match in place.
 */
package com.garnetix;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.garrivia.R;

import java.text.MessageFormat;

//搜索文字并替换
public final class SearchReplaceCallback implements android.support.v7.view.ActionMode.Callback {
	final EditorView editor;
	/**
	 * Current match bounds as document offsets: the starting points of the next Previous or Next
	 * search and the range that Replace rewrites.
	 */
	private int matchStart, matchEnd;
	
	private final String searchText;
	private final String replacementText;
	private final boolean wholeWord;
	private final boolean useRegex;
	/**
	 * When set, Next lets findWithWrap wrap, and Previous falls back to the text after the match.
	 */
	private final boolean wrapAround;
	
	public SearchReplaceCallback(
			EditorView editor,
			int matchStart, 
			int matchEnd, 
			String searchText, 
			String replacementText, 
			boolean wholeWord, 
			boolean useRegex,
			boolean wrapAround) {
		this.editor = editor;
		this.matchStart = matchStart;
		this.matchEnd = matchEnd;
		this.searchText = searchText;
		this.replacementText = replacementText;
		this.wholeWord = wholeWord;
		this.useRegex = useRegex;
		this.wrapAround = wrapAround;
	}

	@Override
	public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
		// 搜索完毕
		editor.searchHandle = null;
		editor.editorView.setSuppressDraw(false);
		
		// 隐藏高亮
		editor.highlightView.drawDot(-1.0F, -1.0F, editor.metrics.lineHeight);
	}

	@Override
	public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
		mode.setTag("search_mode");
		
		// Add button
		final boolean allowButtonText = editor.getContext().getResources().getBoolean(R.bool.allowActionModeItemText);
		if (allowButtonText) {
			// Both branches add the same ids 1, 2 and 3, which onActionItemClicked and
			// onPrepareActionMode switch on; only the title text differs.
			menu.add(0, 1, 0, " " + editor.getContext().getString(R.string.previous));
			menu.add(0, 2, 0, " " + editor.getContext().getString(R.string.next));
			menu.add(0, 3, 0, " " + editor.getContext().getString(R.string.replace));
		} else {
			menu.add(0, 1, 0, R.string.previous);
			menu.add(0, 2, 0, R.string.next);
			menu.add(0, 3, 0, R.string.replace);
		}

		editor.editorView.setSuppressDraw(true);
		
		return true;
	}

	@Override
	public boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
		if (editor.document == null) {
			// With no document loaded, the click is left unhandled.
			return false;
		}
		
		switch (item.getItemId()) {
		case 1:		//button Previous
		case 2:		//button Next
			Point pt = null;
			if (item.getItemId() == 2) {
				//search forward from last backward-find position
				try {
					// Next starts at matchEnd, so the current match itself is not found again.
					pt = TextSearch.findWithWrap(editor.document, searchText, matchEnd, wholeWord, useRegex, wrapAround);
				} catch (Throwable e) {
					if (e instanceof OutOfMemoryError) {
						System.gc();
					}
					FileUtils.showError(editor.getContext(), R.string.operation_failed, e, true);
					// break leaves the switch, so after an error no not-found toast appears and
					// the match stays unchanged.
					break;
				}
			}
			
			//搜索下一个匹配的结果（光标位置向前搜索）
			if (item.getItemId() == 1) {
				pt = TextSearch.findInRegion(editor.document, searchText, 0, matchStart, wholeWord, useRegex);
			}
			//跳转到第一个匹配项
			if (pt == null && wrapAround && item.getItemId() == 1) {
				// With wrapAround, a Previous that finds nothing before matchStart searches from
				// matchEnd to the document end instead.
				pt = TextSearch.findInRegion(editor.document, searchText, matchEnd, editor.document.length(), wholeWord, useRegex);
			}
			// No result, or a result sharing either bound with the current match, is reported as
			// not found, and the selection is left as it is.
			if (pt == null || pt.x == matchStart || pt.y == matchEnd) {
				Toast.makeText(editor.getContext(), 
						MessageFormat.format(editor.getContext().getString(R.string.search_failed), searchText),
						Toast.LENGTH_SHORT).show();
			} else {
				matchStart = pt.x;
				matchEnd = pt.y;
				editor.selectRange(matchStart, matchEnd);
			}
			break;
		case 3:		//button Replace
			// Replace needs a non-empty match inside the document and a replacement; in
			// search-only mode replacementText is null, so nothing happens.
			if (matchStart < 0 || matchEnd < 0 || matchStart >= matchEnd || matchEnd > editor.document.length() || replacementText == null) {
				//invalid or no match found
			} else {
				//替换
				try {
					//将原匹配内容转化为匹配模式，获取最终替换结果。
					final String oldMatch = editor.document.substring(matchStart, matchEnd);
					String newMatch = replacementText;	//如果不使用正则替换，直接得出结果
					
					//如果检测到使用正则表达式替换，则使用 replaceFirst 计算替换结果
					if (useRegex) {
						// Only a replacement containing a backslash or $, which replaceFirst
						// treats as escapes or group references, is run through the pattern; any
						// other replacement is used as it stands.
						if (replacementText.contains("\\") || replacementText.contains("$")) {
							newMatch = java.util.regex.Pattern.compile(searchText, wholeWord ? 0 : java.util.regex.Pattern.CASE_INSENSITIVE).matcher(oldMatch).replaceFirst(replacementText);
						}
					}
					
					//分析是否确实修改了内容
					if (!oldMatch.equals(newMatch)) {
						//当前位置替换
						editor.document.replaceText(matchStart, matchEnd, newMatch, 0, newMatch.length(), false);
						// Example: a match at 10..13 replaced by "hello" becomes 10..15, so the
						// next Next searches after the new text.
						matchEnd = matchStart + newMatch.length();
						
						//将光标移动到替换后的文字
						editor.selectRange(matchStart, matchEnd);
					}
				} catch (Exception e) {
					// Exceptions, such as a bad group reference in the replacement, are shown to
					// the user as well as Errors.
					FileUtils.showError(editor.getContext(), R.string.operation_failed, new IllegalArgumentException("Replacement pattern [" + replacementText + "] is not valid.", e), true);
				} catch (Throwable e) {
					FileUtils.showError(editor.getContext(), R.string.operation_failed, e, true);
				}
			}
			break;
		}
		
		return true;
	}

	@Override
	public boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
		final Context context = editor.getContext();
		final Resources r = context.getResources();
		final boolean allowButtonText = r.getBoolean(R.bool.allowActionModeItemText);
		
		//set action mode title
		if (replacementText != null) {
			// Example: search foo with replacement bar gives the subtitle "foo" -> "bar".
			final String replaceMessage = MessageFormat.format("\"{0}\" -> \"{1}\"", searchText, replacementText);
			mode.setTitle(R.string.replace);
			mode.setSubtitle(replaceMessage);
		} else {
			mode.setTitle(context.getString(R.string.search) + " \"" + searchText + "\"");
			mode.setSubtitle(null);
		}
		
		//set menu item icons
		final int textColor = ThemeUtils2.getThemeAttrData(context, R.attr.textColor2);
		// Every item is always shown in the bar, and with its title as well when allowButtonText
		// is set.
		final int showAsAction = allowButtonText ? MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT : MenuItem.SHOW_AS_ACTION_ALWAYS;
		for (int i = 0, size = menu.size(); i < size; i++) {
			final MenuItem item = menu.getItem(i);
			android.support.v4.view.MenuItemCompat.setShowAsAction(item, showAsAction);
			switch (item.getItemId()) {
			case 1:
				Drawable icon = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_back_24dp);
				icon.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
				item.setIcon(icon);
				break;
			case 2:
				icon = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_forward_24dp);
				icon.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
				item.setIcon(icon);
				break;
			case 3:
				// Replace is hidden in search-only mode, when replacementText is null.
				if (replacementText == null) {
					item.setVisible(false);
				} else {
					icon = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_replace_24dp);
					icon.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
					item.setIcon(icon);
					item.setVisible(true);
				}
				break;
			}
		}
		return true;
	}
}
