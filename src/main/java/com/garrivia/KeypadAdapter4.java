/*
 * Grid adapter that builds one Button per key from a fixed 45-key array. getView turns each key's
 * category into a case number through a lazily built, cached table. The case decides the cell size
 * and background, and for three cases also an icon with its own touch and long-click listeners.
 * Buttons from the other cases get the shared keyClickListener, or are made non-clickable for
 * DUMMY, and are tagged with their key so a recycled view can serve the same key again. Cell width
 * and height come from molc's static fields.
 */
package com.garrivia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

public final class KeypadAdapter4 extends BaseAdapter {
    /**
     * Cached category-to-case table indexed by KeyCategory ordinal; it is null until
     * getCategoryIndices first runs.
     */
    private static int[] categoryIndices;
    /**
     * Attached to each new button except DUMMY and the three icon cases. It is read only when a
     * button is built, so changing it later affects only buttons built afterwards.
     */
    View.OnClickListener keyClickListener;
    /**
     * Grid position i shows keys[i], so this order is the on-screen order, and getCount returns
     * its length, 45.
     */
    private Key[] keys = {Key.ZERO, Key.ONE, Key.TWO, Key.THREE, Key.FOUR, Key.FIVE, Key.SIX, Key.SEVEN, Key.EIGHT, Key.NINE, Key.LetAMag, Key.LetZMag, Key.LetEMag, Key.LetRMag, Key.LetTMag, Key.LetYMag, Key.LetUMag, Key.LetIMag, Key.LetOMag, Key.LetPMag, Key.LetQMag, Key.LetSMag, Key.LetDMag, Key.LetFMag, Key.LetGMag, Key.LetHMag, Key.LetJMag, Key.LetKMag, Key.LetLMag, Key.LetMMag, Key.LetWMag, Key.LetXMag, Key.LetCMag, Key.LetVMag, Key.LetBMag, Key.LetNMag, Key.Pow, Key.ParO, Key.ParF, Key.Plus, Key.MINUS, Key.DUMMY, Key.Left, Key.Right, Key.CE};
    private Context context;

    public KeypadAdapter4(Context context) {
        this.context = context;
    }

    /**
     * Converts dp to pixels by screen density: at density 2.0, 30 dp gives 60 px.
     */
    private float dpToPx(float f) {
        return this.context.getResources().getDisplayMetrics().density * f;
    }

