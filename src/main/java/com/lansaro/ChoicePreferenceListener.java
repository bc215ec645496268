/*
 * Shows a single-choice dialog when the preference is clicked and writes the chosen entry value to
 * the default shared preferences. A click finds the index of the stored value, builds a ListView
 * with a ChoiceAdapter that reads selectedIndex, and wires an ItemSelectListener to it. With
 * showOkButton, the OK button saves on press; otherwise a row tap saves at once. saveSelection
 * stores the value and then dismisses the dialog from the latest click.
 */
package com.lansaro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrivia.R;

/**
 * Listener for {@link ChoicePreference}, implements {@link Preference.OnPreferenceClickListener}
 * 
 */
final class ChoicePreferenceListener implements Preference.OnPreferenceClickListener
{
	/**
	 * Set on each click so ItemSelectListener can redraw the rows after a tap.
	 */
	public ArrayAdapter adapter;
	public final ChoicePreference preference;
	private Dialog dialog;
	
	ChoicePreferenceListener(ChoicePreference preference)
	{
		this.preference = preference;
		selectedIndex = -1;
	}
	
	/**
	 * Index into entryValues of the checked row, or -1 for none; the adapter and both listeners
	 * share it.
	 */
	public int selectedIndex;
	
	@Override
	public final boolean onPreferenceClick(Preference preference1)
	{
		View titleView = LayoutInflater.from(preference.getContext()).inflate(R.layout.dialog_title, null);
		((TextView) titleView.findViewById(R.id.name)).setText(preference.getTitle());
		// Example: entryValues {"a","b"} with "b" stored gives selectedIndex 1, while an unknown
		// stored value leaves -1 so no row is checked.
		String newvalue = PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(
				preference.getKey(), preference.defaultValue);
		// When nothing matches, selectedIndex stays -1.
		selectedIndex = -1;
		for (int i = 0; i < preference.entryValues.length; i++)
		{
			if (preference.entryValues[i].equals(newvalue))
			{
				selectedIndex = i;
				break;
			}
		}
		ListView listView = new ListView(preference.getContext());
		adapter = new ChoiceAdapter(this, preference.getContext(), preference.entries);
		listView.setDivider(null);
		listView.setAdapter(adapter);
		AlertDialog.Builder builder = new AlertDialog.Builder(preference.getContext()).setCustomTitle(titleView)
				.setView(listView).setNeutralButton(R.string.cancel, null);
		if (preference.showOkButton)
		{
			builder.setPositiveButton(R.string.ok, new PositiveButtonListener(this));
		}
		dialog = builder.create();
		listView.setOnItemClickListener(new ItemSelectListener(this));
		dialog.show();
		return true;
	}
	
	/**
	 * Save current selection into shared preferences
	 * @param selected index of current selection
	 */
	public final void saveSelection(int selected)
	{
		// An out-of-range index, such as -1 when OK is pressed with nothing checked, saves nothing
		// but still dismisses the dialog.
		if (selected >= 0 && selected < preference.entryValues.length)
		{
			String selectedValue = preference.entryValues[selected];
			if (selectedValue != null && preference.acceptsValue(selectedValue))
			{
				PreferenceManager.getDefaultSharedPreferences(preference.getContext()).edit()
						.putString(preference.getKey(), selectedValue).apply();
			}
		}
		FileUtils.dismiss(dialog);
	}
	
}
