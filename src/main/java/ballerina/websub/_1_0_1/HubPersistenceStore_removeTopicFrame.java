/*
 * Carries an Object, a BString and an int state, with no behavior.
 */
package ballerina.websub._1_0_1;

public class HubPersistenceStore_removeTopicFrame
{
    public java.lang.Object _1;
    public org.ballerinalang.jvm.values.api.BString _2;
    public int state;
}
