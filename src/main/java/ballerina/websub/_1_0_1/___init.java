/*
 * Keeps the module's shared state in statics: the type objects other classes instantiate or test
 * against, the module variables, the hub's service paths, the annotation data map and the
 * observability labels. $moduleInit runs the module's init function until one run succeeds.
 * $moduleStart registers a shutdown hook. $moduleStop stops the hub if one was started.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BErrorType;
import org.ballerinalang.jvm.types.BMapType;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BRecordType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.api.BString;
import org.ballerinalang.net.websub.nativeimpl.HubNativeOperationHandler;

public class ___init {
    // the module's types
    public static BType $type$Hub = new BObjectType("Hub");
    public static BType $type$HubStartedUpError = new BRecordType("HubStartedUpError");
    public static BType $type$HubStartupError = new BErrorType("HubStartupError");
    /**
     * commons.webSubError tags every error it builds with this type.
     */
    public static BType $type$WebSubError = new BErrorType("WebSubError");
    public static BType $type$PendingSubscriptionChangeRequest = new BObjectType("PendingSubscriptionChangeRequest");
    public static BType $type$SubscriptionClient = new BObjectType("SubscriptionClient");
    public static BType $type$Listener = new BObjectType("Listener");
    public static BType $type$Notification = new BObjectType("Notification");
    /**
     * Named "$anonService$0$$service$1"; hub_service processes annotations against this type and
     * builds the hub service object from it.
     */
    public static BType $type$HubService = new BObjectType("$anonService$0$$service$1");
    public static BType $type$ExtensionConfig = new BRecordType("ExtensionConfig");
    public static BType $type$HubConfiguration = new BRecordType("HubConfiguration");
    public static BType $type$RemotePublishConfig = new BRecordType("RemotePublishConfig");
    public static BType $type$SubscriberDetails = new BRecordType("SubscriberDetails");
    public static BType $type$SubscriberListenerConfiguration = new BRecordType("SubscriberListenerConfiguration");
    public static BType $type$SubscriberServiceConfiguration = new BRecordType("SubscriberServiceConfiguration");
    public static BType $type$SubscriptionChangeRequest = new BRecordType("SubscriptionChangeRequest");
    /**
     * SubscriptionClient.subscribe builds its success record from this type.
     */
    public static BType $type$SubscriptionChangeResponse = new BRecordType("SubscriptionChangeResponse");
    public static BType $type$SubscriptionDetails = new BRecordType("SubscriptionDetails");
    public static BType $type$TopicRegistration = new BRecordType("TopicRegistration");
    public static BType $type$WebSubContent = new BRecordType("WebSubContent");
    public static BType $type$_anonType_37 = new BRecordType("$anonType$37");
    public static BType $type$_anonType_38 = new BRecordType("$anonType$38");
    public static BType $type$_anonType_39 = new BRecordType("$anonType$39");

    // the module variables, set by the init functions in websub
    public static MapValue hubServiceAuth;
    /**
     * hub_service puts these maps into annotations: the subscription one on the subscribe
     * resource, the publisher one on the publish resource, and hubServiceAuth on the whole
     * service.
     */
    public static MapValue hubSubscriptionResourceAuth;
    public static MapValue hubPublisherResourceAuth;
    public static long hubLeaseSeconds;
    public static BString hubSignatureMethod;
    public static MapValue remotePublishConfig;
    public static boolean hubTopicRegistrationRequired;
    public static BString hubPublicUrl;
    public static MapValue hubClientConfig;
    public static Object hubPersistenceStoreImpl;
    public static boolean hubPersistenceEnabled;
    public static MapValue pendingRequests;
    public static MapValue config;
    public static ObjectValue subscriberCallbackClientCache;
    // the hub service's paths, set when the hub starts up
    public static BString hubBasePath;
    /**
     * hub_service's annotation functions read these three each time they run, so they must be set
     * before getHubService for the paths to reach the service.
     */
    public static BString hubSubscriptionResourcePath;
    public static BString hubPublishResourcePath;

    /**
     * Starts as an empty map<any> of its own; getHubService passes it to
     * AnnotationUtils.processAnnotations together with the hub service type.
     */
    public static MapValue $annotation_data = new MapValueImpl<>(new BMapType(BTypes.typeAny, false));

    // what ObserveUtils.startCallableObservation is given
    public static String $observabilityConst0 = "ballerina/websub";
    public static String $observabilityConst1 = "subscriber_service_endpoint.bal";
    public static String $observabilityConst2 = "1.0.1";
    public static String $observabilityConst3 = "hub_service.bal";
    public static String $observabilityConst4 = "get";
    public static String $observabilityConst5 = "post";
    public static String $observabilityConst6 = "publisher_client.bal";
    public static String $observabilityConst7 = "subscriber_client.bal";
    public static String $observabilityConst8 = "commons.bal";
    public static String $observabilityConst9 = "hub_configuration.bal";
    public static String $observabilityConst10 = "retrieveHubAndTopicUrl";
    public static String $observabilityConst11 = "invokeClientConnectorForSubscription";
    public static String $observabilityConst12 = "subscribe";

    /**
     * Set only after an init run that returns no error, and consulted only by $moduleInit.
     */
    private static boolean moduleInitialized;

    /**
     * Synchronized so that concurrent callers cannot both run the init function; the cancel check
     * comes first, so a cancelled strand throws even after the module is initialised.
     */
    public static synchronized Object $moduleInit(Strand strand) {
        if (strand.cancel) throw BallerinaErrors.createCancelledFutureError();
        if (moduleInitialized) {
            return null;
        }
        Object result = websub.ballerina_websub_1_0_1__init_0(strand);
        // An ErrorValue result leaves the flag false, so the next call runs the init function
        // again; the error is returned, not thrown.
        moduleInitialized = !(result instanceof ErrorValue);
        return result;
    }

    public static Object $moduleStart(Strand strand) {
        if (strand.cancel) throw BallerinaErrors.createCancelledFutureError();
        // Each call registers another shutdown hook, because no flag limits this to once.
        Runtime.getRuntime().addShutdownHook(new ___init$SignalListener());
        return null;
    }

    public static void $moduleStop() {
        ObjectValue startedHub = HubNativeOperationHandler.getStartedHub();
        // With no started hub the call does nothing.
        if (startedHub != null) {
            HubNativeOperationHandler.stopHubService(startedHub);
        }
    }
}
