// Stand-in for the Ballerina runtime's function type.
package org.ballerinalang.jvm.types;

public class BFunctionType extends BType {
    /**
     * Parameter, rest and return types are ignored in this stub, unlike the runtime, which keeps
     * them.
     */
    public BFunctionType(BType[] paramTypes, BType restType, BType retType) {
        super("function");
    }
}
