// Stand-in for Ballerina's lang.value 1.0.0 library: cloneReadOnly(v) gives a frozen deep copy of a map
// (a plain map of the same type; nested maps copied too); other values are given as they are.
package ballerina.lang_value._1_0_0;

import java.util.Map;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;

public class value {
    public static Object cloneReadOnly(Strand strand, Object v, boolean vPresent) {
        if (!(v instanceof MapValue)) {
            return v;
        }
        MapValueImpl<Object, Object> copy = copy((MapValue<?, ?>) v);
        copy.freezeDirect();
        return copy;
    }

    private static MapValueImpl<Object, Object> copy(MapValue<?, ?> map) {
        MapValueImpl<Object, Object> copy = new MapValueImpl<>(map.getType());
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object member = entry.getValue();
            copy.put(entry.getKey(), member instanceof MapValue ? copy((MapValue<?, ?>) member) : member);
        }
        return copy;
    }
}
