// Stand-in for the Ballerina runtime's finite type: a value is of it when it is one of its values.
package org.ballerinalang.jvm.types;

import java.util.Set;

public class BFiniteType extends BType {
    private final Set<Object> valueSpace;

    public BFiniteType(String name, Set<Object> values, int flags) {
        super(name);
        this.valueSpace = values;
    }

    public Set<Object> getValueSpace() {
        return valueSpace;
    }
}
