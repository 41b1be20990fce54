/*
 * Keeps the one running WebSub hub and its registries in static state (startedHub, the topic set
 * and the topic-to-callback subscription map), guarded by the class monitor. startUpHubService
 * writes the hub settings into ___init, starts the service, builds the Hub object and empties both
 * registries; stopHubService stops the hub's listener and empties them again. Topic and
 * subscription calls edit the registries without checking that a hub is running.
 * publishToInternalHub snapshots unexpired subscriptions under the lock, then POSTs the content to
 * each callback after releasing it, adding a Link header and, when a secret is set, an HMAC
 * signature header.
 */
package org.ballerinalang.net.websub.nativeimpl;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import ballerina.websub._1_0_1.$typedesc$HubStartedUpError;
import ballerina.websub._1_0_1.$value$Hub;
import ballerina.websub._1_0_1.___init;
import ballerina.websub._1_0_1.commons;
import ballerina.websub._1_0_1.hub_configuration;

import org.ballerinalang.jvm.StringUtils;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BArrayType;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MappingInitialValueEntry;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.api.BString;

/**
 * The Ballerina WebSub hub's state and operations: start and stop, the topic registry, subscriptions and the
 * delivery of published content. The state is shared by the hub service's server threads: every access goes
 * through this class's lock; deliveries are made outside of it.
 */
public class HubNativeOperationHandler {

    /**
     * Shared by every delivery: HTTP/1.1 with a 10-second connect timeout.
     */
    private static final HttpClient DELIVERY_CLIENT = HttpClient.newBuilder()
            .version(HttpClient.Version.HTTP_1_1)
            .connectTimeout(Duration.ofSeconds(10))
            .build();
    /**
     * Per-request response timeout; deliveries run one after another on the publishing thread, so
     * each unresponsive callback can add this plus the connect timeout to a publish call.
     */
    private static final Duration DELIVERY_TIMEOUT = Duration.ofSeconds(30);

    /**
     * null while no hub runs; set only at the end of a successful startUpHubService and cleared by
     * stopHubService.
     */
    private static ObjectValue startedHub;
    /**
     * Registered topic strings in insertion order; the result of the set's add is what rejects a
     * duplicate registration.
     */
    private static final Set<String> topics = new LinkedHashSet<>();
    // topic -> callback -> SubscriptionDetails record
    private static final Map<String, Map<String, MapValue>> subscriptions = new LinkedHashMap<>();

    /**
     * Read under the lock so callers on other threads see the latest start or stop.
     */
    public static synchronized ObjectValue getStartedHub() {
        return startedHub;
    }

    /**
     * A second start-up while a hub runs is refused with a HubStartedUpError whose startedUpHub
     * field carries the running hub, and its state is left untouched.
     */
    public static synchronized Object startUpHubService(BString basePath, BString subscriptionResourcePath,
                                                        BString publishResourcePath,
                                                        boolean topicRegistrationRequired, BString publicUrl,
                                                        ObjectValue hubListener) {
        Strand strand = new Strand();
        if (startedHub != null) {
            MappingInitialValueEntry[] entries = new MappingInitialValueEntry[2];
            entries[0] = new MappingInitialValueEntry.KeyValueEntry(StringUtils.fromString("message"),
                    StringUtils.fromString("Ballerina Hub already started up"));
            entries[1] = new MappingInitialValueEntry.KeyValueEntry(StringUtils.fromString("startedUpHub"), startedHub);
            return new $typedesc$HubStartedUpError(___init.$type$HubStartedUpError, new MapValue[0])
                    .instantiate(strand, entries);
        }
        // The settings go into ___init before the service starts, and they stay there if start-up
        // then fails.
        ___init.hubBasePath = basePath;
        ___init.hubSubscriptionResourcePath = subscriptionResourcePath;
        ___init.hubPublishResourcePath = publishResourcePath;
        ___init.hubTopicRegistrationRequired = topicRegistrationRequired;
        ___init.hubPublicUrl = publicUrl;
        // Only an ErrorValue thrown by startHubService becomes a HubStartupError with the prefixed
        // message; startedHub stays null, so a later start-up may try again. Other exceptions
        // propagate.
        try {
            hub_configuration.startHubService(strand, hubListener, true);
        } catch (ErrorValue e) {
            return commons.createError(___init.$type$HubStartupError, "error occurred starting up the Ballerina Hub: "
                    + e.getErrorMessage().getValue());
        }
        String hubUrl = publicUrl == null ? "" : publicUrl.getValue();
        if (hubUrl.isEmpty()) {
            hubUrl = "http://localhost:" + ((ballerina.http._1_0_0.$value$Listener) hubListener).getPort();
        }
        hubUrl = hubUrl + basePath.getValue();
        ObjectValue hub = new $value$Hub((BObjectType) ___init.$type$Hub);
        hub.call(strand, "$init$", StringUtils.fromString(hubUrl + subscriptionResourcePath.getValue()), true,
                StringUtils.fromString(hubUrl + publishResourcePath.getValue()), true, hubListener, true);
        // Cleared only after the Hub object is built, so any topics or subscriptions added before
        // start-up are discarded here.
        topics.clear();
        subscriptions.clear();
        // Assigned last, so any failure above leaves no hub recorded.
        startedHub = hub;
        return hub;
    }

