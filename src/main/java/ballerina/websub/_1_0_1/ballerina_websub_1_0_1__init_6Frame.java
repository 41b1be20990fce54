/*
 * Holds public fields and has no methods: two Object slots, an ObjectValue, three FPValue fields,
 * a BString, a MapValue and an int state.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.FPValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.api.BString;

public class ballerina_websub_1_0_1__init_6Frame {
    public Object _0;
    public ObjectValue _1;
    public Object _5;
    public Object _7;
    public FPValue _8;
    public BString _10;
    public MapValue _12;
    public FPValue _88;
    public FPValue _92;
    public int state;
}
