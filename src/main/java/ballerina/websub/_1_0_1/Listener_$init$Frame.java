/*
 * Holds an Object, a long and an Object, each followed by a _syn flag, then three Object slots, a
 * BString, one more Object and an int state.
 */
package ballerina.websub._1_0_1;

public class Listener_$init$Frame
{
    public java.lang.Object _1;
    public long _2;
    public boolean _syn0;
    public java.lang.Object _3;
    public boolean _syn1;
    public java.lang.Object _5;
    public java.lang.Object _6;
    public java.lang.Object _7;
    public org.ballerinalang.jvm.values.api.BString _9;
    public java.lang.Object _10;
    public int state;
}
