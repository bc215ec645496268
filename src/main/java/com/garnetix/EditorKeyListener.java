/*
 * Key listener for the editor that consumes only ESC while a search is active, ending it through
 * searchHandle.finish(); every other key is returned unhandled.
 */
package com.garnetix;

import android.view.KeyEvent;
import android.view.View;

/**
 * 将按键事件转化到文本编辑器中的监听器。
 */
public final class EditorKeyListener implements View.OnKeyListener {
	final EditorView editor;

	public EditorKeyListener(EditorView editor) {
		this.editor = editor;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;
		
		//在搜索模式中，ESC 退出搜索模式
		if (keyCode == KeyEvent.KEYCODE_ESCAPE && editor.searchHandle != null) {
			editor.searchHandle.finish();
			handled = true;
		}
		
		return handled;
	}
}
