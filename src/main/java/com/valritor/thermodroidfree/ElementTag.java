package com.valritor.thermodroidfree;

/**
 * Display settings a result cell reads from its view tag in UpdateResultsTask.
 */
final class ElementTag {

    public int resId;
    public String pattern;
    public String label;
    public String suffix;
    public Unit displayUnit;
    public Unit baseUnit;
    public int kind;
    final ThermodroidActivity activity;

    /**
     * If the unit is the selected pressure or temperature unit, values are converted from the
     * first unit of that list and shown with the selected unit's pattern. If both checks match,
     * the temperature check runs last and wins. Any other unit leaves pattern and baseUnit null.
     */
    public ElementTag(ThermodroidActivity thermodroidactivity, int kind, Unit unit, String label)
    {
        activity = thermodroidactivity;
        resId = 0;
        displayUnit = unit;
        if (unit == activity.settings.selectedPressureUnit)
        {
            baseUnit = activity.settings.pressureUnits[0];
            pattern = activity.settings.selectedPressureUnit.displayPattern;
        }
        if (unit == activity.settings.selectedTempUnit)
        {
            baseUnit = activity.settings.temperatureUnits[0];
            pattern = activity.settings.selectedTempUnit.displayPattern;
        }
        this.label = label;
        suffix = "";
        this.kind = kind;
    }

    /**
     * A fixed pattern with a resource-string suffix and no unit conversion. A resId of 0 means no
     * suffix.
     */
    public ElementTag(ThermodroidActivity thermodroidactivity, int kind, String pattern, String label, int resId)
    {
        activity = thermodroidactivity;
        this.resId = resId;
        this.pattern = pattern;
        displayUnit = null;
        baseUnit = null;
        this.label = label;
        suffix = "";
        this.kind = kind;
    }
}
