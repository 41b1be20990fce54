/*
 * A holder in frame shape where each of _1 to _5 is followed by a _syn boolean, the slot that
 * hub_configuration's frames use for an argument's flag. Besides those five flags it holds
 * strings, a map, an Object, a long, a boolean and an int state.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.api.BString;

public class invokeClientConnectorOnRedirectionFrame {
    public Object _0;
    public BString _1;
    public boolean _syn0;
    public BString _2;
    public boolean _syn1;
    public MapValue _3;
    public boolean _syn2;
    public Object _4;
    public boolean _syn3;
    public long _5;
    public boolean _syn4;
    public BString _7;
    public boolean _8;
    public int state;
}
