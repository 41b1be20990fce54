/*
 * Keeps a started hub's subscription URL, publish URL and http listener as object fields keyed by
 * name, so callers read them back with get. call dispatches only $init$ and throws for any other
 * name.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.BmpStringValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.api.BString;

// The websub:Hub object: the URLs a started hub answers on and the http listener it runs on.
public class $value$Hub extends AbstractObjectValue {

    public $value$Hub(BObjectType type) {
        super(type);
    }

    /**
     * Arguments arrive as value-and-flag pairs; $init$ takes the three values at even indices and
     * does not use the flags.
     */
    public Object call(Strand strand, String funcName, Object... args) {
        switch (funcName) {
            case "$init$":
                return $init$(strand, (BString) args[0], (Boolean) args[1], (BString) args[2], (Boolean) args[3],
                        (ObjectValue) args[4], (Boolean) args[5]);
            default:
                throw BallerinaErrors.createError("no such method: " + funcName);
        }
    }

    public Object $init$(Strand strand, BString subscriptionUrl, boolean subscriptionUrlFlag, BString publishUrl,
                         boolean publishUrlFlag, ObjectValue hubHttpListener, boolean hubHttpListenerFlag) {
        // A cancelled strand throws before any field is set, so no Hub is left half filled.
        if (strand.cancel) throw BallerinaErrors.createCancelledFutureError();
        this.set(new BmpStringValue("subscriptionUrl"), subscriptionUrl);
        this.set(new BmpStringValue("publishUrl"), publishUrl);
        this.set(new BmpStringValue("hubHttpListener"), hubHttpListener);
        return null;
    }
}
