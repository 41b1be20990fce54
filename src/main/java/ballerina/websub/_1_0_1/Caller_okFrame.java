/*
 * A holder of twelve public fields and no behavior: generic Object slots, an ObjectValue, a
 * BString, an int state, and five observability fields.
 */
package ballerina.websub._1_0_1;

public class Caller_okFrame
{
    public java.lang.Object _1;
    public java.lang.Object _2;
    public boolean _syn0;
    public java.lang.Object _4;
    public org.ballerinalang.jvm.values.ObjectValue _5;
    public org.ballerinalang.jvm.values.api.BString _7;
    /**
     * Two of the observability fields are boolean isError flags, which default to false; the other
     * three hold ErrorValue.
     */
    public boolean $invocation$observabilityDesugaredBB549$isError;
    public org.ballerinalang.jvm.values.ErrorValue $invocation$observabilityDesugaredBB550$castedError;
    public org.ballerinalang.jvm.values.ErrorValue $observabilityDesugaredBB548$trappedError;
    public boolean $invocation$observabilityDesugaredBB552$isError;
    public org.ballerinalang.jvm.values.ErrorValue $invocation$observabilityDesugaredBB553$castedError;
    public int state;
}
