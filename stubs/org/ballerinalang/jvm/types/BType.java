// Stand-in for the Ballerina runtime's type descriptor: a named type; TypeChecker gives it its meaning.
package org.ballerinalang.jvm.types;

public class BType {
    private final String name;

    public BType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
