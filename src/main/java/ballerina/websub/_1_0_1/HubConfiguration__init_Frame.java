/*
 * Pairs a MapValue in $__self with a long, a BString, three Object slots, a boolean and an int
 * state.
 */
package ballerina.websub._1_0_1;

public class HubConfiguration__init_Frame
{
    public java.lang.Object _1;
    public org.ballerinalang.jvm.values.MapValue $__self;
    public long _2;
    public org.ballerinalang.jvm.values.api.BString _4;
    public java.lang.Object _5;
    public java.lang.Object _6;
    public boolean _10;
    public int state;
}
