/*
 * Holds public fields and has no methods: a TypedescValue, five Object slots, a boolean, an
 * ErrorValue and an int state.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.TypedescValue;

public class ballerina_websub_1_0_1__init_4Frame {
    public Object _0;
    public TypedescValue _1;
    public Object _3;
    public Object _4;
    public Object _7;
    public boolean _8;
    public Object _9;
    public ErrorValue _14;
    public int state;
}
