// Stand-in for the Ballerina runtime's error value: its type, message, cause and detail map.
package org.ballerinalang.jvm.values;

import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.api.BError;
import org.ballerinalang.jvm.values.api.BString;

public class ErrorValue extends BError implements RefValue {
    private final BType type;
    private final BString message;
    private final MapValue details;

    public ErrorValue(BType type, BString message, ErrorValue cause, MapValue details) {
        super(message.getValue());
        if (cause != null) {
            initCause(cause);
        }
        this.type = type;
        this.message = message;
        this.details = details;
    }

    public BType getType() {
        return type;
    }

    public BString getErrorMessage() {
        return message;
    }

    public MapValue getDetails() {
        return details;
    }
}
