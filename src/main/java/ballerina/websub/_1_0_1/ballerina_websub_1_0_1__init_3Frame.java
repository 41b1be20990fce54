/*
 * Holds public fields and has no methods: a TypedescValue, five Object slots, a boolean, an
 * ErrorValue and an int state.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.TypedescValue;

public class ballerina_websub_1_0_1__init_3Frame {
    public Object _0;
    public TypedescValue _1;
    public Object _6;
    public Object _10;
    public Object _11;
    public boolean _15;
    public Object _16;
    public ErrorValue _21;
    public int state;
}
