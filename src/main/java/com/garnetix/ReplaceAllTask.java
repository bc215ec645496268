/*
 * Replaces every match of a pattern in the editor's document as a background task and applies the
 * result in onResult. doInBackground calls runReplaceAll, which gets the new text and match list
 * from TextSearch.replaceAll, keeps the text in newText and returns the matches or the caught
 * Throwable as a Pair. onResult then either shows the error or installs newText, pushes a
 * ReplaceAllCommand, notifies listeners, moves the cursor and toasts the count. newText is written
 * during doInBackground and read in onResult, so it holds a value only after the background step
 * has run.
 */
package com.garnetix;

import com.quanero.MatchReplacement;
import android.content.Context;
import android.util.Pair;
import android.widget.Toast;

import com.garrivia.R;

import java.text.MessageFormat;
import java.util.List;

/**
 * <p>正则表达式文字替换任务</p>
 */
public final class ReplaceAllTask extends DialogAsyncTask {
		final EditorView editor;
		
		/** 匹配模式 */
		final String pattern;

		/** 替换为的文字 */
		final String replacement;
		
		/** 是否需要全字匹配 */
		final boolean wholeWord;
		
		/** 是否使用表达式 */
		final boolean useRegex;
		
		private String newText;
		
		/**
		 * 初始化正则表达式文字替换任务
		 * @param context 显示对话框上下文
		 * @param searchPattern 要查找的文字
		 * @param replacement 替换为的文字
		 * @param wholeWord 是否需要全字匹配
		 * @param useRegex 是否使用正则表达式
		 */
		public ReplaceAllTask(
				EditorView editor,
				Context context, 
				String searchPattern, 
				String replacement, 
				boolean wholeWord, 
				boolean useRegex) {
			super(context, false);
			this.editor = editor;
			pattern = searchPattern;
			this.replacement = replacement;
			this.wholeWord = wholeWord;
			this.useRegex = useRegex;
		}
		
	
		private Pair<List<MatchReplacement>, Throwable> runReplaceAll() {
			// The Throwable side is set only on failure; catching Throwable lets Errors such as
			// OutOfMemoryError reach onResult as well as exceptions.
			try {
				final Pair<String, List<MatchReplacement>> pair = TextSearch.replaceAll(editor.document, pattern, replacement, wholeWord, useRegex);
				// The document text is replaced in onResult, on the UI thread, only when at least
				// one match was found.
				if (pair.first != null && pair.second != null && !pair.second.isEmpty()) {
					newText = pair.first;
				}
				return new Pair<List<MatchReplacement>, Throwable>(pair.second, null);
			} catch (Throwable e) {
				return new Pair<List<MatchReplacement>, Throwable>(null, e);
			}
		}

		@Override
		protected void onResult(Object result) {
			@SuppressWarnings("unchecked")
			final Pair<List<MatchReplacement>, Throwable> pair = (Pair<List<MatchReplacement>, Throwable>) result;
			if (pair.second != null) {
				if (pair.second instanceof OutOfMemoryError) {
					//尝试立即回收内存
					System.gc();
				}
				//show error
				FileUtils.showError(editor.getContext(), R.string.operation_failed, pair.second, true);
			} else {
				final List<MatchReplacement> match = pair.first;
				// A null match list counts as zero: the text is left untouched, but the toast
				// still reports 0 replacements.
				final int count = match == null ? 0 : match.size();
				if (count > 0) {
					if (newText != null) {
						if (editor.document.parser != null) {
							editor.document.setText(newText, editor.document.parser.findMatches(newText));
						} else {
							editor.document.setText(newText, null);
						}
					}
					editor.getCommandStack().execute(new ReplaceAllCommand(match));
					editor.document.notifyListeners();
					
					//合计替换或删除的字符数
					int deltaLength = 0;
					// Example: three matches of "ab" replaced by "xyz" give deltaLength 3 × (3 −
					// 2) = 3.
					for (MatchReplacement m : match) {
						deltaLength += m.newText.length() - m.oldText.length();
					}
					
					//将光标移动到最后一次替换的文字后
					final MatchReplacement lastMatch = match.get(count - 1);
					editor.editorView.selectAt(lastMatch.start + lastMatch.oldText.length() + deltaLength);
				}
				Toast.makeText(editor.getContext(), 
						MessageFormat.format(editor.getContext().getString(R.string.replace_result), count, pattern, replacement),
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return runReplaceAll();
		}
	}
