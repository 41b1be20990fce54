/*
 * Holds public fields and has no methods; its fields match ballerina_websub_1_0_1__init_0Frame one
 * for one, from _0 through _16 and state.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.api.BString;

public class ballerina_websub_1_0_1__init_1Frame {
    public Object _0;
    public TypedescValue _1;
    public BString _3;
    public boolean _4;
    public Object _5;
    public Object _6;
    public Object _9;
    public boolean _10;
    public Object _11;
    public ErrorValue _16;
    public int state;
}
