/*
 * Alternates value slots with boolean flags: an Object, then two BStrings and an ObjectValue, each
 * followed by a _syn flag, plus an int state.
 */
package ballerina.websub._1_0_1;

public class Hub_$init$Frame
{
    public java.lang.Object _1;
    public org.ballerinalang.jvm.values.api.BString _2;
    public boolean _syn0;
    public org.ballerinalang.jvm.values.api.BString _3;
    public boolean _syn1;
    public org.ballerinalang.jvm.values.ObjectValue _4;
    public boolean _syn2;
    public int state;
}
