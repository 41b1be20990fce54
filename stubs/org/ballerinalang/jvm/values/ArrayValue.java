// Stand-in for the Ballerina runtime's list value (arrays and tuples).
package org.ballerinalang.jvm.values;

import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.api.BString;

public interface ArrayValue extends RefValue {
    BType getType();

    int size();

    Object getRefValue(long index);

    BString getBString(long index);

    byte[] getBytes();
}
