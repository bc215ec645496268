package com.garletro;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Controla a piscada do cursor.
 * Enquanto o cursor estiver visível, o editor é redesenhado a cada 500 ms.
 */
final class CursorBlinkHandler extends Handler implements Runnable {
	/**
	 * Holds the editor only weakly, so a pending blink does not keep it alive. run stops once it
	 * is gone.
	 */
	private WeakReference ownerRef;

	public CursorBlinkHandler(EditorView2 editor) {
		ownerRef=new WeakReference(editor);
	}

	/**
	 * O último timer é cancelado e um novo é ativado.
	 * Assim, não são feitos vários timers ao mesmo tempo.
	 */
	@Override
	public final void run() {
		EditorView2 editor=(EditorView2) ownerRef.get();
		if (editor==null) {
			return;
		}
		
		// Drops any queued run first, so at most one blink is ever pending.
		removeCallbacks(this);
		if (editor.isCursorVisible()) {
			editor.invalidate();
			// Reativa o timer
			postDelayed(this, 500);
		}
	}
}
