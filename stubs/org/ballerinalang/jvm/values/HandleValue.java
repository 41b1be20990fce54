// Stand-in for the Ballerina runtime's handle: a Java object passed through Ballerina code untouched.
package org.ballerinalang.jvm.values;

public class HandleValue implements RefValue {
    private final Object value;

    public HandleValue(Object value) {
        this.value = value;
    }
}
