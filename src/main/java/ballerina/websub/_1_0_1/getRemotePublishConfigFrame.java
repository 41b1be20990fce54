/*
 * Receives the locals of hub_configuration.getRemotePublishConfig when that method suspends:
 * result, argument and flag, config, type-check outcome, typedesc and resume state.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.TypedescValue;

public class getRemotePublishConfigFrame {
    public MapValue _0;
    public Object _1;
    public boolean _syn0;
    public MapValue _2;
    public boolean _3;
    public TypedescValue _7;
    public int state;
}
