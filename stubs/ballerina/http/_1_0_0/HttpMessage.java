// Stand-in part of ballerina/http 1.0.0: what its Request and Response share: headers (several of one name
// kept apart, names case-insensitive) and a byte payload, read and set from Java or through call.
package ballerina.http._1_0_0;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.StringUtils;
import org.ballerinalang.jvm.types.BArrayType;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ArrayValueImpl;
import org.ballerinalang.jvm.values.ListInitialValueEntry;
import org.ballerinalang.jvm.values.api.BString;

abstract class HttpMessage extends AbstractObjectValue {
    // header name -> the values of its header lines, in order
    final Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private byte[] body = new byte[0];

    HttpMessage(BObjectType type) {
        super(type);
    }

    public String getHeader(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public List<String> getHeaders(String name) {
        List<String> values = headers.get(name);
        return values == null ? new ArrayList<>() : new ArrayList<>(values);
    }

    public void setHeader(String name, String value) {
        List<String> values = new ArrayList<>();
        values.add(value);
        headers.put(name, values);
    }

    public void addHeader(String name, String value) {
        headers.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
    }

    public String getContentType() {
        return getHeader("Content-Type");
    }

    public byte[] getBinaryPayload() {
        return body;
    }

    public String getTextPayload() {
        return new String(body, StandardCharsets.UTF_8);
    }

    // A null content type leaves the Content-Type header as it is.
    public void setBinaryPayload(byte[] body, String contentType) {
        this.body = body;
        if (contentType != null) {
            setHeader("Content-Type", contentType);
        }
    }

    public void setTextPayload(String text, String contentType) {
        setBinaryPayload(text.getBytes(StandardCharsets.UTF_8), contentType);
    }

    // The methods both messages answer through call; args come as (value, present) pairs.
    Object callShared(String name, Object[] args) {
        switch (name) {
            case "$init$":
                return null;
            case "getHeaders":
                List<ListInitialValueEntry> entries = new ArrayList<>();
                for (String value : getHeaders(((BString) args[0]).getValue())) {
                    entries.add(new ListInitialValueEntry.ExpressionEntry(StringUtils.fromString(value)));
                }
                return new ArrayValueImpl(new BArrayType(BTypes.typeString, -1, false), -1,
                        entries.toArray(new ListInitialValueEntry[0]));
            case "getTextPayload":
                return StringUtils.fromString(getTextPayload());
            case "setTextPayload":
                setTextPayload(((BString) args[0]).getValue(), "text/plain");
                return null;
            case "getContentType":
                return StringUtils.fromString(getContentType());
            default:
                throw BallerinaErrors.createError("no such method: " + name);
        }
    }
}