    public static synchronized Object stopHubService(ObjectValue hub) {
        // Compared by reference: only the exact object returned by startUpHubService can stop the
        // hub.
        if (startedHub == null || startedHub != hub) {
            return commons.webSubError("Ballerina Hub not started: stop failed");
        }
        ObjectValue listener = (ObjectValue) hub.get(StringUtils.fromString("hubHttpListener"));
        // The result of __immediateStop is checked only after the state is cleared, so a failing
        // stop still marks the hub stopped and empties both registries before the error is
        // returned.
        Object stopResult = listener.call(new Strand(), "__immediateStop");
        startedHub = null;
        topics.clear();
        subscriptions.clear();
        if (stopResult instanceof ErrorValue) {
            return commons.webSubError("error occurred stopping the Ballerina Hub: "
                    + ((ErrorValue) stopResult).getErrorMessage().getValue());
        }
        return null;
    }

    /**
     * Returns null on success. A null or empty topic, or a repeat of a registered one, gives a
     * WebSub error; no running hub is needed.
     */
    public static synchronized Object registerTopicAtNativeHub(BString topic) {
        if (topic == null || topic.getValue().isEmpty()) {
            return commons.webSubError("Topic unavailable/invalid for registration at Hub");
        }
        if (!topics.add(topic.getValue())) {
            return commons.webSubError("Topic registration not allowed at the Hub: topic [" + topic.getValue()
                    + "] already exists");
        }
        return null;
    }

    public static synchronized Object unregisterTopicAtNativeHub(BString topic) {
        // A null topic and an unregistered one give the same error, with an empty topic printed
        // for null; existing subscriptions of the topic are kept.
        if (topic == null || !topics.remove(topic.getValue())) {
            return commons.webSubError("Topic unavailable/invalid for unregistration at Hub: topic ["
                    + (topic == null ? "" : topic.getValue()) + "]");
        }
        return null;
    }

    /**
     * null is never registered, so it gives false.
     */
    public static synchronized boolean isTopicRegistered(BString topic) {
        return topic != null && topics.contains(topic.getValue());
    }

    // A SubscriptionDetails record; one of the same topic and callback is replaced.
    public static synchronized void addSubscription(MapValue subscriptionDetails) {
        String topic = stringField(subscriptionDetails, "topic");
        String callback = stringField(subscriptionDetails, "callback");
        subscriptions.computeIfAbsent(topic, key -> new LinkedHashMap<>()).put(callback, subscriptionDetails);
    }

