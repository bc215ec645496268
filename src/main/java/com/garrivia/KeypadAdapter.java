/*
 * Grid adapter that builds one Button per entry of a fixed key list, styling each by its key's
 * category and sizing it to the static cell dimensions. Ordinary keys share the injected
 * keyClickListener and show their label, while CLEAR, LEFT and RIGHT keys get scaled icons and
 * their own touch and long-press listeners. Keys that finish the build are tagged with their Key,
 * so a recycled view is reused only at a matching position; keys that return early are never
 * tagged and are rebuilt each time.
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

public final class KeypadAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Array order is grid order: position i shows keys[i], and getCount is the array length, so
     * adding a key here adds a cell.
     */
    private Key[] keys = { Key.ZERO, Key.ONE, Key.TWO, Key.THREE, Key.FOUR, Key.FIVE, Key.SIX, Key.SEVEN, Key.EIGHT,
            Key.NINE, Key.DECIMAL_SEP,  Key.ParO, Key.ParF, Key.KolO, Key.KolF, Key.Virg, Key.PointVirg, Key.DeuxPoints, Key.Str, Key.Equal, Key.Plus, Key.MINUS, Key.Div, Key.Mul,
    		Key.Pow, Key.LetA, Key.LetZ, Key.LetE, Key.LetR, Key.LetT, Key.LetY, Key.LetU, Key.LetI, Key.LetO,
    		Key.LetP, Key.LetQ, Key.LetS, Key.LetD, Key.LetF, Key.LetG, Key.LetH, Key.LetJ, Key.LetK, Key.LetL,
    		Key.LetM, Key.LetW, Key.LetX, Key.LetC, Key.LetV, Key.LetB, Key.LetN, Key.DUMMY, Key.CE };
    /**
     * Read when a button is first built, so it must be assigned before the grid asks for views;
     * buttons already built keep the value they were given.
     */
    View.OnClickListener keyClickListener;
    
    /**
     * Pixel size of every cell, read on each getView call; both stay 0 until something assigns
     * them.
     */
    public static int cellWidth;
    public static int cellHeight;
    
    public KeypadAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return keys.length;
    }

    @Override
    public Object getItem(int position)
    {
        return keys[position];
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
	public View getView( int position, View convertView, ViewGroup v )
	{
		Button button;
		int height=cellHeight;
		int width=cellWidth;
		// Styling, listeners and tag are applied only to a new button. A recycled convertView
		// is reused only when it was built for the same key, and only its label is refreshed below.
		if( convertView == null || convertView.getTag() != keys[position] )
		{
			button = new Button( context );
			Key key = keys[position];

			// Each category sets size, background and padding; cases that end in return skip the
			// listener, tag and label steps below.
			switch( key.category )
			{
				case NUMBER:
                    button.setLayoutParams(new AbsListView.LayoutParams( width,height ));
					button.setPadding( 0, 0, 0, 0 );
                    button.setBackgroundResource(R.drawable.buttongris);
                    break;
				case OTHER:
                    button.setLayoutParams(new AbsListView.LayoutParams( width,height ));
					button.setPadding( 0, 0, 0, 0 );
                    button.setBackgroundResource(R.drawable.buttonother);
                    break;
                // Operators keep the Button's default padding, unlike numbers and letters.
                case OPERATOR:
                    button.setLayoutParams(new AbsListView.LayoutParams( width,height ));
                    button.setBackgroundResource(R.drawable.keypadop1);
                    break;
                // Returned blank and untagged, with no click listener and no label.
                case SPACE:
                    button.setLayoutParams(new AbsListView.LayoutParams( width,height ));
                    button.setBackgroundResource(R.drawable.keypadclear1);
                    return button;
                // The clear key shows a 30 by 20 dp backspace icon above empty text, and its
                // ClearTouchListener takes the place of the shared click listener.
                case CLEAR:
                    button.setLayoutParams(new AbsListView.LayoutParams( width,height ));
                    button.setBackgroundResource(R.drawable.keypadclear1);
                    button.setText("");
                    Drawable backspace = scaleDrawable(context.getResources().getDrawable(R.drawable.del),
                            (int)(toPixels(30)), (int)(toPixels(20)));
                    // Centres the icon vertically: a 120 px cell with a 40 px icon gives top
                    // padding 40, and a taller icon gives a negative value that is clamped to 0.
                    int padding=((height - backspace.getIntrinsicHeight())/2);
                    button.setPadding(20, padding >= 0 ? padding : 0, 20,20);
                    button.setCompoundDrawablesWithIntrinsicBounds( null, backspace, null, null );
                    button.setOnTouchListener(new ClearTouchListener(this));
                    return button;
                case LEFT:
                    button.setLayoutParams(new AbsListView.LayoutParams( width,height ));
                    button.setBackgroundResource(R.drawable.keypadclear1);
                    button.setText("");
                    Drawable left_arrow = scaleDrawable(context.getResources().getDrawable(
                        R.drawable.sym_keyboard_left), (int)(toPixels(30)), (int)(toPixels(20)));
                    int k=((height - left_arrow.getIntrinsicHeight())/2);
                    button.setPadding(20, k >= 0 ? k: 0, 20, 20);
                    button.setCompoundDrawablesWithIntrinsicBounds( null, left_arrow, null, null );
                    // Press and release go to the touch listener, while holding the key starts
                    // AppState2's background task through the long-click listener.
                    button.setOnTouchListener(new KeypadLeftArrowTouchListener(this));
                    button.setOnLongClickListener(new KeypadLeftArrowLongClickListener(this));
                    return button;
                case RIGHT:
                    button.setLayoutParams(new AbsListView.LayoutParams( width,height ));
                    button.setBackgroundResource(R.drawable.keypadclear1);
                    button.setText("");
                    Drawable right_arrow = scaleDrawable(context.getResources().getDrawable(
                            R.drawable.sym_keyboard_right), (int)(toPixels(30)), (int)(toPixels(20)));
                    int n=((height - right_arrow.getIntrinsicHeight())/2);
                    button.setPadding(20, n >= 0 ? n : 0, 20,20);
                    button.setCompoundDrawablesWithIntrinsicBounds( null, right_arrow, null, null );
                    button.setOnTouchListener(new KeypadRightArrowTouchListener(this));
                        button.setOnLongClickListener(new KeypadRightArrowLongClickListener(this));
                    return button;
                case LETTER:
                    button.setLayoutParams(new AbsListView.LayoutParams( width,height ));
                    button.setPadding( 0, 0, 0, 0 );
                    button.setBackgroundResource(R.drawable.buttongris);
                    break;
                // Dummy keys fill empty cells; the shared step below makes them non-clickable.
                case DUMMY:
                    button.setLayoutParams(new AbsListView.LayoutParams( width,height ));
                    button.setPadding( 0, 0, 0, 0 );
                    button.setBackgroundResource(R.drawable.appvertical1);
                    break;
                // Like SPACE, returned without a listener, tag or label.
                case ENTER:
                    button.setLayoutParams(new AbsListView.LayoutParams( width,height ));
                    button.setBackgroundResource(R.drawable.keypadclear1);
                    return button;
				// Unlisted categories set no layout params, so the grid's defaults apply.
				default:
					button.setBackgroundResource(R.drawable.buttongris);
					break;
			}
			// This is here so that the dummy buttons do not cause anything
			if( key != Key.DUMMY )
				button.setOnClickListener( keyClickListener );
			else
				button.setClickable( false );
			// The reuse check above compares this tag against keys[position].
			button.setTag( key );
		}
		else
			button = (Button) convertView;
		// Runs for new and recycled buttons alike, so a reused button always shows its key's
		// current label.
		button.setText( keys[position].label );
		return button;
	}
    /**
     * Converts dp to pixels by display density: 30 dp at density 2.0 gives 60.0, and callers
     * truncate the result to int.
     */
    private float toPixels(float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (dp * scale);
    }


    /**
     * The cast requires the resource to be a BitmapDrawable and throws ClassCastException
     * otherwise.
     */
    private Drawable scaleDrawable(Drawable d, int width, int height)  {

        BitmapDrawable bd=(BitmapDrawable) d;

        Bitmap bitmap = bd.getBitmap();

        // With filtering off, scaling is nearest-neighbour, and width and height are set
        // independently, so the aspect ratio is not kept.
        Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmap, width,
                height, false);

        Drawable resizedImage = new BitmapDrawable(
                context.getResources(), bitmapResized);

        return resizedImage;

    }
}
