/*
 * Receives every local of hub_configuration.getSignatureMethod on suspension, plus the state that
 * chooses its resume case.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.api.BString;

public class getSignatureMethodFrame {
    public BString _0;
    public Object _1;
    public boolean _syn0;
    public Object _2;
    public Object _4;
    public Object _6;
    public BString _7;
    public boolean _8;
    public int state;
}
