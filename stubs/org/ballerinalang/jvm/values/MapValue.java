// Stand-in for the Ballerina runtime's mapping value (maps and records).
package org.ballerinalang.jvm.values;

import java.util.Map;

import org.ballerinalang.jvm.types.BType;

public interface MapValue<K, V> extends Map<K, V>, RefValue {
    BType getType();

    void populateInitialValue(K key, V value);

    K[] getKeys();

    boolean isFrozen();

    void freezeDirect();
}
