/*
 * Converts a value from one unit label to another; one implementation per quantity.
 */
package app.conversion;

public interface UnitConverter {
    double convert(String fromUnit, String toUnit, double value_to_convert);
}
