package com.lansaro;

/**
 * An entry of the overflow submenu (OverflowActionProvider): its title and icon, and what a click
 * does (perform).
 */
public abstract class MenuAction {
    protected final hassbac activity;
    final int titleRes;
    final int iconRes;
    final int iconRes2;

    public MenuAction(hassbac activity, int titleRes, int iconRes, int iconRes2) {
        this.activity = activity;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.iconRes2 = iconRes2;
    }

    public abstract void perform();
}
