/*
 * A holder in frame shape with two arrays, a string, two longs, two booleans and an int state; it
 * holds values only.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.api.BString;

public class getArrayFrame {
    public ArrayValue _0;
    public BString _1;
    public boolean _syn0;
    public ArrayValue _2;
    public long _4;
    public long _5;
    public boolean _9;
    public BString _12;
    public int state;
}
