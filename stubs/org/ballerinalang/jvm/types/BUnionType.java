// Stand-in for the Ballerina runtime's union type: a value is of it when it is of any member.
package org.ballerinalang.jvm.types;

import java.util.Arrays;
import java.util.List;

public class BUnionType extends BType {
    private final List<BType> memberTypes;

    public BUnionType(BType[] memberTypes, int flags, boolean readonly) {
        super(String.join("|", Arrays.stream(memberTypes).map(String::valueOf).toArray(String[]::new)));
        this.memberTypes = Arrays.asList(memberTypes);
    }

    public List<BType> getMemberTypes() {
        return memberTypes;
    }
}
