/*
 * Holds public fields and has no methods: two Object slots, two ObjectValue slots, a boolean and
 * an int state.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.ObjectValue;

public class externStartWebSubSubscriberServiceEndpointFrame {
    public Object _0;
    public ObjectValue _1;
    public boolean _syn0;
    public ObjectValue $_param_jobject_var0_$;
    public Object $_ret_jobject_var_$;
    public int state;
}
