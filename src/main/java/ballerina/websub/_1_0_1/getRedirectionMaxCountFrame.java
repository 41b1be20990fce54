/*
 * A holder in frame shape that mixes a long, an untyped Object, a map, a string, two booleans and
 * an int state.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.api.BString;

public class getRedirectionMaxCountFrame {
    public long _0;
    public Object _1;
    public boolean _syn0;
    public boolean _2;
    public MapValue _5;
    public BString _7;
    public int state;
}
