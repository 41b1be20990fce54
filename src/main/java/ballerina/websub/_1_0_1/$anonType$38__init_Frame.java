/*
 * Mutable record with no methods: an int state, a map $__self and an Object slot.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.MapValue;

public class $anonType$38__init_Frame {

    public int state;
    public MapValue $__self;
    public Object _1;

}
