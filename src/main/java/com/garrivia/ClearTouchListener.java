/*
 * Touch handler for the full keypad's clear key. On release it sends one delete to whichever
 * calculator screen is open, which it finds by checking a fixed chain of static instance fields.
 * It returns false, so the button's own click and long-press handling still run.
 */
package com.garrivia;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

final class ClearTouchListener implements View.OnTouchListener
{
	final KeypadAdapter parent;

	ClearTouchListener( KeypadAdapter controller )
	{
		parent = controller;
	}

	@Override
	public final boolean onTouch( View t, MotionEvent m )
	{
		// Only a release acts, and the first non-null instance in the chain takes the delete, so
		// when several screens are alive the later ones get nothing. A press or a cancel sends
		// nothing.
		if( m.getAction() == MotionEvent.ACTION_DOWN )
		{

		}
		else
		if( m.getAction() == MotionEvent.ACTION_UP )
		{
            // Send the delete to whichever calculator screen is currently open
            if( simpl.instance != null )
                simpl.deleteCharacter();
            else
                if( syst.instance != null )
                    syst.sendBackspace();
                else
                    if( intac.instance != null )
                        intac.sendKey(KeyEvent.KEYCODE_DEL);
                    else
                        if( primac.instance != null )
                            primac.sendKey( KeyEvent.KEYCODE_DEL );
                        else
                            if( deract.instance != null )
                                deract.dispatchKey( KeyEvent.KEYCODE_DEL );
                            else
                                if( func1.instance != null )
                                    func1.sendKeyEvent( KeyEvent.KEYCODE_DEL );
                                else
                                    if( func2.instance != null )
                                        func2.sendKey( KeyEvent.KEYCODE_DEL );
                                    else
                                        if( tayl.instance != null )
                                            tayl.sendKeyToFocused( KeyEvent.KEYCODE_DEL );
		}
		return false;
	}
}
