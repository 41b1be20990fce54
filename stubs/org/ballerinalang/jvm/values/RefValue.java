// Stand-in for the Ballerina runtime's marker of reference values (maps, lists, objects, errors, functions).
package org.ballerinalang.jvm.values;

public interface RefValue {
}
