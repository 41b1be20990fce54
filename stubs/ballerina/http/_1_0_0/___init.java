// Stand-in for the module class of ballerina/http 1.0.0: the types of the http values this program uses.
package ballerina.http._1_0_0;

import org.ballerinalang.jvm.types.BErrorType;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BRecordType;
import org.ballerinalang.jvm.types.BType;

public class ___init {
    public static BType $type$ServiceAuth = new BRecordType("http:ServiceAuth");
    public static BType $type$ResourceAuth = new BRecordType("http:ResourceAuth");
    public static BType $type$Client = new BObjectType("http:Client");
    public static BType $type$Request = new BObjectType("http:Request");
    public static BType $type$Response = new BObjectType("http:Response");
    public static BType $type$Listener = new BObjectType("http:Listener");
    public static BType $type$Caller = new BObjectType("http:Caller");
    public static BType $type$ClientError = new BErrorType("http:ClientError");
}
