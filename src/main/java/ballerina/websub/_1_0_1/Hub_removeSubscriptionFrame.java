package ballerina.websub._1_0_1;

/**
 * Keeps an Object, two BStrings each followed by a _syn flag, an Object, a TypedescValue, a
 * MapValue, three further BString slots and an int state.
 */
public class Hub_removeSubscriptionFrame
{
    public java.lang.Object _1;
    public org.ballerinalang.jvm.values.api.BString _2;
    public boolean _syn0;
    public org.ballerinalang.jvm.values.api.BString _3;
    public boolean _syn1;
    public java.lang.Object _6;
    public org.ballerinalang.jvm.values.api.BString _8;
    /**
     * The TypedescValue and MapValue slots sit next to each other, with BString slots on either
     * side.
     */
    public org.ballerinalang.jvm.values.TypedescValue _9;
    public org.ballerinalang.jvm.values.MapValue _10;
    public org.ballerinalang.jvm.values.api.BString _11;
    public org.ballerinalang.jvm.values.api.BString _13;
    public int state;
}
