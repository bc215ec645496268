/*
 * Supplies the keypad grid's buttons: keys fixes the order and count of cells, and getView builds
 * a Button for the key at each position, choosing size, background and listeners by the key's
 * category. Cell size is read from molc.cellWidth and molc.cellHeight on every call. Ordinary keys
 * share keyClickListener and carry their Key as the tag, which both view recycling and the click
 * handler rely on. Clear and arrow keys instead get a scaled icon plus their own touch and
 * long-click listeners.
 */
package com.garrivia;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

public final class KeypadAdapter5 extends BaseAdapter
{

	private Context context;
	View.OnClickListener keyClickListener;
	/**
	 * 45 keys in grid order: ten digits, twenty-six letters in rows of ten, ten and six, then Pow,
	 * ParO, ParF, Plus, MINUS, a non-clickable DUMMY cell and the left, right and clear keys. A
	 * key's index here is its cell position.
	 */
	private Key keys[] = {
		Key.ZERO, Key.ONE, Key.TWO, Key.THREE, Key.FOUR, Key.FIVE, Key.SIX, Key.SEVEN, Key.EIGHT, Key.NINE, Key.LetA, Key.LetZ, Key.LetE, Key.LetR, Key.LetT, Key.LetY, Key.LetU, Key.LetI, Key.LetO, Key.LetP, 
		Key.LetQ, Key.LetS, Key.LetD, Key.LetF, Key.LetG, Key.LetH, Key.LetJ, Key.LetK, Key.LetL, Key.LetM, 
		Key.LetW, Key.LetX, Key.LetC, Key.LetV, Key.LetB, Key.LetN, Key.Pow, Key.ParO, Key.ParF, Key.Plus, 
		Key.MINUS, Key.DUMMY, Key.Left, Key.Right, Key.CE
	};
	
	public KeypadAdapter5(Context context)
	{
		super();
		this.context = context;
	}
	
	/**
	 * Multiplies by the display density, for example 30 dp at density 2.0 gives 60 px; callers
	 * truncate the result to int.
	 */
	private float dpToPx(float dp)
	{
		float density = context.getResources().getDisplayMetrics().density;
		return dp * density;
	}
	
