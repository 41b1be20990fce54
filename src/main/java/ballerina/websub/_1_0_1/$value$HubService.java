/*
 * Answers the hub's two HTTP resources. subscribe checks a form-encoded subscription change
 * request and replies 400 with the reason or 202; only after replying does it verify intent by
 * sending a challenge to the callback, adding or removing the subscription when the challenge is
 * echoed. publish takes hub.mode and hub.topic from form or query parameters and refuses
 * everything unless the module's remote-publish config is enabled; it then registers or
 * unregisters a topic, or builds a WebSubContent record from the request body or from a GET of the
 * topic URL and hands it to the internal hub. Each request gets exactly one response, and the
 * module state read here is ___init.remotePublishConfig, hubLeaseSeconds and hubClientConfig.
 */
package ballerina.websub._1_0_1;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import ballerina.http._1_0_0.$value$Client;
import ballerina.http._1_0_0.$value$Request;
import ballerina.http._1_0_0.$value$Response;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.StringUtils;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BMapType;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ArrayValueImpl;
import org.ballerinalang.jvm.values.BmpStringValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;
import org.ballerinalang.jvm.values.MappingInitialValueEntry;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.api.BString;

// The hub service (hub_service.bal's anonymous service, type ___init.$type$HubService): its resources
// "subscribe" (subscription change requests and their intent verification) and "publish" (remote topic
// registration and publishing).
public class $value$HubService extends AbstractObjectValue {

    /**
     * hub.mode values are compared case-sensitively with equals: subscribe and unsubscribe belong
     * to the subscribe resource, and the other three belong to publish.
     */
    private static final String MODE_SUBSCRIBE = "subscribe";
    private static final String MODE_UNSUBSCRIBE = "unsubscribe";
    private static final String MODE_REGISTER = "register";
    private static final String MODE_UNREGISTER = "unregister";
    private static final String MODE_PUBLISH = "publish";
    /**
     * When the remote-publish config's mode has this value, publish fetches content from the topic
     * URL instead of taking the request body.
     */
    private static final String PUBLISH_MODE_FETCH = "PUBLISH_MODE_FETCH";

    public $value$HubService(BObjectType type) {
        super(type);
    }

    /**
     * Arguments come as value-and-flag pairs and are passed through in order. $init$ has nothing
     * to set and returns null, and an unknown name throws a Ballerina error.
     */
    public Object call(Strand strand, String funcName, Object... args) {
        switch (funcName) {
            case "$init$":
                return null;
            case "publish":
                return publish(strand, (ObjectValue) args[0], (Boolean) args[1], (ObjectValue) args[2],
                        (Boolean) args[3]);
            case "subscribe":
                return subscribe(strand, (ObjectValue) args[0], (Boolean) args[1], (ObjectValue) args[2],
                        (Boolean) args[3]);
            default:
                throw BallerinaErrors.createError("no such method: " + funcName);
        }
    }

    // resource function subscribe(http:Caller httpCaller, http:Request request)
    public Object subscribe(Strand strand, ObjectValue httpCaller, boolean httpCallerFlag, ObjectValue request,
                            boolean requestFlag) {
        // A cancelled strand throws before the request is read or answered.
        if (strand.cancel) throw BallerinaErrors.createCancelledFutureError();
        ObjectValue response = newResponse(strand);
        // A request that isn't form-encoded yields an empty map, so every parameter reads as ""
        // and validation answers 400 with "Invalid hub.mode []".
        MapValue params = getFormParams(strand, request);
        BString mode = getParam(params, "hub.mode");
        BString topic = getParam(params, "hub.topic");
        BString callback = getParam(params, "hub.callback");
        // A non-null result is the refusal text sent back with 400, and no verification follows.
        BString validationError = validateSubscriptionChangeRequest(strand, mode, topic, callback);
        if (validationError != null) {
            respond(strand, httpCaller, response, 400L, validationError);
            return null;
        }
        // The 202 is sent before verification, so the subscriber has its answer before the
        // challenge GET is made. If this response fails, intent is never verified.
        Object responseError = respond(strand, httpCaller, response, 202L, null);
        if (responseError instanceof ErrorValue) {
            return null;
        }
        // Verification runs on this strand after the reply, so the resource returns only once the
        // callback has answered or the request has failed.
        verifyIntent(strand, mode, topic, callback, params);
        return null;
    }

