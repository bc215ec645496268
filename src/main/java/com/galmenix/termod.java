/*
 * Guides the user through a chain of yes/no questions about a mixture (polarity, electrolytes,
 * pressure, vapor phase, polymers, kind of components) and then shows a dialog naming the
 * thermodynamic models that fit the answers. onCreate hides every question but the first and
 * registers this activity as the single listener for all radio groups and both buttons. Each radio
 * change in onCheckedChanged stores a Boolean flag, hides the answer not chosen and reveals the
 * next question, showing the calculate button only where a branch of the tree ends. onClick then
 * walks an ordered if/else chain over the checked radios and the flags to fill model and note,
 * which the result dialog displays. The activity finishes itself whenever it is paused, so answers
 * never outlive the screen.
 */
package com.galmenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.garrivia.R;

/**
 * One instance serves as click listener for both buttons and as checked-change listener for every
 * radio group; the handlers tell sources apart only by the view or radio id they receive, so any
 * new answer needs its own case keyed to a distinct id.
 */
public class termod extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener 
{
	// ------------------- //
	// Dichiarazione Variabili
	// ------------------- //
	
	RadioGroup polarityGroup, electrolytesGroup, pressure10Group, vaporGroup, ijGroup, ijFinalGroup, llGroup, componentsGroup, pressure2Group, polymersGroup;
	/**
	 * Paired answers, one pair per group; onCheckedChanged hides the partner of whichever button
	 * gets checked, and onClick reads the checked state of these buttons directly in the first
	 * seven branches of its model chain.
	 */
	RadioButton polarityYesRadio, polarityNoRadio, electrolytesYesRadio, electrolytesNoRadio, pressureBelowTenRadio, pressureAboveTenRadio, polymersYesRadio, polymersNoRadio, 
	vaporYesRadio, vaporNoRadio, ijYesRadio, ijNoRadio, ijFinalYesRadio, ijFinalNoRadio, llYesRadio, llNoRadio, realComponentsRadio, pseudoComponentsRadio, atmRadio, vacuumRadio;
	/**
	 * Captions for the radio groups, shown and hidden by onCheckedChanged together with the groups
	 * they label.
	 */
	TextView electrolytesLabel, pressure10Label, vaporLabel, polymersLabel, ijLabel, ijFinalLabel, llLabel, componentsLabel, pressureLabel;
	/**
	 * Boxed Booleans, so each stays null until its own question is answered; onCheckedChanged
	 * writes them and the deeper branches of onClick compare them with equals. Only the flags on
	 * the path the user actually took hold values.
	 */
	Boolean polarityFlag, electrolytesFlag, pressure10Flag, vaporFlag, polymersFlag, ijFlag, llFlag, pseudoComponentsFlag, ijFinalFlag, vacuumFlag;
	
	/**
	 * calculateButton starts hidden and is revealed only by the cases that end a branch of the
	 * tree; cancelButton relaunches this activity to reset the form.
	 */
	Button calculateButton, cancelButton;
	/**
	 * Recommendation text set by onClick; because it is a field rather than a local, a click where
	 * no branch matches leaves the text from the previous click in place.
	 */
	String model;
	/**
	 * Secondary advice shown in the result dialog; every branch sets it to an empty string except
	 * the eight vapor-phase branches.
	 */
	String note;
	/**
	 * Holds the two tabs built in onCreate.
	 */
	TabHost tabHost; 
	
	// ------------------- //
	// Messaggio di uscita
	// ------------------- //
	@Override
	public void onBackPressed() {
		// Replaces the default back handling with a confirmation; the base onBackPressed is not
		// called, so the activity stays open unless a dialog button acts on it. Both button
		// listeners receive this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to stop current calculation?")
		.setCancelable(false)
		.setPositiveButton("Yes", new FinishClickListener(this))
		.setNegativeButton("No", new DismissClickListener(this));
		// setCancelable(false) above means a back press or an outside tap does not dismiss the
		// alert, so one of the two buttons has to be chosen.
		AlertDialog confirmationAlert = builder.create();
		confirmationAlert.show();
 
		} 
	
