/*
 * Bundles an Object, an ObjectValue, a boolean and an int state.
 */
package ballerina.websub._1_0_1;

public class Caller_$init$Frame
{
    public java.lang.Object _1;
    public org.ballerinalang.jvm.values.ObjectValue _2;
    public boolean _syn0;
    public int state;
}
