// Stand-in for ballerina/http 1.0.0's Request object: method, path with query, headers and payload, and the
// query and form parameters parsed from them.
package ballerina.http._1_0_0;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ballerinalang.jvm.StringUtils;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BMapType;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.MapValueImpl;
import org.ballerinalang.jvm.values.api.BString;

public class $value$Request extends HttpMessage {
    public String method = "GET";
    public String rawPath = "/";

    public $value$Request(BObjectType type) {
        super(type);
    }

    public Map<String, String> getQueryParams() {
        int query = rawPath.indexOf('?');
        return parseParams(query < 0 ? "" : rawPath.substring(query + 1));
    }

    public Map<String, String> getFormParams() {
        return parseParams(getTextPayload());
    }

    public Object call(Strand strand, String name, Object... args) {
        switch (name) {
            case "getFormParams":
                return toStringMap(getFormParams());
            case "getQueryParams":
                return toStringMap(getQueryParams());
            default:
                return callShared(name, args);
        }
    }

    // "a=1&b=x%20y" -> {a: "1", b: "x y"}; the first value of a name wins.
    private static Map<String, String> parseParams(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            params.putIfAbsent(key, value);
        }
        return params;
    }

    private static MapValueImpl<BString, Object> toStringMap(Map<String, String> params) {
        MapValueImpl<BString, Object> map = new MapValueImpl<>(new BMapType(BTypes.typeString, false));
        for (Map.Entry<String, String> param : params.entrySet()) {
            map.put(StringUtils.fromString(param.getKey()), StringUtils.fromString(param.getValue()));
        }
        return map;
    }
}
