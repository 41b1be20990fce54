// Stand-in for the type descriptor of ballerina/cache 2.0.0's CacheConfig record: makes a map of that type
// holding the given entries.
package ballerina.cache._2_0_0;

import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.TypedescValueImpl;

public class $typedesc$CacheConfig extends TypedescValueImpl {
    public $typedesc$CacheConfig(BType describingType, MapValue[] closures) {
        super(describingType, closures);
    }
}
