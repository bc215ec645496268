/*
 * Keeps a ClearableEditText's side button and right padding in step with focus and content. When
 * the edit field loses focus, the button is hidden and the right padding is set to the left
 * padding. While it has focus, the button is shown with paddingRight restored, and its image is
 * image_clear if there is text and image_load if the field is empty.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;

import com.garrivia.R;

class ClearButtonFocusListener implements View.OnFocusChangeListener{
	final ClearableEditText text;
	ClearButtonFocusListener(ClearableEditText clearableEditText) {
		text = clearableEditText;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
        // The test reads the edit field's own focus state, not the hasFocus argument, so the
        // result always follows editText whichever view the listener is attached to.
        if(!text.editText.hasFocus()){
            //hide clear button 
        	text.clearButton.setVisibility(View.INVISIBLE);
            //give editText default padding
        	text.editText.setPadding(text.paddingLeft, text.paddingTop, text.paddingLeft, text.paddingBottom);
        }else if(text.editText.getText().length() > 0){    //the button image depends upon editText's text length
        	// The background is set on every focus gain, so a field that gained text since the
        	// last change shows image_clear.
        	text.clearButton.setBackgroundResource(R.drawable.image_clear);
        	text.clearButton.setVisibility(View.VISIBLE);
        	text.editText.setPadding(text.paddingLeft, text.paddingTop, text.paddingRight, text.paddingBottom);
        }else{
        	text.clearButton.setBackgroundResource(R.drawable.image_load);
        	text.clearButton.setVisibility(View.VISIBLE);
        	text.editText.setPadding(text.paddingLeft, text.paddingTop, text.paddingRight, text.paddingBottom);
        }		
	}

}
