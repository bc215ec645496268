/*
 * Supplies one Button per entry of the fixed keys array to an AbsListView such as a grid. getView
 * builds and styles a button according to its key's category, sized from the static buttonWidth
 * and buttonHeight, so those must be set before views are requested. keyClickListener is read when
 * a button is built, so it must be assigned before the first getView call to reach any button.
 * Buttons whose tag matches the key at their position are reused and only relabelled.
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

/**
 * The KeypadAdapter class displays the list of key buttons.
 * The adapter maps each input key (from the Key list) to a button.
 */
public final class KeypadAdapter3 extends BaseAdapter
{
    // Adapter data
    private com.garrivia.Key[] keys = 
	{
			com.garrivia.Key.ZERO, com.garrivia.Key.ONE, com.garrivia.Key.TWO, com.garrivia.Key.THREE, com.garrivia.Key.FOUR, 
            com.garrivia.Key.FIVE, com.garrivia.Key.SIX, com.garrivia.Key.SEVEN, com.garrivia.Key.EIGHT, com.garrivia.Key.NINE, 
            com.garrivia.Key.DECIMAL_SEP, com.garrivia.Key.LetA, com.garrivia.Key.LetZ, com.garrivia.Key.LetE, com.garrivia.Key.LetR, 
            com.garrivia.Key.LetT, com.garrivia.Key.LetY, com.garrivia.Key.LetU, com.garrivia.Key.LetI, com.garrivia.Key.LetO, 
            com.garrivia.Key.LetP, com.garrivia.Key.LetQ, com.garrivia.Key.LetS, com.garrivia.Key.LetD, com.garrivia.Key.LetF, 
            com.garrivia.Key.LetG, com.garrivia.Key.LetH, com.garrivia.Key.LetJ, com.garrivia.Key.LetK, com.garrivia.Key.LetL, 
            com.garrivia.Key.LetM, com.garrivia.Key.LetW, com.garrivia.Key.LetX, com.garrivia.Key.LetC, com.garrivia.Key.LetV, 
            com.garrivia.Key.LetB, com.garrivia.Key.LetN, com.garrivia.Key.Virg, com.garrivia.Key.ParO, com.garrivia.Key.ParF, 
            com.garrivia.Key.KolO, com.garrivia.Key.KolF, com.garrivia.Key.Str, com.garrivia.Key.PointVirg, com.garrivia.Key.DeuxPoints, 
            com.garrivia.Key.Plus, com.garrivia.Key.MINUS, com.garrivia.Key.Div, com.garrivia.Key.Mul, com.garrivia.Key.Pow, 
            com.garrivia.Key.Equal, com.garrivia.Key.CE
            
	};
    
    /**
     * Fixed at construction; every resource, density and Button lookup goes through it.
     */
    private Context context;
    
    /** The width and height to use for buttons. This is measured in pixels. */
    public static int buttonWidth, buttonHeight;
    
    /** The OnClickListener to attach to all non-dummy buttons */
    View.OnClickListener keyClickListener;
    
    /** 
     * Construct the adapter
     * 
     * @param c the view context
     */
    public KeypadAdapter3(Context c)
    {

        context = c;
    }
    
    /** Convert 'dp's to pixels */
    
    private float toPixels(float dp)
    {    
    	// density is the pixels-per-dp factor: 30 dp on a density-2.0 screen gives 60 px, and
    	// callers cast the result to int, dropping any fraction.
    	final float scale = context.getResources().getDisplayMetrics().density;   
    	return  dp * scale;
    }
    
    /** Scales the given resource Drawable inline with current sizes, returns new Drawable */
    
    private Drawable scaleDrawable(Drawable src, int w, int h)
    { 
    	// The cast requires a BitmapDrawable resource; any other Drawable type throws
    	// ClassCastException. Passing false scales without bilinear filtering.
    	Bitmap bm = ((BitmapDrawable)src).getBitmap();
    	Bitmap scaled = Bitmap.createScaledBitmap(bm, w, h, false);
    	return new BitmapDrawable(context.getResources(), scaled);
    }
    
     // Public methods

    /**
     * Get the number of keys displayed.
     */
    @Override
    public final int getCount()
    {
    	// The array holds 52 keys, so the view shows 52 cells.
    	return keys.length;    
    }