    // resource function publish(http:Caller httpCaller, http:Request request)
    public Object publish(Strand strand, ObjectValue httpCaller, boolean httpCallerFlag, ObjectValue request,
                          boolean requestFlag) {
        if (strand.cancel) throw BallerinaErrors.createCancelledFutureError();
        ObjectValue response = newResponse(strand);
        MapValue params = getFormParams(strand, request);
        BString mode = getParam(params, "hub.mode");
        BString topic = getParam(params, "hub.topic");
        // getParam never returns null, so modeValue is "" when hub.mode is absent.
        String modeValue = mode.getValue();
        // Any other form mode, including a missing one, makes the query string the source of both
        // mode and topic, and a form topic is replaced too. For example, a body-only POST to
        // /publish?hub.mode=publish&hub.topic=T reads the mode publish and the topic T.
        if (!modeValue.equals(MODE_REGISTER) && !modeValue.equals(MODE_UNREGISTER) && !modeValue.equals(MODE_PUBLISH)) {
            // a publish request carries the content as its body: mode and topic come as query parameters
            MapValue queryParams = (MapValue) request.call(strand, "getQueryParams", new Object[0]);
            mode = getParam(queryParams, "hub.mode");
            topic = getParam(queryParams, "hub.topic");
            modeValue = mode.getValue();
        }
        // A null config, or one whose enabled entry is missing or converts to false, refuses every
        // mode, register and unregister included.
        MapValue remotePublish = ___init.remotePublishConfig;
        Object enabled = remotePublish == null ? null : remotePublish.get(new BmpStringValue("enabled"));
        if (enabled == null || !TypeChecker.anyToBoolean(enabled)) {
            log(strand, "Remote publishing request denied at Hub", null);
            respond(strand, httpCaller, response, 400L, new BmpStringValue("Remote publishing not allowed"));
            return null;
        }
        // Register and unregister are allowed only when the hub requires topic registration;
        // otherwise they get 400 without calling the native registration.
        if (modeValue.equals(MODE_REGISTER) || modeValue.equals(MODE_UNREGISTER)) {
            boolean register = modeValue.equals(MODE_REGISTER);
            if (!hub_configuration.isHubTopicRegistrationRequired(strand)) {
                respond(strand, httpCaller, response, 400L, new BmpStringValue("Remote topic "
                        + (register ? "registration" : "unregistration") + " not allowed/not required at the Hub"));
                return null;
            }
            // The natives return an ErrorValue on failure, and its message is logged and sent back
            // as the 400 body.
            Object status = register ? natives.registerTopicAtNativeHub(strand, topic, true)
                    : natives.unregisterTopicAtNativeHub(strand, topic, true);
            if (status instanceof ErrorValue) {
                BString errorMessage = ((ErrorValue) status).getErrorMessage();
                log(strand, "Topic " + (register ? "registration" : "unregistration")
                        + " unsuccessful at Hub for Topic [" + topic.getValue() + "]: " + errorMessage.getValue(), null);
                respond(strand, httpCaller, response, 400L, errorMessage);
                return null;
            }
            log(strand, "Topic " + (register ? "registration" : "unregistration")
                    + " successful at Hub, for topic [" + topic.getValue() + "]", null);
            respond(strand, httpCaller, response, 202L, null);
            return null;
        }
        // Only modes other than register, unregister and publish reach here, and remote publishing
        // is already enabled at this point.
        if (!modeValue.equals(MODE_PUBLISH)) {
            respond(strand, httpCaller, response, 400L,
                    new BmpStringValue("Invalid hub.mode [" + modeValue + "] for a publish request"));
            return null;
        }
        Object payload;
        BString contentType;
        // remotePublish is non-null here, since a null config has already been answered with 400.
        // When its mode equals PUBLISH_MODE_FETCH the content comes from a GET of the topic URL;
        // otherwise it comes from this request's body.
        if (TypeChecker.isEqual(remotePublish.get(new BmpStringValue("mode")), new BmpStringValue(PUBLISH_MODE_FETCH))) {
            Object fetchedPayload = fetchTopicUpdate(strand, topic);
            // A failed fetch is logged with its error and answered with 400, so nothing is
            // published.
            if (fetchedPayload instanceof ErrorValue) {
                String errorMessage = "Error fetching updates for topic URL [" + topic.getValue() + "]: "
                        + ((ErrorValue) fetchedPayload).getErrorMessage().getValue();
                log(strand, errorMessage, (ErrorValue) fetchedPayload);
                respond(strand, httpCaller, response, 400L, new BmpStringValue(errorMessage));
                return null;
            }
            $value$Response fetched = ($value$Response) fetchedPayload;
            // Both branches carry the content as a byte array, so the payload is not decoded as
            // text here.
            payload = new ArrayValueImpl(fetched.getBinaryPayload());
            contentType = (BString) fetched.call(strand, "getContentType", new Object[0]);
        } else {
            payload = new ArrayValueImpl((($value$Request) request).getBinaryPayload());
            contentType = (BString) request.call(strand, "getContentType", new Object[0]);
        }
        TypedescValue contentTypedesc = new $typedesc$WebSubContent(___init.$type$WebSubContent, new MapValue[0]);
        MappingInitialValueEntry[] contentEntries = new MappingInitialValueEntry[2];
        contentEntries[0] = new MappingInitialValueEntry.KeyValueEntry(new BmpStringValue("payload"), payload);
        // A request or response without a content type publishes "" as contentType rather than
        // null.
        contentEntries[1] = new MappingInitialValueEntry.KeyValueEntry(new BmpStringValue("contentType"),
                contentType == null ? new BmpStringValue("") : contentType);
        MapValue notification = (MapValue) contentTypedesc.instantiate(strand,
                contentEntries);
        // null means the internal hub accepted the update; an ErrorValue becomes a 400 carrying
        // its message.
        Object publishStatus = natives.publishToInternalHub(strand, topic, true, notification, true);
        if (publishStatus instanceof ErrorValue) {
            String errorMessage = "Update notification failed for Topic [" + topic.getValue() + "]: "
                    + ((ErrorValue) publishStatus).getErrorMessage().getValue();
            log(strand, errorMessage, null);
            respond(strand, httpCaller, response, 400L, new BmpStringValue(errorMessage));
            return null;
        }
        log(strand, "Update notification done for Topic [" + topic.getValue() + "]", null);
        respond(strand, httpCaller, response, 202L, null);
        return null;
    }

