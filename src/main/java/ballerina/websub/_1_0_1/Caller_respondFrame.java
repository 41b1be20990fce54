/*
 * Twelve public fields and no methods: Object slots, an ObjectValue, a BString, an int state, and
 * five observability fields.
 */
package ballerina.websub._1_0_1;

public class Caller_respondFrame
{
    public java.lang.Object _1;
    public java.lang.Object _2;
    public boolean _syn0;
    public java.lang.Object _4;
    public org.ballerinalang.jvm.values.ObjectValue _5;
    public org.ballerinalang.jvm.values.api.BString _7;
    /**
     * The isError booleans start false and the three ErrorValue fields start null.
     */
    public boolean $invocation$observabilityDesugaredBB540$isError;
    public org.ballerinalang.jvm.values.ErrorValue $invocation$observabilityDesugaredBB541$castedError;
    public org.ballerinalang.jvm.values.ErrorValue $observabilityDesugaredBB539$trappedError;
    public boolean $invocation$observabilityDesugaredBB543$isError;
    public org.ballerinalang.jvm.values.ErrorValue $invocation$observabilityDesugaredBB544$castedError;
    public int state;
}
