/*
 * Long-press listener that shows the owning keybless cursor and returns false, so the long click
 * is left unconsumed for other handling.
 */
package lordera;

import android.view.View;

final class LongClickCursorListener implements View.OnLongClickListener {
	final keybless owner;

	LongClickCursorListener(keybless owner) { this.owner = owner; }

	public final boolean onLongClick(View view) {
		this.owner.setCursorVisible(true);
		return false;
	}
}
