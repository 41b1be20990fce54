package ballerina.websub._1_0_1;

/**
 * Holds Object slots, an ObjectValue, a BString, two booleans, two ErrorValue slots, a
 * TypedescValue, a MapValue and an int state, all public with no methods.
 */
public class Hub_stopFrame
{
    public java.lang.Object _1;
    public java.lang.Object _2;
    public org.ballerinalang.jvm.values.ObjectValue _3;
    public org.ballerinalang.jvm.values.api.BString _5;
    public java.lang.Object _7;
    public boolean _10;
    public boolean _11;
    public org.ballerinalang.jvm.values.ErrorValue _24;
    public org.ballerinalang.jvm.values.TypedescValue _27;
    public org.ballerinalang.jvm.values.MapValue _28;
    public java.lang.Object _29;
    public org.ballerinalang.jvm.values.ErrorValue _41;
    public int state;
}