	private Drawable scaleDrawable(Drawable drawable, int width, int height)
	{
		// The cast requires a bitmap-backed drawable, so any other Drawable type throws
		// ClassCastException; scaling is done with filtering off.
		Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
		Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, width, height, false);
		Resources resources = context.getResources();
		return new BitmapDrawable(resources, bitmap1);
	}
	
	@Override
	public final int getCount()
	{
		return keys.length;
	}
	
	@Override
	public final Object getItem(int position)
	{
		return keys[position];
	}
	
	@Override
	public final long getItemId(int position)
	{
		// Every position reports id 0, so ids cannot tell items apart.
		return 0L;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		float height = molc.cellHeight;
		float width = molc.cellWidth;
		Button button;
		// A recycled view is reused only when its tag is the same Key as this position, otherwise
		// a new Button is built. Clear and arrow buttons return before their tag is set, so they
		// are rebuilt on every call.
		if (convertView == null || convertView.getTag() != keys[position])
		{
			button = new Button(context);
			Key key = keys[position];
			switch (key.category)
			{
			case NUMBER:
				button.setLayoutParams(new AbsListView.LayoutParams((int)width, (int)height));
				// fall through: numbers share the default background
			default:
				// other categories get only the background, no layout params
				button.setBackgroundResource(R.drawable.keypad1);
				break;

			case OPERATOR:
				button.setLayoutParams(new AbsListView.LayoutParams((int)width, (int)height));
				button.setBackgroundResource(R.drawable.keypadop1);
				break;

			case DUMMY:
				button.setLayoutParams(new AbsListView.LayoutParams((int)width, (int)height));
				button.setBackgroundResource(R.drawable.appvertical1);
				break;

			case CLEAR:
			{
				button.setLayoutParams(new AbsListView.LayoutParams((int)width, (int)height));
				button.setBackgroundResource(R.drawable.keypadclear1);
				Drawable drawable = context.getResources().getDrawable(R.drawable.del);
				int iconWidth = (int)dpToPx(30F);
				int iconHeight = (int)dpToPx(20F);
				drawable = scaleDrawable(drawable, iconWidth, iconHeight);
				// Centres the icon vertically: with a 120 px cell and an icon reporting 40 px,
				// topPadding is (120 - 40) / 2 = 40; an icon taller than the cell would give a
				// negative value, which is clamped to 0.
				int topPadding = (int)height - drawable.getIntrinsicHeight();
				topPadding /= 2;
				if (topPadding < 0)
					topPadding = 0;
				button.setPadding(20, topPadding, 20, 20);
				button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
				// Returns here, skipping the shared listener, tag and label steps below, so this
				// button gets no text and no keyClickListener.
				button.setOnTouchListener(new DeleteTouchListener(this));
				button.setOnLongClickListener(new ResultLongClickListener(this));
				return button;
			}

			case OTHER:
				button.setLayoutParams(new AbsListView.LayoutParams((int)width, (int)height));
				button.setBackgroundResource(R.drawable.buttonother);
				break;

			case LETTER:
				button.setLayoutParams(new AbsListView.LayoutParams((int)width, (int)height));
				button.setBackgroundResource(R.drawable.buttongris);
				break;

			case LEFT:
			{
				// Built like the clear key with a different icon and listeners, and it likewise
				// returns before the tag and label are set.
				button.setLayoutParams(new AbsListView.LayoutParams((int)width, (int)height));
				button.setBackgroundResource(R.drawable.keypadclear1);
				Drawable drawable = context.getResources().getDrawable(R.drawable.sym_keyboard_left);
				int iconWidth = (int)dpToPx(30F);
				int iconHeight = (int)dpToPx(20F);
				drawable = scaleDrawable(drawable, iconWidth, iconHeight);
				int topPadding = (int)height - drawable.getIntrinsicHeight();
				topPadding /= 2;
				if (topPadding < 0)
					topPadding = 0;
				button.setPadding(20, topPadding, 20, 20);
				button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
				button.setOnTouchListener(new LeftArrowTouchListener(this));
				button.setOnLongClickListener(new HistoryLongClickListener(this));
				return button;
			}

			case SPACE:
				button.setLayoutParams(new AbsListView.LayoutParams((int)width, (int)height));
				button.setBackgroundResource(R.drawable.keypadclear1);
				break;

			case RIGHT:
			{
				button.setLayoutParams(new AbsListView.LayoutParams((int)width, (int)height));
				button.setBackgroundResource(R.drawable.keypadclear1);
				Drawable drawable = context.getResources().getDrawable(R.drawable.sym_keyboard_right);
				int iconWidth = (int)dpToPx(30F);
				int iconHeight = (int)dpToPx(20F);
				drawable = scaleDrawable(drawable, iconWidth, iconHeight);
				int topPadding = (int)height - drawable.getIntrinsicHeight();
				topPadding /= 2;
				if (topPadding < 0)
					topPadding = 0;
				button.setPadding(20, topPadding, 20, 20);
				button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
				button.setOnTouchListener(new RightArrowTouchListener(this));
				button.setOnLongClickListener(new ExpressionLongClickListener(this));
				return button;
			}

			case ENTER:
				button.setLayoutParams(new AbsListView.LayoutParams((int)width, (int)height));
				button.setBackgroundResource(R.drawable.keypadclear1);
				break;
			}
			// DUMMY is made non-clickable instead of receiving keyClickListener; the field is read
			// here, so a listener assigned later reaches only buttons built afterwards.
			if (key != Key.DUMMY)
			{
				button.setOnClickListener(keyClickListener);
			} else
			{
				button.setClickable(false);
			}
			// The tag feeds the recycle check above and is cast back to Key by the click listener.
			button.setTag(key);
		} else
		{
			button = (Button)convertView;
		}
		// Runs for both new and recycled buttons, so the label always matches the key at the
		// current position.
		button.setText(keys[position].label);
		return button;
	}
}
