// Stand-in for the Ballerina runtime's string value; equal by content, so it serves as a map key.
package org.ballerinalang.jvm.values;

import org.ballerinalang.jvm.values.api.BString;

public class BmpStringValue implements BString, SimpleValue {
    private final String value;

    public BmpStringValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public BString concat(BString other) {
        return new BmpStringValue(value + other.getValue());
    }

    public boolean equals(Object other) {
        return other instanceof BString && value.equals(((BString) other).getValue());
    }

    public int hashCode() {
        return value.hashCode();
    }

    public String toString() {
        return value;
    }
}
