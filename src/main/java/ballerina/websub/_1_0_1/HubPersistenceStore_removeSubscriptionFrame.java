/*
 * Carries an Object, a MapValue and an int state, with no behavior.
 */
package ballerina.websub._1_0_1;

public class HubPersistenceStore_removeSubscriptionFrame
{
    public java.lang.Object _1;
    public org.ballerinalang.jvm.values.MapValue _2;
    public int state;
}
