package ballerina.websub._1_0_1;

/**
 * Same field types as the register-topic holder: Object, BString with _syn0, boolean, BString,
 * ErrorValue, Object, TypedescValue, MapValue, Object, and an int state.
 */
public class Hub_unregisterTopicFrame
{
    public java.lang.Object _1;
    public org.ballerinalang.jvm.values.api.BString _2;
    public boolean _syn0;
    public boolean _4;
    public org.ballerinalang.jvm.values.api.BString _6;
    public org.ballerinalang.jvm.values.ErrorValue _7;
    public java.lang.Object _8;
    public org.ballerinalang.jvm.values.TypedescValue _10;
    public org.ballerinalang.jvm.values.MapValue _11;
    public java.lang.Object _12;
    public int state;
}
