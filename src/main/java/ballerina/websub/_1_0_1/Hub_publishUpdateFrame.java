/*
 * The widest holder here, with twenty-four public fields and no methods: Object, BString, boolean,
 * ErrorValue, TypedescValue, MapValue, ObjectValue and ArrayValue slots, plus an int state.
 */
package ballerina.websub._1_0_1;

public class Hub_publishUpdateFrame
{
    /**
     * The first three value slots are each followed by a _syn flag; the later fields carry no
     * flag.
     */
    public java.lang.Object _1;
    public org.ballerinalang.jvm.values.api.BString _2;
    public boolean _syn0;
    public java.lang.Object _3;
    public boolean _syn1;
    public java.lang.Object _4;
    public boolean _syn2;
    public java.lang.Object _6;
    public org.ballerinalang.jvm.values.api.BString _7;
    public org.ballerinalang.jvm.values.api.BString _9;
    public boolean _11;
    public org.ballerinalang.jvm.values.ErrorValue _14;
    public java.lang.Object _15;
    public org.ballerinalang.jvm.values.TypedescValue _17;
    public org.ballerinalang.jvm.values.MapValue _18;
    public java.lang.Object _19;
    public org.ballerinalang.jvm.values.MapValue _20;
    public java.lang.Object _25;
    public org.ballerinalang.jvm.values.ObjectValue _26;
    public org.ballerinalang.jvm.values.ArrayValue _28;
    public java.lang.Object _32;
    public java.lang.Object _48;
    public java.lang.Object _54;
    public int state;
}
