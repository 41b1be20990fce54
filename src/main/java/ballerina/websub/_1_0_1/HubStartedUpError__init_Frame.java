/*
 * Holds a MapValue in $__self, two BString slots, three Object slots and an int state, all public.
 */
package ballerina.websub._1_0_1;

public class HubStartedUpError__init_Frame
{
    public java.lang.Object _1;
    public org.ballerinalang.jvm.values.MapValue $__self;
    public org.ballerinalang.jvm.values.api.BString _2;
    public org.ballerinalang.jvm.values.api.BString _4;
    public java.lang.Object _5;
    public java.lang.Object _6;
    public int state;
}
