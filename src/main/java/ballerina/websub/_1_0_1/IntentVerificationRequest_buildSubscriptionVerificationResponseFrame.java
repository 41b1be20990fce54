/*
 * Carries an ObjectValue, a BString with its _syn0 flag, a second BString and an int state.
 */
package ballerina.websub._1_0_1;

public class IntentVerificationRequest_buildSubscriptionVerificationResponseFrame
{
    public org.ballerinalang.jvm.values.ObjectValue _1;
    public org.ballerinalang.jvm.values.api.BString _2;
    public boolean _syn0;
    public org.ballerinalang.jvm.values.api.BString _4;
    public int state;
}
