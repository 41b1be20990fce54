// Stand-in for the Ballerina runtime's array type: element[].
package org.ballerinalang.jvm.types;

public class BArrayType extends BType {
    private final BType elementType;

    /**
     * Size and readonly are ignored in this stub, unlike the runtime's array type, which keeps
     * both.
     */
    public BArrayType(BType elementType, int size, boolean readonly) {
        super(elementType + "[]");
        this.elementType = elementType;
    }

    public BType getElementType() {
        return elementType;
    }
}
