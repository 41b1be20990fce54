/*
 * Holds the locals of one suspended call (objects, a flag and two ErrorValue slots), with state
 * marking where to resume, as in subscriber_client's frames.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.ObjectValue;

public class startHubServiceFrame {
    public Object _0;
    public ObjectValue _1;
    public boolean _syn0;
    public Object _2;
    public Object _3;
    public ObjectValue _5;
    public Object _8;
    public boolean _9;
    public Object _10;
    public ErrorValue _15;
    public Object _20;
    public Object _21;
    public Object _27;
    public ErrorValue _32;
    public int state;
}
