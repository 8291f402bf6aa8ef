// Stand-in for the app's API server (which can't be had): one request as a route sees it.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Method, path variables, query, form and JSON body of a request, and the user its token names. */
public class Req {
    public final String method;
    public final String path;
    public final Map<String, String> vars = new HashMap<>();
    public final Map<String, String> query = new HashMap<>();
    public final Map<String, String> form = new HashMap<>();
    public final byte[] body;
    public final String token;
    /** The body parsed as JSON when it is JSON, else null. */
    public final JsonElement json;
    /** Set for /user/{uid}/... routes: the user whose token came with the request. */
    public State.User user;
    /** The envelope's message for a success answer. */
    public String message = "success";

    Req(HttpExchange ex, String path) throws IOException {
        method = ex.getRequestMethod().toUpperCase();
        this.path = path;
        token = ex.getRequestHeaders().getFirst("x-api-token");
        body = ex.getRequestBody().readAllBytes();
        parsePairs(ex.getRequestURI().getRawQuery(), query);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonElement j = null;
        if (type.contains("x-www-form-urlencoded")) {
            parsePairs(text, form);
        } else if (text.startsWith("{") || text.startsWith("[")) {
            try {
                j = new JsonParser().parse(text);
            } catch (RuntimeException ignored) {
            }
        }
        json = j;
    }

    private static void parsePairs(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The JSON body as an object (empty when the body is not a JSON object). */
    public JsonObject obj() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** A parameter by name: path variable, then query, then form, then a top-level JSON value; null if absent. */
    public String p(String name) {
        if (vars.containsKey(name)) return vars.get(name);
        if (query.containsKey(name)) return query.get(name);
        if (form.containsKey(name)) return form.get(name);
        JsonElement e = obj().get(name);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Like p(name) with a default for an absent or empty value. */
    public String p(String name, String def) {
        String v = p(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** An int parameter, def when absent or not a number. */
    public int i(String name, int def) {
        try {
            return Integer.parseInt(p(name, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A required parameter: ApiError 1001 with message when absent or empty. */
    public String need(String name, String message) {
        String v = p(name);
        if (v == null || v.trim().isEmpty()) throw ApiError.bad(message);
        return v.trim();
    }
}
