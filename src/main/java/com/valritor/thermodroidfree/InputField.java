/*
 * Holds one property-table entry as text, with a default chosen by its type and a check that lets
 * only well-formed text replace the stored value. Numbers set from code go through the table
 * host's formatNumber.
 */
package com.valritor.thermodroidfree;

public final class InputField {
    String name;
    final ElementSetLoader table;
    int type;
    String unit;
    String value;

    public InputField(ElementSetLoader l, String n, String u, int dataType) {
        this.table = l;
        this.name = n;
        this.type = dataType;
        this.unit = u;
        // Types 0 to 3 get "", "0.0", "0" and "false"; any other type leaves value null and also
        // fails isValid for every string.
        switch (this.type) {
            case 0:
                this.value = "";
                break;
            case 1:
                this.value = "0.0";
                break;
            case 2:
                this.value = "0";
                break;
            case 3:
                this.value = "false";
                break;
        }
    }

    private boolean isValid(String s) {
        boolean valid = true;
        switch (this.type) {
            case 0:
                break;
            case 1:
                try {
                    // Type 1 uses the same comma-tolerant parser as numeric input, so "1,5" is
                    // accepted.
                    this.table.host.parseLocaleNumber(s);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            case 2:
                try {
                    Integer.parseInt(s);
                    return true;
                } catch (Exception e2) {
                    return false;
                }
            case 3:
                try {
                    // Boolean.parseBoolean never throws, so type 3 accepts any string; "yes", for
                    // example, is stored as is.
                    Boolean.parseBoolean(s);
                    return true;
                } catch (Exception e3) {
                    return false;
                }
            default:
                return false;
        }
        return valid;
    }

    public final void setFromDouble(double d) {
        this.value = this.table.host.formatNumber(d);
    }

    public final void setFromString(String s) {
        if (isValid(s)) {
            this.value = s;
        }
    }
}
