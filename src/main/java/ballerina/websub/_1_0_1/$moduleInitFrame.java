/*
 * Mutable record with no methods: an int state, a boolean and an Object _ret slot.
 */
package ballerina.websub._1_0_1;

public class $moduleInitFrame {

    public int state;
    public boolean _0;
    public Object _ret;

}
