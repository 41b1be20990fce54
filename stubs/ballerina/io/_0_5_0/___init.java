// Stand-in for the module class of ballerina/io 0.5.0: the type of its ReadableByteChannel object.
package ballerina.io._0_5_0;

import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BType;

public class ___init {
    public static BType $type$ReadableByteChannel = new BObjectType("io:ReadableByteChannel");
}