    // The reason a subscription change request is refused, or null when it is valid.
    private static BString validateSubscriptionChangeRequest(Strand strand, BString mode, BString topic,
                                                            BString callback) {
        if (!mode.getValue().equals(MODE_SUBSCRIBE) && !mode.getValue().equals(MODE_UNSUBSCRIBE)) {
            return new BmpStringValue("Invalid hub.mode [" + mode.getValue()
                    + "] for a subscription change request");
        }
        if (topic.getValue().isEmpty() || callback.getValue().isEmpty()) {
            return new BmpStringValue("Topic/Callback cannot be null for subscription/unsubscription request");
        }
        if (!callback.getValue().startsWith("http://") && !callback.getValue().startsWith("https://")) {
            return new BmpStringValue("Malformed URL specified as callback");
        }
        // isTopicRegistered is consulted only when registration is required, so an unknown topic
        // is accepted otherwise.
        if (hub_configuration.isHubTopicRegistrationRequired(strand)
                && !natives.isTopicRegistered(strand, topic, true)) {
            return new BmpStringValue("Subscription request denied for unregistered topic");
        }
        return null;
    }

    // GET the callback with a challenge; when it is echoed, add (subscribe) or remove (unsubscribe) the subscription.
    private static void verifyIntent(Strand strand, BString mode, BString topic, BString callback, MapValue params) {
        boolean subscribe = mode.getValue().equals(MODE_SUBSCRIBE);
        // The lease starts at the module's hubLeaseSeconds. A hub.lease_seconds of " 60 " is
        // trimmed and used as 60, while "abc" is logged and the default is kept.
        long leaseSeconds = ___init.hubLeaseSeconds;
        BString leaseParam = getParam(params, "hub.lease_seconds");
        if (!leaseParam.getValue().isEmpty()) {
            try {
                leaseSeconds = Long.parseLong(leaseParam.getValue().trim());
            } catch (NumberFormatException e) {
                log(strand, "Error retrieving specified lease seconds value: " + leaseParam.getValue(), null);
            }
        }
        // measured from the time the verification request is made
        long createdAt = System.currentTimeMillis();
        // A random UUID challenge, which the callback must return as its exact body.
        String challenge = UUID.randomUUID().toString();
        // Each value is URL-encoded, so a topic containing spaces or & cannot break the query.
        String queryParams = "hub.mode=" + encode(mode.getValue()) + "&hub.topic=" + encode(topic.getValue())
                + "&hub.challenge=" + encode(challenge);
        // Only subscribe sends a lease; unsubscribe sends mode, topic and challenge.
        if (subscribe) {
            queryParams += "&hub.lease_seconds=" + leaseSeconds;
        }
        String path = (callback.getValue().contains("?") ? "&" : "?") + queryParams;
        ObjectValue callbackEp = new $value$Client((BObjectType) ballerina.http._1_0_0.___init.$type$Client);
        // The callback is the client's base URL, and the shared hubClientConfig is flagged as
        // given only when it is set.
        callbackEp.call(strand, "$init$", callback, true, ___init.hubClientConfig, ___init.hubClientConfig != null);
        ObjectValue request = new $value$Request((BObjectType) ballerina.http._1_0_0.___init.$type$Request);
        request.call(strand, "$init$", new Object[0]);
        Object subscriberResponse = callbackEp.call(strand, "get", StringUtils.fromString(path), true, request, true);
        String failure = null;
        if (subscriberResponse instanceof ErrorValue) {
            log(strand, "Error sending intent verification request for callback URL: [" + callback.getValue() + "]",
                    (ErrorValue) subscriberResponse);
            return;
        }
        ObjectValue verificationResponse = (ObjectValue) subscriberResponse;
        // The status is checked before the body, so a 404 fails on its code even if the challenge
        // is echoed.
        long statusCode = TypeChecker.anyToInt(verificationResponse.call(strand, "getStatusCode", new Object[0]));
        Object payload = verificationResponse.call(strand, "getTextPayload", new Object[0]);
        if (statusCode < 200 || statusCode >= 300) {
            failure = "received response code " + statusCode;
        } else if (!(payload instanceof BString) || !((BString) payload).getValue().equals(challenge)) {
            failure = "Challenge not echoed correctly.";
        }
        if (failure != null) {
            log(strand, "Intent verification failed for mode: [" + mode.getValue() + "], for callback URL: ["
                    + callback.getValue() + "]: " + failure, null);
            return;
        }
        // Subscribe stores a SubscriptionDetails record with topic, callback, hub.secret ("" when
        // absent), lease seconds and createdAt in epoch milliseconds. Unsubscribe removes the
        // subscription by topic and callback.
        if (subscribe) {
            TypedescValue detailsTypedesc = new $typedesc$SubscriptionDetails(___init.$type$SubscriptionDetails,
                    new MapValue[0]);
            MappingInitialValueEntry[] entries = new MappingInitialValueEntry[5];
            entries[0] = new MappingInitialValueEntry.KeyValueEntry(new BmpStringValue("topic"), topic);
            entries[1] = new MappingInitialValueEntry.KeyValueEntry(new BmpStringValue("callback"), callback);
            entries[2] = new MappingInitialValueEntry.KeyValueEntry(new BmpStringValue("secret"),
                    getParam(params, "hub.secret"));
            entries[3] = new MappingInitialValueEntry.KeyValueEntry(new BmpStringValue("leaseSeconds"), leaseSeconds);
            entries[4] = new MappingInitialValueEntry.KeyValueEntry(new BmpStringValue("createdAt"), createdAt);
            MapValue subscriptionDetails = (MapValue) detailsTypedesc.instantiate(strand,
                    entries);
            natives.addSubscription(strand, subscriptionDetails, true);
        } else {
            natives.removeNativeSubscription(strand, topic, true, callback, true);
        }
        log(strand, "Intent verification successful for mode: [" + mode.getValue() + "], for callback URL: ["
                + callback.getValue() + "]", null);
    }

