/*
 * Shows a dialog for choosing which unit families to offer: metric, imperial and others. Each
 * family is stored as a boolean in the default SharedPreferences under unit_metric, unit_imperial
 * and unit_others, and each defaults to true. onCreate binds the host activity as the
 * UnitSelectionListener, and onCreateView loads the saved flags into the check boxes. A single
 * onClick keeps the "all" box consistent with the three family boxes. On done, it saves the flags,
 * notifies the listener and dismisses, but only if at least one family is checked.
 */
package com.ALRIVEX.steamproperty;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.garrivia.R;

public final class UnitSelectionFragment extends android.support.v4.app.DialogFragment implements View.OnClickListener {
    /**
     * Meant to be checked exactly when all three family boxes are checked; onCreateView and the
     * click cases below restore that rule.
     */
    CheckBox allCheckBox;
    CheckBox imperialBox;
    CheckBox metricBox;
    CheckBox othersBox;
    Button doneButton;
    /**
     * The host activity, set in onCreate. onClick uses it for the done button, so onCreate must
     * have run first.
     */
    private UnitSelectionListener listener;

    @Override
	public final View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
    	View v = inflater.inflate(R.layout.selectunits, container);
        getDialog().setTitle("Select units");
        
        allCheckBox = (CheckBox) v.findViewById(R.id.all_met_imp);
        metricBox = (CheckBox) v.findViewById(R.id.metric);
        imperialBox = (CheckBox) v.findViewById(R.id.imperial);
        othersBox = (CheckBox) v.findViewById(R.id.others);
        doneButton = (Button) v.findViewById(R.id.done);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        metricBox.setChecked(prefs.getBoolean("unit_metric", true));
        imperialBox.setChecked(prefs.getBoolean("unit_imperial", true));
        othersBox.setChecked(prefs.getBoolean("unit_others", true));
        // This is derived, not stored: with saved flags true, false, true, the "all" box starts
        // unchecked.
        allCheckBox.setChecked(metricBox.isChecked() && imperialBox.isChecked() && othersBox.isChecked());

        // All five views share this one handler, and onClick dispatches on the view id.
        allCheckBox.setOnClickListener(this);
        metricBox.setOnClickListener(this);
        imperialBox.setOnClickListener(this);
        othersBox.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        
        return v;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	try{
    		// The object returned by getActivity() must implement UnitSelectionListener. Otherwise a
    		// ClassCastException is thrown here.
    		listener =(UnitSelectionListener) getActivity();
    	}
    	catch (ClassCastException e) {
    		// The original exception is replaced by one with a descriptive message, so the dialog
    		// cannot open on a host that lacks the callback.
    		throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
    	}
    	
    }
    public void onClick(final View v) {
        switch (v.getId()) {
        	case R.id.done:
				Log.v("SelectUnitsActivity", "done");
                // With no family checked, only a toast appears. The preferences are not touched
                // and the dialog stays open.
                if (!(metricBox.isChecked() || imperialBox.isChecked()
                                || othersBox.isChecked())) {
                        Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), getString(R.string.no_select),
                                        Toast.LENGTH_LONG).show();
                } else {
                    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    final SharedPreferences.Editor edit = prefs.edit();
                    edit.putBoolean("unit_imperial", imperialBox.isChecked());
                    edit.putBoolean("unit_metric", metricBox.isChecked());
                    edit.putBoolean("unit_others", othersBox.isChecked());
                    // commit writes synchronously, so the flags are saved before the listener
                    // below runs and reads them.
                    edit.commit();
                    
                    // The listener is told before dismiss, while the fragment is still attached.
                    listener.onUnitsChosen();
                   
                    this.dismiss();
                }
                break;
                // This case and the next two have no break, so a click falls through to every
                // later case. Each of those cases derives the "all" box again from the three
                // family boxes.
                case R.id.all_met_imp:
                	if (v.getId() != R.id.all_met_imp) {
                        return;
                    }
                    // The three family boxes copy the new state of the "all" box. Because all
                    // three then match, the fall-through checks below leave it as it is.
                    if (allCheckBox.isChecked()) {
                            metricBox.setChecked(true);
                            imperialBox.setChecked(true);
                            othersBox.setChecked(true);
                    } else {
                            metricBox.setChecked(false);
                            imperialBox.setChecked(false);
                            othersBox.setChecked(false);
                    }
                // Example: with all boxes checked, unchecking metric clears the "all" box here.
                // The imperial and others checks then find metric unchecked and do not set it
                // back.
                case R.id.metric:
                	if (!metricBox.isChecked())
                		allCheckBox.setChecked(false);
                    if(metricBox.isChecked()&&imperialBox.isChecked()&&othersBox.isChecked())
                		allCheckBox.setChecked(true);
                case R.id.imperial:
                	if (!imperialBox.isChecked())
                        allCheckBox.setChecked(false);
                	if(metricBox.isChecked()&&imperialBox.isChecked()&&othersBox.isChecked())
                		allCheckBox.setChecked(true);
                // Every click from the four boxes ends in this case. Reaching it repeats the
                // all-three check, so the "all" box matches however the case was entered.
                case R.id.others:
                	if (!othersBox.isChecked())
                		allCheckBox.setChecked(false);
                	if(metricBox.isChecked()&&imperialBox.isChecked()&&othersBox.isChecked())
                		allCheckBox.setChecked(true);
                break;
        }
    }
}
