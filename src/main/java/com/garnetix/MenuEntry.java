package com.garnetix;

/**
 * An entry of the overflow submenu (OverflowMenuProvider): its title and icon, and what a click
 * does (execute).
 */
public abstract class MenuEntry {
    protected final hassbac activity;
    final int title;
    final int iconRes;
    final int iconRes2;

    public MenuEntry(hassbac activity, int title, int iconRes, int iconRes2) {
        this.activity = activity;
        this.title = title;
        this.iconRes = iconRes;
        this.iconRes2 = iconRes2;
    }

    public abstract void execute();

    /** The click on the entry's item. */
    public final void action() {
        execute();
    }
}