	// ------------------- //
	// Gestione Radio Group
	// ------------------- //
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) 
    {	
    	// checkedId is the radio button just checked, not its group, so each case is keyed to one
    	// answer. Every case follows the same pattern: store the answer in its flag, hide the
    	// opposite radio so the answer cannot be changed short of Cancel, then set captions and
    	// groups so the questions answered so far and the next one are visible.
    	switch(checkedId) 
    	{
    	// A polar mixture leads to the electrolytes question; all deeper questions are hidden and
    	// the calculate button is left as it was, which at this point is hidden.
    	case R.id.rbSiPolarita: 
    	// Caso Sì per Polarità  
    		polarityFlag = true;
    		polarityNoRadio.setVisibility(View.GONE);
    		electrolytesLabel.setVisibility(View.VISIBLE); 
    		electrolytesGroup.setVisibility(View.VISIBLE);
    		pressure10Label.setVisibility(View.GONE); 
    		vaporLabel.setVisibility(View.GONE); 
    		polymersLabel.setVisibility(View.GONE); 
    		ijLabel.setVisibility(View.GONE); 
    		llLabel.setVisibility(View.GONE); 
    		componentsLabel.setVisibility(View.GONE); 
    		pressureLabel.setVisibility(View.GONE); 
    		pressure10Group.setVisibility(View.GONE); 
    		vaporGroup.setVisibility(View.GONE); 
    		ijGroup.setVisibility(View.GONE); 
    		llGroup.setVisibility(View.GONE); 
    		componentsGroup.setVisibility(View.GONE); 
    		pressure2Group.setVisibility(View.GONE);
    		polymersGroup.setVisibility(View.GONE);
    		break;

    	// A non-polar mixture leads to the real/pseudo components question instead of the
    	// electrolytes one.
    	case R.id.rbNoPolarita:  
    	// Caso No per Polarità  
    		polarityFlag = false;
    		polarityYesRadio.setVisibility(View.GONE);
    		electrolytesLabel.setVisibility(View.GONE); 
    		electrolytesGroup.setVisibility(View.GONE);
    		pressure10Label.setVisibility(View.GONE); 
    		vaporLabel.setVisibility(View.GONE); 
    		polymersLabel.setVisibility(View.GONE); 
    		ijLabel.setVisibility(View.GONE); 
    		llLabel.setVisibility(View.GONE); 
    		componentsLabel.setVisibility(View.VISIBLE); 
    		pressureLabel.setVisibility(View.GONE); 
    		pressure10Group.setVisibility(View.GONE); 
    		vaporGroup.setVisibility(View.GONE); 
    		ijGroup.setVisibility(View.GONE); 
    		llGroup.setVisibility(View.GONE); 
    		componentsGroup.setVisibility(View.VISIBLE); 
    		pressure2Group.setVisibility(View.GONE);
    		polymersGroup.setVisibility(View.GONE);
    		break;

    	// Electrolytes present ends this branch: no further question appears and the calculate
    	// button is shown, which onClick maps to the very first branch of its chain.
    	case R.id.rbSiElettroliti: 
    	// Caso Sì per Elettroliti  
    		electrolytesFlag = true;
    		electrolytesNoRadio.setVisibility(View.GONE);
    		electrolytesLabel.setVisibility(View.VISIBLE); 
    		electrolytesGroup.setVisibility(View.VISIBLE);
    		pressure10Label.setVisibility(View.GONE); 
    		vaporLabel.setVisibility(View.GONE); 
    		polymersLabel.setVisibility(View.GONE); 
    		ijLabel.setVisibility(View.GONE); 
    		llLabel.setVisibility(View.GONE); 
    		componentsLabel.setVisibility(View.GONE); 
    		pressureLabel.setVisibility(View.GONE); 
    		pressure10Group.setVisibility(View.GONE); 
    		vaporGroup.setVisibility(View.GONE); 
    		ijGroup.setVisibility(View.GONE); 
    		llGroup.setVisibility(View.GONE); 
    		componentsGroup.setVisibility(View.GONE); 
    		pressure2Group.setVisibility(View.GONE);
    		polymersGroup.setVisibility(View.GONE);
    		calculateButton.setVisibility(View.VISIBLE);
    		break;

    	// No electrolytes reveals the 10 bar pressure question; the button stays hidden.
    	case R.id.rbNoElettroliti: 
    	// Caso No per Elettroliti  
    		electrolytesFlag = false;
    		electrolytesYesRadio.setVisibility(View.GONE);
    		electrolytesLabel.setVisibility(View.VISIBLE); 
    		electrolytesGroup.setVisibility(View.VISIBLE);
    		pressure10Label.setVisibility(View.VISIBLE); 
    		vaporLabel.setVisibility(View.GONE); 
    		polymersLabel.setVisibility(View.GONE); 
    		ijLabel.setVisibility(View.GONE); 
    		llLabel.setVisibility(View.GONE); 
    		componentsLabel.setVisibility(View.GONE); 
    		pressureLabel.setVisibility(View.GONE); 
    		pressure10Group.setVisibility(View.VISIBLE); 
    		vaporGroup.setVisibility(View.GONE); 
    		ijGroup.setVisibility(View.GONE); 
    		llGroup.setVisibility(View.GONE); 
    		componentsGroup.setVisibility(View.GONE); 
    		pressure2Group.setVisibility(View.GONE);
    		polymersGroup.setVisibility(View.GONE);
    		break;

    	// Below 10 bar goes on to the ij question and keeps the final ij question hidden.
    	case R.id.rbPressioneMinoreDieci:  
    	// Caso < 10 bar per Pressione   
    		pressure10Flag = true;
    		pressureAboveTenRadio.setVisibility(View.GONE);
    		electrolytesLabel.setVisibility(View.VISIBLE); 
    		electrolytesGroup.setVisibility(View.VISIBLE);
    		pressure10Label.setVisibility(View.VISIBLE); 
    		vaporLabel.setVisibility(View.GONE); 
    		polymersLabel.setVisibility(View.GONE); 
    		ijLabel.setVisibility(View.VISIBLE); 
    		ijFinalLabel.setVisibility(View.GONE); 
    		llLabel.setVisibility(View.GONE); 
    		componentsLabel.setVisibility(View.GONE); 
    		pressureLabel.setVisibility(View.GONE); 
    		pressure10Group.setVisibility(View.VISIBLE); 
    		vaporGroup.setVisibility(View.GONE); 
    		ijGroup.setVisibility(View.VISIBLE); 
    		ijFinalGroup.setVisibility(View.GONE); 
    		llGroup.setVisibility(View.GONE); 
    		componentsGroup.setVisibility(View.GONE); 
    		pressure2Group.setVisibility(View.GONE);
    		polymersGroup.setVisibility(View.GONE);
    		break;

    	// Above 10 bar shows the final ij question instead of the ij one and hides the calculate
    	// button until that question is answered.
    	case R.id.rbPressioneMaggioreDieci:  
    	// Caso > 10 bar per Pressione   
    		pressure10Flag = false;
    		pressureBelowTenRadio.setVisibility(View.GONE);
    		electrolytesLabel.setVisibility(View.VISIBLE); 
    		electrolytesGroup.setVisibility(View.VISIBLE);
    		pressure10Label.setVisibility(View.VISIBLE); 
    		vaporLabel.setVisibility(View.GONE); 
    		polymersLabel.setVisibility(View.GONE); 
    		ijLabel.setVisibility(View.GONE); 
    		ijFinalLabel.setVisibility(View.VISIBLE); 
    		llLabel.setVisibility(View.GONE); 
    		componentsLabel.setVisibility(View.GONE); 
    		pressureLabel.setVisibility(View.GONE); 
    		pressure10Group.setVisibility(View.VISIBLE); 
    		vaporGroup.setVisibility(View.GONE); 
    		ijGroup.setVisibility(View.GONE); 
    		ijFinalGroup.setVisibility(View.VISIBLE); 
    		llGroup.setVisibility(View.GONE); 
    		componentsGroup.setVisibility(View.GONE); 
    		pressure2Group.setVisibility(View.GONE);
    		polymersGroup.setVisibility(View.GONE);
    		calculateButton.setVisibility(View.GONE);
    		break;

    	// Either ij answer reveals the LL question; the Yes and No cases set identical visibility
    	// and differ only in the flag and in the radio they hide.
    	case R.id.rbSiIJ:  
    	// Caso Sì per IJ    
    		ijFlag = true;
    		ijNoRadio.setVisibility(View.GONE);
    		electrolytesLabel.setVisibility(View.VISIBLE); 
    		electrolytesGroup.setVisibility(View.VISIBLE);
    		pressure10Label.setVisibility(View.VISIBLE); 
    		vaporLabel.setVisibility(View.GONE); 
    		polymersLabel.setVisibility(View.GONE); 
    		ijLabel.setVisibility(View.VISIBLE); 
    		ijFinalLabel.setVisibility(View.GONE); 
    		llLabel.setVisibility(View.VISIBLE); 
    		componentsLabel.setVisibility(View.GONE); 
    		pressureLabel.setVisibility(View.GONE); 
    		pressure10Group.setVisibility(View.VISIBLE); 
    		vaporGroup.setVisibility(View.GONE); 
    		ijGroup.setVisibility(View.VISIBLE); 
    		ijFinalGroup.setVisibility(View.GONE); 
    		llGroup.setVisibility(View.VISIBLE); 
    		componentsGroup.setVisibility(View.GONE); 
    		pressure2Group.setVisibility(View.GONE);
    		polymersGroup.setVisibility(View.GONE);
    		break;

    	// Same layout as the Yes case; only ijFlag and the hidden radio differ.
    	case R.id.rbNoIJ:  
    	// Caso No per IJ  
    		ijFlag = false;
    		ijYesRadio.setVisibility(View.GONE);
    		electrolytesLabel.setVisibility(View.VISIBLE); 
    		electrolytesGroup.setVisibility(View.VISIBLE);
    		pressure10Label.setVisibility(View.VISIBLE); 
    		vaporLabel.setVisibility(View.GONE); 
    		polymersLabel.setVisibility(View.GONE); 
    		ijLabel.setVisibility(View.VISIBLE); 
    		ijFinalLabel.setVisibility(View.GONE); 
    		llLabel.setVisibility(View.VISIBLE); 
    		componentsLabel.setVisibility(View.GONE); 
    		pressureLabel.setVisibility(View.GONE); 
    		pressure10Group.setVisibility(View.VISIBLE); 
    		vaporGroup.setVisibility(View.GONE); 
    		ijGroup.setVisibility(View.VISIBLE); 
    		ijFinalGroup.setVisibility(View.GONE); 
    		llGroup.setVisibility(View.VISIBLE); 
    		componentsGroup.setVisibility(View.GONE); 
    		pressure2Group.setVisibility(View.GONE);
    		polymersGroup.setVisibility(View.GONE);
    		break;
    		
    	// Either final ij answer ends the above-10-bar branch and shows the calculate button;
    	// onClick resolves this branch from ijFinalYesRadio and ijFinalNoRadio, not from the flag.
    	case R.id.rbSiIJfinale:  
        	// Caso Sì per IJ finale    
        		ijFinalFlag = true;
        		ijFinalNoRadio.setVisibility(View.GONE);
        		electrolytesLabel.setVisibility(View.VISIBLE); 
        		electrolytesGroup.setVisibility(View.VISIBLE);
        		pressure10Label.setVisibility(View.VISIBLE); 
        		vaporLabel.setVisibility(View.GONE); 
        		polymersLabel.setVisibility(View.GONE); 
        		ijLabel.setVisibility(View.GONE); 
        		ijFinalLabel.setVisibility(View.VISIBLE); 
        		llLabel.setVisibility(View.GONE); 
        		componentsLabel.setVisibility(View.GONE); 
        		pressureLabel.setVisibility(View.GONE); 
        		pressure10Group.setVisibility(View.VISIBLE); 
        		vaporGroup.setVisibility(View.GONE); 
        		ijGroup.setVisibility(View.GONE); 
        		ijFinalGroup.setVisibility(View.VISIBLE); 
        		llGroup.setVisibility(View.GONE); 
        		componentsGroup.setVisibility(View.GONE); 
        		pressure2Group.setVisibility(View.GONE);
        		polymersGroup.setVisibility(View.GONE);
        		calculateButton.setVisibility(View.VISIBLE);
        		break;

        	// Same layout as the Yes case, with the calculate button shown as well.
        	case R.id.rbNoIJfinale:  
        	// Caso No per IJ finale 
        		ijFinalFlag = false;
        		ijFinalYesRadio.setVisibility(View.GONE);
        		electrolytesLabel.setVisibility(View.VISIBLE); 
        		electrolytesGroup.setVisibility(View.VISIBLE);
        		pressure10Label.setVisibility(View.VISIBLE); 
        		vaporLabel.setVisibility(View.GONE); 
        		polymersLabel.setVisibility(View.GONE); 
        		ijLabel.setVisibility(View.GONE); 
        		ijFinalLabel.setVisibility(View.VISIBLE); 
        		llLabel.setVisibility(View.GONE); 
        		componentsLabel.setVisibility(View.GONE); 
        		pressureLabel.setVisibility(View.GONE); 
        		pressure10Group.setVisibility(View.VISIBLE); 
        		vaporGroup.setVisibility(View.GONE); 
        		ijGroup.setVisibility(View.GONE); 
        		ijFinalGroup.setVisibility(View.VISIBLE); 
        		llGroup.setVisibility(View.GONE); 
        		componentsGroup.setVisibility(View.GONE); 
        		pressure2Group.setVisibility(View.GONE);
        		polymersGroup.setVisibility(View.GONE);
        		calculateButton.setVisibility(View.VISIBLE);
        		break;
        		
    	// Either LL answer reveals the vapor question; the two LL cases set identical visibility.
    	case R.id.rbSiLL:  
    	// Caso Sì per LL    
    		llFlag = true;
    		llNoRadio.setVisibility(View.GONE);
    		electrolytesLabel.setVisibility(View.VISIBLE); 
    		electrolytesGroup.setVisibility(View.VISIBLE);
    		pressure10Label.setVisibility(View.VISIBLE); 
    		vaporLabel.setVisibility(View.VISIBLE); 
    		polymersLabel.setVisibility(View.GONE); 
    		ijLabel.setVisibility(View.VISIBLE); 
    		ijFinalLabel.setVisibility(View.GONE); 
    		llLabel.setVisibility(View.VISIBLE); 
    		componentsLabel.setVisibility(View.GONE); 
    		pressureLabel.setVisibility(View.GONE); 
    		pressure10Group.setVisibility(View.VISIBLE); 
    		vaporGroup.setVisibility(View.VISIBLE); 
    		ijGroup.setVisibility(View.VISIBLE); 
    		ijFinalGroup.setVisibility(View.GONE); 
    		llGroup.setVisibility(View.VISIBLE); 
    		componentsGroup.setVisibility(View.GONE); 
    		pressure2Group.setVisibility(View.GONE);
    		polymersGroup.setVisibility(View.GONE);
    		break;

    	case R.id.rbNoLL: 
    	// Caso No per LL  
    		llFlag = false;
    		llYesRadio.setVisibility(View.GONE);
    		electrolytesLabel.setVisibility(View.VISIBLE); 
    		electrolytesGroup.setVisibility(View.VISIBLE);
    		pressure10Label.setVisibility(View.VISIBLE); 
    		vaporLabel.setVisibility(View.VISIBLE); 
    		polymersLabel.setVisibility(View.GONE); 
    		ijLabel.setVisibility(View.VISIBLE); 
    		ijFinalLabel.setVisibility(View.GONE); 
    		llLabel.setVisibility(View.VISIBLE); 
    		componentsLabel.setVisibility(View.GONE); 
    		pressureLabel.setVisibility(View.GONE); 
    		pressure10Group.setVisibility(View.VISIBLE); 
    		vaporGroup.setVisibility(View.VISIBLE); 
    		ijGroup.setVisibility(View.VISIBLE); 
    		ijFinalGroup.setVisibility(View.GONE); 
    		llGroup.setVisibility(View.VISIBLE); 
    		componentsGroup.setVisibility(View.GONE); 
    		pressure2Group.setVisibility(View.GONE);
    		polymersGroup.setVisibility(View.GONE);
    		break;

    	// Vapor phase present adds the polymers question; the calculate button is not touched, so
    	// on this path it is still hidden until polymers is answered.
    	case R.id.rbSiVapore:
    	// Caso Sì per Vapore    
    		vaporFlag = true;
    		vaporNoRadio.setVisibility(View.GONE);
    		electrolytesLabel.setVisibility(View.VISIBLE); 
    		electrolytesGroup.setVisibility(View.VISIBLE);
    		pressure10Label.setVisibility(View.VISIBLE); 
    		vaporLabel.setVisibility(View.VISIBLE); 
    		polymersLabel.setVisibility(View.VISIBLE); 
    		ijLabel.setVisibility(View.VISIBLE); 
    		ijFinalLabel.setVisibility(View.GONE); 
    		llLabel.setVisibility(View.VISIBLE); 
    		componentsLabel.setVisibility(View.GONE); 
    		pressureLabel.setVisibility(View.GONE); 
    		pressure10Group.setVisibility(View.VISIBLE); 
    		vaporGroup.setVisibility(View.VISIBLE); 
    		ijGroup.setVisibility(View.VISIBLE); 
    		ijFinalGroup.setVisibility(View.GONE); 
    		llGroup.setVisibility(View.VISIBLE); 
    		componentsGroup.setVisibility(View.GONE); 
    		pressure2Group.setVisibility(View.GONE);
    		polymersGroup.setVisibility(View.VISIBLE);
    		break;

    	// No vapor phase ends the low-pressure branch and shows the calculate button; polymersFlag
    	// stays null on this path, and the non-vapor branches in onClick do not test it.
    	case R.id.rbNoVapore: 
    	// Caso No per Vapore  
    		vaporFlag = false;
    		vaporYesRadio.setVisibility(View.GONE);
    		electrolytesLabel.setVisibility(View.VISIBLE); 
    		electrolytesGroup.setVisibility(View.VISIBLE);
    		pressure10Label.setVisibility(View.VISIBLE); 
    		vaporLabel.setVisibility(View.VISIBLE); 
    		polymersLabel.setVisibility(View.GONE); 
    		ijLabel.setVisibility(View.VISIBLE); 
    		ijFinalLabel.setVisibility(View.GONE); 
    		llLabel.setVisibility(View.VISIBLE); 
    		componentsLabel.setVisibility(View.GONE); 
    		pressureLabel.setVisibility(View.GONE); 
    		pressure10Group.setVisibility(View.VISIBLE); 
    		vaporGroup.setVisibility(View.VISIBLE); 
    		ijGroup.setVisibility(View.VISIBLE); 
    		ijFinalGroup.setVisibility(View.GONE); 
    		llGroup.setVisibility(View.VISIBLE); 
    		componentsGroup.setVisibility(View.GONE); 
    		pressure2Group.setVisibility(View.GONE);
    		polymersGroup.setVisibility(View.GONE);
    		calculateButton.setVisibility(View.VISIBLE);
    		break;

    	// Both polymers answers end the vapor branch and show the calculate button; they set
    	// identical visibility and differ only in the flag, which decides which vapor-phase note
    	// onClick attaches.
    	case R.id.rbSiPolimeri:  
    	// Caso Sì per Polimeri    
    		polymersFlag = true;
    		polymersNoRadio.setVisibility(View.GONE);
    		electrolytesLabel.setVisibility(View.VISIBLE); 
    		electrolytesGroup.setVisibility(View.VISIBLE);
    		pressure10Label.setVisibility(View.VISIBLE); 
    		vaporLabel.setVisibility(View.VISIBLE); 
    		polymersLabel.setVisibility(View.VISIBLE); 
    		ijLabel.setVisibility(View.VISIBLE); 
    		ijFinalLabel.setVisibility(View.GONE); 
    		llLabel.setVisibility(View.VISIBLE); 
    		componentsLabel.setVisibility(View.GONE); 
    		pressureLabel.setVisibility(View.GONE); 
    		pressure10Group.setVisibility(View.VISIBLE); 
    		vaporGroup.setVisibility(View.VISIBLE); 
    		ijGroup.setVisibility(View.VISIBLE); 
    		ijFinalGroup.setVisibility(View.GONE); 
    		llGroup.setVisibility(View.VISIBLE); 
    		componentsGroup.setVisibility(View.GONE); 
    		pressure2Group.setVisibility(View.GONE);
    		polymersGroup.setVisibility(View.VISIBLE);
    		calculateButton.setVisibility(View.VISIBLE);
    		break;

    	case R.id.rbNoPolimeri:   
    	// Caso No per Polimeri    
    		polymersFlag = false;
    		polymersYesRadio.setVisibility(View.GONE);
    		electrolytesLabel.setVisibility(View.VISIBLE); 
    		electrolytesGroup.setVisibility(View.VISIBLE);
    		pressure10Label.setVisibility(View.VISIBLE); 
    		vaporLabel.setVisibility(View.VISIBLE); 
    		polymersLabel.setVisibility(View.VISIBLE); 
    		ijLabel.setVisibility(View.VISIBLE); 
    		ijFinalLabel.setVisibility(View.GONE); 
    		llLabel.setVisibility(View.VISIBLE); 
    		componentsLabel.setVisibility(View.GONE); 
    		pressureLabel.setVisibility(View.GONE); 
    		pressure10Group.setVisibility(View.VISIBLE); 
    		vaporGroup.setVisibility(View.VISIBLE); 
    		ijGroup.setVisibility(View.VISIBLE); 
    		ijFinalGroup.setVisibility(View.GONE); 
    		llGroup.setVisibility(View.VISIBLE); 
    		componentsGroup.setVisibility(View.GONE); 
    		pressure2Group.setVisibility(View.GONE);
    		polymersGroup.setVisibility(View.VISIBLE);
    		calculateButton.setVisibility(View.VISIBLE);
    		break;

    	// Real components end the non-polar branch at once and show the calculate button.
    	case R.id.rbComponentiReali:  
    	// Caso Componenti reali    
    		pseudoComponentsFlag = false;
    		pseudoComponentsRadio.setVisibility(View.GONE);
    		electrolytesLabel.setVisibility(View.GONE); 
    		electrolytesGroup.setVisibility(View.GONE);
    		pressure10Label.setVisibility(View.GONE); 
    		vaporLabel.setVisibility(View.GONE); 
    		polymersLabel.setVisibility(View.GONE); 
    		ijLabel.setVisibility(View.GONE); 
    		llLabel.setVisibility(View.GONE); 
    		componentsLabel.setVisibility(View.VISIBLE); 
    		pressureLabel.setVisibility(View.GONE); 
    		pressure10Group.setVisibility(View.GONE); 
    		vaporGroup.setVisibility(View.GONE); 
    		ijGroup.setVisibility(View.GONE); 
    		llGroup.setVisibility(View.GONE); 
    		componentsGroup.setVisibility(View.VISIBLE); 
    		pressure2Group.setVisibility(View.GONE);
    		polymersGroup.setVisibility(View.GONE);
    		calculateButton.setVisibility(View.VISIBLE);
    		break;

    	// Pseudo-components reveal the atmospheric/vacuum pressure question and hide the calculate
    	// button until it is answered.
    	case R.id.rbComponentiPseudo:  
    	// Caso Pseudo-Componenti    
    		pseudoComponentsFlag = true;
    		realComponentsRadio.setVisibility(View.GONE);
    		electrolytesLabel.setVisibility(View.GONE); 
    		electrolytesGroup.setVisibility(View.GONE);
    		pressure10Label.setVisibility(View.GONE); 
    		vaporLabel.setVisibility(View.GONE); 
    		polymersLabel.setVisibility(View.GONE); 
    		ijLabel.setVisibility(View.GONE); 
    		llLabel.setVisibility(View.GONE); 
    		componentsLabel.setVisibility(View.VISIBLE); 
    		pressureLabel.setVisibility(View.VISIBLE); 
    		pressure10Group.setVisibility(View.GONE); 
    		vaporGroup.setVisibility(View.GONE); 
    		ijGroup.setVisibility(View.GONE); 
    		llGroup.setVisibility(View.GONE); 
    		componentsGroup.setVisibility(View.VISIBLE); 
    		pressure2Group.setVisibility(View.VISIBLE);
    		polymersGroup.setVisibility(View.GONE);
    		calculateButton.setVisibility(View.GONE);
    		break;

    	// Either pressure answer ends the pseudo-components branch and shows the calculate button;
    	// onClick tells the two apart through atmRadio and vacuumRadio.
    	case R.id.rbPressioneAtm: 
    	// Caso Pressione atmosferica   
    		vacuumFlag = false;
    		vacuumRadio.setVisibility(View.GONE);
    		electrolytesLabel.setVisibility(View.GONE); 
    		electrolytesGroup.setVisibility(View.GONE);
    		pressure10Label.setVisibility(View.GONE); 
    		vaporLabel.setVisibility(View.GONE); 
    		polymersLabel.setVisibility(View.GONE); 
    		ijLabel.setVisibility(View.GONE); 
    		llLabel.setVisibility(View.GONE); 
    		componentsLabel.setVisibility(View.VISIBLE); 
    		pressureLabel.setVisibility(View.VISIBLE); 
    		pressure10Group.setVisibility(View.GONE); 
    		vaporGroup.setVisibility(View.GONE); 
    		ijGroup.setVisibility(View.GONE); 
    		llGroup.setVisibility(View.GONE); 
    		componentsGroup.setVisibility(View.VISIBLE); 
    		pressure2Group.setVisibility(View.VISIBLE);
    		polymersGroup.setVisibility(View.GONE);
    		calculateButton.setVisibility(View.VISIBLE);
    		break;

    	case R.id.rbPressioneVacuum:  
    	// Caso Pressione sotto Vacuum     
    		vacuumFlag = true;
    		atmRadio.setVisibility(View.GONE);
    		electrolytesLabel.setVisibility(View.GONE); 
    		electrolytesGroup.setVisibility(View.GONE);
    		pressure10Label.setVisibility(View.GONE); 
    		vaporLabel.setVisibility(View.GONE); 
    		polymersLabel.setVisibility(View.GONE); 
    		ijLabel.setVisibility(View.GONE); 
    		llLabel.setVisibility(View.GONE); 
    		componentsLabel.setVisibility(View.VISIBLE); 
    		pressureLabel.setVisibility(View.VISIBLE); 
    		pressure10Group.setVisibility(View.GONE); 
    		vaporGroup.setVisibility(View.GONE); 
    		ijGroup.setVisibility(View.GONE); 
    		llGroup.setVisibility(View.GONE); 
    		componentsGroup.setVisibility(View.VISIBLE); 
    		pressure2Group.setVisibility(View.VISIBLE);
    		polymersGroup.setVisibility(View.GONE);
    		calculateButton.setVisibility(View.VISIBLE);
    		break;
    	}   
    }
    
	// ------------------- //
	// Gestione pulsante click
	// ------------------- //
	@Override
	public void onClick(View v) 
	{
		// Dispatches on the id of the clicked view; only the two buttons registered in onCreate
		// send clicks here.
		switch (v.getId()) 
		{
		// Pulsante Cancella
		case R.id.bCancella:
			// Starts a fresh instance of this activity to reset the form; starting it pauses this
			// one, and onPause calls finish, so the old form with its locked answers is closed
			// rather than left behind the new one.
			Intent t = new Intent(this, termod.class);        
			startActivity(t);
			break;
			
		// Pulsante Calcola
		case R.id.bCalcola:
			try {
			
			// Branches are tried top to bottom and the first match wins, so order matters where
			// conditions overlap. Conditions are joined with the non-short-circuit &, so every
			// operand is evaluated even after one is false; the truth value is the same as with
			// &&. This first branch covers polar plus electrolytes, the only answer on that path.
			if ((polarityYesRadio.isChecked()) & (electrolytesYesRadio.isChecked()))
			{
				model = "Electrolyte NRTL or Pitzer";
				note = "";
				}
			
			else if ((polarityNoRadio.isChecked()) & (realComponentsRadio.isChecked()))
			{
				// Non-polar with real components; no further question exists on this path.
				model = "Peng-Robinson (PR)/ Redlich-Kwong-Soave (RKS)/ Lee-Kesler-Plocker";
				note = "";
			}
			
			else if ((polarityNoRadio.isChecked()) & (pseudoComponentsRadio.isChecked() & (vacuumRadio.isChecked())))
			{
				// Non-polar pseudo-components under vacuum.
				model = "Braun K-10/ Ideal";
				note = "";
			}
			
			else if ((polarityNoRadio.isChecked()) & (pseudoComponentsRadio.isChecked() & (atmRadio.isChecked())))
			{
				// Non-polar pseudo-components at atmospheric pressure.
				model = "Chao-Seader/ Grayson-Streed/ Braun K-10";
				note = "";
			}
			
			else if ((polarityYesRadio.isChecked()) & (electrolytesNoRadio.isChecked()) & pressureAboveTenRadio.isChecked() & ijFinalYesRadio.isChecked())
			{
			// Polar, no electrolytes, above 10 bar, final ij answered Yes; these two high-pressure
			// branches read the radios, so the ij, LL and vapor flags are not consulted here.
			model = "Schwartentruber-Renon/ Peng-Robinson (PR) or Redlich-Kwong-Soave (RKS) with Wong-Sandler mixing rule/ Peng-Robinson or Redlich-Kwong-Soave with modified-Huron-Vidal-2 mixing rule";
			note = "";	
			}
			
			else if ((polarityYesRadio.isChecked()) & (electrolytesNoRadio.isChecked()) & pressureAboveTenRadio.isChecked() & ijFinalNoRadio.isChecked())
			{
			// Same high-pressure path with the final ij answered No.
			model = "Predictive SRK (PSRK)/ Peng-Robinson (PR) or Redlich-Kwong-Soave (RKS) with modified-Huron-Vidal-2 mixing rule";
			note = "";	
			}
			
			else if ((polarityYesRadio.isChecked()) & (electrolytesNoRadio.isChecked()) & pressureBelowTenRadio.isChecked() & vaporNoRadio.isChecked() & ijNoRadio.isChecked() & llNoRadio.isChecked())
			{
				// Low-pressure path with vapor, ij and LL all answered No. It comes before the
				// flag-based tests and matches the same answers as the flag combination polarity
				// true, electrolytes false, pressure10 true, vapor false, ij false, LL false, so
				// that combination is resolved here.
				model = "UNIFAC and its Extensions";
			    note = "";
			}
			
			else if (((polarityFlag.equals(true)) & (electrolytesFlag.equals(false)) & (pressure10Flag.equals(true)) & (vaporFlag.equals(false)) & (ijFlag.equals(false)) & (llFlag.equals(true))))
		     {
				 // From here on the flags decide. Low pressure, no vapor phase, ij No and LL Yes.
				 model = "UNIFAC LLE";
			     note = ""; 
		     }
			
			else if (((polarityFlag.equals(true)) & (electrolytesFlag.equals(false)) & (pressure10Flag.equals(true)) & (vaporFlag.equals(false)) & (ijFlag.equals(true)) & (llFlag.equals(false))))
		     {
				 // Example: Yes polarity, No electrolytes, below 10 bar, ij Yes, LL No, vapor No.
				 // The radio test above fails on ijNoRadio, the LLE test fails on ijFlag, and this
				 // branch matches, giving the Wilson/NRTL/UNIQUAC text with an empty note.
				 model = "WILSON/ NRTL/ UNIQUAC and Their Variances";
			     note = ""; 
		     }
			
			else if (((polarityFlag.equals(true)) & (electrolytesFlag.equals(false)) & (pressure10Flag.equals(true)) & (vaporFlag.equals(false)) & (ijFlag.equals(true)) & (llFlag.equals(true))))
		     {
				 // Low pressure, no vapor phase, ij Yes and LL Yes.
				 model = "NRTL/ UNIQUAC and Their Variances";
			     note = ""; 
		     }
			
			//------- VAPORE ------
			
			 else if (((polarityFlag.equals(true)) & (electrolytesFlag.equals(false)) & (pressure10Flag.equals(true)) & (vaporFlag.equals(true)) & (ijFlag.equals(false)) & (llFlag.equals(false)) & (polymersFlag.equals(true))))
			 {
				 // Vapor branches repeat the four ij/LL combinations above, each split by
				 // polymersFlag; the model text equals that of the non-vapor case with the same ij
				 // and LL answers, and only the note changes. Polymers Yes gives the hexamer note,
				 // as here with ij No and LL No.
				 model = "UNIFAC and its Extensions";
			     note = "For VAPOR PHASE calculations with activity coefficient you can use: Wilson/ NRTL/ UNIQUAC or UNIFAC with special EOS for hexamers";
			 }
			 
			 
				 else if (((polarityFlag.equals(true)) & (electrolytesFlag.equals(false)) & (pressure10Flag.equals(true)) & (vaporFlag.equals(true)) & (ijFlag.equals(false)) & (llFlag.equals(true)) & (polymersFlag.equals(true))))
				 {
				    	
					 // Vapor, polymers Yes, ij No, LL Yes: the LLE text plus the hexamer note.
					 model = "UNIFAC LLE";
				     note = "For VAPOR PHASE calculations with activity coefficient you can use: Wilson/ NRTL/ UNIQUAC or UNIFAC with special EOS for hexamers";
				}
			 
			 
			 else if (((polarityFlag.equals(true)) & (electrolytesFlag.equals(false)) & (pressure10Flag.equals(true)) & (vaporFlag.equals(true)) & (ijFlag.equals(true)) & (llFlag.equals(false)) & (polymersFlag.equals(true))))
			 {
				 // Vapor, polymers Yes, ij Yes, LL No.
				 model = "WILSON/ NRTL/ UNIQUAC and Their Variances";
			     note = "For VAPOR PHASE calculations with activity coefficient you can use: Wilson/ NRTL/ UNIQUAC or UNIFAC with special EOS for hexamers";
			 }
			 
			 
			 else if (((polarityFlag.equals(true)) & (electrolytesFlag.equals(false)) & (pressure10Flag.equals(true)) & (vaporFlag.equals(true)) & (ijFlag.equals(true)) & (llFlag.equals(true)) & (polymersFlag.equals(true))))
			 {
				 // Example: ij Yes, LL Yes, vapor Yes, polymers Yes gives the NRTL/UNIQUAC text
				 // plus the hexamer note.
				 model = "NRTL/ UNIQUAC and Their Variances";
			     note = "For VAPOR PHASE calculations with activity coefficient you can use: Wilson/ NRTL/ UNIQUAC or UNIFAC with special EOS for hexamers";
			 }
			 
			 
			
			 else if (((polarityFlag.equals(true)) & (electrolytesFlag.equals(false)) & (pressure10Flag.equals(true)) & (vaporFlag.equals(true)) & (ijFlag.equals(false)) & (llFlag.equals(false)) & (polymersFlag.equals(false))))
			 {
				 // Polymers No variants follow, carrying the other vapor-phase note; this one has
				 // ij No and LL No.
				 model = "UNIFAC and its Extensions";
			     note = "For VAPOR PHASE calculations with activity coefficient you can use: Wilson/ NRTL/ UNIQUAC/ UNIFAC with Hayden O'Connell or Nothnagel EOS";
			 }
			 
			 
			 else if (((polarityFlag.equals(true)) & (electrolytesFlag.equals(false)) & (pressure10Flag.equals(true)) & (vaporFlag.equals(true)) & (ijFlag.equals(false)) & (llFlag.equals(true)) & (polymersFlag.equals(false))))
			 {
				 // Vapor, polymers No, ij No, LL Yes.
				 model = "UNIFAC LLE";
			     note = "For VAPOR PHASE calculations with activity coefficient you can use: Wilson/ NRTL/ UNIQUAC/ UNIFAC with Hayden O'Connell or Nothnagel EOS";
			 }
			 
			 
			 else if (((polarityFlag.equals(true)) & (electrolytesFlag.equals(false)) & (pressure10Flag.equals(true)) & (vaporFlag.equals(true)) & (ijFlag.equals(true)) & (llFlag.equals(false)) & (polymersFlag.equals(false))))
			 {
				 // Vapor, polymers No, ij Yes, LL No.
				 model = "WILSON/ NRTL/ UNIQUAC and Their Variances";
			     note = "For VAPOR PHASE calculations with activity coefficient you can use: Wilson/ NRTL/ UNIQUAC/ UNIFAC with Hayden O'Connell or Nothnagel EOS";
			 }
			 
			 else if (((polarityFlag.equals(true)) & (electrolytesFlag.equals(false)) & (pressure10Flag.equals(true)) & (vaporFlag.equals(true)) & (ijFlag.equals(true)) & (llFlag.equals(true)) & (polymersFlag.equals(false))))
			 {
				 // Vapor, polymers No, ij Yes, LL Yes; the last branch of the chain, after which
				 // model and note keep their earlier values if nothing matched.
				 model = "NRTL/ UNIQUAC and Their Variances";
			     note = "For VAPOR PHASE calculations with activity coefficient you can use: Wilson/ NRTL/ UNIQUAC/ UNIFAC with Hayden O'Connell or Nothnagel EOS";
			 }
	
			//------------------- //
			// Creazione Risultati
			//------------------- //
			final Dialog dialog = new Dialog(this);
			// The result dialog has its own layout, so its text views are looked up through
			// dialog.findViewById rather than the activity's findViewById.
			dialog.setContentView(R.layout.risultati_termodinamica);
			dialog.setTitle("Result");
			TextView tv1 = (TextView) dialog.findViewById(R.id.tvPacchettoVapore);
			TextView tv2 = (TextView) dialog.findViewById(R.id.tvPacchetto);
			// tv2 gets the model line and tv1 the note, which is empty for every branch outside
			// the vapor-phase group.
			tv2.setText("For this system you can use: "+model);
			tv1.setText(note);
			// A Dialog is a window of this same activity and does not pause it, so onPause's
			// finish is not triggered while the result is shown.
			dialog.show();
			}
				
				catch (NumberFormatException e) {
					// Shows a short toast only for a NumberFormatException raised inside the try;
					// other exceptions pass on unchanged.
					Toast toast = Toast.makeText(getApplicationContext(), "Please control Input Data", Toast.LENGTH_SHORT);
					toast.show();
				}
				
  		    break;
 
		default:
			break;
		}

	}
	
	// ------------------- //
	// Creazione View
	// ------------------- //
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The layout must be set before any findViewById below, since those lookups search the
		// view tree it creates.
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.termodinamica);
    	tabHost = (TabHost)findViewById(R.id.tabhost);
        // setup() has to run before addTab when the TabHost comes from findViewById rather than
        // from a TabActivity; without it adding a tab fails.
        tabHost.setup();
 
        //Tab 1
        TabHost.TabSpec spec1 = tabHost.newTabSpec("tag1");
        // The first tab shows the question tree; its content is the tab1 view inside the same
        // layout.
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("Navigation Tree", getResources().getDrawable(R.drawable.dati));
        tabHost.addTab(spec1);
 
        //Tab 2
        TabHost.TabSpec spec2 = tabHost.newTabSpec("tag2");
        // The second tab shows guideline content from the tab2 view.
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("HYSYS guidelines", getResources().getDrawable(R.drawable.datino));
        tabHost.addTab(spec2);
        
		// Captions are fetched here so onCheckedChanged and the initial hiding below can toggle
		// them.
		electrolytesLabel = (TextView) findViewById(R.id.tvElettroliti);
		pressure10Label = (TextView) findViewById(R.id.tvPressione10);
		vaporLabel = (TextView) findViewById(R.id.tvVapore);
		polymersLabel = (TextView) findViewById(R.id.tvPolimeri);
		ijLabel = (TextView) findViewById(R.id.tvIJ);
		ijFinalLabel = (TextView) findViewById(R.id.tvIJfinale);
		llLabel = (TextView) findViewById(R.id.tvLL);
		componentsLabel = (TextView) findViewById(R.id.tvComponenti);
		pressureLabel = (TextView) findViewById(R.id.tvPressione);
		
		// The activity itself handles both buttons; onClick tells them apart by id.
		calculateButton = (Button) findViewById(R.id.bCalcola);
		calculateButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.bCancella);
		cancelButton.setOnClickListener(this);
		
		polarityGroup = (RadioGroup) findViewById(R.id.rgPolarita);
		electrolytesGroup = (RadioGroup) findViewById(R.id.rgElettroliti);
		pressure10Group = (RadioGroup) findViewById(R.id.rgPressione10);
		vaporGroup = (RadioGroup) findViewById(R.id.rgVapore);
		polymersGroup = (RadioGroup) findViewById(R.id.rgPolimeri);
		ijGroup = (RadioGroup) findViewById(R.id.rgIJ);
		ijFinalGroup = (RadioGroup) findViewById(R.id.rgIJfinale);
		llGroup = (RadioGroup) findViewById(R.id.rgLL);
		componentsGroup = (RadioGroup) findViewById(R.id.rgComponenti);
		pressure2Group = (RadioGroup) findViewById(R.id.rgPressione2);
		// Registration precedes the radio field lookups below; no check event arrives until the
		// user taps, after onCreate returns, so the fields are assigned by the time
		// onCheckedChanged reads them.
		polarityGroup.setOnCheckedChangeListener(this);
		electrolytesGroup.setOnCheckedChangeListener(this);
		pressure10Group.setOnCheckedChangeListener(this);
		vaporGroup.setOnCheckedChangeListener(this);
		ijGroup.setOnCheckedChangeListener(this);
		ijFinalGroup.setOnCheckedChangeListener(this);
		llGroup.setOnCheckedChangeListener(this);
		componentsGroup.setOnCheckedChangeListener(this);
		pressure2Group.setOnCheckedChangeListener(this);
		polymersGroup.setOnCheckedChangeListener(this);
		polarityYesRadio = (RadioButton) findViewById(R.id.rbSiPolarita);
		polarityNoRadio = (RadioButton) findViewById(R.id.rbNoPolarita);
		electrolytesYesRadio = (RadioButton) findViewById(R.id.rbSiElettroliti);
		electrolytesNoRadio = (RadioButton) findViewById(R.id.rbNoElettroliti);
		pressureBelowTenRadio = (RadioButton) findViewById(R.id.rbPressioneMinoreDieci);
		pressureAboveTenRadio = (RadioButton) findViewById(R.id.rbPressioneMaggioreDieci);
		vaporYesRadio = (RadioButton) findViewById(R.id.rbSiVapore);
		vaporNoRadio = (RadioButton) findViewById(R.id.rbNoVapore);
		polymersYesRadio = (RadioButton) findViewById(R.id.rbSiPolimeri);
		polymersNoRadio = (RadioButton) findViewById(R.id.rbNoPolimeri);
		ijYesRadio = (RadioButton) findViewById(R.id.rbSiIJ);
		ijNoRadio = (RadioButton) findViewById(R.id.rbNoIJ);
		ijFinalYesRadio = (RadioButton) findViewById(R.id.rbSiIJfinale);
		ijFinalNoRadio = (RadioButton) findViewById(R.id.rbNoIJfinale);
		llYesRadio = (RadioButton) findViewById(R.id.rbSiLL);
		llNoRadio = (RadioButton) findViewById(R.id.rbNoLL);
		realComponentsRadio = (RadioButton) findViewById(R.id.rbComponentiReali);
		pseudoComponentsRadio = (RadioButton) findViewById(R.id.rbComponentiPseudo);
		atmRadio = (RadioButton) findViewById(R.id.rbPressioneAtm);
		vacuumRadio = (RadioButton) findViewById(R.id.rbPressioneVacuum);
		
		// Initial state: every caption and group except polarityGroup is hidden, so only the first
		// question shows, and the calculate button stays hidden until a case in onCheckedChanged
		// ends a branch.
		electrolytesLabel.setVisibility(View.GONE); 
		pressure10Label.setVisibility(View.GONE); 
		vaporLabel.setVisibility(View.GONE); 
		polymersLabel.setVisibility(View.GONE); 
		ijLabel.setVisibility(View.GONE); 
		ijFinalLabel.setVisibility(View.GONE); 
		llLabel.setVisibility(View.GONE); 
		componentsLabel.setVisibility(View.GONE); 
		pressureLabel.setVisibility(View.GONE); 
		electrolytesGroup.setVisibility(View.GONE);
		pressure10Group.setVisibility(View.GONE); 
		vaporGroup.setVisibility(View.GONE); 
		ijGroup.setVisibility(View.GONE); 
		ijFinalGroup.setVisibility(View.GONE); 
		llGroup.setVisibility(View.GONE); 
		componentsGroup.setVisibility(View.GONE); 
		pressure2Group.setVisibility(View.GONE);
		polymersGroup.setVisibility(View.GONE);
		calculateButton.setVisibility(View.GONE);
	}

	/**
	 * Calls finish after the base teardown, at a point where the activity is already being
	 * destroyed.
	 */
	@Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Finishing on every pause means leaving the screen, whether through Home, another app or the
     * Cancel relaunch, discards the answers; the form is not kept on the back stack.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

}
