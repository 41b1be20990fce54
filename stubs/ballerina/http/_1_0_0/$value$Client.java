// Stand-in for ballerina/http 1.0.0's Client object: real GET and POST requests to its URL + a path with
// java.net.http.HttpClient; a request that fails is returned as an http:ClientError value, not thrown.
package ballerina.http._1_0_0;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.StringUtils;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.api.BString;

public class $value$Client extends AbstractObjectValue {
    private static final HttpClient HTTP_CLIENT = HttpClient.newBuilder()
            .version(HttpClient.Version.HTTP_1_1)
            .connectTimeout(Duration.ofSeconds(10))
            .build();
    // headers that HttpClient sets itself and refuses from callers
    private static final Set<String> RESTRICTED_HEADERS = Set.of("connection", "content-length", "expect", "host",
            "upgrade");

    private String url;

    public $value$Client(BObjectType type) {
        super(type);
    }

    // args come as (value, present) pairs
    public Object call(Strand strand, String name, Object... args) {
        switch (name) {
            case "$init$":
                url = ((BString) args[0]).getValue();
                return null;
            case "get":
                return get(((BString) args[0]).getValue(), ($value$Request) args[2]);
            case "post":
                return post(((BString) args[0]).getValue(), ($value$Request) args[2]);
            default:
                throw BallerinaErrors.createError("no such method: " + name);
        }
    }

    public Object get(String path, $value$Request req) {
        return send("GET", path, req);
    }

    public Object post(String path, $value$Request req) {
        return send("POST", path, req);
    }

    private Object send(String method, String path, $value$Request req) {
        String target = url + path;
        try {
            HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(target));
            byte[] body = new byte[0];
            if (req != null) {
                for (Map.Entry<String, List<String>> header : req.headers.entrySet()) {
                    if (!RESTRICTED_HEADERS.contains(header.getKey().toLowerCase())) {
                        for (String value : header.getValue()) {
                            builder.header(header.getKey(), value);
                        }
                    }
                }
                body = req.getBinaryPayload();
            }
            builder.method(method, body.length == 0 ? HttpRequest.BodyPublishers.noBody()
                    : HttpRequest.BodyPublishers.ofByteArray(body));
            HttpResponse<byte[]> httpResponse = HTTP_CLIENT.send(builder.build(),
                    HttpResponse.BodyHandlers.ofByteArray());

            $value$Response response = new $value$Response((BObjectType) ___init.$type$Response);
            response.statusCode = httpResponse.statusCode();
            for (Map.Entry<String, List<String>> header : httpResponse.headers().map().entrySet()) {
                for (String value : header.getValue()) {
                    response.addHeader(header.getKey(), value);
                }
            }
            response.setBinaryPayload(httpResponse.body(), null);
            return response;
        } catch (IOException | IllegalArgumentException e) {
            return clientError(method, target, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return clientError(method, target, e);
        }
    }

    private static ErrorValue clientError(String method, String target, Exception e) {
        // e.g. "ConnectException" (refused: HttpClient gives it no message), "HttpConnectTimeoutException: ..."
        String reason = e.getClass().getSimpleName() + (e.getMessage() == null ? "" : ": " + e.getMessage());
        return new ErrorValue(___init.$type$ClientError,
                StringUtils.fromString(method + " " + target + " failed: " + reason), null, null);
    }
}