    /**
     * Get the Key object at the specified position.
     */
    @Override
    public final Object getItem(int position)
    {
        // A position outside 0 to 51 throws ArrayIndexOutOfBoundsException.
        return keys[position];
    }

    /**
     * Get the ID of the key at the specified position.
     */
    @Override
    public final long getItemId(int position)
    {
        // Every position reports ID 0, so IDs cannot tell keys apart.
        return 0;
    }

    /**
     * Get a View that displays the Key at the specified position in the data set.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
    	Button b;    
    	// The static sizes are read on each call, so a change affects only buttons built
    	// afterwards; reused buttons keep their earlier layout params.
    	float h = (float)buttonHeight; 
    	float w = (float)buttonWidth;
    	
    	// Only new buttons are styled. A convertView is reused only when its tag is the key at
    	// this position; otherwise a new button is built; only the label is refreshed on reuse.
    	if (convertView == null || convertView.getTag() != keys[position])
        {
	        b = new Button(context);
	        	    	        
            Key k = keys[position];
            
            // we adjust the padding, text and background for each key to produce
            // the typical key look
            
            ViewGroup.LayoutParams p;
            
            // Cases that break fall through to the shared listener, tag and label steps below,
            // while cases that return skip all three.
            switch (k.category)
            {
	            case NUMBER:
	            	p = new AbsListView.LayoutParams((int)w, (int)h);
	            	b.setLayoutParams(p);
	            	b.setPadding(0,0,0,0);
	            	b.setBackgroundResource(R.drawable.buttongris);
	            	break;
            	            	
	            case OPERATOR:
	            	p = new AbsListView.LayoutParams((int)w, (int)h);
	            	b.setLayoutParams(p);
	            	b.setBackgroundResource(R.drawable.keypadop1);
	            	break;
	            	
	            case CLEAR:
	            	p = new AbsListView.LayoutParams((int)w, (int)h);	            	
	            	b.setLayoutParams(p);	            	
	            	b.setBackgroundResource(R.drawable.keypadclear1);	            	
	            	b.setText("");
	            	
	            	// The icon is scaled to 30 × 20 dp. heightCentred is half the leftover button
	            	// height, used as top padding: a 100 px button and a 40 px icon give 30. If
	            	// the icon is taller than the button, the negative result is clamped to 0.
	            	Drawable lp = scaleDrawable(context.getResources().getDrawable(R.drawable.del),(int) toPixels (30),(int) toPixels (20)) ;
	            	int heightCentred = ((int) h - lp.getIntrinsicHeight())/2;
	            	if(heightCentred < 0) heightCentred = 0;
	            	b.setPadding(20, heightCentred, 20, 20);
	            	b.setCompoundDrawablesWithIntrinsicBounds(null, lp, null, null);
	            	
	            	b.setOnTouchListener(new ScreenTouchListener(this));
	            	// Returning here leaves the button without a tag and without keyClickListener.
	            	// Because its tag stays null, the identity check above never matches it, so it
	            	// is rebuilt on every request.
	            	return b;	            	
	            	
	            case LEFT:
	            	p = new AbsListView.LayoutParams((int)w, (int)h);	            	
	            	b.setLayoutParams(p);	            	
	            	b.setBackgroundResource(R.drawable.keypadclear1);	            	
	            	b.setText("");
	            	
	            	lp = scaleDrawable(context.getResources().getDrawable(R.drawable.sym_keyboard_left),(int) toPixels (30),(int) toPixels (20)) ;
	            	heightCentred = ((int) h - lp.getIntrinsicHeight())/2;
	            	if(heightCentred < 0) heightCentred = 0;
	            	b.setPadding(20, heightCentred, 20, 20);
	            	
	            	b.setCompoundDrawablesWithIntrinsicBounds(null, lp, null, null);
	            	
	            	// LEFT handles touches through BackspaceTouchListener2 and long presses
	            	// through ClearLongClickListener. Like CLEAR, it gets no tag, so it is never
	            	// reused.
	            	b.setOnTouchListener(new BackspaceTouchListener2(this));
	            	b.setOnLongClickListener(new ClearLongClickListener(this));
	            	return b;	            	
	            
	            case RIGHT:
	            	p = new AbsListView.LayoutParams((int)w, (int)h);	            	
	            	b.setLayoutParams(p);	            	
	            	b.setBackgroundResource(R.drawable.keypadclear1);
	            	b.setText("");
	            	
	            	lp = scaleDrawable(context.getResources().getDrawable(R.drawable.sym_keyboard_right),(int) toPixels (30),(int) toPixels (20)) ;
	            	heightCentred = ((int) h - lp.getIntrinsicHeight())/2;
	            	if(heightCentred < 0) heightCentred = 0;
	            	b.setPadding(20, heightCentred, 20, 20);
	            	b.setCompoundDrawablesWithIntrinsicBounds(null, lp, null, null);
	            	
	            	// RIGHT pairs a KeyState touch listener with a ClearHistoryLongClickListener
	            	// long-press handler.
	            	b.setOnTouchListener(new KeyState(this));
	            	b.setOnLongClickListener(new ClearHistoryLongClickListener(this));
	            	return b;
            
	            case ENTER:
	            	p = new AbsListView.LayoutParams((int)w, (int)h);	            	
	            	b.setLayoutParams(p);	            	
	            	b.setBackgroundResource(R.drawable.keypadclear1);
	            	
	            	// ENTER sets no listener of its own and returns before keyClickListener is
	            	// attached, so only the icon is configured here.
	            	Drawable lp2 = scaleDrawable(context.getResources().getDrawable(R.drawable.enter),(int) toPixels (30),(int) toPixels (20)) ;
	            	heightCentred = ((int) h - lp2.getIntrinsicHeight())/2;
	            	if(heightCentred < 0) heightCentred = 0;
	            	b.setPadding(20, heightCentred, 20, 20);
	            	b.setCompoundDrawablesWithIntrinsicBounds(null, lp2, null, null);
	            	
	            	return b;
	            	
	            case OTHER:
		            	p = new AbsListView.LayoutParams((int)w, (int)h);
	            		b.setLayoutParams(p);	            	
		            	b.setPadding(0,0,0,0);
		            	b.setBackgroundResource(R.drawable.buttonother);
						break;
						
	            case LETTER:
		            	p = new AbsListView.LayoutParams((int)w, (int)h);
	            		b.setLayoutParams(p);	            	
		            	b.setPadding(0,0,0,0);
		            	b.setBackgroundResource(R.drawable.buttongris);
						break;
            	
	            case SPACE:
	            	p = new AbsListView.LayoutParams((int)w, (int)h);	            	
	            	b.setLayoutParams(p);	            	
	            	b.setBackgroundResource(R.drawable.keypadclear1);	            	
	            	
	            	// SPACE is styled like ENTER and likewise returns with no listener and no tag.
	            	lp = scaleDrawable(context.getResources().getDrawable(R.drawable.btn_space),(int) toPixels (30),(int) toPixels (20)) ;
	            	heightCentred = ((int) h - lp.getIntrinsicHeight())/2; 
	            	if(heightCentred < 0) heightCentred = 0;
	            	b.setPadding(20, heightCentred, 20, 20);
	            	b.setCompoundDrawablesWithIntrinsicBounds(null, lp, null, null);

	            	return b;

	            // non-clickable placeholder button
	            case DUMMY:
	            	p = new AbsListView.LayoutParams((int)w, (int)h);
	            		b.setLayoutParams(p);
	            	
	            	// set this to get rid of any standard padding
	            	b.setPadding(0,0,0,0);
	            	// The placeholder still gets full width and height so the grid keeps its
	            	// alignment.
	            	b.setBackgroundResource(R.drawable.appvertical1);
	            	break;

	            default:
	            	// The default case sets no layout params, unlike every named category.
	            	b.setBackgroundResource(R.drawable.buttongris);
	            	b.setPadding(0,0,0,0);
	            	break;
            }
            
            // assign the click listener
            if (k != com.garrivia.Key.DUMMY) b.setOnClickListener(keyClickListener);
            else b.setClickable(false);
            
            // The tag records which key this button was styled for, and the reuse check above
            // compares it by identity.
            b.setTag(k);
                    
        }
        else
        {
        	// A reused button keeps its earlier styling and listener, which is valid only because
        	// its tag proved it was built for this same key.
        	b = (Button)convertView;
        }
               
        // The label is set after every build and reuse that reaches here. Early-return cases skip
        // this step and show no key label.
        b.setText(keys[position].label);
        return b;
    }
}
