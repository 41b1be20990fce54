// Stand-in for the Ballerina runtime's type descriptor value, which makes values of its type.
package org.ballerinalang.jvm.values;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.api.BInitialValueEntry;

public interface TypedescValue extends RefValue {
    BType getDescribingType();

    Object instantiate(Strand strand, BInitialValueEntry[] initialValues);
}
