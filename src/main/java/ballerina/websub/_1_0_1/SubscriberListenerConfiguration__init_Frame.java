/*
 * Holds public fields and has no methods: the $__self map, two BString slots, four Object slots
 * and an int state.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.api.BString;

public class SubscriberListenerConfiguration__init_Frame {
    public Object _1;
    public MapValue $__self;
    public BString _2;
    public BString _4;
    public Object _5;
    public Object _6;
    public Object _9;
    public int state;
}
