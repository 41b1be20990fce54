/*
 * A holder in frame shape with booleans and longs plus an int state; it has no reference-typed
 * fields.
 */
package ballerina.websub._1_0_1;

public class isSuccessStatusCodeFrame {
    public boolean _0;
    public long _1;
    public boolean _syn0;
    public boolean _2;
    public long _3;
    public boolean _5;
    public int state;
}
