/*
 * Handles a choice in the long-press paste popup. It looks up the chosen action, then always asks
 * the editor to paste with code 4.
 */
package com.garletro;

final class PasteItemListener implements callavik.ActionSelectListener {
	final SelectionGestureListener listener;
	private final callavik.ActionPopup popup;
	
	PasteItemListener(SelectionGestureListener listener, callavik.ActionPopup popup) {
		this.listener=listener;
		this.popup=popup;
	}
	@Override
	public final void onActionSelected(int aid, int flags) {
		popup.getAction(aid);
		// 4 = colar
		listener.owner.performTextAction(4);
	}

}
