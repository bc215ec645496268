/*
 * Holds the five TextViews of one inflated row, stored as the view tag by its owning
 * HtmlTableAdapter for reuse.
 */
package app.table;

import android.widget.TextView;

public final class RowViewHolder {
	final HtmlTableAdapter owner;
	public TextView firstText;
	public TextView secondText;
	public TextView thirdText;
	public TextView fourthText;
	public TextView fifthText;

	public RowViewHolder(HtmlTableAdapter owner) {
		this.owner = owner;
	}
}
