// Stand-in for the Ballerina runtime's marker of an entry in a mapping or list constructor.
package org.ballerinalang.jvm.values.api;

public interface BInitialValueEntry {
}
