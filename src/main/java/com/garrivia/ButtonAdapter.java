/*
 * Supplies the keypad buttons for an AbsListView grid from a fixed list of nineteen keys, one
 * button per position. getView styles each button by its key's category. Plain keys get a
 * background, a label and the shared keyClickListener. Clear and arrow keys get a scaled icon and
 * their own touch and long-click handlers, which receive this adapter. Plain buttons are tagged
 * with their Key, so a recycled view can be reused for the same key with only its label reset.
 */
package com.garrivia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

public final class ButtonAdapter extends BaseAdapter
{
    /**
     * Read each time a plain non-dummy button is built, so it must be assigned before the grid
     * first asks for views; buttons already built keep the listener they got then.
     */
    View.OnClickListener keyClickListener;
    private Key[] keys;
    private int buttonWidth;
    private Context context;

    public ButtonAdapter(Context context, int buttonWidth)
    {
        // Grid order: DUMMY fills three slots (13, 15 and 17), and getCount, getItem and getView
        // all index this array directly.
        keys = new Key[] {
                Key.ZERO, Key.ONE, Key.TWO, Key.THREE, Key.FOUR, Key.FIVE, Key.SIX, Key.SEVEN, Key.EIGHT, Key.NINE,
                Key.DECIMAL_SEP, Key.MINUS, Key.EXP, Key.DUMMY, Key.CE, Key.DUMMY, Key.Left, Key.DUMMY, Key.Right
        };
        this.buttonWidth = buttonWidth;
        this.context = context;
    }

    /**
     * Multiplies by the display density without rounding; callers cast to int, so 30 dp at density
     * 1.5 gives 45 px, and 20 dp at 1.33 gives 26.6, truncated to 26.
     */
    private float dpToPx(float dp)
    {
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        return metrics.density * dp;
    }

    /**
     * The drawable must be a BitmapDrawable or the cast throws ClassCastException; the bitmap is
     * resized to exactly width by height with filtering off, so its aspect ratio is not kept.
     */
    private Drawable scaleDrawable(Drawable drawable, int width, int height)
    {
        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), width, height, false);
        BitmapDrawable scaled = new BitmapDrawable(context.getResources(), bitmap);
        return scaled;
    }

    @Override
    public final int getCount()
    {
        return this.keys.length;
    }

    @Override
    public final Object getItem(int position)
    {
        return this.keys[position];
    }

    @Override
    public final long getItemId(int position)
    {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A 40 dp row is 80 px at density 2.0.
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics);
        Button button;
        // A recycled button is reused only when it was built for the same key, and only its label
        // is reset. Its background and listeners stay from the key it was built for.
        if (convertView != null && this.keys[position].equals(convertView.getTag())) {
            button = (Button) convertView;
        } else {
            Key key = this.keys[position];
            button = new Button(context);
            // NUMBER and OTHER set the row size and then fall through to default for the keypad1
            // background; categories not named here get only that background and no layout params.
            switch (key.category) {
                case NUMBER:
                case OTHER:
                    button.setLayoutParams(new AbsListView.LayoutParams(buttonWidth, (int) height));
                default:
                    button.setBackgroundResource(R.drawable.keypad1);
                    break;
                case DUMMY:
                    button.setLayoutParams(new AbsListView.LayoutParams(buttonWidth, (int) height));
                    button.setBackgroundResource(R.drawable.appvertical1);
                    break;
                // Clear and arrow keys show an icon instead of a label and are returned as they are
                case CLEAR:
                {
                    button.setLayoutParams(new AbsListView.LayoutParams(buttonWidth, (int) height));
                    button.setBackgroundResource(R.drawable.keypadclear1);
                    Drawable icon = scaleDrawable(context.getResources().getDrawable(R.drawable.del), (int) this.dpToPx(30), (int) this.dpToPx(20));
                    // Centres the icon vertically: in an 80 px row an icon 40 px tall gives a top
                    // padding of 20, and an icon taller than the row is clamped to 0.
                    int topPadding = ((int) height - icon.getIntrinsicHeight()) / 2;
                    button.setPadding(20, topPadding >= 0 ? topPadding : 0, 20, 20);
                    button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
                    button.setOnTouchListener(new DeleteKeyTouchListener(this));
                    button.setOnLongClickListener(new LongClickHandler(this));
                    // These buttons return before setTag and setText, so they carry no tag, the
                    // reuse check never matches them, and each call builds a fresh button with a
                    // newly scaled icon.
                    return button;
                }
                case LEFT:
                {
                    button.setLayoutParams(new AbsListView.LayoutParams(buttonWidth, (int) height));
                    button.setBackgroundResource(R.drawable.keypadclear1);
                    Drawable icon = scaleDrawable(context.getResources().getDrawable(R.drawable.sym_keyboard_left), (int) this.dpToPx(30), (int) this.dpToPx(20));
                    int topPadding = ((int) height - icon.getIntrinsicHeight()) / 2;
                    button.setPadding(20, topPadding >= 0 ? topPadding : 0, 20, 20);
                    button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
                    button.setOnTouchListener(new BackspaceTouchListener(this));
                    button.setOnLongClickListener(new LongClickHandler(this));
                    return button;
                }
                case RIGHT:
                {
                    button.setLayoutParams(new AbsListView.LayoutParams(buttonWidth, (int) height));
                    button.setBackgroundResource(R.drawable.keypadclear1);
                    Drawable icon = scaleDrawable(context.getResources().getDrawable(R.drawable.sym_keyboard_right), (int) this.dpToPx(30), (int) this.dpToPx(20));
                    int topPadding = ((int) height - icon.getIntrinsicHeight()) / 2;
                    button.setPadding(20, topPadding >= 0 ? topPadding : 0, 20, 20);
                    button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
                    button.setOnTouchListener(new TouchHandler(this));
                    button.setOnLongClickListener(new LongClickHandler(this));
                    return button;
                }
            }
            // DUMMY buttons are made non-clickable, so the filler slots ignore taps.
            if (key != Key.DUMMY) {
                button.setOnClickListener(this.keyClickListener);
            } else {
                button.setClickable(false);
            }
            // The tag drives the reuse check above; since DUMMY fills several slots, a recycled
            // dummy button can serve any of them.
            button.setTag(key);
        }
        // Runs for both new and reused buttons, so a recycled view always shows the label of the
        // key at this position.
        button.setText(this.keys[position].label);
        return button;
    }
}
