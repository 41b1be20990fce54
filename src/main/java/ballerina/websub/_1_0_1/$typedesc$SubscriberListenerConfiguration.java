/*
 * Type descriptor whose instantiate makes a $value$SubscriberListenerConfiguration tied to this
 * descriptor, runs SubscriberListenerConfiguration__init_ on the given strand, then applies the
 * supplied initial entries and returns the value.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MappingInitialValueEntry;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.TypedescValueImpl;
import org.ballerinalang.jvm.values.api.BInitialValueEntry;

public class $typedesc$SubscriberListenerConfiguration extends TypedescValueImpl implements TypedescValue {

    public $typedesc$SubscriberListenerConfiguration(BType type, MapValue[] closures) {
        super(type, closures);
    }

    @Override
    public Object instantiate(Strand strand, BInitialValueEntry[] bInitialValueEntries) {
        $value$SubscriberListenerConfiguration value = new $value$SubscriberListenerConfiguration<>(this);
        $value$SubscriberListenerConfiguration.SubscriberListenerConfiguration__init_(strand, value);
        // Runtime-checked array cast: an array not typed MappingInitialValueEntry[] throws
        // ClassCastException, after the init routine has already run.
        value.populateInitialValues((MappingInitialValueEntry[])bInitialValueEntries);
        return value;
    }

}
