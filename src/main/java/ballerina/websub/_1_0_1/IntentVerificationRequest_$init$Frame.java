/*
 * Holds an Object, two BStrings, a long, an ObjectValue, a second Object and an int state, all
 * public.
 */
package ballerina.websub._1_0_1;

public class IntentVerificationRequest_$init$Frame
{
    public java.lang.Object _1;
    public org.ballerinalang.jvm.values.api.BString _2;
    public org.ballerinalang.jvm.values.api.BString _4;
    public long _11;
    public org.ballerinalang.jvm.values.ObjectValue _14;
    public java.lang.Object _17;
    public int state;
}
