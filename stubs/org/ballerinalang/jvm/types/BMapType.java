// Stand-in for the Ballerina runtime's map type: map<constraint>.
package org.ballerinalang.jvm.types;

public class BMapType extends BType {
    private final BType constraint;

    public BMapType(BType constraint, boolean readonly) {
        super("map<" + constraint + ">");
        this.constraint = constraint;
    }

    public BType getConstrainedType() {
        return constraint;
    }
}
