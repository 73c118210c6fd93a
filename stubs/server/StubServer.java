/*
 * Stand-in for the app's servers, which can't be had: a small HTTP server on loopback that tests and
 * the start command run. start() sets the system property "pelvotec.server" to its address, which the
 * app's base address settings read first. Endpoints are told apart by path; each group of them is
 * in a file of its own in this folder: a class implementing Endpoints, found here by scanning the package.
 * Data the endpoints serve ships as files in stubs/server/data; what a request changes is kept in memory.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;

public final class StubServer {

    public static final String PROPERTY = "pelvotec.server";
    public static final Gson GSON = new Gson();

    /** A request's answer. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static StubServer running;

    private final HttpServer http;
    private final List<Route> routes = Collections.synchronizedList(new ArrayList<>());
    private final File dataDir;
    /** What requests changed, by any key an endpoint chooses; starts empty on each start. */
    public final Map<String, Object> state = new ConcurrentHashMap<>();

    private StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts the server once (later calls return it), registers every Endpoints class of this package and sets "pelvotec.server". */
    public static synchronized StubServer start() {
        if (running != null) return running;
        try {
            StubServer server = new StubServer(new File(System.getProperty(PROPERTY + ".data", "stubs/server/data")));
            for (Class<?> type : endpointClasses()) {
                ((Endpoints) type.getDeclaredConstructor().newInstance()).register(server);
            }
            server.http.start();
            System.setProperty(PROPERTY, server.address());
            running = server;
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String address() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    /** Answers METHOD requests to path (no leading slash; a trailing "*" matches any rest, "{name}" one segment into pathParams). */
    public void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path.startsWith("/") ? path.substring(1) : path, handler));
    }

    /** The text of a data file the server ships (stubs/server/data/name). */
    public String data(String name) {
        try {
            return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("no data file " + name, e);
        }
    }

    /** A data file read as JSON. */
    public JsonElement json(String name) {
        return JsonParser.parseString(data(name));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange);
            Route route = find(request);
            response = route == null ? Response.status(404, "no endpoint for " + request.method + " /" + request.path)
                    : route.handler.handle(request);
        } catch (Exception e) {
            response = Response.status(500, String.valueOf(e));
        }
        byte[] body = response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(response.code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Route find(Request request) {
        synchronized (routes) {
            for (Route route : routes) {
                if ((route.method.equals("*") || route.method.equalsIgnoreCase(request.method)) && route.matches(request)) {
                    return route;
                }
            }
        }
        return null;
    }

    private static List<Class<?>> endpointClasses() throws Exception {
        List<Class<?>> found = new ArrayList<>();
        ClassLoader loader = StubServer.class.getClassLoader();
        List<String> names = new ArrayList<>();
        Enumeration<URL> roots = loader.getResources("server");
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if (root.getProtocol().equals("file")) {
                String[] files = new File(root.toURI()).list();
                if (files != null) for (String f : files) names.add(f);
            } else if (root.getProtocol().equals("jar")) {
                Enumeration<JarEntry> entries = ((JarURLConnection) root.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    String e = entries.nextElement().getName();
                    if (e.startsWith("server/") && e.indexOf('/', 7) < 0) names.add(e.substring(7));
                }
            }
        }
        Collections.sort(names);
        for (String name : names) {
            if (!name.endsWith(".class") || name.contains("$")) continue;
            Class<?> type = Class.forName("server." + name.substring(0, name.length() - 6), true, loader);
            if (Endpoints.class.isAssignableFrom(type) && !type.isInterface()) found.add(type);
        }
        return found;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.segments = path.split("/", -1);
            this.handler = handler;
        }

        boolean matches(Request request) {
            String[] parts = request.path.split("/", -1);
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < segments.length; i++) {
                if (segments[i].equals("*") && i == segments.length - 1) break;
                if (i >= parts.length) return false;
                if (segments[i].startsWith("{") && segments[i].endsWith("}")) {
                    params.put(segments[i].substring(1, segments[i].length() - 1), parts[i]);
                } else if (!segments[i].equals(parts[i])) {
                    return false;
                }
                if (i == segments.length - 1 && parts.length != segments.length) return false;
            }
            request.pathParams.putAll(params);
            return true;
        }
    }

    /** One request: method, path (no leading slash), query and form fields, headers, body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        public final String body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            String raw = exchange.getRequestURI().getRawPath();
            path = raw.startsWith("/") ? raw.substring(1) : raw;
            query = fields(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String type = header("Content-Type");
            form = type != null && type.startsWith("application/x-www-form-urlencoded") ? fields(body) : Collections.emptyMap();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A query or form field, or null. */
        public String field(String name) {
            String value = form.get(name);
            return value != null ? value : query.get(name);
        }

        /** The body read as JSON. */
        public JsonElement json() {
            return JsonParser.parseString(body.isEmpty() ? "null" : body);
        }

        private static Map<String, String> fields(String encoded) {
            Map<String, String> map = new LinkedHashMap<>();
            if (encoded == null || encoded.isEmpty()) return map;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return map;
        }
    }

    /** An answer: status code, content type, body text, extra headers. */
    public static final class Response {
        public final int code;
        public final String contentType;
        public final String body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int code, String contentType, String body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        /** 200 with the object (or JsonElement, or JSON text) as JSON. */
        public static Response json(Object value) {
            return json(200, value);
        }

        public static Response json(int code, Object value) {
            return new Response(code, "application/json; charset=utf-8", value instanceof String ? (String) value : GSON.toJson(value));
        }

        public static Response text(String text) {
            return new Response(200, "text/plain; charset=utf-8", text);
        }

        public static Response status(int code, String message) {
            return new Response(code, "text/plain; charset=utf-8", message);
        }
    }
}
