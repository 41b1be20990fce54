/*
 * Holds only an ArrayValue slot and an int state.
 */
package ballerina.websub._1_0_1;

public class Hub_getAvailableTopicsFrame
{
    public org.ballerinalang.jvm.values.ArrayValue _1;
    public int state;
}
