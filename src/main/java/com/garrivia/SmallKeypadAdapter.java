/*
 * Grid adapter for a 19-cell keypad of ten digits, DECIMAL_SEP, MINUS, EXP, CE, Left and Right,
 * with three DUMMY fillers. Each button is built from its key's category, using a fixed 40 dp
 * height and the width passed in. CLEAR, LEFT and RIGHT keys get scaled icons plus touch and
 * long-press listeners, and the other keys get the shared keyClickListener and their label. Tagged
 * buttons are reused only for the same key.
 */
package com.garrivia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

public final class SmallKeypadAdapter extends BaseAdapter
{
    private Context context;
    private int buttonWidth;
    /**
     * Positions map directly to cells, and the DUMMY entries at indices 13, 15 and 17 fill the
     * gaps between CE, Left and Right.
     */
    private Key[] keys = { Key.ZERO, Key.ONE, Key.TWO, Key.THREE, Key.FOUR, Key.FIVE, Key.SIX, Key.SEVEN, Key.EIGHT, Key.NINE, Key.DECIMAL_SEP, Key.MINUS, Key.EXP,
            Key.DUMMY, Key.CE, Key.DUMMY, Key.Left, Key.DUMMY, Key.Right };
    /**
     * Must be set before buttons are built, because each new button receives the value held at
     * that moment.
     */
    View.OnClickListener keyClickListener;

    /**
     * buttonWidth is in pixels and is used for every cell that gets layout params.
     */
    public SmallKeypadAdapter( Context context, int buttonWidth )
    {
        this.buttonWidth = buttonWidth;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return keys.length;
    }

    @Override
    public Object getItem( int position )
    {
        return keys[ position ];
    }

    @Override
    public long getItemId( int position )
    {
        return 0;
    }

    @Override
	public View getView( int position, View convertView, ViewGroup v )
	{
		Button button;
		// Recomputed on every call: 40 dp at density 2.0 gives 80 px, truncated to int.
		int height= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40, context.getResources().getDisplayMetrics());
		if( convertView == null || convertView.getTag() != keys[position] )
		{
			button = new Button( context );
			Key key = keys[position];

			switch( key.category )
			{
				// NUMBER and OTHER set their size, then fall through into default and share its
				// keypad1 background; categories that land on default directly get no layout
				// params.
				case NUMBER:
				case OTHER:
					button.setLayoutParams( new android.widget.AbsListView.LayoutParams( buttonWidth,height) );
                default:
                    button.setBackgroundResource(R.drawable.keypad1);
                    break;
                // DUMMY cells get a size and a background, then are made non-clickable below.
                case DUMMY:
                    button.setLayoutParams( new android.widget.AbsListView.LayoutParams( buttonWidth,height) );
                    button.setBackgroundResource(R.drawable.appvertical1);
                    break;
                // Here CLEAR never sets text and also gets a long-press listener; it returns
                // before tagging, so it is rebuilt every time.
                case CLEAR:
                    button.setLayoutParams( new android.widget.AbsListView.LayoutParams( buttonWidth,height) );
                    button.setBackgroundResource(R.drawable.keypadclear1);
                    Drawable backspace = scaleDrawable(context.getResources().getDrawable(R.drawable.del),
                            (int)(toPixels(30)), (int)(toPixels(20)));
                    // With the 80 px height at density 2.0 and a 40 px icon, top padding is 20; a
                    // negative result clamps to 0.
                    int padding=((height - backspace.getIntrinsicHeight())/2);
                    button.setPadding(20, padding >= 0 ? padding : 0, 20,20);
                    button.setCompoundDrawablesWithIntrinsicBounds( null, backspace, null, null );
                    button.setOnTouchListener(new SmallDeleteTouchListener(this));
                    button.setOnLongClickListener(new SmallClearLongClickListener(this));
                    return button;
                case LEFT:
                    button.setLayoutParams( new android.widget.AbsListView.LayoutParams( buttonWidth,height) );
                    button.setBackgroundResource(R.drawable.keypadclear1);
                    Drawable left_arrow = scaleDrawable(context.getResources().getDrawable(
                        R.drawable.sym_keyboard_left), (int)(toPixels(30)), (int)(toPixels(20)));
                    int k=((height - left_arrow.getIntrinsicHeight())/2);
                    button.setPadding(20, k >= 0 ? k: 0, 20, 20);
                    button.setCompoundDrawablesWithIntrinsicBounds( null, left_arrow, null, null );
                    button.setOnTouchListener(new SmallLeftArrowTouchListener(this));
                    // Holding the left arrow calls the same startDeleteThread that the clear key's
                    // long press calls.
                    button.setOnLongClickListener(new SmallLeftArrowLongClickListener(this));
                    return button;
                case RIGHT:
                    button.setLayoutParams( new android.widget.AbsListView.LayoutParams( buttonWidth,height) );
                    button.setBackgroundResource(R.drawable.keypadclear1);
                    Drawable right_arrow = scaleDrawable(context.getResources().getDrawable(
                            R.drawable.sym_keyboard_right), (int)(toPixels(30)), (int)(toPixels(20)));
                    int n=((height - right_arrow.getIntrinsicHeight())/2);
                    button.setPadding(20, n >= 0 ? n : 0, 20,20);
                    button.setCompoundDrawablesWithIntrinsicBounds( null, right_arrow, null, null );
                    button.setOnTouchListener(new SmallRightArrowTouchListener(this));
                        button.setOnLongClickListener(new SmallRightArrowLongClickListener(this));
                        return button;
            }
			// This is here so that the dummy buttons do not cause anything
			if( key != Key.DUMMY )
				button.setOnClickListener( keyClickListener );
			else
				button.setClickable( false );
			// The reuse check above compares this tag; keys that returned early never reach it.
			button.setTag( key );
		}
		else
			button = (Button) convertView;
		// Runs for new and recycled buttons alike.
		button.setText( keys[position].label );
		return button;
	}
    /**
     * Converts dp to pixels by display density: 20 dp at density 1.5 gives 30.0.
     */
    private float toPixels(float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (dp * scale);
    }


    /**
     * The cast requires a BitmapDrawable resource, and the bitmap is stretched to the exact size
     * with filtering off.
     */
    private Drawable scaleDrawable(Drawable d, int width, int height)  {

        BitmapDrawable bd=(BitmapDrawable) d;

        Bitmap bitmap = bd.getBitmap();

        Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmap, width,
                height, false);

        Drawable resizedImage = new BitmapDrawable(
                context.getResources(), bitmapResized);

        return resizedImage;

    }
}
