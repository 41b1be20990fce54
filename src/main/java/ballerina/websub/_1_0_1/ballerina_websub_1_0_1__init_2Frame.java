/*
 * Holds public fields and has no methods; it has the same field types in the same order as
 * ballerina_websub_1_0_1__init_0Frame, numbered _7, _8, _11, _12, _13 and _18 from the fifth field
 * on.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.api.BString;

public class ballerina_websub_1_0_1__init_2Frame {
    public Object _0;
    public TypedescValue _1;
    public BString _3;
    public boolean _4;
    public Object _7;
    public Object _8;
    public Object _11;
    public boolean _12;
    public Object _13;
    public ErrorValue _18;
    public int state;
}
