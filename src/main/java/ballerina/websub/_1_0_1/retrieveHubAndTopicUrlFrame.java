/*
 * Plain holder with only public fields and no behaviour, in the shape of the frames
 * subscriber_client saves on a strand: each field keeps one local value from a suspension until
 * the next entry restores it.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.api.BString;

public class retrieveHubAndTopicUrlFrame {
    public Object _0;
    public BString _1;
    public boolean _syn0;
    public Object _2;
    public boolean _syn1;
    public ObjectValue _3;
    public ObjectValue _4;
    public Object _9;
    public ObjectValue _11;
    public ObjectValue _12;
    public Object _15;
    public Object _17;
    public BString _19;
    public boolean _22;
    public Object _24;
    public ObjectValue _25;
    public BString _30;
    public ArrayValue _32;
    public long _34;
    public ArrayValue _35;
    public Object _41;
    public long _50;
    public Object _52;
    public BString _59;
    public BString _61;
    public ErrorValue _63;
    public Object _64;
    public ErrorValue _68;
    public Object _69;
    public TypedescValue _71;
    public MapValue _72;
    public Object _73;
    /**
     * Error flags and captured ErrorValue objects are kept alongside the plain locals; all start
     * as false or null until assigned.
     */
    public boolean $invocation$observabilityDesugaredBB47$isError;
    public ErrorValue $invocation$observabilityDesugaredBB48$castedError;
    public ErrorValue $observabilityDesugaredBB46$trappedError;
    public boolean $invocation$observabilityDesugaredBB50$isError;
    public ErrorValue $invocation$observabilityDesugaredBB51$castedError;
    /**
     * state is the resume point and starts at 0, as int fields do in Java.
     */
    public int state;
}
