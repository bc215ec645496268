/*
 * Opens the choice dialog for a ChoicePreference and saves the picked value to the default shared
 * preferences under the preference's key. On click it finds the index of the stored value, builds
 * a ListView backed by a ChoiceAdapter, and shows an AlertDialog. ChoiceAdapter,
 * ChoiceItemClickListener and PositiveClickListener all read or write this object's adapter and
 * selectedIndex fields.
 */
package com.valtevan;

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

final class ChoicePreferenceClickListener
  implements Preference.OnPreferenceClickListener
{
  public ArrayAdapter adapter;
  private Dialog dialog;
  public final ChoicePreference preference;
  /**
   * Index into entryValues of the current choice, or -1 when nothing matches.
   */
  public int selectedIndex;
  
  ChoicePreferenceClickListener(ChoicePreference choicepreference)
  {
    preference = choicepreference;
    selectedIndex = -1;
  }
  
  public final void saveSelection(int index)
  {
    // An index of -1 or one past the end saves nothing, but the dialog is still dismissed below.
    if ((index >= 0) && (index < preference.entryValues.length))
    {
      String value = preference.entryValues[index];
      if ((value != null) && (preference.changeValue(value))) {
        PreferenceManager.getDefaultSharedPreferences(preference.getContext()).edit().putString(preference.getKey(), value).apply();
      }
    }
    // Runs after every save attempt, so without an OK button a single tap picks the value and
    // closes the dialog.
    AppUtils.dismissSafely(dialog);
  }
  
  @Override
  public final boolean onPreferenceClick(Preference clicked)
  {
    View titleView = LayoutInflater.from(preference.getContext()).inflate(R.layout.dialog_title, null);
    ((TextView)titleView.findViewById(R.id.name)).setText(preference.getTitle());
    // The stored value falls back to currentValue. If no entry matches, selectedIndex stays -1.
    String storedValue = PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), preference.currentValue);
    selectedIndex = -1;
    for (int i = 0; i < preference.entryValues.length; i++)
    {
      // The first match wins, so if values repeat, the lowest index is selected.
      if (preference.entryValues[i].equals(storedValue))
      {
        selectedIndex = i;
        break;
      }
    }
    ListView listView = new ListView(preference.getContext());
    adapter = new ChoiceAdapter(this, preference.getContext(), preference.entries);
    listView.setDivider(null);
    listView.setAdapter(adapter);
    AlertDialog.Builder builder = new AlertDialog.Builder(preference.getContext()).setCustomTitle(titleView).setView(listView).setNeutralButton(R.string.cancel, null);
    // Without an OK button only Cancel is shown, and a row tap saves directly.
    if (preference.hasOkButton) {
      builder.setPositiveButton(R.string.ok, new PositiveClickListener(this));
    }
    dialog = builder.create();
    listView.setOnItemClickListener(new ChoiceItemClickListener(this));
    dialog.show();
    return true;
  }
}