    /**
     * topic and callback must be non-null because getValue is called on both; an unknown topic or
     * callback is a no-op.
     */
    public static synchronized void removeNativeSubscription(BString topic, BString callback) {
        Map<String, MapValue> topicSubscriptions = subscriptions.get(topic.getValue());
        if (topicSubscriptions != null) {
            topicSubscriptions.remove(callback.getValue());
            // Dropping the emptied inner map keeps topics with no subscribers out of the outer
            // map.
            if (topicSubscriptions.isEmpty()) {
                subscriptions.remove(topic.getValue());
            }
        }
    }

    // Delivers the content (a WebSubContent record) to each live subscriber of the topic.
    public static Object publishToInternalHub(BString topic, MapValue content) {
        String hubUrl;
        List<MapValue> liveSubscriptions = new ArrayList<>();
        // The lock is held only for the checks and the snapshot; HTTP deliveries happen after it
        // is released, so slow callbacks do not block other hub calls.
        synchronized (HubNativeOperationHandler.class) {
            if (startedHub == null) {
                return commons.webSubError("Hub Service not started: publish failed");
            }
            // Unregistered topics are refused only when registration is required; otherwise any
            // topic is accepted.
            if (___init.hubTopicRegistrationRequired && !topics.contains(topic.getValue())) {
                return commons.webSubError("Publish call ignored as topic [" + topic.getValue() + "] not registered");
            }
            // The hub's subscriptionUrl becomes the rel="hub" target in the Link header.
            hubUrl = ((BString) startedHub.get(StringUtils.fromString("subscriptionUrl"))).getValue();
            Map<String, MapValue> topicSubscriptions = subscriptions.get(topic.getValue());
            if (topicSubscriptions != null) {
                // One timestamp serves the whole pass, and createdAt is compared in milliseconds.
                // With createdAt 1,000,000 and leaseSeconds 60, a subscription is live until now
                // exceeds 1,060,000, and at exactly 1,060,000 it is still delivered. A missing
                // leaseSeconds reads as 0, so such a record expires once now passes createdAt.
                long now = System.currentTimeMillis();
                Iterator<MapValue> iterator = topicSubscriptions.values().iterator();
                while (iterator.hasNext()) {
                    MapValue subscription = iterator.next();
                    long createdAt = longField(subscription, "createdAt");
                    long leaseSeconds = longField(subscription, "leaseSeconds");
                    if (now - leaseSeconds * 1000 > createdAt) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while walking the same map.
                        iterator.remove();
                        log(false, "Subscription expired and removed: callback [" + stringField(subscription,
                                "callback") + "], topic [" + topic.getValue() + "]");
                    } else {
                        liveSubscriptions.add(subscription);
                    }
                }
            }
        }
        // With nobody to deliver to, the payload is never read, so a byte-channel payload is
        // neither consumed nor closed.
        if (liveSubscriptions.isEmpty()) {
            return null;
        }
        // The body is built once and reused for every subscriber, which matters for a channel
        // payload that can be read only once.
        byte[] body = payloadBytes(content.get(StringUtils.fromString("payload")));
        Object contentType = content.get(StringUtils.fromString("contentType"));
        String linkHeader = "<" + hubUrl + ">; rel=\"hub\", <" + topic.getValue() + ">; rel=\"self\"";
        // A failed delivery is logged and does not stop the rest; the publish call still returns
        // null.
        for (MapValue subscription : liveSubscriptions) {
            deliver(topic.getValue(), stringField(subscription, "callback"), stringField(subscription, "secret"),
                    body, contentType == null ? "" : ((BString) contentType).getValue(), linkHeader);
        }
        return null;
    }

    /**
     * Never throws: an invalid callback URI, a connection or timeout failure, an interrupt or a
     * signing error is caught below and logged with the callback and topic.
     */
    private static void deliver(String topic, String callback, String secret, byte[] body, String contentType,
                                String linkHeader) {
        try {
            HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(callback))
                    .timeout(DELIVERY_TIMEOUT)
                    .POST(HttpRequest.BodyPublishers.ofByteArray(body))
                    .header("Link", linkHeader);
            // An absent content type, passed in as "", means no Content-Type header is sent.
            if (!contentType.isEmpty()) {
                request.header("Content-Type", contentType);
            }
            // Only subscriptions with a non-empty secret are signed, which also keeps an empty key
            // away from SecretKeySpec, since it rejects one.
            if (!secret.isEmpty()) {
                // The signature method is read from ___init at each delivery.
                request.header("X-Hub-Signature", signature(___init.hubSignatureMethod.getValue(), secret, body));
            }
            // The response body is discarded and only the status code is used; any 2xx counts as
            // delivered.
            int statusCode = DELIVERY_CLIENT.send(request.build(), HttpResponse.BodyHandlers.discarding()).statusCode();
            if (statusCode < 200 || statusCode >= 300) {
                log(true, "Error delivering content to callback [" + callback + "], topic [" + topic
                        + "]: received response code " + statusCode);
            }
        } catch (Exception e) {
            log(true, "Error delivering content to callback [" + callback + "], topic [" + topic + "]: "
                    + (e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage()));
        }
    }

    // "sha256=<hex HMAC-SHA256 of the body>", or "sha1=<hex HMAC-SHA1>" for the signature method "SHA1".
    static String signature(String signatureMethod, String secret, byte[] body) throws GeneralSecurityException {
        // Only the exact string "SHA1" selects HMAC-SHA1; any other method, including "sha1", uses
        // HMAC-SHA256.
        boolean sha1 = signatureMethod.equals("SHA1");
        String algorithm = sha1 ? "HmacSHA1" : "HmacSHA256";
        Mac mac = Mac.getInstance(algorithm);
        // The key is the UTF-8 bytes of the secret.
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), algorithm));
        // HexFormat.of() writes lowercase hex: 40 digits after "sha1=" or 64 after "sha256=".
        return (sha1 ? "sha1=" : "sha256=") + HexFormat.of().formatHex(mac.doFinal(body));
    }

    // string as UTF-8, byte[] as is, a byte channel read to its end, a json map or array as JSON text,
    // anything else as its string form
    private static byte[] payloadBytes(Object payload) {
        // A missing payload gives an empty body.
        if (payload == null) {
            return new byte[0];
        }
        if (payload instanceof BString) {
            return ((BString) payload).getValue().getBytes(StandardCharsets.UTF_8);
        }
        // The byte-array check must come before the generic array case below, which would
        // otherwise write a byte[] as JSON text.
        if (payload instanceof ArrayValue
                && TypeChecker.checkIsType(payload, new BArrayType(BTypes.typeByte, -1, false))) {
            return ((ArrayValue) payload).getBytes();
        }
        // Any object value is treated as a byte channel; constructByteArray casts it and reads it
        // to its end.
        if (payload instanceof ObjectValue) {
            return PublisherNativeOperationHandler.constructByteArray((ObjectValue) payload).getBytes();
        }
        if (payload instanceof MapValue || payload instanceof ArrayValue) {
            return StringUtils.getJsonString(payload).getBytes(StandardCharsets.UTF_8);
        }
        return String.valueOf(payload).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A present value must be a BString or the cast fails; an absent one gives "".
     */
    private static String stringField(MapValue record, String field) {
        Object value = record.get(StringUtils.fromString(field));
        return value == null ? "" : ((BString) value).getValue();
    }

    private static long longField(MapValue record, String field) {
        Object value = record.get(StringUtils.fromString(field));
        // An absent value gives 0; otherwise TypeChecker.anyToInt converts it.
        return value == null ? 0 : TypeChecker.anyToInt(value);
    }

    /**
     * Shared with PublisherNativeOperationHandler; error messages go through printError and others
     * through printInfo, each on a new Strand.
     */
    static void log(boolean error, String message) {
        if (error) {
            ballerina.log._1_0_0.natives.printError(new Strand(), StringUtils.fromString(message), true, null, false);
        } else {
            ballerina.log._1_0_0.natives.printInfo(new Strand(), StringUtils.fromString(message), true);
        }
    }

}
