// Stand-in for the Ballerina runtime's error type: an error value is of it when it was made with it.
package org.ballerinalang.jvm.types;

public class BErrorType extends BType {
    public BErrorType(String name) {
        super(name);
    }
}
