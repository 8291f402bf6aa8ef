// Stand-in for the app's API server (which can't be had): a small working replacement on 127.0.0.1.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The API server the app talks to. Every answer is {"code", "message", "data"} with HTTP status 200
 * (raw files asked for with a Range header: 206 and that part).
 * Routes are matched on method and on the path after "/v1/{0|1|2}" (the version selects nothing).
 */
public class ApiServer {

    /** A route: returns the answer's data (any Gson-serialisable value, or a Raw), or throws ApiError. */
    public interface Route {
        Object handle(Req r) throws Exception;
    }

    /** An answer sent as it is, not in the envelope (stored uploads, images). */
    public static class Raw {
        final byte[] bytes;
        final String type;

        public Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static class Entry {
        final String method;
        final String[] parts;
        final Route route;
        final int vars;

        Entry(String method, String pattern, Route route) {
            this.method = method;
            this.parts = pattern.substring(1).split("/");
            this.route = route;
            int n = 0;
            for (String p : parts) if (p.startsWith("{") || p.equals("**")) n += p.equals("**") ? 100 : 1;
            this.vars = n;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final State state;
    private final HttpServer http;
    private final ExecutorService pool;
    private final List<Entry> routes = new ArrayList<>();

    private ApiServer(int port, String catalogPath) throws IOException {
        state = new State(catalogPath, "http://127.0.0.1:" + port);
        on("GET", "/sms/{phone}", r -> {
            state.sendSms(r.p("phone"), r.p("tp", "0"));
            r.message = "验证码已发送";
            return "";
        });
        on("GET", "/img/**", r -> new Raw(PNG, "image/png"));
        // Route files; each adds its own endpoints.
        AccountRoutes.register(this);
        CatalogRoutes.register(this);
        SocialRoutes.register(this);
        OrderRoutes.register(this);
        WalletRoutes.register(this);
        MineRoutes.register(this);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port with the catalogue of property "stubserver.catalog" (default stubs/server/catalog.json). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port, System.getProperty("stubserver.catalog", "stubs/server/catalog.json"));
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** args[0] = port (default 18090), args[1] = catalogue path. */
    public static void main(String[] args) throws IOException {
        if (args.length > 1) System.setProperty("stubserver.catalog", args[1]);
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18090);
        System.out.println("stub API server on " + s.state.base);
    }

    /** The last SMS code sent to phone (any tp), or null. */
    public String smsCode(String phone) {
        synchronized (state) {
            return state.lastSms.get(phone);
        }
    }

    /**
     * Adds a route. pattern is the path after "/v1/N", e.g. "/user/{uid}/favorites/add"; "{name}" takes one
     * segment into r.vars, a final "**" takes the rest into r.vars "rest". Routes under "/user/{uid}" answer
     * 2008 unless the x-api-token header belongs to that uid, and get r.user. Among matches, fewest variables win.
     */
    public void on(String method, String pattern, Route route) {
        routes.add(new Entry(method, pattern, route));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/v1/[0-9]+(?=/)", "");
        Object data;
        int code = 200;
        Req r = null;
        try {
            r = new Req(ex, path);
            Entry e = match(r);
            if (e == null) throw ApiError.notFound("no such API: " + r.method + " " + path);
            synchronized (state) {
                if (e.parts.length > 1 && e.parts[0].equals("user") && e.parts[1].equals("{uid}")) {
                    State.User u = state.userByToken(r.token);
                    if (u == null || !u.uid.equals(r.vars.get("uid"))) throw new ApiError(2008, "账户信息过期，请重新登录");
                    r.user = u;
                }
                data = e.route.handle(r);
            }
        } catch (ApiError err) {
            code = err.code;
            data = err.getMessage();
        } catch (Exception err) {
            err.printStackTrace();
            code = 500;
            data = String.valueOf(err);
        }
        System.out.println("[api] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
        byte[] out;
        String type;
        int status = 200;
        if (data instanceof Raw) {
            out = ((Raw) data).bytes;
            type = ((Raw) data).type;
            String range = ex.getRequestHeaders().getFirst("Range");
            if (range != null && range.matches("bytes=\\d+-\\d*")) {
                // One part of the file (downloads in parts): 206 with that slice.
                String[] ends = range.substring(6).split("-", -1);
                int from = Integer.parseInt(ends[0]);
                int to = ends[1].isEmpty() ? out.length - 1 : Math.min(Integer.parseInt(ends[1]), out.length - 1);
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + out.length);
                out = java.util.Arrays.copyOfRange(out, from, to + 1);
                status = 206;
            }
        } else {
            JsonObject env = new JsonObject();
            env.addProperty("code", code);
            env.addProperty("message", code == 200 ? r.message : String.valueOf(data));
            env.add("data", code == 200 ? GSON.toJsonTree(data) : null);
            out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Entry match(Req r) {
        String[] segs = r.path.substring(1).split("/");
        Entry best = null;
        for (Entry e : routes) {
            if (!e.method.equals(r.method) || (best != null && e.vars >= best.vars)) continue;
            if (fits(e, segs, null)) best = e;
        }
        if (best != null) fits(best, segs, r);
        return best;
    }

    private static boolean fits(Entry e, String[] segs, Req r) {
        for (int i = 0; i < e.parts.length; i++) {
            String p = e.parts[i];
            if (p.equals("**")) {
                if (r != null) r.vars.put("rest", String.join("/", java.util.Arrays.copyOfRange(segs, i, segs.length)));
                return segs.length > i;
            }
            if (i >= segs.length) return false;
            if (p.startsWith("{")) {
                if (r != null) r.vars.put(p.substring(1, p.length() - 1), java.net.URLDecoder.decode(segs[i], StandardCharsets.UTF_8));
            } else if (!p.equals(segs[i])) {
                return false;
            }
        }
        return segs.length == e.parts.length;
    }

    /** A 1x1 PNG, the answer to every /img/ path. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
}
