/*
 * Holds an ArrayValue, a BString with its _syn0 flag, and an int state.
 */
package ballerina.websub._1_0_1;

public class Hub_getSubscribersFrame
{
    public org.ballerinalang.jvm.values.ArrayValue _1;
    public org.ballerinalang.jvm.values.api.BString _2;
    public boolean _syn0;
    public int state;
}
