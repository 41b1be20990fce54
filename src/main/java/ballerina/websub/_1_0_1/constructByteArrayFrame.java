/*
 * Holds public fields and has no methods: two ArrayValue slots, two ObjectValue slots, a boolean
 * and an int state.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ObjectValue;

public class constructByteArrayFrame {
    public ArrayValue _0;
    public ObjectValue _1;
    public boolean _syn0;
    public ObjectValue $_param_jobject_var0_$;
    public ArrayValue $_ret_jobject_var_$;
    public int state;
}
