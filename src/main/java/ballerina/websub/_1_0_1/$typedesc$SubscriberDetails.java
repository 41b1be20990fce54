/*
 * Type descriptor whose instantiate makes a $value$SubscriberDetails tied to this descriptor, runs
 * SubscriberDetails__init_ on the given strand, then applies the supplied initial entries and
 * returns the value.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MappingInitialValueEntry;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.TypedescValueImpl;
import org.ballerinalang.jvm.values.api.BInitialValueEntry;

public class $typedesc$SubscriberDetails extends TypedescValueImpl implements TypedescValue {

    public $typedesc$SubscriberDetails(BType type, MapValue[] closures) {
        super(type, closures);
    }

    @Override
    public Object instantiate(Strand strand, BInitialValueEntry[] bInitialValueEntries) {
        $value$SubscriberDetails value = new $value$SubscriberDetails<>(this);
        $value$SubscriberDetails.SubscriberDetails__init_(strand, value);
        // Runtime-checked array cast: an array not typed MappingInitialValueEntry[] throws
        // ClassCastException, after the init routine has already run.
        value.populateInitialValues((MappingInitialValueEntry[])bInitialValueEntries);
        return value;
    }

}
