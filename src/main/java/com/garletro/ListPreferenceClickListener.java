/*
 * Shows a ChoicePreference as a single-choice dialog and writes the picked value to the default
 * shared preferences. On each click it reloads the stored value, maps it to an index in
 * pref.values, and builds a list backed by ChoiceAdapter, which reads the shared selected field.
 * ItemSelectListener updates that field on taps, and OkClickListener, added only when
 * applyImmediately is set, commits it through commitChoice, which also closes the dialog.
 */
package com.garletro;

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
import com.quanero.ChoicePreference;

final class ListPreferenceClickListener implements Preference.OnPreferenceClickListener {
    private Dialog dialog;

    public final ChoicePreference pref;
    public ArrayAdapter adapter;
    /**
     * Index into pref.values of the highlighted row; -1 means none, also when the stored value
     * matches no entry.
     */
    public int selected;

    ListPreferenceClickListener(ChoicePreference lp) {
        this.pref = lp;
        this.selected = -1;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Create dialog title
        final View title = LayoutInflater.from(pref.getContext()).inflate(R.layout.dialog_title, null);
        ((TextView)title.findViewById(R.id.name)).setText(pref.getTitle());

        // Restore current preference value
        String value = PreferenceManager.getDefaultSharedPreferences(pref.getContext()).getString(pref.getKey(),
            pref.defaultValue);
        // Reset before matching so a stored value absent from pref.values leaves no row checked;
        // if values repeat, the first equal one wins.
        selected = -1;
        for (int i = 0; i < pref.values.length; i++) {
            if (pref.values[i].equals(value)) {
                selected = i;
                break;
            }
        }

        // Initialize list view
        ListView list = new ListView(pref.getContext());
        // Rows show pref.entries while the selected index maps into pref.values, so the two arrays
        // must line up by position.
        adapter = new ChoiceAdapter(this, pref.getContext(), pref.entries);
        list.setDivider(null);
        list.setAdapter(adapter);

        // Initialize dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(pref.getContext())
            .setCustomTitle(title)
            .setView(list)
            .setNeutralButton(R.string.cancel, null);
        if (pref.applyImmediately) {
            builder.setPositiveButton(R.string.ok, new OkClickListener(this));
        }
        // The dialog is kept in a field so commitChoice can dismiss it later.
        dialog = builder.create();

        // Set item select handler
        list.setOnItemClickListener(new ItemSelectListener(this));
        dialog.show();

        return true;
    }

    /**
     * Out-of-range positions, including -1, save nothing, yet the dialog is still dismissed.
     */
    public final void commitChoice(int position) {
        String value = null;
        if (position >= 0 && position < pref.values.length) {
            value = pref.values[position];
        }
        // The preference's change listener may refuse the value (none set: accepted).
        Preference.OnPreferenceChangeListener check = pref.getOnPreferenceChangeListener();
        if (value != null && (check == null || check.onPreferenceChange(pref, value))) {
            PreferenceManager.getDefaultSharedPreferences(pref.getContext()).edit().putString(pref.getKey(), value).apply();
        }
        AppUtils.dismiss(dialog);
    }
}
