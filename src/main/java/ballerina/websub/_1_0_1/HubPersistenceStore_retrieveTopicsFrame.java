/*
 * Just an Object slot and an int state, both public.
 */
package ballerina.websub._1_0_1;

public class HubPersistenceStore_retrieveTopicsFrame
{
    public java.lang.Object _1;
    public int state;
}
