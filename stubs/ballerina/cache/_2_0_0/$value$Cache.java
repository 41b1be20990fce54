// Stand-in for ballerina/cache 2.0.0's Cache object: $init$(config) keeps its config as field "config";
// nothing in this program puts anything in the cache.
package ballerina.cache._2_0_0;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.StringUtils;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.values.AbstractObjectValue;

public class $value$Cache extends AbstractObjectValue {
    public $value$Cache(BObjectType type) {
        super(type);
    }

    // args come as (value, present) pairs
    public Object call(Strand strand, String name, Object... args) {
        if (name.equals("$init$")) {
            set(StringUtils.fromString("config"), args[0]);
            return null;
        }
        throw BallerinaErrors.createError("no such method: " + name);
    }
}
