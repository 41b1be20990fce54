/*
 * JUnit tests that drive the websub module's hub natives end to end over real HTTP. Each test
 * starts a hub on a fresh http Listener and talks to its subscription and publish URLs with the
 * JDK HttpClient. A loopback Subscriber server records verifications and deliveries in blocking
 * queues. The module is initialised once for all tests. Each test saves the module-level hub
 * settings first, and an after-each hook stops any started hub and the subscriber and restores
 * those settings, so tests may change them freely. Asynchronous hub behaviour is awaited with
 * timed queue polls, except where the absence of a delivery is asserted.
 */
package ballerina.websub._1_0_1;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import org.ballerinalang.jvm.values.MappingInitialValueEntry;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.api.BString;
import org.ballerinalang.net.websub.nativeimpl.HubNativeOperationHandler;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HubTest {
    /**
     * HTTP/1.1 is forced so that requests to the JDK test servers skip the HTTP/2 upgrade attempt
     * the client would otherwise make on plain http.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();
    private static final String TOPIC = "http://publisher.example/topic";

    /**
     * Module-level variables the hub reads. The values copied before each test are written back
     * after it.
     */
    private MapValue savedRemotePublishConfig;
    private BString savedSignatureMethod;
    private boolean savedRegistrationRequired;
    private BString savedPublicUrl;
    private BString savedBasePath;
    private BString savedSubscriptionPath;
    private BString savedPublishPath;
    private Subscriber subscriber;

    @BeforeAll
    static void loadModule() {
        // A null result from $moduleInit means initialisation succeeded.
        assertNull(___init.$moduleInit(new Strand()));
    }

    @BeforeEach
    void saveModuleVariables() throws IOException {
        savedRemotePublishConfig = ___init.remotePublishConfig;
        savedSignatureMethod = ___init.hubSignatureMethod;
        savedRegistrationRequired = ___init.hubTopicRegistrationRequired;
        savedPublicUrl = ___init.hubPublicUrl;
        savedBasePath = ___init.hubBasePath;
        savedSubscriptionPath = ___init.hubSubscriptionResourcePath;
        savedPublishPath = ___init.hubPublishResourcePath;
        // A fresh subscriber per test gives empty queues and a new loopback port, so leftovers
        // from an earlier test cannot be polled.
        subscriber = new Subscriber();
    }

    @AfterEach
    void stopHubAndRestore() {
        // A test may fail with the hub still running. Stopping it here frees the single hub slot,
        // because a second start returns HubStartedUpError.
        ObjectValue hub = HubNativeOperationHandler.getStartedHub();
        if (hub != null) {
            natives.stopHubService(new Strand(), hub, true);
        }
        // stop(0) closes the subscriber at once, without a grace period for open exchanges.
        subscriber.server.stop(0);
        ___init.remotePublishConfig = savedRemotePublishConfig;
        ___init.hubSignatureMethod = savedSignatureMethod;
        ___init.hubTopicRegistrationRequired = savedRegistrationRequired;
        ___init.hubPublicUrl = savedPublicUrl;
        ___init.hubBasePath = savedBasePath;
        ___init.hubSubscriptionResourcePath = savedSubscriptionPath;
        ___init.hubPublishResourcePath = savedPublishPath;
    }

    @Test
    void startsStopsAndRefusesSecondStartAndStop() throws Exception {
        // Port 0 lets the system choose a port. The actual port is read back from the listener to
        // build the expected URLs.
        ObjectValue listener = newListener(0);
        Object hub = startHub(listener, false);
        assertTrue(hub instanceof $value$Hub, String.valueOf(hub));
        int port = ((ballerina.http._1_0_0.$value$Listener) listener).getPort();
        assertEquals("http://localhost:" + port + "/websub/hub", field((ObjectValue) hub, "subscriptionUrl"));
        assertEquals("http://localhost:" + port + "/websub/publish", field((ObjectValue) hub, "publishUrl"));
        assertSame(listener, ((ObjectValue) hub).get(StringUtils.fromString("hubHttpListener")));
        // A form with an unknown hub.mode and no topic or callback must be refused with 400, which
        // also proves the subscription URL is being served.
        assertEquals(400, postForm(field((ObjectValue) hub, "subscriptionUrl"), Map.of("hub.mode", "x")).statusCode());

        // Only one hub runs at a time. A second start, even on another listener, returns
        // HubStartedUpError carrying the hub that is already running.
        Object second = startHub(newListener(0), false);
        assertTrue(second instanceof $value$HubStartedUpError, String.valueOf(second));
        assertEquals("Ballerina Hub already started up", field((MapValue) second, "message"));
        assertSame(hub, ((MapValue) second).get(StringUtils.fromString("startedUpHub")));

        assertNull(natives.stopHubService(new Strand(), (ObjectValue) hub, true));
        // Binding a ServerSocket to the same port shows that stop released it.
        try (ServerSocket freed = new ServerSocket(port)) {
            assertEquals(port, freed.getLocalPort());
        }
        // Once the hub is stopped, a second stop and a publish to the internal hub each return a
        // WebSubError.
        assertWebSubError(natives.stopHubService(new Strand(), (ObjectValue) hub, true));
        assertWebSubError(natives.publishToInternalHub(new Strand(), str(TOPIC), true, content("x", "text/plain"), true));

        try (ServerSocket taken = new ServerSocket(0)) {
            // The held socket makes the hub's start fail on that port. The failure must be a
            // HubStartupError and must leave no started hub behind.
            Object failed = startHub(newListener(taken.getLocalPort()), false);
            assertTrue(failed instanceof ErrorValue, String.valueOf(failed));
            assertSame(___init.$type$HubStartupError, ((ErrorValue) failed).getType());
            assertTrue(((ErrorValue) failed).getErrorMessage().getValue()
                    .startsWith("error occurred starting up the Ballerina Hub: "));
            assertNull(HubNativeOperationHandler.getStartedHub());
        }

        // the runtime's $moduleStop (the shutdown hook's work) stops a running hub
        assertTrue(startHub(newListener(0), false) instanceof $value$Hub);
        ___init.$moduleStop();
        assertNull(HubNativeOperationHandler.getStartedHub());
    }

    @Test
    void verifiedSubscriptionReceivesSignedContentUntilUnsubscribed() throws Exception {
        ObjectValue hub = (ObjectValue) startHub(newListener(0), false);
        String callback = subscriber.url("/callback");
        // The request carries a secret, so deliveries to /callback must be signed. The 202 only
        // acknowledges the request; verification follows asynchronously.
        HttpResponse<String> accepted = postForm(field(hub, "subscriptionUrl"), Map.of("hub.mode", "subscribe",
                "hub.topic", TOPIC, "hub.callback", callback, "hub.lease_seconds", "3600", "hub.secret", "s3cret"));
        assertEquals(202, accepted.statusCode());
        // Verification reaches the callback as a request whose query the Subscriber decodes, and
        // the lease from the request must appear in it.
        Map<String, String> verification = subscriber.verifications.poll(5, TimeUnit.SECONDS);
        assertNotNull(verification);
        assertEquals("subscribe", verification.get("hub.mode"));
        assertEquals(TOPIC, verification.get("hub.topic"));
        assertEquals("3600", verification.get("hub.lease_seconds"));
        assertEquals("/callback", publishUntilDelivered().path);

        // an expired subscription of the topic is dropped, not delivered to
        natives.addSubscription(new Strand(), subscriptionDetails(subscriber.url("/expired"), "", 1,
                System.currentTimeMillis() - 5000), true);
        // The publish must reach only /callback. The /expired subscription added just above has a
        // 1 second lease but was created 5000 ms ago, so it has already run out.
        assertNull(natives.publishToInternalHub(new Strand(), str(TOPIC), true, content("hello", "text/plain"), true));
        Delivery delivery = subscriber.deliveries.poll(5, TimeUnit.SECONDS);
        assertEquals("/callback", delivery.path);
        assertEquals("hello", new String(delivery.body, StandardCharsets.UTF_8));
        assertEquals("text/plain", delivery.contentType);
        // The Link header names the hub's subscription URL with rel="hub" and the topic with
        // rel="self".
        assertEquals("<" + field(hub, "subscriptionUrl") + ">; rel=\"hub\", <" + TOPIC + ">; rel=\"self\"",
                delivery.link);
        // With the signature method the module set up, the header is sha256= followed by lowercase
        // hex. The expected value is recomputed here with the JDK Mac over the delivered bytes.
        assertEquals("sha256=" + hmac("HmacSHA256", "s3cret", delivery.body), delivery.signature);
        // A null result from a 200 ms poll confirms there was a single delivery, so nothing went
        // to /expired.
        assertNull(subscriber.deliveries.poll(200, TimeUnit.MILLISECONDS));

        // Setting the module variable switches later signatures to sha1=. The after-each hook
        // restores the saved value.
        ___init.hubSignatureMethod = str("SHA1");
        natives.publishToInternalHub(new Strand(), str(TOPIC), true, content("again", "text/plain"), true);
        delivery = subscriber.deliveries.poll(5, TimeUnit.SECONDS);
        assertEquals("sha1=" + hmac("HmacSHA1", "s3cret", delivery.body), delivery.signature);

        // a json payload reaches the subscriber as JSON text
        MapValue<BString, Object> details = new MapValueImpl<>(new BMapType(BTypes.typeJSON, false));
        // The note holds a quote, a newline and a backslash, so the expected text checks their
        // JSON escaping. The tags mix an integer, a float and a boolean, and the nil member must
        // appear as null.
        details.put(str("note"), str("say \"hi\"\n\\"));
        details.put(str("tags"), new ArrayValueImpl(new BArrayType(BTypes.typeJSON, -1, false), 3,
                new ListInitialValueEntry[] {new ListInitialValueEntry.ExpressionEntry(1L),
                        new ListInitialValueEntry.ExpressionEntry(1.5), new ListInitialValueEntry.ExpressionEntry(true)}));
        details.put(str("none"), null);
        MapValue<BString, Object> json = new MapValueImpl<>(new BMapType(BTypes.typeJSON, false));
        json.put(str("action"), str("publish"));
        json.put(str("details"), details);
        assertNull(natives.publishToInternalHub(new Strand(), str(TOPIC), true,
                record(new $typedesc$WebSubContent(___init.$type$WebSubContent, new MapValue[0]), "payload", json), true));
        // The expected text lists members in the order they were put into the maps.
        assertEquals("{\"action\":\"publish\",\"details\":{\"note\":\"say \\\"hi\\\"\\n\\\\\",\"tags\":[1,1.5,true],"
                + "\"none\":null}}", new String(subscriber.deliveries.poll(5, TimeUnit.SECONDS).body, StandardCharsets.UTF_8));

        // Unsubscribing is verified with the callback before it takes effect. The check afterwards
        // confirms the subscription is gone.
        assertEquals(202, postForm(field(hub, "subscriptionUrl"), Map.of("hub.mode", "unsubscribe",
                "hub.topic", TOPIC, "hub.callback", callback)).statusCode());
        assertEquals("unsubscribe", subscriber.verifications.poll(5, TimeUnit.SECONDS).get("hub.mode"));
        assertNoDeliveryAfterVerification();
    }

    @Test
    void refusedOrUnverifiedSubscriptionsAreNotAdded() throws Exception {
        ObjectValue hub = (ObjectValue) startHub(newListener(0), false);
        String hubUrl = field(hub, "subscriptionUrl");
        // Three requests are refused before any verification: a non-HTTP callback scheme, a
        // missing hub.topic, and an unknown mode. The empty verification queue shows none of them
        // reached the subscriber.
        HttpResponse<String> badCallback = postForm(hubUrl, Map.of("hub.mode", "subscribe", "hub.topic", TOPIC,
                "hub.callback", "ftp://subscriber.example/cb"));
        assertEquals(400, badCallback.statusCode());
        assertEquals("Malformed URL specified as callback", badCallback.body());
        assertEquals(400, postForm(hubUrl, Map.of("hub.mode", "subscribe", "hub.callback",
                subscriber.url("/callback"))).statusCode());
        assertEquals(400, postForm(hubUrl, Map.of("hub.mode", "watch", "hub.topic", TOPIC, "hub.callback",
                subscriber.url("/callback"))).statusCode());
        assertTrue(subscriber.verifications.isEmpty());

        // With echo set, the subscriber answers verification with the wrong text. The hub still
        // accepts the request with 202 but must not add the subscription.
        subscriber.echo = "not the challenge";
        assertEquals(202, postForm(hubUrl, Map.of("hub.mode", "subscribe", "hub.topic", TOPIC, "hub.callback",
                subscriber.url("/callback"))).statusCode());
        assertNotNull(subscriber.verifications.poll(5, TimeUnit.SECONDS));
        assertNoDeliveryAfterVerification();
    }

    @Test
    void topicRegistryGuardsSubscriptionAndPublishing() throws Exception {
        // Passing true enables topicRegistrationRequired, so topics must be registered before
        // anyone subscribes or publishes.
        ObjectValue hub = (ObjectValue) startHub(newListener(0), true);
        assertNull(natives.registerTopicAtNativeHub(new Strand(), str(TOPIC), true));
        assertTrue(natives.isTopicRegistered(new Strand(), str(TOPIC), true));
        // Registering the same topic twice and unregistering an unknown topic both return a
        // WebSubError.
        assertWebSubError(natives.registerTopicAtNativeHub(new Strand(), str(TOPIC), true));
        assertWebSubError(natives.unregisterTopicAtNativeHub(new Strand(), str("http://unknown.example"), true));
        assertNull(natives.unregisterTopicAtNativeHub(new Strand(), str(TOPIC), true));
        assertTrue(!natives.isTopicRegistered(new Strand(), str(TOPIC), true));

        // After unregistering, publishing fails and a subscription request is refused with 400 and
        // a fixed message.
        assertWebSubError(natives.publishToInternalHub(new Strand(), str(TOPIC), true, content("x", "text/plain"), true));
        HttpResponse<String> denied = postForm(field(hub, "subscriptionUrl"), Map.of("hub.mode", "subscribe",
                "hub.topic", TOPIC, "hub.callback", subscriber.url("/callback")));
        assertEquals(400, denied.statusCode());
        assertEquals("Subscription request denied for unregistered topic", denied.body());
    }

    @Test
    void validateAndPublishNeedsTheRunningHubsPublishUrl() throws Exception {
        ObjectValue hub = (ObjectValue) startHub(newListener(0), false);
        // The subscription is added directly, without verification, so publishes go straight to
        // /callback.
        natives.addSubscription(new Strand(), subscriptionDetails(subscriber.url("/callback"), "", 3600,
                System.currentTimeMillis()), true);
        // A publish URL other than the running hub's own is refused with a WebSubError and
        // delivers nothing. With the hub's publishUrl, the same call succeeds.
        assertWebSubError(natives.validateAndPublishToInternalHub(new Strand(), str(TOPIC), true,
                str("http://localhost:1/websub/publish"), true, content("x", "text/plain"), true));
        assertNull(subscriber.deliveries.poll(200, TimeUnit.MILLISECONDS));
        assertNull(natives.validateAndPublishToInternalHub(new Strand(), str(TOPIC), true,
                str(field(hub, "publishUrl")), true, content("valid", "text/plain"), true));
        assertEquals("valid", new String(subscriber.deliveries.poll(5, TimeUnit.SECONDS).body, StandardCharsets.UTF_8));
    }

    @Test
    void publishEndpointActsOnlyWhileRemotePublishingIsEnabled() throws Exception {
        ObjectValue hub = (ObjectValue) startHub(newListener(0), true);
        String publishUrl = field(hub, "publishUrl");
        // With remote publishing off, as the module initialised it, even a register request gets
        // 400.
        HttpResponse<String> disabled = postForm(publishUrl, Map.of("hub.mode", "register", "hub.topic", TOPIC));
        assertEquals(400, disabled.statusCode());
        assertEquals("Remote publishing not allowed", disabled.body());

        // In direct mode a first register succeeds and a duplicate gets 400. A publish carries its
        // content as the request body, and the delivery keeps that body's Content-Type.
        ___init.remotePublishConfig = remotePublishConfig("PUBLISH_MODE_DIRECT");
        assertEquals(202, postForm(publishUrl, Map.of("hub.mode", "register", "hub.topic", TOPIC)).statusCode());
        assertEquals(400, postForm(publishUrl, Map.of("hub.mode", "register", "hub.topic", TOPIC)).statusCode());
        natives.addSubscription(new Strand(), subscriptionDetails(subscriber.url("/callback"), "", 3600,
                System.currentTimeMillis()), true);
        // The topic goes in the URL-encoded query string because the body is the content itself.
        String query = "?hub.mode=publish&hub.topic=" + URLEncoder.encode(TOPIC, StandardCharsets.UTF_8);
        assertEquals(202, post(publishUrl + query, "{\"a\":1}", "application/json").statusCode());
        Delivery direct = subscriber.deliveries.poll(5, TimeUnit.SECONDS);
        assertEquals("{\"a\":1}", new String(direct.body, StandardCharsets.UTF_8));
        assertEquals("application/json", direct.contentType);
        // Publishing to a topic that was never registered is refused.
        assertEquals(400, post(publishUrl + "?hub.mode=publish&hub.topic=other", "x", "text/plain").statusCode());

        // In fetch mode the hub fetches the update from the topic URL itself. Here that is the
        // subscriber's /topic, which answers "fetched update" as text/plain.
        ___init.remotePublishConfig = remotePublishConfig("PUBLISH_MODE_FETCH");
        String topicUrl = subscriber.url("/topic");
        assertEquals(202, postForm(publishUrl, Map.of("hub.mode", "register", "hub.topic", topicUrl)).statusCode());
        natives.addSubscription(new Strand(), subscriptionDetails(subscriber.url("/callback"), topicUrl, "", 3600,
                System.currentTimeMillis()), true);
        assertEquals(202, postForm(publishUrl, Map.of("hub.mode", "publish", "hub.topic", topicUrl)).statusCode());
        Delivery fetched = subscriber.deliveries.poll(5, TimeUnit.SECONDS);
        assertEquals("fetched update", new String(fetched.body, StandardCharsets.UTF_8));
        assertEquals("text/plain", fetched.contentType);
        // Unregistering through the publish URL removes the topic from the registry.
        assertEquals(202, postForm(publishUrl, Map.of("hub.mode", "unregister", "hub.topic", topicUrl)).statusCode());
        assertTrue(!natives.isTopicRegistered(new Strand(), str(topicUrl), true));
    }

    @Test
    void constructByteArrayReadsTheChannelToItsEnd() {
        // The 20000 values cycle through every byte value, because the cast to byte wraps every
        // 256 steps. The array read back must equal the whole input, so the channel must be read
        // to end of stream.
        byte[] bytes = new byte[20000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        ObjectValue channel = new ballerina.io._0_5_0.$value$ReadableByteChannel(
                Channels.newChannel(new ByteArrayInputStream(bytes)));
        ArrayValue read = natives.constructByteArray(new Strand(), channel, true);
        assertArrayEquals(bytes, read.getBytes());
    }

    // ---- helpers ----

    private static ObjectValue newListener(int port) {
        ObjectValue listener = new ballerina.http._1_0_0.$value$Listener(
                (BObjectType) ballerina.http._1_0_0.___init.$type$Listener);
        // The port is passed as a long, the Java form of a Ballerina int.
        listener.call(new Strand(), "$init$", (long) port, true, null, false);
        return listener;
    }

    private static Object startHub(ObjectValue listener, boolean topicRegistrationRequired) {
        // The hub uses base path /websub with resources /hub and /publish. This gives the
        // subscriptionUrl and publishUrl ending in /websub/hub and /websub/publish that the first
        // test checks.
        return natives.startUpHubService(new Strand(), str("/websub"), true, str("/hub"), true, str("/publish"), true,
                topicRegistrationRequired, true, str(""), true, listener, true);
    }

    // The hub adds a subscription once the callback answered its verification: publish until it is delivered.
    private Delivery publishUntilDelivered() throws InterruptedException {
        // The loop publishes for up to 5 seconds, polling 50 ms after each publish. Publishes made
        // before the subscription exists deliver nothing, so the first delivery polled confirms
        // the subscription.
        long deadline = System.currentTimeMillis() + 5000;
        Delivery delivery = null;
        while (delivery == null && System.currentTimeMillis() < deadline) {
            natives.publishToInternalHub(new Strand(), str(TOPIC), true, content("first", "text/plain"), true);
            delivery = subscriber.deliveries.poll(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull(delivery);
        return delivery;
    }

    // The hub acts on a verification's answer after it came: give it time, then nothing may be delivered.
    private void assertNoDeliveryAfterVerification() throws InterruptedException {
        // A poll cannot replace this sleep, because the expected outcome is that nothing happens.
        // The 200 ms poll afterwards covers delivery latency.
        Thread.sleep(300);
        natives.publishToInternalHub(new Strand(), str(TOPIC), true, content("x", "text/plain"), true);
        assertNull(subscriber.deliveries.poll(200, TimeUnit.MILLISECONDS));
    }

    private static MapValue subscriptionDetails(String callback, String secret, long leaseSeconds, long createdAt) {
        // The topic defaults to TOPIC.
        return subscriptionDetails(callback, TOPIC, secret, leaseSeconds, createdAt);
    }

    private static MapValue subscriptionDetails(String callback, String topic, String secret, long leaseSeconds,
                                                long createdAt) {
        // createdAt is in epoch milliseconds and leaseSeconds in seconds, which the
        // expired-subscription case relies on.
        return record(new $typedesc$SubscriptionDetails(___init.$type$SubscriptionDetails, new MapValue[0]),
                "topic", str(topic), "callback", str(callback), "secret", str(secret), "leaseSeconds", leaseSeconds,
                "createdAt", createdAt);
    }

    private static MapValue content(String payload, String contentType) {
        return record(new $typedesc$WebSubContent(___init.$type$WebSubContent, new MapValue[0]),
                "payload", str(payload), "contentType", str(contentType));
    }

    private static MapValue remotePublishConfig(String mode) {
        return record(new $typedesc$RemotePublishConfig(___init.$type$RemotePublishConfig, new MapValue[0]),
                "enabled", true, "mode", str(mode));
    }

    private static MapValue record(org.ballerinalang.jvm.values.TypedescValue typedesc, Object... keyValues) {
        // Keys and values alternate. Integer division drops an odd trailing key; for example, 5
        // arguments give 2 entries.
        MappingInitialValueEntry[] entries = new MappingInitialValueEntry[keyValues.length / 2];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new MappingInitialValueEntry.KeyValueEntry(str((String) keyValues[2 * i]),
                    keyValues[2 * i + 1]);
        }
        // Building the value through its typedesc gives it the record type instead of a plain map
        // type.
        return (MapValue) typedesc.instantiate(new Strand(), entries);
    }

    private static void assertWebSubError(Object result) {
        assertTrue(result instanceof ErrorValue, String.valueOf(result));
        // The type is compared by identity, so any other error type fails this assertion.
        assertSame(___init.$type$WebSubError, ((ErrorValue) result).getType());
    }

    /**
     * The value is cast to BString, so a field that is not a string throws ClassCastException.
     */
    private static String field(ObjectValue object, String name) {
        return ((BString) object.get(str(name))).getValue();
    }

    private static String field(MapValue record, String name) {
        return ((BString) record.get(str(name))).getValue();
    }

    private static BString str(String value) {
        return StringUtils.fromString(value);
    }

    private static String hmac(String algorithm, String secret, byte[] body) throws Exception {
        // Recomputes the HMAC independently of the hub. The key is the secret's UTF-8 bytes, and
        // the output is lowercase hex.
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), algorithm));
        return HexFormat.of().formatHex(mac.doFinal(body));
    }

    private static HttpResponse<String> postForm(String url, Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : form.entrySet()) {
            // Parameters are joined with & after each key and value is URL-encoded. Map.of
            // iteration order is unspecified, which form decoding does not depend on.
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
        }
        return post(url, body.toString(), "application/x-www-form-urlencoded");
    }

    private static HttpResponse<String> post(String url, String body, String contentType) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", contentType)
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        // A synchronous send whose body is decoded as a String for assertions on messages.
        return HTTP.send(request, HttpResponse.BodyHandlers.ofString());
    }

    /**
     * One POST as the subscriber saw it: the request path, the first value of the Content-Type,
     * Link and X-Hub-Signature headers (null when absent), and the raw body.
     */
    private record Delivery(String path, String contentType, String link, String signature, byte[] body) {
    }

    // A subscriber's callback on loopback: answers intent verification (echoing the challenge, or `echo`),
    // serves GET /topic for fetch mode, and keeps what is POSTed to it.
    private static final class Subscriber {
        final HttpServer server;
        /**
         * Filled by the server's handler thread and drained by the test with timed polls.
         */
        final BlockingQueue<Map<String, String>> verifications = new LinkedBlockingQueue<>();
        final BlockingQueue<Delivery> deliveries = new LinkedBlockingQueue<>();
        /**
         * Marked volatile because the test thread sets it while the server thread reads it.
         */
        volatile String echo;

        Subscriber() throws IOException {
            // Bound to loopback on an ephemeral port. url() builds callbacks from the port
            // actually chosen.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", this::handle);
            server.start();
        }

        String url(String path) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }

        private void handle(HttpExchange exchange) throws IOException {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String reply = "";
            int status = 202;
            // Every POST counts as a delivery, whatever its path.
            if (exchange.getRequestMethod().equals("POST")) {
                deliveries.add(new Delivery(exchange.getRequestURI().getPath(),
                        exchange.getRequestHeaders().getFirst("Content-Type"),
                        exchange.getRequestHeaders().getFirst("Link"),
                        exchange.getRequestHeaders().getFirst("X-Hub-Signature"), body));
            } else if (exchange.getRequestURI().getPath().equals("/topic")) {
                // Any request other than a POST at /topic gets the fetch-mode content.
                status = 200;
                reply = "fetched update";
                exchange.getResponseHeaders().add("Content-Type", "text/plain");
            } else {
                Map<String, String> query = new LinkedHashMap<>();
                // Every other request is treated as intent verification. The raw query is split
                // and decoded by hand, and a pair without = maps to an empty string.
                for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                    String[] parts = pair.split("=", 2);
                    query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                            parts.length < 2 ? "" : URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
                }
                status = 200;
                // Echoing hub.challenge is what makes the hub accept, and setting echo replaces it
                // to force a refusal.
                reply = echo != null ? echo : query.get("hub.challenge");
                verifications.add(query);
            }
            byte[] replyBytes = reply.getBytes(StandardCharsets.UTF_8);
            // A length of -1 means no body. The response stream is opened only when there is
            // something to write, and closing the exchange ends the response either way.
            exchange.sendResponseHeaders(status, replyBytes.length == 0 ? -1 : replyBytes.length);
            if (replyBytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(replyBytes);
                }
            }
            exchange.close();
        }
    }
}
