/*
 * A holder in frame shape with public fields for objects, maps, strings, a typedesc, a function
 * value, an error, untyped Objects and a boolean, ending with an int state. It has no methods, so
 * the code that saves and restores it must copy every field.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.FPValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.api.BString;

public class getSubcriberCallbackClientFrame {
    public ObjectValue _0;
    public BString _1;
    public boolean _syn0;
    public MapValue _2;
    public TypedescValue _4;
    public MapValue _5;
    public Object _6;
    public BString _9;
    public ObjectValue _10;
    public BString _14;
    public boolean _15;
    public Object _21;
    public Object _22;
    public ObjectValue _34;
    public Object _41;
    public Object _43;
    public FPValue _52;
    public Object _53;
    public ErrorValue _58;
    public int state;
}
