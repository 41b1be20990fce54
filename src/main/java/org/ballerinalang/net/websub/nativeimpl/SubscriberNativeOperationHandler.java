/*
 * Runs one small HTTP server per WebSub listener on the JDK's com.sun.net.httpserver and routes
 * each request to the subscriber service registered at the request's path. Listener objects map by
 * identity to Endpoint records in a static map. The init call must come before any other call for
 * a listener, or endpoint() throws a WebSub error. Registration reads each service's
 * SubscriberServiceConfig annotation for its path, secret and start-up subscription settings, and
 * setTopic fills the topic set that intent verification accepts. Start creates the server and
 * executor under the endpoint's monitor and stop tears both down, so a stopped listener can be
 * started again.
 */
package org.ballerinalang.net.websub.nativeimpl;

import ballerina.websub._1_0_1.commons;
import ballerina.http._1_0_0.$value$Request;
import ballerina.websub._1_0_1.$value$Notification;
import ballerina.websub._1_0_1.___init;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ballerinalang.jvm.StringUtils;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BArrayType;
import org.ballerinalang.jvm.types.BMapType;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ArrayValueImpl;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.ListInitialValueEntry;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.api.BString;

// The subscriber side natives: one HTTP endpoint per websub Listener, serving its subscriber services at their
// paths: it answers the hub's intent verification (GET) and hands notifications (POST) to onNotification.
public class SubscriberNativeOperationHandler {
    private static final String SUBSCRIBER_SERVICE_CONFIG = "ballerina/websub:1.0.1:SubscriberServiceConfig";
    private static final String[] SUBSCRIPTION_KEYS = {"target", "callback", "leaseSeconds", "secret",
            "expectIntentVerification", "hubClientConfig", "publisherClientConfig"};

    /**
     * Keyed by object identity rather than equals, so two listeners with equal field values still
     * get separate endpoints. The synchronized wrapper guards the map itself, not the Endpoint
     * objects held in it.
     */
    private static final Map<ObjectValue, Endpoint> endpoints = Collections.synchronizedMap(new IdentityHashMap<>());

    /**
     * Ties a service object to its annotation config and to its normalized path, which find
     * matches request paths against. The config is null when the service carries no
     * SubscriberServiceConfig.
     */
    private static final class Registration {
        final ObjectValue service;
        final MapValue config;
        final String path;

        Registration(ObjectValue service, MapValue config, String path) {
            this.service = service;
            this.config = config;
            this.path = path;
        }
    }

    /**
     * Per-listener state. port is the configured port, where 0 lets the system pick one. services
     * and topics are concurrent collections because handler threads read them while registration
     * and setTopic may still add to them. server, executor and boundPort are written and read
     * under synchronized(endpoint) in start, stop and getPort.
     */
    private static final class Endpoint {
        final int port;
        final List<Registration> services = new CopyOnWriteArrayList<>();
        final Set<String> topics = ConcurrentHashMap.newKeySet();
        HttpServer server;
        ExecutorService executor;
        /**
         * Stop does not clear this, so getPort reads it only while server is non-null.
         */
        int boundPort;

        Endpoint(int port) {
            this.port = port;
        }
    }

    public static void initWebSubSubscriberServiceEndpoint(ObjectValue listener) {
        // A missing port becomes 0, which InetSocketAddress treats as an ephemeral port. Calling
        // init again for the same listener replaces its Endpoint and drops earlier registrations
        // and topics.
        Object port = listener.get(StringUtils.fromString("port"));
        endpoints.put(listener, new Endpoint(port == null ? 0 : ((Number) port).intValue()));
    }

