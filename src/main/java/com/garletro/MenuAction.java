package com.garletro;

/**
 * An entry of the "more" submenu (EditorMenuProvider): its title and icon, and what a click does
 * (execute).
 */
public abstract class MenuAction {
    protected final hassbac activity;
    final int title;
    final int iconRes;
    final int iconRes2;

    public MenuAction(hassbac activity, int title, int iconRes, int iconRes2) {
        this.activity = activity;
        this.title = title;
        this.iconRes = iconRes;
        this.iconRes2 = iconRes2;
    }

    public abstract void execute();
}
