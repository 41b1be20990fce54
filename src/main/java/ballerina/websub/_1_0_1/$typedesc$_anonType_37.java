/*
 * Type descriptor whose instantiate makes a $value$_anonType_37 tied to this descriptor, runs
 * $anonType$37__init_ on the given strand, then applies the supplied initial entries and returns
 * the value.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MappingInitialValueEntry;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.TypedescValueImpl;
import org.ballerinalang.jvm.values.api.BInitialValueEntry;

public class $typedesc$_anonType_37 extends TypedescValueImpl implements TypedescValue {

    public $typedesc$_anonType_37(BType type, MapValue[] closures) {
        super(type, closures);
    }

    @Override
    public Object instantiate(Strand strand, BInitialValueEntry[] bInitialValueEntries) {
        $value$_anonType_37 value = new $value$_anonType_37<>(this);
        $value$_anonType_37.$anonType$37__init_(strand, value);
        // Runtime-checked array cast: an array not typed MappingInitialValueEntry[] throws
        // ClassCastException, after the init routine has already run.
        value.populateInitialValues((MappingInitialValueEntry[])bInitialValueEntries);
        return value;
    }

}
