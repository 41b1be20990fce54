// Stand-in for the type descriptor of ballerina/http 1.0.0's ResourceAuth record: makes a map of that type
// holding the given entries.
package ballerina.http._1_0_0;

import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.TypedescValueImpl;

public class $typedesc$ResourceAuth extends TypedescValueImpl {
    public $typedesc$ResourceAuth(BType describingType, MapValue[] closures) {
        super(describingType, closures);
    }
}
