/*
 * Wraps the HTTP request the hub delivered and answers from it the two methods a subscriber reads,
 * content type and text payload; any other name throws a Ballerina error.
 */
package ballerina.websub._1_0_1;

import ballerina.http._1_0_0.$value$Request;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.StringUtils;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.values.AbstractObjectValue;

// The websub Notification that a subscriber service's onNotification gets: the content the hub delivered.
public class $value$Notification extends AbstractObjectValue {
    private final $value$Request request;

    public $value$Notification(BObjectType type, $value$Request request) {
        super(type);
        this.request = request;
    }

    public Object call(Strand strand, String funcName, Object... args) {
        // The cancel check comes before dispatch, so a cancelled strand throws even for an unknown
        // name.
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        switch (funcName) {
            case "getContentType":
                String contentType = request.getContentType();
                // A request without a content type reports "" instead of null.
                return StringUtils.fromString(contentType == null ? "" : contentType);
            case "getTextPayload":
                return StringUtils.fromString(request.getTextPayload());
            default:
                throw BallerinaErrors.createError("no such method: " + funcName);
        }
    }
}
