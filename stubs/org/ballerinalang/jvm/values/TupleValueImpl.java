// Stand-in for the Ballerina runtime's tuple value.
package org.ballerinalang.jvm.values;

import org.ballerinalang.jvm.types.BTupleType;

public class TupleValueImpl extends ArrayValueImpl {
    public TupleValueImpl(BTupleType type, long size, ListInitialValueEntry[] initialValues) {
        super(type, initialValues);
    }
}
