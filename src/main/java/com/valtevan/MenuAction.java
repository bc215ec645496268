/*
 * Base class for submenu entries. It holds the host, a title string resource, and light and dark
 * icon resources, and subclasses define what execute does.
 */
package com.valtevan;

public abstract class MenuAction {

	protected final txte host;

	final int titleRes;
	/**
	 * This is the icon that ActionMenuProvider loads for the item.
	 */
	final int iconRes;
	private final int darkIconRes;

	public MenuAction(txte host, int titleRes,
					  int iconRes, int darkIconRes) {
		this.host = host;
		this.titleRes = titleRes;
		this.iconRes = iconRes;
		this.darkIconRes = darkIconRes;
	}

	public abstract void execute();
}
