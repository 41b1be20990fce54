// Stand-in for the Ballerina runtime's tuple type: [members..., rest...].
package org.ballerinalang.jvm.types;

import java.util.List;

/**
 * Ignores flags and readonly, which the runtime's tuple type keeps.
 */
public class BTupleType extends BType {
    private final List<BType> tupleTypes;
    private final BType restType;

    public BTupleType(List<BType> tupleTypes, BType restType, int flags, boolean readonly) {
        super(tupleTypes.toString());
        this.tupleTypes = tupleTypes;
        this.restType = restType;
    }

    public List<BType> getTupleTypes() {
        return tupleTypes;
    }

    public BType getRestType() {
        return restType;
    }
}
