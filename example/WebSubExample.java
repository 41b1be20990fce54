// The host's part: loads the websub module as the runtime would, then acts as a Ballerina program using it:
// a hub on an http Listener, a websub Listener with one subscriber service that subscribes on start-up,
// two updates published through the hub, then both stopped.
// Run: java -cp target/classes WebSubExample [hubPort] [subscriberPort]   (defaults 9191 and 8181)
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ballerina.websub._1_0_1.$typedesc$SubscriberServiceConfiguration;
import ballerina.websub._1_0_1.$typedesc$WebSubContent;
import ballerina.websub._1_0_1.$value$Listener;
import ballerina.websub._1_0_1.___init;
import ballerina.websub._1_0_1.natives;
import org.ballerinalang.jvm.StringUtils;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BTupleType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.ListInitialValueEntry;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MappingInitialValueEntry;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.TupleValueImpl;
import org.ballerinalang.jvm.values.api.BString;

public class WebSubExample {
    /**
     * One topic serves as the second half of the subscriber's target and as the topic of both
     * publish calls, so both updates go to the /news subscription.
     */
    private static final BString TOPIC = StringUtils.fromString("http://websubpubtopic.com");
    /**
     * Starts at 2, one count per distinct update text. main waits for it to reach 0, and the retry
     * loop reads 2 as "nothing has arrived yet".
     */
    private static final CountDownLatch received = new CountDownLatch(2);
    /**
     * Texts already counted. A concurrent set, since add runs wherever the listener delivers the
     * notification, not necessarily on main.
     */
    private static final Set<String> payloads = ConcurrentHashMap.newKeySet();

    // service /news on the websub Listener: prints each notification, and counts each distinct update once
    static class NewsSubscriber extends AbstractObjectValue {
        NewsSubscriber(BObjectType type) {
            super(type);
        }

        /**
         * Every funcName is handled the same way: args[0] is taken as the notification, and its
         * getTextPayload and getContentType results are printed before counting.
         */
        public Object call(Strand strand, String funcName, Object... args) {
            ObjectValue notification = (ObjectValue) args[0];
            Object payload = notification.call(strand, "getTextPayload");
            System.out.println("Notification received: " + payload
                    + " (" + notification.call(strand, "getContentType") + ")");
            // add is true only the first time a text is seen, so repeats of the first update
            // caused by the retry loop count once: two deliveries of "Hello, WebSub!" take the
            // latch from 2 to 1, not to 0.
            if (payloads.add(String.valueOf(payload))) {
                received.countDown();
            }
            return null;
        }
    }

