// Stand-in for the Ballerina runtime's object (and service) type. It carries the annotations of the
// type (under "") and of its resources (under the resource name), as annotation name -> value maps.
package org.ballerinalang.jvm.types;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.ballerinalang.jvm.values.MapValue;

public class BObjectType extends BType {
    public final Map<String, MapValue> annotations = new ConcurrentHashMap<>();

    public BObjectType(String name) {
        super(name);
    }
}
