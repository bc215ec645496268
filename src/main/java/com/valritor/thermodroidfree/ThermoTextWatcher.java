package com.valritor.thermodroidfree;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * One watcher shared by all inputs; the field is identified by comparing the Editable with each
 * field's own.
 */
final class ThermoTextWatcher implements TextWatcher {
	final ThermodroidActivity activity;
	
	ThermoTextWatcher(ThermodroidActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable editable) {
		if (activity.compoundInput.getEditableText() == editable) {
			// Keep the compound name in lower case.
			String lowerString = editable.toString().toLowerCase(Locale.US);
			if (lowerString.compareTo(editable.toString()) != 0)
				activity.compoundInput.setText(lowerString);
			else
				activity.model.compoundTable.lookup(editable.toString());
		}
		if (activity.pressureInput.getEditableText() == editable) {
			try {
				activity.model.pressure = activity.model.parseNumber(editable.toString());
				// Stored in the first unit of pressureUnits; if convert throws, pressure keeps the
				// parsed, unconverted value.
				activity.model.pressure = activity.model.pressureUnits[0].convert(activity.model.pressureUnit, activity.model.pressure);
				ThermodroidActivity.setInputState(activity.pressureInput, 0);
			} catch (Exception exception) {
				// State 2 on parse or conversion failure; the model keeps its earlier value when
				// parsing fails.
				ThermodroidActivity.setInputState(activity.pressureInput, 2);
			}
		}
		if (activity.temperatureInput.getEditableText() == editable) {
			try {
				activity.model.temperature = activity.model.parseNumber(editable.toString());
				activity.model.temperature = activity.model.temperatureUnits[0].convert(activity.model.temperatureUnit, activity.model.temperature);
				ThermodroidActivity.setInputState(activity.temperatureInput, 0);
			} catch (Exception e) {
				ThermodroidActivity.setInputState(activity.temperatureInput, 2);
			}
		}
		if (activity.minTemperatureInput.getEditableText() == editable) {
			try {
				// Stored as typed, without unit conversion.
				activity.model.minTemperature = activity.model.parseNumber(editable.toString());
				ThermodroidActivity.setInputState(activity.minTemperatureInput, 0);
			} catch (Exception e) {
				ThermodroidActivity.setInputState(activity.minTemperatureInput, 2);
			}
		}
		if (activity.outletTemperatureInput.getEditableText() == editable) {
			try {
				activity.model.outletTemperature = activity.model.parseNumber(editable.toString());
				ThermodroidActivity.setInputState(activity.outletTemperatureInput, 0);
			} catch (Exception e) {
				ThermodroidActivity.setInputState(activity.outletTemperatureInput, 2);
			}
		}
		if (activity.efficiencyInput.getEditableText() == editable) {
			try {
				activity.model.efficiency = activity.model.parseNumber(editable.toString());
				ThermodroidActivity.setInputState(activity.efficiencyInput, 0);
			} catch (Exception e) {
				ThermodroidActivity.setInputState(activity.efficiencyInput, 2);
			}
		}
		if (activity.pressureDropInput.getEditableText() == editable) {
			try {
				activity.model.pressureDrop = activity.model.parseNumber(editable.toString());
				ThermodroidActivity.setInputState(activity.pressureDropInput, 0);
			} catch (Exception e) {
				ThermodroidActivity.setInputState(activity.pressureDropInput, 2);
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {}
	@Override
	public final void onTextChanged(CharSequence charsequence, int start, int before, int count) {}
}
