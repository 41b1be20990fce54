// Stand-in for the Ballerina runtime's xml type; no xml values exist in this program.
package org.ballerinalang.jvm.types;

public class BXMLType extends BType {
    public BXMLType(BType constraint, boolean readonly) {
        super("xml<" + constraint + ">");
    }
}