    // GET the topic URL: a response, or the error of the failed request.
    private static Object fetchTopicUpdate(Strand strand, BString topic) {
        // The topic URL is the client's base URL and "" is the path, with hubClientConfig passed
        // as in intent verification.
        ObjectValue topicEp = new $value$Client((BObjectType) ballerina.http._1_0_0.___init.$type$Client);
        topicEp.call(strand, "$init$", topic, true, ___init.hubClientConfig, ___init.hubClientConfig != null);
        ObjectValue request = new $value$Request((BObjectType) ballerina.http._1_0_0.___init.$type$Request);
        request.call(strand, "$init$", new Object[0]);
        return topicEp.call(strand, "get", new BmpStringValue(""), true, request, true);
    }

    // The form parameters of an urlencoded request, else an empty map.
    private static MapValue getFormParams(Strand strand, ObjectValue request) {
        Object contentType = request.call(strand, "getContentType", new Object[0]);
        // The content type is lowercased and matched as a prefix, so
        // "application/x-www-form-urlencoded; charset=UTF-8" counts. A form parse that returns
        // anything other than a map also yields the empty map.
        if (contentType instanceof BString && ((BString) contentType).getValue().toLowerCase()
                .startsWith("application/x-www-form-urlencoded")) {
            Object formParams = request.call(strand, "getFormParams", new Object[0]);
            if (formParams instanceof MapValue) {
                return (MapValue) formParams;
            }
        }
        return new MapValueImpl<BString, Object>(new BMapType(BTypes.typeString, false));
    }

