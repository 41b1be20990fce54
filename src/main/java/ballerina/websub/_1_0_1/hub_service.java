/*
 * Builds the hub's HTTP service object and supplies its annotations. getHubService processes the
 * annotation data against the hub service type, then creates and initialises the service. The
 * annotation functions build the service config and the POST resource configs from the hub paths
 * and auth maps in ___init, reading them when they run.
 */
package ballerina.websub._1_0_1;

import org.ballerinalang.jvm.AnnotationUtils;
import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BArrayType;
import org.ballerinalang.jvm.types.BMapType;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ArrayValueImpl;
import org.ballerinalang.jvm.values.BmpStringValue;
import org.ballerinalang.jvm.values.ListInitialValueEntry;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MappingInitialValueEntry;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.TypedescValueImpl;
import org.ballerinalang.jvm.values.api.BString;

public class hub_service {

    /**
     * Returns the service only after its $init$ has been called, with no arguments.
     */
    public static ObjectValue getHubService(Strand __strand) {
        if (__strand.cancel) throw BallerinaErrors.createCancelledFutureError();
        // The service constructor evaluates its annotations ($annot_func$0/45/46) when it runs, so the
        // service's type carries the base path and resource paths the hub was started with.
        AnnotationUtils.processAnnotations(__strand, ___init.$annotation_data, (BObjectType) ___init.$type$HubService);
        ObjectValue hubService = new $value$HubService((BObjectType) ___init.$type$HubService);
        hubService.call(__strand, "$init$", new Object[0]);
        return hubService;
    }

    // @http:ServiceConfig {basePath: hubBasePath, auth: hubServiceAuth}
    public static MapValue $annot_func$0(Strand __strand) {
        if (__strand.cancel) throw BallerinaErrors.createCancelledFutureError();
        TypedescValue configTypedesc = new TypedescValueImpl(new BMapType(BTypes.typeAny, false), new MapValue[0]);
        MappingInitialValueEntry[] configEntries = new MappingInitialValueEntry[2];
        // Reads the ___init statics when this function runs, so reassigning them afterwards does
        // not change this map.
        configEntries[0] = new MappingInitialValueEntry.KeyValueEntry(new BmpStringValue("basePath"), ___init.hubBasePath);
        configEntries[1] = new MappingInitialValueEntry.KeyValueEntry(new BmpStringValue("auth"), ___init.hubServiceAuth);
        MapValue serviceConfig = (MapValue) configTypedesc.instantiate(__strand, configEntries);
        return commons.entryMap(__strand, "ballerina/http:1.0.0:ServiceConfig", serviceConfig);
    }

    // publish: @http:ResourceConfig {methods: ["POST"], path: hubPublishResourcePath, auth: hubPublisherResourceAuth}
    public static MapValue $annot_func$45(Strand __strand) {
        if (__strand.cancel) throw BallerinaErrors.createCancelledFutureError();
        // Has the same shape as $annot_func$46; only the path and auth statics differ.
        return commons.entryMap(__strand, "ballerina/http:1.0.0:ResourceConfig",
                postResourceConfig(__strand, ___init.hubPublishResourcePath, ___init.hubPublisherResourceAuth));
    }

    // subscribe: @http:ResourceConfig {methods: ["POST"], path: hubSubscriptionResourcePath, auth: hubSubscriptionResourceAuth}
    public static MapValue $annot_func$46(Strand __strand) {
        if (__strand.cancel) throw BallerinaErrors.createCancelledFutureError();
        return commons.entryMap(__strand, "ballerina/http:1.0.0:ResourceConfig",
                postResourceConfig(__strand, ___init.hubSubscriptionResourcePath, ___init.hubSubscriptionResourceAuth));
    }

    /**
     * Builds {methods: ["POST"], path, auth} for one resource, with a new methods array and map on
     * each call, so the two resources never share them.
     */
    private static MapValue postResourceConfig(Strand __strand, BString path, MapValue auth) {
        ListInitialValueEntry[] methodEntries = new ListInitialValueEntry[1];
        methodEntries[0] = new ListInitialValueEntry.ExpressionEntry(new BmpStringValue("POST"));
        ArrayValue methods = new ArrayValueImpl(new BArrayType(BTypes.typeString, -1, false), 1L, methodEntries);
        TypedescValue configTypedesc = new TypedescValueImpl(new BMapType(BTypes.typeAny, false), new MapValue[0]);
        MappingInitialValueEntry[] configEntries = new MappingInitialValueEntry[3];
        configEntries[0] = new MappingInitialValueEntry.KeyValueEntry(new BmpStringValue("methods"), methods);
        configEntries[1] = new MappingInitialValueEntry.KeyValueEntry(new BmpStringValue("path"), path);
        configEntries[2] = new MappingInitialValueEntry.KeyValueEntry(new BmpStringValue("auth"), auth);
        return (MapValue) configTypedesc.instantiate(__strand, configEntries);
    }
}