    public static void main(String[] args) throws Exception {
        // Ports are parsed as long because the websub Listener's $init$ casts args[0] to Long. A
        // non-numeric argument throws NumberFormatException before anything starts.
        long hubPort = args.length > 0 ? Long.parseLong(args[0]) : 9191;
        long subscriberPort = args.length > 1 ? Long.parseLong(args[1]) : 8181;
        Strand strand = new Strand();
        // The module is initialised and then started on this strand before any websub object is
        // built.
        ___init.$moduleInit(strand);
        ___init.$moduleStart(strand);

        ObjectValue hubListener = new ballerina.http._1_0_0.$value$Listener(
                (BObjectType) ballerina.http._1_0_0.___init.$type$Listener);
        // Arguments come as value-and-flag pairs, the flag telling whether the value was given:
        // the port is given, and the config is null and marked not given.
        hubListener.call(strand, "$init$", hubPort, true, null, false);
        // Starts the hub with base path /websub and resources /hub and /publish on hubListener.
        // The result is either the Hub object or an ErrorValue.
        Object started = natives.startUpHubService(strand, StringUtils.fromString("/websub"), true,
                StringUtils.fromString("/hub"), true, StringUtils.fromString("/publish"), true, false, true,
                StringUtils.fromString(""), true, hubListener, true);
        // ErrorValue is thrown as an exception, so a failed start ends main before the subscriber
        // exists.
        if (started instanceof ErrorValue) {
            throw (ErrorValue) started;
        }
        ObjectValue hub = (ObjectValue) started;
        // These are the fields $value$Hub.$init$ stores. The subscription URL becomes the hub half
        // of the subscriber's target.
        BString hubUrl = (BString) hub.get(StringUtils.fromString("subscriptionUrl"));
        System.out.println("Hub started: subscription URL " + hubUrl + ", publish URL "
                + hub.get(StringUtils.fromString("publishUrl")));

        BObjectType serviceType = new BObjectType("NewsSubscriber");
        // The service type carries the SubscriberServiceConfig annotation under the key "", with
        // path /news, target [hub URL, topic] and a 3600-second lease. Because the target is a
        // tuple, the listener's __start uses it directly and does not resolve a string target
        // first.
        serviceType.annotations.put("", map(new MapValue[0], "ballerina/websub:1.0.1:SubscriberServiceConfig",
                record(new $typedesc$SubscriberServiceConfiguration(___init.$type$SubscriberServiceConfiguration,
                        new MapValue[0]), "path", StringUtils.fromString("/news"), "target", hubAndTopic(hubUrl),
                        "leaseSeconds", 3600L, "secret", StringUtils.fromString("Kslk30SNF2AChs2"))));
        // The websub Listener is built, given its port, handed the service and only then started,
        // because __start sends subscription requests only for services attached by then.
        ObjectValue subscriber = new $value$Listener((BObjectType) ___init.$type$Listener);
        subscriber.call(strand, "$init$", subscriberPort, true, null, false);
        subscriber.call(strand, "__attach", new NewsSubscriber(serviceType), true, null, false);
        subscriber.call(strand, "__start");

        // the hub verifies the subscriber's intent after it accepted the request: until then the first update
        // reaches no one, so it is published again until it arrives; a publish error ends the run as missing
        Object published;
        // publishToInternalHub returns null on success. While it succeeds and the latch still
        // reads 2, the update is re-sent every 200 ms. The first delivery drops the latch to 1 and
        // ends the loop with published null, while an error ends it with published non-null.
        while ((published = natives.publishToInternalHub(strand, TOPIC, true, content("Hello, WebSub!"), true)) == null
                && received.getCount() == 2) {
            TimeUnit.MILLISECONDS.sleep(200);
        }
        // Short-circuits: the second update is published only if the first succeeded, and the
        // 10-second wait for the latch to reach 0 happens only if that second publish also
        // returned null.
        boolean bothArrived = published == null
                && natives.publishToInternalHub(strand, TOPIC, true, content("A second update"), true) == null
                && received.await(10, TimeUnit.SECONDS);

        // Hub and subscriber are stopped on every outcome, before the result is printed.
        natives.stopHubService(strand, hub, true);
        subscriber.call(strand, "__immediateStop");
        System.out.println(bothArrived ? "Both notifications arrived; hub and subscriber stopped."
                : "Notifications missing; hub and subscriber stopped.");
        // System.exit ends the JVM even if listener threads are still running, and the status
        // gives the result: 0 when both updates arrived, 1 otherwise.
        System.exit(bothArrived ? 0 : 1);
    }

    /**
     * Builds the two-string tuple that the listener reads by position, index 0 as hub URL and
     * index 1 as topic, so the entries must stay in the order hub, then topic.
     */
    private static Object hubAndTopic(BString hubUrl) {
        ListInitialValueEntry[] entries = {new ListInitialValueEntry.ExpressionEntry(hubUrl),
                new ListInitialValueEntry.ExpressionEntry(TOPIC)};
        return new TupleValueImpl(new BTupleType(java.util.List.<BType>of(BTypes.typeString, BTypes.typeString),
                null, 0, false), 2, entries);
    }

    /**
     * A WebSubContent record with the text as payload and text/plain as content type; the handler
     * prints both when the update arrives.
     */
    private static MapValue content(String text) {
        return record(new $typedesc$WebSubContent(___init.$type$WebSubContent, new MapValue[0]),
                "payload", StringUtils.fromString(text), "contentType", StringUtils.fromString("text/plain"));
    }

    /**
     * Takes alternating keys and values. Keys must be Strings or the cast throws, and an odd
     * trailing element is dropped because length / 2 rounds down, so 5 arguments give 2 entries.
     */
    private static MapValue record(org.ballerinalang.jvm.values.TypedescValue typedesc, Object... keyValues) {
        MappingInitialValueEntry[] entries = new MappingInitialValueEntry[keyValues.length / 2];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new MappingInitialValueEntry.KeyValueEntry(StringUtils.fromString((String) keyValues[2 * i]),
                    keyValues[2 * i + 1]);
        }
        // Each record is instantiated on a fresh Strand rather than on the caller's.
        return (MapValue) typedesc.instantiate(new Strand(), entries);
    }

    /**
     * A map<any> holding one key and value, typed by an untyped-map typedesc built with the given
     * closures array.
     */
    private static MapValue map(MapValue[] closures, String key, Object value) {
        return record(new org.ballerinalang.jvm.values.TypedescValueImpl(
                new org.ballerinalang.jvm.types.BMapType(BTypes.typeAny, false), closures), key, value);
    }
}
