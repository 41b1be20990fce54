// Stand-in for ballerina/http 1.0.0's Caller object: respond sends the whole response (status, headers, body)
// for one exchange of the Listener and closes it, so the resource may go on working afterwards.
package ballerina.http._1_0_0;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.values.AbstractObjectValue;

public class $value$Caller extends AbstractObjectValue {
    private final HttpExchange exchange;
    volatile boolean responded;

    $value$Caller(HttpExchange exchange) {
        super((BObjectType) ___init.$type$Caller);
        this.exchange = exchange;
    }

    // args come as (value, present) pairs
    public Object call(Strand strand, String name, Object... args) {
        if (name.equals("respond")) {
            return respond(($value$Response) args[0]);
        }
        // Any other method name throws in this stub, although the public Caller also offers
        // methods such as ok and accepted. respond here takes only a Response object, whereas the
        // public one also accepts plain payloads such as a string.
        throw BallerinaErrors.createError("no such method: " + name);
    }

    public synchronized Object respond($value$Response response) {
        if (responded) {
            return BallerinaErrors.createError("a response has already been sent");
        }
        responded = true;
        try {
            for (Map.Entry<String, List<String>> header : response.headers.entrySet()) {
                String name = header.getKey().toLowerCase();
                if (!name.equals("content-length") && !name.equals("transfer-encoding")) {
                    for (String value : header.getValue()) {
                        exchange.getResponseHeaders().add(header.getKey(), value);
                    }
                }
            }
            byte[] body = response.getBinaryPayload();
            exchange.sendResponseHeaders(response.statusCode, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            return null;
        } catch (IOException e) {
            return BallerinaErrors.createError("failed to send the response: " + e.getMessage());
        } finally {
            exchange.close();
        }
    }
}
