/*
 * Wraps the native subscriber endpoint: $init$ stores the port field and initialises the endpoint,
 * __attach registers a service, __start starts the endpoint and sends one subscription request per
 * set of parameters, and __immediateStop stops it. __start reads those parameters once, so only
 * services attached before it are subscribed. Each target must end up as a [hub, topic] array; a
 * string target is first resolved and written back into that service's details. Per-service
 * failures are logged and skipped, while registration and start failures are returned as values.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.StringUtils;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.api.BString;
import org.ballerinalang.net.websub.nativeimpl.SubscriberNativeOperationHandler;

// The websub Listener: an HTTP endpoint for subscriber services that subscribes them on start-up.
public class $value$Listener extends AbstractObjectValue {
    /**
     * Field key for the port. The port is set before the native init so it is already on this
     * object when the object is handed over.
     */
    private static final BString PORT = StringUtils.fromString("port");

    public $value$Listener(BObjectType type) {
        super(type);
    }

    /**
     * Only the first argument of $init$ and __attach is read; the flags and config that callers
     * pass after it are ignored.
     */
    public Object call(Strand strand, String funcName, Object... args) {
        switch (funcName) {
            case "$init$":
                return $init$(strand, (Long) args[0]);
            case "__attach":
                return __attach(strand, (ObjectValue) args[0]);
            case "__start":
                return __start(strand);
            case "__immediateStop":
                return __immediateStop(strand);
            default:
                throw BallerinaErrors.createError("no such method: " + funcName);
        }
    }

    private Object $init$(Strand strand, Long port) {
        // A cancelled strand throws before the port is stored or the endpoint initialised.
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        set(PORT, port);
        subscriber_service_endpoint.externInitWebSubSubscriberServiceEndpoint(strand, this, true);
        return null;
    }

    private Object __attach(Strand strand, ObjectValue service) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        try {
            // A registration failure is caught and returned as the result instead of propagating.
            subscriber_service_endpoint.externRegisterWebSubSubscriberService(strand, this, true, service, true);
        } catch (ErrorValue e) {
            return e;
        }
        return null;
    }

    // Starts the endpoint, then sends a subscription request for each service that subscribes on start-up.
    private Object __start(Strand strand) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object startResult = subscriber_service_endpoint.externStartWebSubSubscriberServiceEndpoint(strand, this, true);
        // A failed start returns its error before any subscription is attempted.
        if (startResult instanceof ErrorValue) {
            return startResult;
        }
        ArrayValue subscriptionDetailsArray = subscriber_service_endpoint.externRetrieveSubscriptionParameters(strand,
                this, true);
        for (int i = 0; i < subscriptionDetailsArray.size(); i++) {
            MapValue subscriptionDetails = (MapValue) subscriptionDetailsArray.getRefValue(i);
            Object target = subscriptionDetails.get(StringUtils.fromString("target"));
            // A string target is resolved with the service's publisherClientConfig. On success the
            // resolved value replaces it in the details, so the details sent below carry the hub
            // and topic pair.
            if (target instanceof BString) {
                Object publisherClientConfig = subscriptionDetails.get(StringUtils.fromString("publisherClientConfig"));
                target = subscriber_service_endpoint.retrieveHubAndTopicUrl(strand, (BString) target, true,
                        publisherClientConfig, true);
                if (target instanceof ErrorValue) {
                    ballerina.log._1_0_0.natives.printError(strand,
                            StringUtils.fromString("Error sending out subscription request on start up"), true,
                            (ErrorValue) target, true);
                    // An unresolvable target skips only this service, and the loop goes on with
                    // the rest.
                    continue;
                }
                subscriptionDetails.put(StringUtils.fromString("target"), target);
            }
            // Anything that is not an array at this point, such as a missing target, is logged and
            // skipped.
            if (!(target instanceof ArrayValue)) {
                ballerina.log._1_0_0.natives.printError(strand, StringUtils.fromString(
                        "Error sending out subscription request on start up: Neither a hub nor topic specified"),
                        true, null, false);
                continue;
            }
            // Position 0 is read as the hub and position 1 as the topic, so targets must be built
            // in that order.
            BString hub = ((ArrayValue) target).getBString(0);
            BString topic = ((ArrayValue) target).getBString(1);
            // Topic and hub are recorded on the endpoint before the subscription request is sent.
            subscriber_service_endpoint.externSetTopic(strand, this, true, topic, true, hub, true);
            Object hubClientConfig = subscriptionDetails.get(StringUtils.fromString("hubClientConfig"));
            subscriber_service_endpoint.invokeClientConnectorForSubscription(strand, hub, true, hubClientConfig, true,
                    subscriptionDetails, true);
        }
        return null;
    }

    private Object __immediateStop(Strand strand) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        // The native handler's result is returned as is.
        return SubscriberNativeOperationHandler.stopWebSubSubscriberServiceEndpoint(this);
    }
}
