// Stand-in for the Ballerina runtime's function pointer: calling it passes [strand] to the function.
package org.ballerinalang.jvm.values;

import java.util.function.Function;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BFunctionType;

public class FPValue implements RefValue {
    private final Function<Object[], Object> function;
    public MapValue annotations;

    /**
     * The type, strand name and concurrency flag are ignored in this stub, unlike the runtime,
     * which keeps them.
     */
    public FPValue(Function<Object[], Object> function, BFunctionType type, Object strandName, boolean isConcurrent) {
        this.function = function;
    }

    public Object call(Strand strand) {
        return function.apply(new Object[]{strand});
    }
}
