/*
 * Holds only data: public fields of Ballerina runtime value types (objects, arrays, maps, strings,
 * errors, a typedesc) and primitives, ending with an int state. The layout matches the frame
 * classes that hub_configuration fills when a strand suspends, pushes onto strand.frames and reads
 * back on resume. In those classes each local becomes a field, and state picks the switch case
 * where execution restarts.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.api.BString;

public class extractTopicAndHubUrlsFrame {
    public Object _0;
    public ObjectValue _1;
    public boolean _syn0;
    public ArrayValue _2;
    public long _4;
    public BString _6;
    public boolean _7;
    public long _11;
    public ErrorValue _18;
    public Object _19;
    public TypedescValue _21;
    public MapValue _22;
    public Object _23;
    public long _24;
    public ArrayValue _26;
    public BString _29;
    public ArrayValue _31;
    public BString _42;
    public ArrayValue _45;
    public ObjectValue _47;
    public ObjectValue _50;
    public Object _51;
    public Object _55;
    public BString _58;
    public MapValue _60;
    public ArrayValue _67;
    public BString _76;
    public boolean _118;
    public Object _131;
    public int state;
}
