// Stand-in for the module class of ballerina/cache 2.0.0: the types of its Cache object and CacheConfig record.
package ballerina.cache._2_0_0;

import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BRecordType;
import org.ballerinalang.jvm.types.BType;

public class ___init {
    public static BType $type$Cache = new BObjectType("cache:Cache");
    public static BType $type$CacheConfig = new BRecordType("cache:CacheConfig");
}
