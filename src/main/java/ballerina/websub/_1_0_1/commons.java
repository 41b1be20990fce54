/*
 * Shared helpers for the module. They build the small nested maps that annotation functions
 * return, create WebSub errors, and parse a discovery response's Link headers into a topic URL and
 * its hub URLs. Each numbered annotation function checks for cancellation and then returns
 * {target: {taint key: true}} through annotationMap, which nests two entryMap calls.
 */
package ballerina.websub._1_0_1;

import java.util.ArrayList;
import java.util.List;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.StringUtils;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BArrayType;
import org.ballerinalang.jvm.types.BMapType;
import org.ballerinalang.jvm.types.BTupleType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ArrayValueImpl;
import org.ballerinalang.jvm.values.BmpStringValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.ListInitialValueEntry;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;
import org.ballerinalang.jvm.values.MappingInitialValueEntry;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.TupleValueImpl;
import org.ballerinalang.jvm.values.TypedescValue;
import org.ballerinalang.jvm.values.TypedescValueImpl;
import org.ballerinalang.jvm.values.api.BString;

public class commons {
    /**
     * Fully qualified taint annotation keys, used as the inner key of annotationMap's result.
     */
    static final String TAINTED = "ballerina/lang.annotations:1.0.0:tainted";
    static final String UNTAINTED = "ballerina/lang.annotations:1.0.0:untainted";

    // the annotation map that an annotation function gives: {target: {annotation: true}}
    static MapValue annotationMap(Strand __strand, String target, String annotation) {
        // For target "$returns$" and TAINTED this gives {"$returns$":
        // {"ballerina/lang.annotations:1.0.0:tainted": true}}.
        return entryMap(__strand, target, entryMap(__strand, annotation, true));
    }

    // a map<any> of one entry
    static MapValue entryMap(Strand __strand, String key, Object value) {
        // A new map<any> typedesc on every call, so each call returns a new map, not a shared one.
        TypedescValue typedesc = new TypedescValueImpl(new BMapType(BTypes.typeAny, false), new MapValue[0]);
        MappingInitialValueEntry[] entries = new MappingInitialValueEntry[1];
        entries[0] = new MappingInitialValueEntry.KeyValueEntry(new BmpStringValue(key), value);
        return (MapValue) typedesc.instantiate(__strand, entries);
    }

    /**
     * Reads every Link header and splits each one on commas into links, then each link at its
     * first semicolon into a URL and its parameters. A link whose parameters contain rel="hub"
     * adds its URL to the hubs in order, keeping duplicates. A link with rel="self" sets the
     * topic, and the last such link wins. The header <h1>; rel="hub", <t1>; rel="self" gives the
     * tuple ["t1", ["h1"]].
     */
    public static Object extractTopicAndHubUrls(Strand strand, ObjectValue response, boolean responsePresent) {
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ArrayValue linkHeaders = (ArrayValue) response.call(strand, "getHeaders", StringUtils.fromString("Link"), true);
        List<ListInitialValueEntry> hubs = new ArrayList<>();
        String topic = null;
        for (int i = 0; i < linkHeaders.size(); i++) {
            for (String link : linkHeaders.getBString(i).getValue().split(",")) {
                String[] linkConstituents = link.split(";", 2);
                // Spaces around the URL are trimmed, then every angle bracket is removed, not only
                // the enclosing pair.
                String url = linkConstituents[0].trim().replace("<", "").replace(">", "");
                // A link with no semicolon has no parameters and matches neither relation.
                String params = linkConstituents.length < 2 ? "" : linkConstituents[1];
                // The match is on the exact quoted text, so rel=hub without quotes is not
                // recognised; a link with both relations counts only as a hub.
                if (params.contains("rel=\"hub\"")) {
                    hubs.add(new ListInitialValueEntry.ExpressionEntry(StringUtils.fromString(url)));
                } else if (params.contains("rel=\"self\"")) {
                    topic = url;
                }
            }
        }
        // Both at least one hub and a topic are needed; otherwise the error is returned, not
        // thrown, so callers must check the result.
        if (hubs.isEmpty() || topic == null) {
            return webSubError("Hub and/or Topic URL(s) not identified in link header of discovery response");
        }
        BArrayType stringArrayType = new BArrayType(BTypes.typeString, -1, false);
        ArrayValue hubArray = new ArrayValueImpl(stringArrayType, -1L, hubs.toArray(new ListInitialValueEntry[0]));
        List<BType> memberTypes = new ArrayList<>();
        memberTypes.add(BTypes.typeString);
        memberTypes.add(stringArrayType);
        ListInitialValueEntry[] entries = new ListInitialValueEntry[2];
        // The tuple puts the topic first and the hub array second, in the order of memberTypes.
        entries[0] = new ListInitialValueEntry.ExpressionEntry(StringUtils.fromString(topic));
        entries[1] = new ListInitialValueEntry.ExpressionEntry(hubArray);
        return new TupleValueImpl(new BTupleType(memberTypes, null, 0, false), 2L, entries);
    }

    // an error of the type with the message and no details
    public static ErrorValue createError(BType errorType, String message) {
        MapValueImpl<BString, Object> details = new MapValueImpl<>(new BMapType(BTypes.typeAnydata, false));
        // The details map is frozen before use, so the error carries an empty frozen detail map
        // and no cause.
        details.freezeDirect();
        return new ErrorValue(errorType, StringUtils.fromString(message), null, details);
    }

    public static ErrorValue webSubError(String message) {
        return createError(___init.$type$WebSubError, message);
    }

    public static MapValue $annot_func$1(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        // Gives {"$param$request": {UNTAINTED: true}}.
        return commons.annotationMap(__strand, "$param$request", commons.UNTAINTED);
    }

    /**
     * This function and every numbered one after it up to $annot_func$42 return the same map,
     * {"$returns$": {TAINTED: true}}.
     */
    public static MapValue $annot_func$3(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        return commons.annotationMap(__strand, "$returns$", commons.TAINTED);
    }

    public static MapValue $annot_func$24(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        return commons.annotationMap(__strand, "$returns$", commons.TAINTED);
    }

    public static MapValue $annot_func$26(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        return commons.annotationMap(__strand, "$returns$", commons.TAINTED);
    }

    public static MapValue $annot_func$28(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        return commons.annotationMap(__strand, "$returns$", commons.TAINTED);
    }

    public static MapValue $annot_func$30(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        return commons.annotationMap(__strand, "$returns$", commons.TAINTED);
    }

    public static MapValue $annot_func$32(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        return commons.annotationMap(__strand, "$returns$", commons.TAINTED);
    }

    public static MapValue $annot_func$34(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        return commons.annotationMap(__strand, "$returns$", commons.TAINTED);
    }

    public static MapValue $annot_func$36(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        return commons.annotationMap(__strand, "$returns$", commons.TAINTED);
    }

    public static MapValue $annot_func$38(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        return commons.annotationMap(__strand, "$returns$", commons.TAINTED);
    }

    public static MapValue $annot_func$40(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        return commons.annotationMap(__strand, "$returns$", commons.TAINTED);
    }

    public static MapValue $annot_func$42(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        return commons.annotationMap(__strand, "$returns$", commons.TAINTED);
    }
}
