// Stand-in for ballerina/http 1.0.0's Response object: status code, headers and payload.
package ballerina.http._1_0_0;

import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;

public class $value$Response extends HttpMessage {
    public int statusCode = 200;

    public $value$Response(BObjectType type) {
        super(type);
    }

    public Object call(Strand strand, String name, Object... args) {
        switch (name) {
            case "getStatusCode":
                return (long) statusCode;
            case "setStatusCode":
                statusCode = (int) TypeChecker.anyToInt(args[0]);
                return null;
            default:
                return callShared(name, args);
        }
    }
}
