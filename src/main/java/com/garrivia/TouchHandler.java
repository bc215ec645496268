/*
 * On touch-down, sets the formula view's current key to " ->  " and redraws its hints; on
 * touch-up, sets DetectorProbe.isPaused. It returns false, so the event is not consumed.
 */
package com.garrivia;

import android.view.MotionEvent;
import android.view.View;

import com.QuavaDor.FormulaSurfaceView;

final class TouchHandler implements View.OnTouchListener
{
	TouchHandler(ButtonAdapter adapter)
	{
		this.adapter=adapter;
	}
	final ButtonAdapter adapter;
	
	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			FormulaSurfaceView.scene.currentKey = " ->  ";
			FormulaSurfaceView.instance.drawHints();
		}	
		else	
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				app.calc.DetectorProbe.isPaused = true;
			}
		return false;	
	}
}
