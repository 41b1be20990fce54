/*
 * Holds public fields and has no methods: the $__self map, two BString slots, a long, an Object
 * slot and an int state.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.api.BString;

public class SubscriberDetails__init_Frame {
    public Object _1;
    public MapValue $__self;
    public BString _2;
    public BString _4;
    public long _5;
    public int state;
}
