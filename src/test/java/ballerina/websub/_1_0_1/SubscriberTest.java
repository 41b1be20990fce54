/*
 * Exercises the subscriber side of the websub module over real HTTP on localhost: finding the hub
 * and topic in Link headers, sending subscription requests to a hub, a started listener that
 * answers intent verification and delivers notifications, and a full round trip through the
 * module's own hub. Small JDK HttpServer instances stand in for publishers and hubs, and
 * TestService objects record what the listener hands them. serve and startListener add each server
 * and listener to instance lists, and stopAll shuts these down after every test. The module is
 * initialised once before all tests because the calls read its static types.
 */
package ballerina.websub._1_0_1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.ballerinalang.jvm.StringUtils;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BMapType;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BTupleType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.ListInitialValueEntry;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;
import org.ballerinalang.jvm.values.MappingInitialValueEntry;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.TupleValueImpl;
import org.ballerinalang.jvm.values.api.BInitialValueEntry;
import org.ballerinalang.jvm.values.api.BString;
import org.ballerinalang.net.websub.nativeimpl.SubscriberNativeOperationHandler;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SubscriberTest {
    /**
     * Pinned to HTTP/1.1 so that the JDK client, which defaults to HTTP/2, sends plain requests
     * without an h2c upgrade attempt to the listener.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();
    /**
     * Filled by serve and startListener and emptied of work by stopAll; each test gets fresh lists
     * because JUnit makes a new instance per test.
     */
    private final List<HttpServer> servers = new ArrayList<>();
    private final List<ObjectValue> listeners = new ArrayList<>();

    @BeforeAll
    static void loadModule() {
        ___init.$moduleInit(new Strand());
    }

    @AfterEach
    void stopAll() {
        // stop(0) closes each server without waiting for open exchanges, and __immediateStop frees
        // each listener's port before the next test starts more.
        servers.forEach(server -> server.stop(0));
        listeners.forEach(listener -> listener.call(new Strand(), "__immediateStop"));
    }

    @Test
    void discoveryReadsHubAndTopicFromLinkHeaders() throws IOException {
        // /separate sends hub and topic as two Link headers, /combined sends both in one
        // comma-separated header, and any other path sends no Link header at all.
        String base = serve(exchange -> {
            if (exchange.getRequestURI().getPath().equals("/separate")) {
                exchange.getResponseHeaders().add("Link", "<http://hub.example/hub>; rel=\"hub\"");
                exchange.getResponseHeaders().add("Link", "<http://pub.example/topic>; rel=\"self\"");
            } else if (exchange.getRequestURI().getPath().equals("/combined")) {
                exchange.getResponseHeaders().add("Link",
                        "<http://pub.example/topic>; rel=\"self\", <http://hub.example/hub>; rel=\"hub\"");
            }
            reply(exchange, 200, "content");
        });

        // Both header forms must give the same tuple, with the hub at index 0 and the topic at
        // index 1.
        for (String path : new String[]{"/separate", "/combined"}) {
            ArrayValue hubAndTopic = (ArrayValue) discover(base + path);
            assertEquals("http://hub.example/hub", hubAndTopic.getBString(0).getValue());
            assertEquals("http://pub.example/topic", hubAndTopic.getBString(1).getValue());
        }

        // A resource without Link headers yields a WebSubError value rather than a thrown
        // exception.
        ErrorValue noLinks = (ErrorValue) discover(base + "/plain");
        assertEquals(___init.$type$WebSubError, noLinks.getType());
        assertTrue(noLinks.getErrorMessage().getValue().contains("not identified in link header"));

        // freePort closes its socket before returning, so nothing listens on that port and the
        // connection fails; the error message then starts with the resource URL in brackets.
        String unreachable = "http://localhost:" + freePort() + "/resource";
        ErrorValue failed = (ErrorValue) discover(unreachable);
        assertEquals(___init.$type$WebSubError, failed.getType());
        assertTrue(failed.getErrorMessage().getValue().startsWith(
                "Error occurred with WebSub discovery for Resource URL [" + unreachable + "]: "));
    }

    @Test
    void subscriptionRequestIsSentAndRefusalIsAnError() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // The fake hub records "<content type> <body>" of each request. A body naming the refused
        // topic gets 400 with a text reason, and any other body gets 202 with no body.
        String hub = serve(exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(exchange.getRequestHeaders().getFirst("Content-Type") + " " + body);
            boolean refused = body.contains("refused");
            reply(exchange, refused ? 400 : 202, refused ? "topic not accepted" : "");
        }) + "/hub";

        // target is a (hub, topic) tuple. leaseSeconds and secret are set here but left out of the
        // second request, so the two bodies differ in their tail.
        MapValue details = map("target", tuple(hub, "http://pub.example/topic"),
                "callback", str("http://localhost:9999/sub"), "leaseSeconds", 3600L, "secret", str("s3cret"),
                "expectIntentVerification", true);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // The module logs to stderr, so stderr is swapped for a buffer and put back in finally,
        // even when an assertion or call throws.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            assertNull(subscriber_service_endpoint.invokeClientConnectorForSubscription(new Strand(), str(hub), true,
                    null, true, details, true));
            // Even a refused subscription returns nil here; the failure shows up only in the log
            // checked below.
            assertNull(subscriber_service_endpoint.invokeClientConnectorForSubscription(new Strand(), str(hub), true,
                    null, true, map("target", tuple(hub, "refused"), "callback", str("http://localhost:9999/sub"),
                            "expectIntentVerification", false), true));
        } finally {
            System.setErr(stderr);
        }
        // With expectIntentVerification true, the success line ends with the note about awaiting
        // intent verification.
        assertTrue(log.toString(StandardCharsets.UTF_8).contains("INFO  [ballerina/websub] - Subscription Request "
                + "successfully sent to Hub[" + hub + "], for Topic[http://pub.example/topic], with Callback "
                + "[http://localhost:9999/sub]. Awaiting intent verification."));
        assertTrue(log.toString(StandardCharsets.UTF_8).contains("ERROR [ballerina/websub] - Subscription Request "
                + "failed at Hub[" + hub + "], for Topic[refused]: Error in request"));
        // Form fields come in the order mode, topic, callback, lease_seconds, secret, with URLs
        // percent-encoded. The two calls above run one after the other, so the first poll gets the
        // first request.
        assertEquals("application/x-www-form-urlencoded hub.mode=subscribe&hub.topic="
                + enc("http://pub.example/topic") + "&hub.callback=" + enc("http://localhost:9999/sub")
                + "&hub.lease_seconds=3600&hub.secret=s3cret", received.poll(5, TimeUnit.SECONDS));

        // Without leaseSeconds and secret the body ends right after the callback; "refused" needs
        // no encoding.
        assertTrue(received.poll(5, TimeUnit.SECONDS).endsWith("hub.mode=subscribe&hub.topic=refused&hub.callback="
                + enc("http://localhost:9999/sub")));

        // Called directly, SubscriptionClient.subscribe returns the refusal as an error, whose
        // message carries the mode, the hub, the status and the hub's reply text.
        ObjectValue client = new $value$SubscriptionClient((BObjectType) ___init.$type$SubscriptionClient);
        client.call(new Strand(), "$init$", str(hub), true, null, true);
        Object request = new $typedesc$SubscriptionChangeRequest(___init.$type$SubscriptionChangeRequest,
                new MapValue[0]).instantiate(new Strand(), entries("topic", str("refused"),
                "callback", str("http://localhost:9999/sub")));
        ErrorValue refusal = (ErrorValue) client.call(new Strand(), "subscribe", request, true);
        assertEquals(___init.$type$WebSubError, refusal.getType());
        assertEquals("Error in request: Mode[subscribe] at Hub[" + hub + "] - 400: topic not accepted",
                refusal.getErrorMessage().getValue());
    }

    @Test
    void endpointVerifiesIntentAndDeliversNotifications() throws Exception {
        // subscribeOnStartUp false keeps both services from contacting a hub when the listener
        // starts. Only the second service has a secret, so only it checks signatures.
        TestService plain = new TestService(config("path", str("/plain"), "subscribeOnStartUp", false));
        TestService signed = new TestService(config("path", str("/signed"), "subscribeOnStartUp", false,
                "secret", str("key")));
        ObjectValue listener = startListener(plain, signed);
        // Gives the listener the topic and hub that intent verification compares incoming
        // hub.topic values against.
        subscriber_service_endpoint.externSetTopic(new Strand(), listener, true, str("http://pub.example/topic"), true,
                str("http://hub.example/hub"), true);
        // The listener was started on port 0, so the port it actually bound is read back from the
        // native handler.
        String base = "http://localhost:" + SubscriberNativeOperationHandler.getPort(listener);

        String verify = base + "/plain?hub.mode=subscribe&hub.challenge=abc123&hub.topic=";
        // A verification request for the expected topic gets 200 with the challenge echoed back as
        // the body; any other topic gets 404.
        HttpResponse<String> agreed = send("GET", verify + enc("http://pub.example/topic"), null, null);
        assertEquals(200, agreed.statusCode());
        assertEquals("abc123", agreed.body());
        assertEquals(404, send("GET", verify + enc("http://other.example/topic"), null, null).statusCode());
        // A path with no attached service gets 404.
        assertEquals(404, send("POST", base + "/unknown", "hello", null).statusCode());

        assertEquals(202, send("POST", base + "/plain", "hello", null).statusCode());
        assertEquals("text/plain hello", plain.received.poll(5, TimeUnit.SECONDS));

        // A bad signature still gets 202, but the notification is not passed on. The genuine one
        // carries the lowercase hex HMAC-SHA256 of its body under the shared key. Since the forged
        // one is sent first, a delivery of it would be polled ahead of the genuine one, and
        // isEmpty confirms that nothing else arrived.
        assertEquals(202, send("POST", base + "/signed", "forged", "sha256=00ff").statusCode());
        assertEquals(202, send("POST", base + "/signed", "genuine", "sha256=" + hmac("key", "genuine")).statusCode());
        assertEquals("text/plain genuine", signed.received.poll(5, TimeUnit.SECONDS));
        assertTrue(signed.received.isEmpty());
    }

    @Test
    void listenerSubscribesOnStartAndReceivesWhatTheHubPublishes() throws Exception {
        // The hub runs on its own HTTP listener, bound to port 0.
        ObjectValue httpListener = new ballerina.http._1_0_0.$value$Listener(
                (BObjectType) ballerina.http._1_0_0.___init.$type$Listener);
        httpListener.call(new Strand(), "$init$", 0L, true, null, true);
        // The hub serves subscriptions at /websub/hub and publishing at /websub/publish. Each
        // argument is followed by a boolean flag.
        Object hub = natives.startUpHubService(new Strand(), str("/websub"), true, str("/hub"), true,
                str("/publish"), true, false, true, str(""), true, httpListener, true);
        try {
            String hubUrl = ((BString) ((ObjectValue) hub).get(str("subscriptionUrl"))).getValue();
            String topic = "http://pub.example/news";
            // The resource advertises the local hub and the topic through Link headers, so the
            // listener can discover where to subscribe.
            String resource = serve(exchange -> {
                exchange.getResponseHeaders().add("Link", "<" + hubUrl + ">; rel=\"hub\"");
                exchange.getResponseHeaders().add("Link", "<" + topic + ">; rel=\"self\"");
                reply(exchange, 200, "");
            }) + "/news";
            // With a target and subscribeOnStartUp left at its default, starting the listener
            // discovers the hub and subscribes with the secret and lease given here.
            TestService service = new TestService(config("path", str("/news"), "target", str(resource),
                    "secret", str("shared"), "leaseSeconds", 3600L));
            startListener(service);

            MapValue content = (MapValue) new $typedesc$WebSubContent(___init.$type$WebSubContent, new MapValue[0])
                    .instantiate(new Strand(), entries("payload", str("breaking"), "contentType", str("text/plain")));
            String notification = null;
            // The subscription made at start finishes in the background, so publishing is
            // repeated, up to 100 times with a 100 ms poll each (about 10 seconds), until a
            // notification arrives.
            for (int i = 0; i < 100 && notification == null; i++) {
                assertNull(natives.publishToInternalHub(new Strand(), str(topic), true, content, true));
                notification = service.received.poll(100, TimeUnit.MILLISECONDS);
            }
            assertEquals("text/plain breaking", notification);
        } finally {
            // The hub is stopped in finally so that a failed assertion does not leave it running.
            natives.stopHubService(new Strand(), (ObjectValue) hub, true);
        }
    }

    // A subscriber service: its type carries the SubscriberServiceConfig; onNotification records
    // "<content type> <payload>".
    static final class TestService extends AbstractObjectValue {
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();

        /**
         * The config is stored as a SubscriberServiceConfig annotation on the object's own type,
         * which is where attaching the service finds it.
         */
        TestService(MapValue config) {
            super(new BObjectType("TestService"));
            MapValue<BString, Object> annotations = new MapValueImpl<>(new BMapType(BTypes.typeAny, false));
            annotations.put(str("ballerina/websub:1.0.1:SubscriberServiceConfig"), config);
            getType().annotations.put("", annotations);
        }

        /**
         * funcName is ignored: any call takes args[0] as the notification and records its content
         * type and text payload, joined by a space.
         */
        public Object call(Strand strand, String funcName, Object... args) {
            ObjectValue notification = (ObjectValue) args[0];
            received.add(((BString) notification.call(strand, "getContentType")).getValue() + " "
                    + ((BString) notification.call(strand, "getTextPayload")).getValue());
            return null;
        }
    }

    /**
     * Each listener binds port 0 and gets its services attached before __start; __attach and
     * __start must both return nil. Every listener is registered for stopAll.
     */
    private ObjectValue startListener(ObjectValue... services) {
        ObjectValue listener = new $value$Listener((BObjectType) ___init.$type$Listener);
        listener.call(new Strand(), "$init$", 0L, true, null, true);
        for (ObjectValue service : services) {
            assertNull(listener.call(new Strand(), "__attach", service, true, null, false));
        }
        assertNull(listener.call(new Strand(), "__start"));
        listeners.add(listener);
        return listener;
    }

    private interface Handler {
        void handle(HttpExchange exchange) throws IOException;
    }

    // A tiny HTTP server on a free port; returns its base URL.
    private String serve(Handler handler) throws IOException {
        // Port 0 lets the system pick a free port, read back below for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/", exchange -> {
            // try-with-resources closes each exchange after the handler, even when it throws or
            // sends no reply.
            try (exchange) {
                handler.handle(exchange);
            }
        });
        server.start();
        servers.add(server);
        return "http://localhost:" + server.getAddress().getPort();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // A length of -1 means no body, whereas 0 would make HttpServer send a chunked body;
        // writing the empty array then does nothing.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static HttpResponse<String> send(String method, String url, String body, String signature)
            throws Exception {
        // GET requests go without a body. Content-Type is added only when there is a body, and
        // X-Hub-Signature only when a signature is given.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url)).method(method,
                body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (body != null) {
            request.header("Content-Type", "text/plain");
        }
        if (signature != null) {
            request.header("X-Hub-Signature", signature);
        }
        return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Returns either the (hub, topic) tuple or an ErrorValue; callers cast to the one they expect.
     */
    private static Object discover(String resourceUrl) {
        return subscriber_service_endpoint.retrieveHubAndTopicUrl(new Strand(), str(resourceUrl), true, null, true);
    }

    /**
     * Keys and values alternate. Fields left out get the record's defaults from its type
     * descriptor.
     */
    private static MapValue config(Object... keyValues) {
        return (MapValue) new $typedesc$SubscriberServiceConfiguration(___init.$type$SubscriberServiceConfiguration,
                new MapValue[0]).instantiate(new Strand(), entries(keyValues));
    }

    /**
     * Keys and values alternate, each key a String. An odd count fails on the last key with an
     * index error.
     */
    private static MapValue map(Object... keyValues) {
        MapValue<BString, Object> map = new MapValueImpl<>(new BMapType(BTypes.typeAny, false));
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(str((String) keyValues[i]), keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Keys and values alternate; with an odd count the trailing key is dropped, since the length
     * is halved.
     */
    private static BInitialValueEntry[] entries(Object... keyValues) {
        MappingInitialValueEntry[] entries = new MappingInitialValueEntry[keyValues.length / 2];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new MappingInitialValueEntry.KeyValueEntry(str((String) keyValues[2 * i]), keyValues[2 * i + 1]);
        }
        return entries;
    }

    /**
     * A two-string tuple, hub first and topic second, matching the order that discovery returns.
     */
    private static ArrayValue tuple(String hub, String topic) {
        List<BType> members = List.of(BTypes.typeString, BTypes.typeString);
        return new TupleValueImpl(new BTupleType(members, null, 0, false), 2, new ListInitialValueEntry[]{
                new ListInitialValueEntry.ExpressionEntry(str(hub)), new ListInitialValueEntry.ExpressionEntry(str(topic))});
    }

    private static BString str(String value) {
        return StringUtils.fromString(value);
    }

    private static String enc(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static String hmac(String key, String body) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // HexFormat.of() gives lowercase digits; HMAC-SHA256 yields 32 bytes, so the result is 64
        // characters.
        return HexFormat.of().formatHex(mac.doFinal(body.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The socket is closed on return, so the port is free but nothing listens on it.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
