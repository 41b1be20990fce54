/*
 * Method-free mutable record: an int state, four string slots, one boolean _syn0 and one map slot.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.api.BString;

public class $lambda$0Frame {

    public int state;
    public BString _0;
    public BString _2;
    public BString _4;
    public BString _5;
    public boolean _syn0;
    public MapValue _1;

}
