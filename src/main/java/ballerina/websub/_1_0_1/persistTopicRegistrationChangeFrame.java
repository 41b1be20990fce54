/*
 * A holder in frame shape whose layout equals persistSubscriptionChangeFrame, except that _2 is a
 * string here rather than a map. It holds values only, with an int state last, and has no methods
 * to keep its fields consistent.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.api.BString;

public class persistTopicRegistrationChangeFrame {
    public Object _0;
    public BString _1;
    public boolean _syn0;
    public BString _2;
    public boolean _syn1;
    public Object _3;
    public boolean _5;
    public BString _8;
    public Object _10;
    public Object _11;
    public ObjectValue _12;
    public Object _17;
    public Object _19;
    public ErrorValue _24;
    public Object _29;
    public Object _30;
    public Object _38;
    public ErrorValue _43;
    public int state;
}
