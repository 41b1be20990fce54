/*
 * A public-field holder with the same frame shape: Ballerina strings, objects and errors, a
 * boolean, several fields named for error flags and casted or trapped errors, and a closing int
 * state. It has no methods, so whatever saves and restores it must copy every field itself.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.api.BString;

public class fetchTopicUpdateFrame {
    public Object _0;
    public BString _1;
    public boolean _syn0;
    public ObjectValue _2;
    public ObjectValue _3;
    public Object _8;
    public ObjectValue _10;
    public ObjectValue _11;
    public Object _14;
    public BString _17;
    public boolean $invocation$observabilityDesugaredBB11$isError;
    public ErrorValue $invocation$observabilityDesugaredBB12$castedError;
    public ErrorValue $observabilityDesugaredBB10$trappedError;
    public boolean $invocation$observabilityDesugaredBB14$isError;
    public ErrorValue $invocation$observabilityDesugaredBB15$castedError;
    public int state;
}
