/*
 * Shows the preference screen built from R.xml.settings and keeps the Nb_decimal_Pref text between
 * 2 and 10. The change listener is registered in onResume and removed in onPause, so it only runs
 * while this screen is in front.
 */
package com.ALRIVEX.steamproperty;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import com.garrivia.R;

public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	EditTextPreference decimalPref;
	
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
        addPreferencesFromResource(R.xml.settings);
        decimalPref = (EditTextPreference)getPreferenceScreen().findPreference("Nb_decimal_Pref");
    }
    
    @SuppressWarnings("deprecation")
	@Override
    protected void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void onPause() {
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {

    	
    	try {
			// Runs on a change to any preference key, not just this one. Example: "15" becomes
			// "10" with the NbDecHigh toast, "1" becomes "2" with NbDecLow, and "3.5" is left as
			// it is.
			if ( Double.valueOf(decimalPref.getText().toString()) > 10 )
			{
				decimalPref.setText("10");
				Toast.makeText(getApplicationContext(), getString(R.string.NbDecHigh), Toast.LENGTH_SHORT).show();
			}
			else if ( Double.valueOf(decimalPref.getText().toString()) < 2 )
			{
				decimalPref.setText("2");
				Toast.makeText(getApplicationContext(), getString(R.string.NbDecLow), Toast.LENGTH_SHORT).show();
			}
    	}
		catch (Exception exc)
		{
			// A non-numeric text such as "abc", or an unset one whose getText is null, ends up
			// here; the text is left unchanged and only the FormatError toast is shown.
			Toast.makeText(getApplicationContext(), getString(R.string.FormatError), Toast.LENGTH_SHORT).show();
		}
    }

}
