// Stand-in for the Ballerina runtime's annotation processing: annotation values kept in a module's
// annotation map are attached to the function pointer or the object type they belong to.
package org.ballerinalang.jvm;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.values.FPValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.api.BString;

public class AnnotationUtils {

    public static void processFPValueAnnotations(FPValue fpValue, MapValue globalAnnotMap, String name) {
        Object annotations = globalAnnotMap.get(StringUtils.fromString(name));
        if (annotations instanceof MapValue) {
            fpValue.annotations = (MapValue) annotations;
        }
    }

    // Keys are the type's name for the type itself and "<type name>.<resource>" for its resources.
    public static void processAnnotations(Strand strand, MapValue globalAnnotMap, BObjectType type) {
        for (Object key : globalAnnotMap.getKeys()) {
            String name = ((BString) key).getValue();
            if (name.equals(type.getName()) || name.startsWith(type.getName() + ".")) {
                Object value = globalAnnotMap.get(key);
                MapValue annotations = (MapValue) (value instanceof FPValue ? ((FPValue) value).call(strand) : value);
                type.annotations.put(name.substring(Math.min(name.length(), type.getName().length() + 1)), annotations);
            }
        }
    }
}
