// Stand-in for the Ballerina runtime's error factory.
package org.ballerinalang.jvm;

import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.ErrorValue;

public class BallerinaErrors {

    public static ErrorValue createError(String message) {
        return new ErrorValue(BTypes.typeError, StringUtils.fromString(message), null, null);
    }

    public static ErrorValue createCancelledFutureError() {
        return createError("future is already cancelled");
    }

    public static ErrorValue createInteropError(Throwable e) {
        if (e instanceof ErrorValue) {
            return (ErrorValue) e;
        }
        return createError(e.getClass().getName() + (e.getMessage() == null ? "" : ": " + e.getMessage()));
    }

    public static ErrorValue trapError(Throwable e) {
        return createInteropError(e);
    }
}
