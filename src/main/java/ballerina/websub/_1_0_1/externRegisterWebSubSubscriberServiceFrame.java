/*
 * Holds public fields and has no methods: an Object, four ObjectValue slots, the booleans _syn0
 * and _syn1, and an int state.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.ObjectValue;

public class externRegisterWebSubSubscriberServiceFrame {
    public Object _0;
    public ObjectValue _1;
    public boolean _syn0;
    public ObjectValue _2;
    public boolean _syn1;
    public ObjectValue $_param_jobject_var0_$;
    public ObjectValue $_param_jobject_var1_$;
    public int state;
}
