/*
 * Holds public fields and has no methods: an Object, two ObjectValue slots, four BString slots,
 * the booleans _syn0 to _syn2, and an int state.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.api.BString;

public class externSetTopicFrame {
    public Object _0;
    public ObjectValue _1;
    public boolean _syn0;
    public BString _2;
    public boolean _syn1;
    public BString _3;
    public boolean _syn2;
    public ObjectValue $_param_jobject_var0_$;
    public BString $_param_jobject_var1_$;
    public BString $_param_jobject_var2_$;
    public int state;
}
