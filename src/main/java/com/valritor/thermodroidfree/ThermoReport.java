package com.valritor.thermodroidfree;

/**
 * The current state of the settings as an HTML page: the element and its last computed
 * properties, in the base units (K, Pa) and the units the screen stores them in.
 */
public final class ThermoReport {
    final ThermoSettings settings;

    public ThermoReport(ThermoSettings settings) {
        this.settings = settings;
    }

    public final String toHtml() {
        StringBuilder html = new StringBuilder("<html><body><h3>")
                .append(android.text.TextUtils.htmlEncode(String.valueOf(settings.elementName)))
                .append("</h3><table>");
        row(html, "T [K]", settings.temperature);
        row(html, "P [Pa]", settings.pressure);
        row(html, "x", settings.quality);
        row(html, "v", settings.specificVolume);
        row(html, "h", settings.enthalpy);
        row(html, "s", settings.entropy);
        return html.append("</table></body></html>").toString();
    }

    private void row(StringBuilder html, String name, double value) {
        html.append("<tr><td>").append(name).append("</td><td>").append(settings.formatNumber(value)).append("</td></tr>");
    }
}