    // params[name] ?: ""
    private static BString getParam(MapValue params, String name) {
        // Absent keys and non-string values both read as "", which is why callers test for
        // emptiness rather than null.
        Object value = params.get(new BmpStringValue(name));
        return value instanceof BString ? (BString) value : new BmpStringValue("");
    }

    private static ObjectValue newResponse(Strand strand) {
        // A fresh Response per request; respond fills it in.
        ObjectValue response = new $value$Response((BObjectType) ballerina.http._1_0_0.___init.$type$Response);
        response.call(strand, "$init$", new Object[0]);
        return response;
    }

    // Sets the status code (and a text payload) and responds; a failure to respond is logged and returned.
    private static Object respond(Strand strand, ObjectValue httpCaller, ObjectValue response, long statusCode,
                                  BString textPayload) {
        // A null textPayload leaves the body unset, as for every 202 sent here.
        response.call(strand, "setStatusCode", statusCode, true);
        if (textPayload != null) {
            response.call(strand, "setTextPayload", textPayload, true);
        }
        // The caller's ErrorValue is logged and returned. Only subscribe acts on it, by skipping
        // verification; publish ignores it.
        Object responseError = httpCaller.call(strand, "respond", response, true);
        if (responseError instanceof ErrorValue) {
            log(strand, "Error responding on hub request", (ErrorValue) responseError);
        }
        return responseError;
    }

    /**
     * With an error, the message goes to printError together with that error; without one, it goes
     * to printInfo.
     */
    private static void log(Strand strand, String message, ErrorValue error) {
        if (error != null) {
            ballerina.log._1_0_0.natives.printError(strand, new BmpStringValue(message), true, error, true);
        } else {
            ballerina.log._1_0_0.natives.printInfo(strand, new BmpStringValue(message), true);
        }
    }

    private static String encode(String value) {
        // Form encoding with UTF-8: "a b/c" becomes "a+b%2Fc".
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
