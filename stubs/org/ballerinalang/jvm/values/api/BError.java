// Stand-in for the Ballerina runtime's error: an unchecked exception, so that errors can be thrown as panics.
package org.ballerinalang.jvm.values.api;

public abstract class BError extends RuntimeException {
    protected BError(String message) {
        super(message);
    }
}