    public static void registerWebSubSubscriberService(ObjectValue listener, ObjectValue service) {
        Endpoint endpoint = endpoint(listener);
        // Annotations are looked up under the empty key. A service with no annotations or no
        // SubscriberServiceConfig is still registered, at path "/" with a null config.
        MapValue annotations = service.getType().annotations.get("");
        MapValue config = annotations == null ? null
                : (MapValue) annotations.get(StringUtils.fromString(SUBSCRIBER_SERVICE_CONFIG));
        Object path = config == null ? null : config.get(StringUtils.fromString("path"));
        // Example: a path of "events/" becomes "/events", so it matches requests to /events and
        // /events/ alike.
        String servicePath = normalize(path == null ? "/" : ((BString) path).getValue());
        // Duplicates are not rejected. find returns the first registration with a matching path,
        // so a later service at the same path never receives requests.
        endpoint.services.add(new Registration(service, config, servicePath));
    }

    public static Object startWebSubSubscriberServiceEndpoint(ObjectValue listener) {
        Endpoint endpoint = endpoint(listener);
        // Locking the endpoint makes start, stop and getPort see each other's writes to server,
        // executor and boundPort.
        synchronized (endpoint) {
            if (endpoint.server != null) {
                return commons.webSubError("WebSub listener is already started on port " + endpoint.boundPort);
            }
            try {
                // A backlog of 0 leaves the connection queue size to the system default.
                HttpServer server = HttpServer.create(new InetSocketAddress(endpoint.port), 0);
                // Daemon threads keep request handlers from holding the JVM open. Every thread
                // gets a name built from the configured port, so with port 0 they are all named
                // websub-subscriber-0.
                ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "websub-subscriber-" + endpoint.port);
                    thread.setDaemon(true);
                    return thread;
                });
                // A single root context receives every path, and handle dispatches by path itself
                // through find.
                server.createContext("/", exchange -> handle(endpoint, exchange));
                server.setExecutor(executor);
                server.start();
                // The fields are set only after creation and start succeed. If create throws,
                // server stays null and a later start may retry.
                endpoint.server = server;
                endpoint.executor = executor;
                // With port 0 this reads the port the system actually assigned, which getPort and
                // the default callback URL then report.
                endpoint.boundPort = server.getAddress().getPort();
            } catch (IOException e) {
                return commons.webSubError("Failed to start WebSub subscriber endpoint on port " + endpoint.port + ": "
                        + e.getMessage());
            }
        }
        return null;
    }

    public static void setTopic(ObjectValue listener, BString topic, BString hubUrl) {
        // Topics are pooled per endpoint, not per service, so verifyIntent accepts a topic added
        // here at any registered path. Adding the same topic twice leaves one entry in the set.
        endpoint(listener).topics.add(topic.getValue());
    }

    // One map per service that subscribes on start-up, with the subscription parameters it gives.
    public static ArrayValue retrieveSubscriptionParameters(ObjectValue listener) {
        Endpoint endpoint = endpoint(listener);
        List<ListInitialValueEntry> entries = new ArrayList<>();
        for (Registration registration : endpoint.services) {
            MapValue config = registration.config;
            // Only services whose config sets subscribeOnStartUp to boolean true are included. A
            // null config or a missing key skips the service.
            if (config == null || !Boolean.TRUE.equals(config.get(StringUtils.fromString("subscribeOnStartUp")))) {
                continue;
            }
            MapValue<BString, Object> details = new MapValueImpl<>(new BMapType(BTypes.typeAny, false));
            // Keys absent from the config are left out of the map rather than stored with null.
            for (String key : SUBSCRIPTION_KEYS) {
                Object value = config.get(StringUtils.fromString(key));
                if (value != null) {
                    details.put(StringUtils.fromString(key), value);
                }
            }
            if (!details.containsKey(StringUtils.fromString("callback"))) {
                details.put(StringUtils.fromString("callback"),
                        StringUtils.fromString("http://localhost:" + getPort(listener) + registration.path));
            }
            entries.add(new ListInitialValueEntry.ExpressionEntry(details));
        }
        // When no service subscribes on start-up, the entries list is empty and an empty array is
        // returned.
        return new ArrayValueImpl(new BArrayType(new BMapType(BTypes.typeAny, false), -1, false), -1L,
                entries.toArray(new ListInitialValueEntry[0]));
    }

    // Java API: the bound port once started, else the configured one.
    public static int getPort(ObjectValue listener) {
        Endpoint endpoint = endpoint(listener);
        synchronized (endpoint) {
            return endpoint.server != null ? endpoint.boundPort : endpoint.port;
        }
    }

    // Java API: stops the endpoint; an error when it is not running.
    public static Object stopWebSubSubscriberServiceEndpoint(ObjectValue listener) {
        Endpoint endpoint = endpoint(listener);
        synchronized (endpoint) {
            if (endpoint.server == null) {
                return commons.webSubError("WebSub listener is not started");
            }
            // stop(0) closes the listening socket without waiting for exchanges in progress.
            // shutdownNow then interrupts handler threads that are still running.
            endpoint.server.stop(0);
            endpoint.executor.shutdownNow();
            // Clearing both fields lets start run again. boundPort keeps its old value until the
            // next start overwrites it.
            endpoint.server = null;
            endpoint.executor = null;
        }
        return null;
    }

    private static void handle(Endpoint endpoint, HttpExchange exchange) throws IOException {
        // The try-with-resources closes the exchange on every path, including when a handler
        // throws.
        try (exchange) {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                // The whole body is read before dispatch, because notify needs the raw bytes both
                // as the request payload and for the signature check.
                body = in.readAllBytes();
            }
            String method = exchange.getRequestMethod();
            // Registered paths and the request path both pass through normalize, so trailing
            // slashes do not affect matching. getPath excludes the query string.
            Registration registration = find(endpoint, normalize(exchange.getRequestURI().getPath()));
            if (registration == null) {
                respond(exchange, 404, "no subscriber service at " + exchange.getRequestURI().getPath());
            } else if ("GET".equals(method)) {
                // Verification checks only the endpoint's topic set, not the matched registration,
                // so any registered path can answer it.
                verifyIntent(endpoint, exchange, toRequest(exchange, body));
            } else if ("POST".equals(method)) {
                notify(registration, exchange, toRequest(exchange, body), body);
            } else {
                respond(exchange, 405, "method not allowed");
            }
        }
    }

    private static void verifyIntent(Endpoint endpoint, HttpExchange exchange, $value$Request request)
            throws IOException {
        // Agreement needs hub.mode of subscribe or unsubscribe, a hub.topic added through
        // setTopic, and a hub.challenge. The challenge is echoed as the 200 body; every other case
        // gets 404 with an empty body.
        Map<String, String> query = request.getQueryParams();
        String mode = query.get("hub.mode");
        String topic = query.get("hub.topic");
        String challenge = query.get("hub.challenge");
        if (("subscribe".equals(mode) || "unsubscribe".equals(mode)) && topic != null && challenge != null
                && endpoint.topics.contains(topic)) {
            log(false, "Intent Verification agreed - Mode [" + mode + "], Topic [" + topic + "]", null);
            respond(exchange, 200, challenge);
        } else {
            log(true, "Intent Verification denied - Mode [" + mode + "], Topic [" + topic + "]", null);
            respond(exchange, 404, "");
        }
    }

    private static void notify(Registration registration, HttpExchange exchange, $value$Request request, byte[] body)
            throws IOException {
        // A null config, a missing secret or an empty secret skips the signature check entirely.
        Object secret = registration.config == null ? null
                : registration.config.get(StringUtils.fromString("secret"));
        if (secret != null && !((BString) secret).getValue().isEmpty()
                && !signatureMatches(request.getHeader("X-Hub-Signature"), ((BString) secret).getValue(), body)) {
            log(true, "Notification dropped at " + registration.path + ": X-Hub-Signature missing or invalid", null);
            // A rejected notification still gets 202, but onNotification is not called for it.
            respond(exchange, 202, "");
            return;
        }
        ErrorValue error;
        try {
            // The Notification wraps the Request built by toRequest, so the service reads headers,
            // query and payload from it.
            $value$Notification notification = new $value$Notification((BObjectType) ___init.$type$Notification,
                    request);
            Object result = registration.service.call(new Strand(), "onNotification", notification, true);
            // onNotification may return an error or throw one as ErrorValue, and both paths reach
            // the same error handling. Other exceptions propagate out of handle.
            error = result instanceof ErrorValue ? (ErrorValue) result : null;
        } catch (ErrorValue e) {
            error = e;
        }
        if (error != null) {
            log(true, "Error dispatching notification to " + registration.path, error);
            // The error's message becomes the plain-text body of the 500 sent back to the sender.
            respond(exchange, 500, error.getErrorMessage().getValue());
        } else {
            respond(exchange, 202, "");
        }
    }

    // X-Hub-Signature: "sha256=<hex>" or "sha1=<hex>", the HMAC of the body with the subscription's secret.
    private static boolean signatureMatches(String header, String secret, byte[] body) {
        if (header == null) {
            return false;
        }
        try {
            // The algorithm is chosen from the header prefix after lowercasing, so "SHA1=..." also
            // selects SHA1 and anything else selects SHA256. The header must equal the computed
            // signature ignoring case, so uppercase hex matches too.
            String method = header.toLowerCase().startsWith("sha1=") ? "SHA1" : "SHA256";
            return header.equalsIgnoreCase(HubNativeOperationHandler.signature(method, secret, body));
        } catch (GeneralSecurityException e) {
            // A failed MAC computation counts as a mismatch, so the notification is dropped.
            return false;
        }
    }

    private static $value$Request toRequest(HttpExchange exchange, byte[] body) {
        // The raw path and raw query stay percent-encoded, joined with "?" only when a query
        // exists: for example "/events?hub.mode=subscribe".
        $value$Request request = new $value$Request((BObjectType) ballerina.http._1_0_0.___init.$type$Request);
        request.method = exchange.getRequestMethod();
        request.rawPath = exchange.getRequestURI().getRawPath()
                + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            for (String value : header.getValue()) {
                // Repeated headers are added one value at a time so that none is lost.
                request.addHeader(header.getKey(), value);
            }
        }
        request.setBinaryPayload(body, null);
        return request;
    }

    private static void respond(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        // A length of -1 tells the JDK server there is no response body. A positive length sends a
        // fixed Content-Length; for example, "ok" sends a length of 2.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Linear scan in registration order; the first match wins.
     */
    private static Registration find(Endpoint endpoint, String path) {
        for (Registration registration : endpoint.services) {
            if (registration.path.equals(path)) {
                return registration;
            }
        }
        return null;
    }

    /**
     * Adds a leading slash and strips trailing ones but keeps a lone "/". For example, "" becomes
     * "/", "a//" becomes "/a", and "/" stays "/".
     */
    private static String normalize(String path) {
        String normalized = path.startsWith("/") ? path : "/" + path;
        while (normalized.length() > 1 && normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return normalized;
    }

    private static Endpoint endpoint(ObjectValue listener) {
        Endpoint endpoint = endpoints.get(listener);
        if (endpoint == null) {
            // The error is thrown rather than returned, so every public entry point fails at once
            // for a listener that was never initialized.
            throw commons.webSubError("WebSub listener is not initialized");
        }
        return endpoint;
    }

    /**
     * When error is true the message goes to printError, which gets the cause only when one is
     * given; otherwise it goes to printInfo.
     */
    private static void log(boolean error, String message, ErrorValue cause) {
        if (error) {
            ballerina.log._1_0_0.natives.printError(new Strand(), StringUtils.fromString(message), true, cause,
                    cause != null);
        } else {
            ballerina.log._1_0_0.natives.printInfo(new Strand(), StringUtils.fromString(message), true);
        }
    }

}
