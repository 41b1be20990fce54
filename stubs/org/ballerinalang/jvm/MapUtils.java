// Stand-in for the Ballerina runtime's map store: a value that does not fit a map's constraint is refused.
package org.ballerinalang.jvm;

import org.ballerinalang.jvm.types.BMapType;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.api.BString;

public class MapUtils {
    public static void handleMapStore(MapValue mapValue, BString fieldName, Object value) {
        if (mapValue.getType() instanceof BMapType
                && !TypeChecker.checkIsType(value, ((BMapType) mapValue.getType()).getConstrainedType())) {
            throw BallerinaErrors.createError("inherent type violation: cannot store a value of type '"
                    + TypeChecker.getTypeName(value) + "' in a '" + mapValue.getType() + "'");
        }
        mapValue.put(fieldName, value);
    }
}
