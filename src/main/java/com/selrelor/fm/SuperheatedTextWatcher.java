/*
 * Keeps SuperheatedSteamTable's saturation temperature label in step with the pressure field as it
 * is edited. Only afterTextChanged does any work: it parses the field into the owner's
 * inputPressure, then asks the owner's converter for the saturation temperature. The result is
 * shown in brackets with two decimals, so 179.876 appears as (179.88).
 */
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
		  // Runs after every edit, so it sees partial entries; empty text, or text like "." that
		  // parseDouble cannot read, clears the label.
		  if (owner.pressureInput.getText().toString().equals(""))
	             owner.satTempLabel.setText(""); 
	         else
	         {
	             try {
	                 owner.inputPressure = Double.parseDouble(owner.pressureInput.getText().toString());
	                 owner.satTempLabel.setText("(" + String.format("%.2f", owner.steamProps.saturationTemperature(owner.inputPressure)) +  ")");
	             } catch (NumberFormatException e) {
	                 owner.satTempLabel.setText("");
	             }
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
