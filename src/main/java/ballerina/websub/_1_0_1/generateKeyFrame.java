/*
 * A holder in frame shape with four strings, two booleans and an int state, and no behaviour.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.api.BString;

public class generateKeyFrame {
    public BString _0;
    public BString _1;
    public boolean _syn0;
    public BString _2;
    public boolean _syn1;
    public BString _4;
    public BString _5;
    public int state;
}
