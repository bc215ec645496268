package com.valritor.thermodroidfree;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class myListView extends ListView 
{
	ListAdapter savedAdapter = null;
	
	public myListView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	@Override
	protected void layoutChildren() {
		// Exceptions during layout are swallowed, so that layout pass is simply skipped.
		try {
			super.layoutChildren();
		} catch (Exception e) {

		}
	} 
	
	@Override
	public void setAdapter (ListAdapter adapter)
	{
		// Once an adapter is set, later non-null adapters are replaced by the first one
		if ((adapter != null)&&(savedAdapter != null)) adapter = savedAdapter;
		// Passing null clears the saved adapter, so the next non-null adapter is kept instead of
		// replaced.
		savedAdapter = adapter;
		super.setAdapter(adapter);
		
	}
}
