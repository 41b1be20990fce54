/*
 * Holds the boolean result and resume state that hub_configuration.isHubTopicRegistrationRequired
 * saves and restores.
 */
package ballerina.websub._1_0_1;

public class isHubTopicRegistrationRequiredFrame {
    public boolean _0;
    public int state;
}
