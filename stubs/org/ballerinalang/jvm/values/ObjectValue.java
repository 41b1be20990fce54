// Stand-in for the Ballerina runtime's object value: methods are called by name with arguments as
// (value, present) pairs, as the generated calls pass them; fields are read and set by name.
package org.ballerinalang.jvm.values;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.values.api.BString;

public interface ObjectValue extends RefValue {
    Object call(Strand strand, String funcName, Object... args);

    BObjectType getType();

    Object get(BString fieldName);

    void set(BString fieldName, Object value);
}
