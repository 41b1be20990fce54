/*
 * Holds a MapValue in $__self, one BString and eight Object slots beside an int state, all public
 * and with no behavior.
 */
package ballerina.websub._1_0_1;

public class ExtensionConfig__init_Frame
{
    public java.lang.Object _1;
    public org.ballerinalang.jvm.values.MapValue $__self;
    public java.lang.Object _2;
    public java.lang.Object _3;
    public org.ballerinalang.jvm.values.api.BString _4;
    public java.lang.Object _7;
    public java.lang.Object _8;
    public java.lang.Object _11;
    public java.lang.Object _15;
    public java.lang.Object _19;
    public int state;
}
