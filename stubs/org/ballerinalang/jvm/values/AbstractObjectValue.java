// Stand-in for the Ballerina runtime's base of object values: the type and the fields by name.
package org.ballerinalang.jvm.values;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.values.api.BString;

/**
 * Keeps every object's fields in one shared map, whereas in the runtime each generated object
 * class holds its own fields.
 */
public abstract class AbstractObjectValue implements ObjectValue {
    private final BObjectType type;
    private final Map<BString, Object> fields = new ConcurrentHashMap<>();

    protected AbstractObjectValue(BObjectType type) {
        this.type = type;
    }

    public BObjectType getType() {
        return type;
    }

    public Object get(BString fieldName) {
        return fields.get(fieldName);
    }

    public void set(BString fieldName, Object value) {
        if (value == null) {
            fields.remove(fieldName);
        } else {
            fields.put(fieldName, value);
        }
    }
}
