/*
 * Holds public fields and has no methods: an Object, two MapValue slots, a boolean and an int
 * state.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.MapValue;

public class addSubscriptionFrame {
    public Object _0;
    public MapValue _1;
    public boolean _syn0;
    public MapValue $_param_jobject_var0_$;
    public int state;
}
