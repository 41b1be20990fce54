/*
 * Subscribes to a WebSub hub over HTTP. call("$init$") builds an HTTP client for the hub URL and
 * stores the URL and the client in the object's fields. call("subscribe") reads those fields back,
 * encodes the request record as a form body, posts it, and returns either a
 * SubscriptionChangeResponse record or a WebSubError, so $init$ must run before subscribe.
 */
package ballerina.websub._1_0_1;

import ballerina.http._1_0_0.$value$Client;
import ballerina.http._1_0_0.$value$Request;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.StringUtils;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MappingInitialValueEntry;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.api.BString;

// The websub SubscriptionClient: sends subscription requests to a hub.
public class $value$SubscriptionClient extends AbstractObjectValue {
    /**
     * Field keys under which $init$ stores the hub URL and the HTTP client and from which
     * subscribe reads them back.
     */
    private static final BString URL = StringUtils.fromString("url");
    private static final BString HTTP_CLIENT = StringUtils.fromString("httpClient");

    public $value$SubscriptionClient(BObjectType type) {
        super(type);
    }

    /**
     * Dispatches by name; any other name throws a Ballerina error instead of returning one.
     */
    public Object call(Strand strand, String funcName, Object... args) {
        switch (funcName) {
            case "$init$":
                // args[1] is not read: the URL comes from index 0 and the client configuration
                // from index 2.
                return $init$(strand, (BString) args[0], args[2]);
            case "subscribe":
                return subscribe(strand, (MapValue) args[0]);
            default:
                throw BallerinaErrors.createError("no such method: " + funcName);
        }
    }

    private Object $init$(Strand strand, BString url, Object clientConfig) {
        // A cancelled strand throws before the HTTP client is created, so neither field gets set.
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue httpClient = new $value$Client((BObjectType) ballerina.http._1_0_0.___init.$type$Client);
        // Both fields are stored only after the client's own $init$ returns, so a throw here
        // leaves the object without URL or HTTP_CLIENT.
        httpClient.call(strand, "$init$", url, true, clientConfig, true);
        set(URL, url);
        set(HTTP_CLIENT, httpClient);
        return null;
    }

    // POSTs the subscription form to the hub: a SubscriptionChangeResponse on 2xx, else a WebSubError.
    private Object subscribe(Strand strand, MapValue subscriptionRequest) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        BString hub = (BString) get(URL);
        // topic and callback must be present, because their getValue calls below throw
        // NullPointerException when either is null.
        BString topic = (BString) subscriptionRequest.get(StringUtils.fromString("topic"));
        BString callback = (BString) subscriptionRequest.get(StringUtils.fromString("callback"));
        // leaseSeconds is optional, but when present it must be a Long, because of the cast below.
        Object leaseSeconds = subscriptionRequest.get(StringUtils.fromString("leaseSeconds"));
        BString secret = (BString) subscriptionRequest.get(StringUtils.fromString("secret"));
        // Values are URL-encoded as UTF-8, so a topic of "a b/c" is sent as "a+b%2Fc".
        String body = "hub.mode=subscribe"
                + "&hub.topic=" + URLEncoder.encode(topic.getValue(), StandardCharsets.UTF_8)
                + "&hub.callback=" + URLEncoder.encode(callback.getValue(), StandardCharsets.UTF_8);
        // Only a positive lease is sent: 3600 adds "&hub.lease_seconds=3600", while 0 or a
        // negative value leaves the parameter out.
        if (leaseSeconds != null && (Long) leaseSeconds > 0) {
            body = body + "&hub.lease_seconds=" + leaseSeconds;
        }
        // A secret that is empty or only whitespace is left out; any other secret is encoded
        // untrimmed, so " k" is sent as "+k".
        if (secret != null && !secret.getValue().trim().isEmpty()) {
            body = body + "&hub.secret=" + URLEncoder.encode(secret.getValue(), StandardCharsets.UTF_8);
        }
        $value$Request request = new $value$Request((BObjectType) ballerina.http._1_0_0.___init.$type$Request);
        request.setTextPayload(body, "application/x-www-form-urlencoded");

        // The result is either an ErrorValue, handled in the first branch, or a response object.
        Object response = ((ObjectValue) get(HTTP_CLIENT)).call(strand, "post", StringUtils.fromString(""), true,
                request, true);
        String errorMessage;
        // When no response came back, hub "h" and error "timeout" give "Error occurred for
        // request: Mode[subscribe] at Hub[h] - timeout".
        if (response instanceof ErrorValue) {
            errorMessage = "Error occurred for request: Mode[subscribe] at Hub[" + hub.getValue() + "] - "
                    + ((ErrorValue) response).getErrorMessage().getValue();
        } else {
            ObjectValue httpResponse = (ObjectValue) response;
            // The status call's result is cast to Long, so it must return a boxed long.
            long statusCode = (Long) httpResponse.call(strand, "getStatusCode");
            // Any status from 200 through 299 counts as success; 199 and 300 both take the error
            // path.
            if (statusCode >= 200 && statusCode < 300) {
                // The success record carries the hub, the requested topic and the raw HTTP
                // response.
                MappingInitialValueEntry[] entries = new MappingInitialValueEntry[3];
                entries[0] = new MappingInitialValueEntry.KeyValueEntry(StringUtils.fromString("hub"), hub);
                entries[1] = new MappingInitialValueEntry.KeyValueEntry(StringUtils.fromString("topic"), topic);
                entries[2] = new MappingInitialValueEntry.KeyValueEntry(StringUtils.fromString("response"), httpResponse);
                return new $typedesc$SubscriptionChangeResponse(___init.$type$SubscriptionChangeResponse, new MapValue[0])
                        .instantiate(strand, entries);
            }
            // A 404 with body "gone" gives "Error in request: Mode[subscribe] at Hub[h] - 404:
            // gone"; a null payload leaves nothing after "404: ".
            BString payload = (BString) httpResponse.call(strand, "getTextPayload");
            errorMessage = "Error in request: Mode[subscribe] at Hub[" + hub.getValue() + "] - " + statusCode + ": "
                    + (payload == null ? "" : payload.getValue());
        }
        // Both failure paths end here as a WebSubError with no details, which is returned, not
        // thrown.
        return commons.webSubError(errorMessage);
    }
}
