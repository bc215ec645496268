/*
 * Grid adapter that turns a fixed list of 19 keys into Buttons. getView builds one button per key,
 * sizes and colors it by category, and hooks up the shared clickListener. It tags each button with
 * its Key, so a recycled view is reused only for the same key.
 */
package com.garrivia;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

public final class KeypadAdapter2 extends BaseAdapter {

  private int buttonWidth;

  private Context context;

  /**
   * Three DUMMY entries fill gaps in the grid; positions index this array directly.
   */
  private Key[] keys = new Key[] { Key.ZERO, Key.ONE, Key.TWO, Key.THREE, Key.FOUR, Key.FIVE,
      Key.SIX, Key.SEVEN, Key.EIGHT, Key.NINE, Key.DECIMAL_SEP, Key.MINUS, Key.EXP, Key.DUMMY,
      Key.CE, Key.DUMMY, Key.Left, Key.DUMMY, Key.Right };

  public KeypadAdapter2(Context context, int buttonWidth) {

    this.buttonWidth = buttonWidth;
    this.context = context;

  }

  /**
   * Must be assigned before buttons are built; each new button keeps the listener it got at
   * creation.
   */
  View.OnClickListener clickListener;

  public final int getCount() {
    return keys.length;
  }

  public final Object getItem(int position) {

    return keys[position];

  }

  public final long getItemId(int position) {
    return 0;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {

    Resources r = context.getResources();
    // Fixed 40dp row height converted to pixels, for example 80 px at a display density of 2.0.
    int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, r.getDisplayMetrics());

    Button b;

    if (convertView == null || convertView.getTag() != keys[position]) {

      b = new Button(context);

      Key key = keys[position];

      switch (key.category) {

        // NUMBER and OTHER get a size, then fall through into default for the keypad1 background;
        // MINUS, an OPERATOR, lands in default alone and gets no size here.
        case NUMBER:
        case OTHER:
          b.setLayoutParams(new AbsListView.LayoutParams(buttonWidth, px));
        default:
          b.setBackgroundResource(R.drawable.keypad1);
          break;

        case DUMMY:
          b.setLayoutParams(new AbsListView.LayoutParams(buttonWidth, px));
          b.setBackgroundResource(R.drawable.appvertical1);
          break;

        case CLEAR:
          b.setLayoutParams(new AbsListView.LayoutParams(buttonWidth, px));
          b.setBackgroundResource(R.drawable.keypadclear1);
          break;

        case LEFT:
          b.setLayoutParams(new AbsListView.LayoutParams(buttonWidth, px));
          b.setBackgroundResource(R.drawable.keypadclear1);
          break;

        case RIGHT:
          b.setLayoutParams(new AbsListView.LayoutParams(buttonWidth, px));
          b.setBackgroundResource(R.drawable.keypadclear1);
          break;

      }

      // DUMMY buttons get no listener and are made non-clickable, so the gaps can't be pressed.
      if (key != Key.DUMMY) {
        b.setOnClickListener(clickListener);
      } else {
        b.setClickable(false);
      }

      b.setTag(key);

    } else {
      // A recycled button built for this same key keeps its background, listener and tag; only its
      // label is set below.
      b = (Button) convertView;
    }

    b.setText(keys[position].label);

    return b;
  }

}
