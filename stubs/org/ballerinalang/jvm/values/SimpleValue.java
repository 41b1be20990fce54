// Stand-in for the Ballerina runtime's marker of simple values (strings).
package org.ballerinalang.jvm.values;

public interface SimpleValue {
}
