/*
 * Click listener that asks its owning keybless field to show the cursor.
 */
package lordera;

import android.view.View;

final class ClickCursorListener implements View.OnClickListener {
	final keybless owner;

	ClickCursorListener(keybless owner) { this.owner = owner; }

	public final void onClick(View view) {
		this.owner.setCursorVisible(true);
	}
}
