/*
 * Plain data holder with only public fields and no methods, so whatever code uses it reads and
 * writes each slot directly, with no checks or defaults beyond Java's zero, false and null.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.api.BString;

public class SubscriptionClient_unsubscribeFrame {

    // fields to hold variables and parameters
    public Object _1;
    public MapValue _2;
    public boolean _syn0;
    public ObjectValue _3;
    public BString _6;
    public ObjectValue _7;
    public Object _11;
    public long _16;
    public Object _17;
    public BString _21;
    /**
     * Two pairs of a boolean flag and an ErrorValue, plus one trapped ErrorValue, keep error
     * results apart from the ordinary values above.
     */
    public boolean $invocation$observabilityDesugaredBB531$isError;
    public ErrorValue $invocation$observabilityDesugaredBB532$castedError;
    public ErrorValue $observabilityDesugaredBB530$trappedError;
    public boolean $invocation$observabilityDesugaredBB534$isError;
    public ErrorValue $invocation$observabilityDesugaredBB535$castedError;

    // fields for managing the current execution state
    public int state;
}
