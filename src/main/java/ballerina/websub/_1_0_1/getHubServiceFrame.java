/*
 * A holder in frame shape with four objects, a boolean and an int state, and no behaviour of its
 * own.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.ObjectValue;

public class getHubServiceFrame {
    public ObjectValue _0;
    public ObjectValue _1;
    public ObjectValue _3;
    public ObjectValue _6;
    public boolean _7;
    public int state;
}
