/*
 * Holds public fields and has no methods: two Object slots, two BString slots, two MapValue slots,
 * the booleans _syn0 and _syn1, and an int state.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.api.BString;

public class publishToInternalHubFrame {
    public Object _0;
    public BString _1;
    public boolean _syn0;
    public MapValue _2;
    public boolean _syn1;
    public BString $_param_jobject_var0_$;
    public MapValue $_param_jobject_var1_$;
    public Object $_ret_jobject_var_$;
    public int state;
}