    /**
     * Rescales to i by i2 pixels with filtering off. The drawable must be a BitmapDrawable, or the
     * cast throws ClassCastException.
     */
    private Drawable scaleDrawable(Drawable drawable, int i, int i2) {
        return new BitmapDrawable(this.context.getResources(), Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), i, i2, false));
    }

    // Maps each key category to the case number used in getView
    private static int[] getCategoryIndices() {
        int[] iArr = categoryIndices;
        // Built once on the first call and kept in the static field, so later calls return the
        // same array.
        if (iArr == null) {
            iArr = new int[KeyCategory.values().length];
            // Each store is guarded separately, so a constant missing at run time leaves its slot
            // at 0 while the rest still fills. 0 matches no case and reaches default.
            try {
                iArr[KeyCategory.CLEAR.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }
            try {
                iArr[KeyCategory.DUMMY.ordinal()] = 4;
            } catch (NoSuchFieldError e2) {
            }
            try {
                iArr[KeyCategory.ENTER.ordinal()] = 12;
            } catch (NoSuchFieldError e3) {
            }
            try {
                iArr[KeyCategory.LEFT.ordinal()] = 9;
            } catch (NoSuchFieldError e4) {
            }
            try {
                iArr[KeyCategory.LETTER.ordinal()] = 8;
            } catch (NoSuchFieldError e5) {
            }
            try {
                iArr[KeyCategory.MEMORYBUFFER.ordinal()] = 1;
            } catch (NoSuchFieldError e6) {
            }
            try {
                iArr[KeyCategory.NUMBER.ordinal()] = 2;
            } catch (NoSuchFieldError e7) {
            }
            try {
                iArr[KeyCategory.OPERATOR.ordinal()] = 3;
            } catch (NoSuchFieldError e8) {
            }
            try {
                iArr[KeyCategory.OTHER.ordinal()] = 7;
            } catch (NoSuchFieldError e9) {
            }
            try {
                iArr[KeyCategory.RESULT.ordinal()] = 6;
            } catch (NoSuchFieldError e10) {
            }
            try {
                iArr[KeyCategory.RIGHT.ordinal()] = 11;
            } catch (NoSuchFieldError e11) {
            }
            try {
                iArr[KeyCategory.SPACE.ordinal()] = 10;
            } catch (NoSuchFieldError e12) {
            }
            categoryIndices = iArr;
        }
        return iArr;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.keys.length;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.keys[i];
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Cell size is read on every call and truncated to int for the layout params and the
        // padding math.
        float height = molc.cellHeight;
        float width = molc.cellWidth;
        Button button;
        // Only a new button gets layout, background and listeners; a recycled view built for the same
        // key is reused as is and only its label is reset below.
        if (view == null || view.getTag() != this.keys[i]) {
            button = new Button(this.context);
            Key key = this.keys[i];
            // Categories mapped to 1 or 6, or left at 0, have no case and take default: keypad1
            // background with no explicit layout params.
            switch (getCategoryIndices()[key.category.ordinal()]) {
                case 2:
                    button.setLayoutParams(new AbsListView.LayoutParams((int) width, (int) height));
                    // falls through: number keys share the default background
                default:
                    button.setBackgroundResource(R.drawable.keypad1);
                    break;
                case 3:
                    button.setLayoutParams(new AbsListView.LayoutParams((int) width, (int) height));
                    button.setBackgroundResource(R.drawable.keypadop1);
                    break;
                case 4:
                    button.setLayoutParams(new AbsListView.LayoutParams((int) width, (int) height));
                    button.setBackgroundResource(R.drawable.appvertical1);
                    break;
                case 5:
                    button.setLayoutParams(new AbsListView.LayoutParams((int) width, (int) height));
                    button.setBackgroundResource(R.drawable.keypadclear1);
                    // The del icon is scaled to 30 by 20 dp, for example 60 by 40 px at density
                    // 2.0.
                    Drawable scaleDrawable = scaleDrawable(this.context.getResources().getDrawable(R.drawable.del), (int) dpToPx(30.0f), (int) dpToPx(20.0f));
                    // Centres the icon vertically: a 120 px cell with a 40 px icon gives (120 -
                    // 40) / 2 = 40. An icon taller than the cell would give a negative value, so
                    // it is clamped to 0.
                    int topPadding = (((int) height) - scaleDrawable.getIntrinsicHeight()) / 2;
                    if (topPadding < 0) {
                        topPadding = 0;
                    }
                    // Side and bottom padding are 20 raw pixels, not scaled by density.
                    button.setPadding(20, topPadding, 20, 20);
                    button.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, scaleDrawable, (Drawable) null, (Drawable) null);
                    button.setOnTouchListener(new KeyTouchListener2(this));
                    button.setOnLongClickListener(new LongClickListener(this));
                    // This early return skips the tag, keyClickListener and setText. The CLEAR
                    // button therefore has no label, and with a null tag it is built anew on every
                    // getView call.
                    return button;
                case 7:
                    button.setLayoutParams(new AbsListView.LayoutParams((int) width, (int) height));
                    button.setBackgroundResource(R.drawable.buttonother);
                    break;
                case 8:
                    button.setLayoutParams(new AbsListView.LayoutParams((int) width, (int) height));
                    button.setBackgroundResource(R.drawable.buttongris);
                    break;
                case 9:
                    button.setLayoutParams(new AbsListView.LayoutParams((int) width, (int) height));
                    button.setBackgroundResource(R.drawable.keypadclear1);
                    Drawable scaleDrawable2 = scaleDrawable(this.context.getResources().getDrawable(R.drawable.sym_keyboard_left), (int) dpToPx(30.0f), (int) dpToPx(20.0f));
                    int topPadding2 = (((int) height) - scaleDrawable2.getIntrinsicHeight()) / 2;
                    if (topPadding2 < 0) {
                        topPadding2 = 0;
                    }
                    button.setPadding(20, topPadding2, 20, 20);
                    button.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, scaleDrawable2, (Drawable) null, (Drawable) null);
                    // The LEFT case mirrors CLEAR: its own touch and long-click pair replaces
                    // keyClickListener, and it returns untagged and unlabeled.
                    button.setOnTouchListener(new KeyTouchListener(this));
                    button.setOnLongClickListener(new ResetLongClickListener(this));
                    return button;
                case 10:
                    button.setLayoutParams(new AbsListView.LayoutParams((int) width, (int) height));
                    button.setBackgroundResource(R.drawable.keypadclear1);
                    break;
                case 11:
                    button.setLayoutParams(new AbsListView.LayoutParams((int) width, (int) height));
                    button.setBackgroundResource(R.drawable.keypadclear1);
                    Drawable scaleDrawable3 = scaleDrawable(this.context.getResources().getDrawable(R.drawable.sym_keyboard_right), (int) dpToPx(30.0f), (int) dpToPx(20.0f));
                    int topPadding3 = (((int) height) - scaleDrawable3.getIntrinsicHeight()) / 2;
                    if (topPadding3 < 0) {
                        topPadding3 = 0;
                    }
                    button.setPadding(20, topPadding3, 20, 20);
                    button.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, scaleDrawable3, (Drawable) null, (Drawable) null);
                    // The RIGHT case follows the same pattern with its own listener pair.
                    button.setOnTouchListener(new TouchHintListener(this));
                    button.setOnLongClickListener(new PlotLongClickListener(this));
                    return button;
                case 12:
                    button.setLayoutParams(new AbsListView.LayoutParams((int) width, (int) height));
                    button.setBackgroundResource(R.drawable.keypadclear1);
                    break;
            }
            // DUMMY is matched by key, not category, and is made non-clickable so its grid cell
            // does nothing.
            if (key != Key.DUMMY) {
                button.setOnClickListener(this.keyClickListener);
            } else {
                button.setClickable(false);
            }
            // The tag is what lets a later getView for this position reuse the button.
            button.setTag(key);
        } else {
            button = (Button) view;
        }
        // The label is set on both new and recycled buttons, from the key at this position.
        button.setText(this.keys[i].label);
        return button;
    }
}
