// Stand-in for ballerina/http 1.0.0's Listener object: a real HTTP server (com.sun.net.httpserver) on its
// port that calls the resource of an attached service whose ServiceConfig base path + ResourceConfig path
// and methods fit the request, as service.call(strand, resource, caller, true, request, true).
package ballerina.http._1_0_0;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.StringUtils;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.api.BString;

public class $value$Listener extends AbstractObjectValue {
    private static final BString SERVICE_CONFIG = StringUtils.fromString("ballerina/http:1.0.0:ServiceConfig");
    private static final BString RESOURCE_CONFIG = StringUtils.fromString("ballerina/http:1.0.0:ResourceConfig");

    private final List<ObjectValue> services = new CopyOnWriteArrayList<>();
    private int port;
    private HttpServer server;
    private ExecutorService executor;

    public $value$Listener(BObjectType type) {
        super(type);
    }

    // args come as (value, present) pairs
    public Object call(Strand strand, String name, Object... args) {
        switch (name) {
            case "$init$":
                port = (int) TypeChecker.anyToInt(args[0]);
                return null;
            case "__attach":
                services.add((ObjectValue) args[0]);
                return null;
            case "__start":
                return start();
            case "__immediateStop":
                return stop();
            default:
                throw BallerinaErrors.createError("no such method: " + name);
        }
    }

    // The bound port once started (the given port before).
    public synchronized int getPort() {
        return server == null ? port : server.getAddress().getPort();
    }

    private synchronized Object start() {
        if (server != null) {
            return null;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(port), 0);
        } catch (IOException e) {
            return BallerinaErrors.createError("failed to start the listener on port " + port + ": " + e.getMessage());
        }
        // a pool that grows, so that a resource may itself make requests to this listener
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return null;
    }

    private synchronized Object stop() {
        if (server == null) {
            return BallerinaErrors.createError("the listener is not started");
        }
        server.stop(0);
        executor.shutdown();
        server = null;
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        $value$Request request = new $value$Request((BObjectType) ___init.$type$Request);
        URI uri = exchange.getRequestURI();
        request.method = exchange.getRequestMethod();
        request.rawPath = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            for (String value : header.getValue()) {
                request.addHeader(header.getKey(), value);
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            request.setBinaryPayload(in.readAllBytes(), null);
        }
        $value$Caller caller = new $value$Caller(exchange);
        String path = normalize(uri.getPath());
        for (ObjectValue service : services) {
            Map<String, MapValue> annotations = service.getType().annotations;
            MapValue serviceConfig = annotations.get("") == null ? null
                    : (MapValue) annotations.get("").get(SERVICE_CONFIG);
            Object basePath = serviceConfig == null ? null : serviceConfig.get(StringUtils.fromString("basePath"));
            for (Map.Entry<String, MapValue> resource : annotations.entrySet()) {
                if (resource.getKey().isEmpty()) {
                    continue;
                }
                MapValue config = (MapValue) resource.getValue().get(RESOURCE_CONFIG);
                Object resourcePath = config == null ? null : config.get(StringUtils.fromString("path"));
                String fullPath = (basePath == null ? "/" : ((BString) basePath).getValue())
                        + (resourcePath == null ? "/" + resource.getKey() : ((BString) resourcePath).getValue());
                if (normalize(fullPath).equals(path) && allows(config, request.method)) {
                    dispatch(service, resource.getKey(), caller, request);
                    return;
                }
            }
        }
        reply(caller, 404, "no matching resource found for path " + uri.getPath() + ", method " + request.method);
    }

    private static void dispatch(ObjectValue service, String resource, $value$Caller caller, $value$Request request) {
        Object result;
        try {
            result = service.call(new Strand(), resource, caller, true, request, true);
        } catch (RuntimeException e) {
            result = e instanceof ErrorValue ? e : BallerinaErrors.createError(String.valueOf(e));
        }
        if (!caller.responded) {
            reply(caller, 500, result instanceof ErrorValue ? ((ErrorValue) result).getErrorMessage().getValue()
                    : "the resource did not respond");
        }
    }

    private static void reply($value$Caller caller, int status, String message) {
        $value$Response response = new $value$Response((BObjectType) ___init.$type$Response);
        response.statusCode = status;
        response.setTextPayload(message, "text/plain");
        caller.respond(response);
    }

    // ResourceConfig methods absent: any method.
    private static boolean allows(MapValue config, String method) {
        Object methods = config == null ? null : config.get(StringUtils.fromString("methods"));
        if (methods == null) {
            return true;
        }
        ArrayValue allowed = (ArrayValue) methods;
        for (int i = 0; i < allowed.size(); i++) {
            if (allowed.getBString(i).getValue().equalsIgnoreCase(method)) {
                return true;
            }
        }
        return false;
    }

    // "/a//b/" -> "/a/b"; "/" -> ""
    private static String normalize(String path) {
        String single = ("/" + path).replaceAll("/+", "/");
        return single.endsWith("/") ? single.substring(0, single.length() - 1) : single;
    }
}
