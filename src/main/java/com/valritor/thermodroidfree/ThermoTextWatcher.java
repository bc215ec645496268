/*
 * After each edit, this parses the changed field into the activity's settings, finding the field
 * by comparing its editable buffer by identity. Compound text is forced to lower case. Numeric
 * fields go through the locale-aware parser, and pressure and temperature are also converted from
 * the selected unit into the first unit of their list. Each field is marked state 0 on success or
 * 2 on failure.
 */
package com.valritor.thermodroidfree;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

final class ThermoTextWatcher implements TextWatcher {
	final ThermodroidActivity activity;
	
	ThermoTextWatcher(ThermodroidActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable editable) {
		// One watcher serves every field, so the identity check picks out which field changed.
		if (activity.compoundInput.getEditableText() == editable) {
			// Keep the compound name in lower case.
			String lowerString = editable.toString().toLowerCase(Locale.US);
			// setText on the lowered text fires this callback again. On that pass the text already
			// matches, so the lookup branch runs, and "Water" is looked up as "water".
			if (lowerString.compareTo(editable.toString()) != 0)
				activity.compoundInput.setText(lowerString);
			else
				activity.settings.database.findElement(editable.toString());
		}
		if (activity.pressureInput.getEditableText() == editable) {
			try {
				activity.settings.pressure = activity.settings.parseLocaleNumber(editable.toString());
				// The stored pressure is in the first unit of pressureUnits, converted from the
				// unit the user selected.
				activity.settings.pressure = activity.settings.pressureUnits[0].convertFrom(activity.settings.selectedPressureUnit, activity.settings.pressure);
				ThermodroidActivity.setFieldState(activity.pressureInput, 0);
			} catch (Exception exception) {
				// State 2 on parse or conversion failure; the settings keep their earlier value when
				// parsing fails.
				ThermodroidActivity.setFieldState(activity.pressureInput, 2);
			}
		}
		if (activity.temperatureInput.getEditableText() == editable) {
			try {
				activity.settings.temperature = activity.settings.parseLocaleNumber(editable.toString());
				activity.settings.temperature = activity.settings.temperatureUnits[0].convertFrom(activity.settings.selectedTempUnit, activity.settings.temperature);
				ThermodroidActivity.setFieldState(activity.temperatureInput, 0);
			} catch (Exception e) {
				ThermodroidActivity.setFieldState(activity.temperatureInput, 2);
			}
		}
		// Minimum temperature, outlet temperature, efficiency and pressure drop are stored as
		// parsed, with no unit conversion.
		if (activity.minTemperatureInput.getEditableText() == editable) {
			try {
				activity.settings.minTemperature = activity.settings.parseLocaleNumber(editable.toString());
				ThermodroidActivity.setFieldState(activity.minTemperatureInput, 0);
			} catch (Exception e) {
				ThermodroidActivity.setFieldState(activity.minTemperatureInput, 2);
			}
		}
		if (activity.outletTemperatureInput.getEditableText() == editable) {
			try {
				activity.settings.outletTemperature = activity.settings.parseLocaleNumber(editable.toString());
				ThermodroidActivity.setFieldState(activity.outletTemperatureInput, 0);
			} catch (Exception e) {
				ThermodroidActivity.setFieldState(activity.outletTemperatureInput, 2);
			}
		}
		if (activity.efficiencyInput.getEditableText() == editable) {
			try {
				activity.settings.efficiency = activity.settings.parseLocaleNumber(editable.toString());
				ThermodroidActivity.setFieldState(activity.efficiencyInput, 0);
			} catch (Exception e) {
				ThermodroidActivity.setFieldState(activity.efficiencyInput, 2);
			}
		}
		if (activity.pressureDropInput.getEditableText() == editable) {
			try {
				activity.settings.pressureDrop = activity.settings.parseLocaleNumber(editable.toString());
				ThermodroidActivity.setFieldState(activity.pressureDropInput, 0);
			} catch (Exception e) {
				ThermodroidActivity.setFieldState(activity.pressureDropInput, 2);
			}
		}
	}

	/**
	 * These two callbacks are required by TextWatcher and do nothing here.
	 */
	@Override
	public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {}
	@Override
	public final void onTextChanged(CharSequence charsequence, int start, int before, int count) {}
}
