// Stand-in for the Ballerina runtime's record type: a map value is of it when it was made with it.
package org.ballerinalang.jvm.types;

public class BRecordType extends BType {
    public BRecordType(String name) {
        super(name);
    }
}
