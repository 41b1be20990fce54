// Stand-in for the Ballerina runtime's mapping value. A record class overrides get/putValue for its fields;
// every write goes through putValue after the freeze check, and a frozen (read-only) map refuses writes.
package org.ballerinalang.jvm.values;

import java.util.LinkedHashMap;
import java.util.Map;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.api.BString;

public class MapValueImpl<K, V> extends LinkedHashMap<K, V> implements MapValue<K, V> {
    private final BType type;
    private volatile boolean frozen;

    public MapValueImpl(BType type) {
        this.type = type;
    }

    public MapValueImpl(TypedescValue typedesc) {
        this(typedesc.getDescribingType());
    }

    public BType getType() {
        return type;
    }

    public V get(Object key) {
        return super.get(key);
    }

    public V put(K key, V value) {
        validateFreezeStatus();
        return putValue(key, value);
    }

    protected V putValue(K key, V value) {
        return super.put(key, value);
    }

    public V remove(Object key) {
        validateFreezeStatus();
        return super.remove(key);
    }

    public void populateInitialValue(K key, V value) {
        putValue(key, value);
    }

    protected void populateInitialValues(MappingInitialValueEntry[] initialValues) {
        for (MappingInitialValueEntry entry : initialValues) {
            MappingInitialValueEntry.KeyValueEntry keyValue = (MappingInitialValueEntry.KeyValueEntry) entry;
            populateInitialValue((K) keyValue.key, (V) keyValue.value);
        }
    }

    public K[] getKeys() {
        return (K[]) keySet().toArray(new BString[0]);
    }

    public boolean isFrozen() {
        return frozen;
    }

    public void freezeDirect() {
        frozen = true;
        // Only nested maps are frozen here, whereas the runtime's freezeDirect also freezes lists
        // and other nested reference values.
        for (Map.Entry<K, V> entry : entrySet()) {
            if (entry.getValue() instanceof MapValue) {
                ((MapValue<?, ?>) entry.getValue()).freezeDirect();
            }
        }
    }

    protected void validateFreezeStatus() {
        if (frozen) {
            throw BallerinaErrors.createError("modification not allowed on readonly value");
        }
    }
}
