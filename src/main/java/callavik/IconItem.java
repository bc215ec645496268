/*
 * Holds one list entry: its label, icon, selection flag and position.
 */
package callavik;

import android.graphics.drawable.Drawable;

public final class IconItem {

    String label;

    Drawable icon;

    boolean selected;

    /**
     * -1 marks an entry with no position. The no-argument constructor also sets -1.
     */
    int position = -1;

    public IconItem() {
        this(-1, null, null);
    }

    public IconItem(final int position, final String label, final Drawable icon) {
        super();
        this.label = label;
        this.icon = icon;
        this.position = position;
    }
}
