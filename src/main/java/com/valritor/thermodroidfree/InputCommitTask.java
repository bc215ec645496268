/*
 * Commits the number typed in the dialog's editValue to the activity property of each dialog item
 * whose label equals the selected label, then moves the selection one step. Temperatures (ids 1,
 * 2, 11) and pressures (ids 7, 8, 9) are converted from the user's selected unit into element 0 of
 * the settings' unit arrays, and the other ids are stored as typed. Text that does not parse
 * stores NaN. The Boolean result is true only when every matching item parsed.
 */
package com.valritor.thermodroidfree;

import java.util.concurrent.Callable;

final class InputCommitTask implements Callable {
    final EditorOpenListener parent;

    InputCommitTask(EditorOpenListener p) {
        this.parent = p;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Starts true, so with no matching item the task still reports success.
        boolean success = true;
        // selectedLabel must be set before call, as ElementSelectListener and NewCellListener do
        // before opening the editor.
        for (int i = 0; i < this.parent.dialog.items.length; i++) {
            // Matching is by label text, so every item sharing the selected label is written from
            // the same input; the empty name that NewCellListener sets matches only items with an
            // empty label.
            if (this.parent.dialog.items[i].binding.label.equals(this.parent.dialog.activity.selectedLabel.name)) {
                boolean parsed = false;
                double numericVal;
                try {
                    // The text is reread and parsed for each match. parseLocaleNumber drops commas
                    // when a dot is also present and otherwise reads a comma as the decimal point,
                    // so "1,5" gives 1.5 and "1,000.5" gives 1000.5, while empty text throws.
                    numericVal = this.parent.dialog.activity.settings.parseLocaleNumber(this.parent.dialog.editValue.getText().toString());
                    parsed = true;
                } catch (Exception e) {
                    // NaN is stored below, so a failed parse overwrites the old value instead of
                    // keeping it.
                    numericVal = Double.NaN;
                }
                // Ids outside 1..13 write nothing but still take part in the success check.
                switch (this.parent.dialog.items[i].propertyId) {
                    case 1:
                        if (parsed) {
                            // temperatureUnits[0] has scale 1 and offset 0, so this only undoes
                            // the selected unit: 25 in a unit of scale 1 and offset -273.15
                            // becomes (25 + 273.15) / 1 = 298.15.
                            this.parent.dialog.activity.temperatureProperty1 = this.parent.dialog.activity.settings.temperatureUnits[0].convertFrom(this.parent.dialog.activity.settings.selectedTempUnit, numericVal);
                            break;
                        } else {
                            this.parent.dialog.activity.temperatureProperty1 = Double.NaN;
                            break;
                        }
                    case 2:
                        if (parsed) {
                            this.parent.dialog.activity.temperatureProperty2 = this.parent.dialog.activity.settings.temperatureUnits[0].convertFrom(this.parent.dialog.activity.settings.selectedTempUnit, numericVal);
                            break;
                        } else {
                            this.parent.dialog.activity.temperatureProperty2 = Double.NaN;
                            break;
                        }
                    case 3:
                        if (parsed) {
                            this.parent.dialog.activity.numericProperty3 = numericVal;
                            break;
                        } else {
                            this.parent.dialog.activity.numericProperty3 = Double.NaN;
                            break;
                        }
                    case 4:
                        if (parsed) {
                            this.parent.dialog.activity.numericProperty4 = numericVal;
                            break;
                        } else {
                            this.parent.dialog.activity.numericProperty4 = Double.NaN;
                            break;
                        }
                    case 5:
                        if (parsed) {
                            this.parent.dialog.activity.numericProperty5 = numericVal;
                            break;
                        } else {
                            this.parent.dialog.activity.numericProperty5 = Double.NaN;
                            break;
                        }
                    case 6:
                        if (parsed) {
                            this.parent.dialog.activity.numericProperty6 = numericVal;
                            break;
                        } else {
                            this.parent.dialog.activity.numericProperty6 = Double.NaN;
                            break;
                        }
                    case 7:
                        if (parsed) {
                            // pressureUnits[0] also has scale 1 and offset 0: 1 in a unit of scale
                            // 1.0E-5 becomes 1 / 1.0E-5 = 100000.
                            this.parent.dialog.activity.pressureProperty7 = this.parent.dialog.activity.settings.pressureUnits[0].convertFrom(this.parent.dialog.activity.settings.selectedPressureUnit, numericVal);
                            break;
                        } else {
                            this.parent.dialog.activity.pressureProperty7 = Double.NaN;
                            break;
                        }
                    case 8:
                        if (parsed) {
                            this.parent.dialog.activity.pressureProperty8 = this.parent.dialog.activity.settings.pressureUnits[0].convertFrom(this.parent.dialog.activity.settings.selectedPressureUnit, numericVal);
                            break;
                        } else {
                            this.parent.dialog.activity.pressureProperty8 = Double.NaN;
                            break;
                        }
                    case 9:
                        if (parsed) {
                            this.parent.dialog.activity.pressureProperty9 = this.parent.dialog.activity.settings.pressureUnits[0].convertFrom(this.parent.dialog.activity.settings.selectedPressureUnit, numericVal);
                            break;
                        } else {
                            this.parent.dialog.activity.pressureProperty9 = Double.NaN;
                            break;
                        }
                    case 10:
                        if (parsed) {
                            this.parent.dialog.activity.numericProperty10 = numericVal;
                            break;
                        } else {
                            this.parent.dialog.activity.numericProperty10 = Double.NaN;
                            break;
                        }
                    case 11:
                        if (parsed) {
                            this.parent.dialog.activity.temperatureProperty11 = this.parent.dialog.activity.settings.temperatureUnits[0].convertFrom(this.parent.dialog.activity.settings.selectedTempUnit, numericVal);
                            // Property 2 is given the same value as property 11, NaN included, so
                            // the two are equal after this edit.
                            this.parent.dialog.activity.temperatureProperty2 = this.parent.dialog.activity.temperatureProperty11;
                            break;
                        } else {
                            this.parent.dialog.activity.temperatureProperty11 = Double.NaN;
                            this.parent.dialog.activity.temperatureProperty2 = this.parent.dialog.activity.temperatureProperty11;
                            break;
                        }
                    case 12:
                        if (parsed) {
                            this.parent.dialog.activity.numericProperty12 = numericVal;
                            break;
                        } else {
                            this.parent.dialog.activity.numericProperty12 = Double.NaN;
                            break;
                        }
                    case 13:
                        if (parsed) {
                            this.parent.dialog.activity.numericProperty13 = numericVal;
                            break;
                        } else {
                            this.parent.dialog.activity.numericProperty13 = Double.NaN;
                            break;
                        }
                }
                // One failed parse makes the result false, yet later matches are still written.
                success = success && parsed;
            }
        }
        // Dialog id 101 reverses the direction of the step.
        if (this.parent.dialog.containsId(101)) {
            ThermodroidActivity.stepSelection(this.parent.dialog.activity, -1);
        } else {
            ThermodroidActivity.stepSelection(this.parent.dialog.activity, 1);
        }
        // Boxed because call returns Object.
        return Boolean.valueOf(success);
    }
}
