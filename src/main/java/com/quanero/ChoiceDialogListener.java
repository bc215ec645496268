/*
 * Shows a single-choice dialog for a ChoicePreference and writes the chosen value to the default
 * shared preferences under the preference key. onPreferenceClick looks up the index of the stored
 * value, builds the list with SingleChoiceAdapter and attaches ChoiceItemClickListener, plus
 * ChoiceOkListener when applyImmediately is set. Those helpers share selectedIndex with this class
 * and finish by calling selectItem. selectItem saves the value and dismisses the dialog.
 */
package com.quanero;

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

final class ChoiceDialogListener implements Preference.OnPreferenceClickListener {

    public ArrayAdapter adapter;
    private Dialog dialog;
    public final ChoicePreference preference;
    /**
     * The row whose radio button SingleChoiceAdapter checks. It is -1 when no row is marked.
     */
    public int selectedIndex;

    ChoiceDialogListener(ChoicePreference preference) {
        this.preference = preference;
        selectedIndex = -1;
    }

    /**
     * An out-of-range index, such as -1, saves nothing but still closes the dialog. A value is
     * written only when the preference's change listener accepts it.
     */
    public final void selectItem(int index) {
        if (index >= 0 && index < preference.values.length) {
            String value = preference.values[index];
            if (value != null && preference.notifyChange(value)) {
                PreferenceManager.getDefaultSharedPreferences(preference.getContext()).edit().putString(preference.getKey(), value).apply();
            }
        }
        AppUtils.dismissDialog(dialog);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        View titleView = LayoutInflater.from(this.preference.getContext()).inflate(R.layout.dialog_title, null);
        ((TextView) titleView.findViewById(R.id.name)).setText(this.preference.getTitle());
        // Falls back to preference.defaultValue when nothing is stored under the key yet.
        String currentValue = PreferenceManager.getDefaultSharedPreferences(this.preference.getContext()).getString(this.preference.getKey(), this.preference.defaultValue);
        // When the stored value matches no entry, selectedIndex stays -1.
        selectedIndex = -1;
        for (int i = 0; i < this.preference.values.length; i++) {
            if (this.preference.values[i].equals(currentValue)) {
                selectedIndex = i;
                break;
            }
        }
        ListView listView = new ListView(this.preference.getContext());
        adapter = new SingleChoiceAdapter(this, this.preference.getContext(), this.preference.entries);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.preference.getContext()).setCustomTitle(titleView).setView(listView).setNeutralButton(R.string.cancel, null);
        // With applyImmediately set, tapping a row only marks it and this OK button saves it.
        // Without it, a tap saves at once and the neutral button just cancels.
        if (this.preference.applyImmediately) {
            builder.setPositiveButton(R.string.ok, new ChoiceOkListener(this));
        }
        // The dialog is stored before it is shown so that selectItem, reached from either click
        // helper, can dismiss it.
        dialog = builder.create();
        listView.setOnItemClickListener(new ChoiceItemClickListener(this));
        dialog.show();
        return true;
    }
}
