package com.selrelor.fm;

import android.text.Editable;
import android.text.TextWatcher;

final class SuperheatedTextWatcher implements TextWatcher {
	private final SuperheatedSteamTable owner;
	
	SuperheatedTextWatcher(SuperheatedSteamTable owner){
		this.owner=owner;
	}
	
      @Override
      public final void afterTextChanged(Editable s) {
		  // Runs after every edit, so it sees partial entries; empty text clears the label, and
		  // text like "." makes parseDouble throw.
		  if (owner.pressureInput.getText().toString().equals(""))
	             owner.satTempLabel.setText(""); 
	         else
	         {
	             owner.inputPressure = Double.parseDouble(owner.pressureInput.getText().toString());
	             owner.satTempLabel.setText("(" + String.format("%.2f", owner.steamProps.saturationTemperature(owner.inputPressure)) +  ")");
	         } 
      }
     
      @Override
      public final void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
    	
      }
      @Override
      public final void onTextChanged(CharSequence s, int start, int before, int count) {
   			
      }

}
