/*
 * Stand-in (not the real backend) for the payments platform the app talks to: a plain HTTP server
 * (JDK com.sun.net.httpserver only) on 127.0.0.1:<port> of stubs/wv.properties, with its state in
 * memory (State). Every request is a POST whose body is form-urlencoded or a flat JSON object of
 * strings (query-string parameters are read too).
 *   /s7 or /s7/     : the operation is the value of the parameter "endpoint" (server 7)
 *   /s4/<suffix>    : the operation is the suffix (server 4)
 * The operation name is looked up in a map op name -> Handler; each area class (SessionOps, ...)
 * binds its handlers with bind(ops, key, handler), the op name being part[0] of call.<key>.
 * Every business answer is HTTP 200; an unknown operation gets 404.
 * Run alone: java -cp target/test-classes standin.Backend stubs/wv.properties
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {

    /** FCFA per EUR. */
    public static final double RATE = 655.956;

    private static Backend running;

    private final Settings settings;
    private final State state = new State();
    private final Map<String, Handler> ops = new HashMap<>();
    private HttpServer server;

    private Backend(Settings settings) {
        this.settings = settings;
    }

    /**
     * Starts the stand-in once per Robolectric sandbox (each sandbox loads the stand-in's classes again, so a test class
     * on another configuration starts another one on the same port) and returns the running instance (later calls in
     * the same sandbox return it as is).
     */
    public static synchronized Backend start(String settingsPath) {
        if (running != null)
            return running;
        try {
            Backend b = new Backend(new Settings(settingsPath));
            running = b;
            SessionOps.register(b.ops);
            ReceiptOps.register(b.ops);
            MomoOps.register(b.ops);
            WalletOps.register(b.ops);
            SalesOps.register(b.ops);
            CardOps.register(b.ops);
            BillOps.register(b.ops);
            SchoolTripOps.register(b.ops);
            FundingOps.register(b.ops);
            AccountOps.register(b.ops);
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", b.settings.port()), 0);
            b.server.createContext("/", b::exchange);
            b.server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-backend");
                t.setDaemon(true);
                return t;
            }));
            b.server.start();
            return b;
        } catch (IOException | RuntimeException e) {
            running = null;
            throw new IllegalStateException("stand-in backend: " + e, e);
        }
    }

    public static synchronized Backend get() {
        if (running == null)
            throw new IllegalStateException("stand-in backend not started");
        return running;
    }

    /** State of the running stand-in. */
    public static State state() {
        return get().state;
    }

    /** Settings of the running stand-in. */
    public static Settings settings() {
        return get().settings;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) {
        String path = args.length > 0 ? args[0] : System.getenv("WV_SETTINGS");
        Backend b = start(path);
        System.out.println("stand-in backend on http://127.0.0.1:" + b.port() + " (" + b.ops.size() + " operations)");
    }

    /** Binds a handler to the op name part[0] of call.&lt;key&gt;. */
    public static void bind(Map<String, Handler> ops, String key, Handler h) {
        bind(ops, key, 0, h);
    }

    /** Binds a handler to the op name part[opPart] of call.&lt;key&gt; (keys with several endpoints). */
    public static void bind(Map<String, Handler> ops, String key, int opPart, Handler h) {
        String[] parts = settings().parts(key);
        if (opPart >= parts.length || parts[opPart].isEmpty())
            throw new IllegalStateException("stand-in backend: no part " + opPart + " in call." + key);
        ops.put(parts[opPart], req -> h.handle(req.forKey(key)));
    }

    private void exchange(HttpExchange ex) throws IOException {
        String answer;
        int code = 200;
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> params = new LinkedHashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null)
                readForm(query, params);
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ((type != null && type.contains("json")) || body.trim().startsWith("{"))
                readJson(body, params);
            else
                readForm(body, params);

            String op = null;
            if (path.equals("/s7") || path.equals("/s7/"))
                op = params.get("endpoint");
            else if (path.startsWith("/s4/"))
                op = URLDecoder.decode(path.substring(4), StandardCharsets.UTF_8);
            Handler h = path.startsWith(SofortOps.PREFIX) ? SofortOps::handle : op == null ? null : ops.get(op);
            if (h == null) {
                code = 404;
                answer = "unknown operation " + op;
            } else {
                answer = h.handle(new Req(op, path, params));
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            answer = "stand-in error: " + e;
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type",
                (answer.startsWith("{") ? "application/json" : "text/plain") + "; charset=utf-8");
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void readForm(String s, Map<String, String> params) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Reads a flat JSON object; string values are unescaped, other values kept as written. */
    private static void readJson(String s, Map<String, String> params) {
        int[] i = {s.indexOf('{') + 1};
        while (true) {
            skip(s, i);
            if (i[0] >= s.length() || s.charAt(i[0]) == '}')
                return;
            String name = string(s, i);
            skip(s, i);
            i[0]++; // ':'
            skip(s, i);
            String value;
            if (s.charAt(i[0]) == '"') {
                value = string(s, i);
            } else {
                int start = i[0], depth = 0;
                while (i[0] < s.length()) {
                    char c = s.charAt(i[0]);
                    if (c == '{' || c == '[')
                        depth++;
                    else if (c == '}' || c == ']') {
                        if (depth == 0)
                            break;
                        depth--;
                    } else if (c == ',' && depth == 0)
                        break;
                    i[0]++;
                }
                value = s.substring(start, i[0]).trim();
            }
            params.put(name, value);
            skip(s, i);
            if (i[0] < s.length() && s.charAt(i[0]) == ',')
                i[0]++;
        }
    }

    private static void skip(String s, int[] i) {
        while (i[0] < s.length() && Character.isWhitespace(s.charAt(i[0])))
            i[0]++;
    }

    private static String string(String s, int[] i) {
        StringBuilder b = new StringBuilder();
        i[0]++; // opening quote
        while (i[0] < s.length()) {
            char c = s.charAt(i[0]++);
            if (c == '"')
                break;
            if (c != '\\') {
                b.append(c);
                continue;
            }
            char e = s.charAt(i[0]++);
            switch (e) {
                case 'b': b.append('\b'); break;
                case 'f': b.append('\f'); break;
                case 'n': b.append('\n'); break;
                case 'r': b.append('\r'); break;
                case 't': b.append('\t'); break;
                case 'u': b.append((char) Integer.parseInt(s.substring(i[0], i[0] + 4), 16)); i[0] += 4; break;
                default: b.append(e);
            }
        }
        return b.toString();
    }

    // ---- helpers for the handlers

    /** SIG(x): Spring ShaPasswordEncoder with KEY as salt: hex SHA-1 of x + "{" + KEY + "}" (of x when KEY is empty). */
    /** Amount typed by the agent, in EUR. */
    static double eur(State.Agent a, double amount) {
        return "2".equals(a.currencyId) ? amount / Backend.RATE : amount;
    }

    public static String sig(String x) {
        return salted(x, settings().secret());
    }

    /** Hex SHA-1 of x + "{" + salt + "}", or of x alone when salt is null or empty. */
    public static String salted(String x, String salt) {
        return sha1Hex(salt == null || salt.isEmpty() ? x : x + "{" + salt + "}");
    }

    public static String sha1Hex(String x) {
        return hex("SHA-1", x);
    }

    public static String md5Hex(String x) {
        return hex("MD5", x);
    }

    private static String hex(String algorithm, String x) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte d : MessageDigest.getInstance(algorithm).digest(x.getBytes(StandardCharsets.UTF_8)))
                b.append(String.format("%02x", d & 0xff));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON string literal (quoted and escaped). */
    public static String json(String s) {
        if (s == null)
            return "null";
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20)
                        b.append(String.format("\\u%04x", (int) c));
                    else
                        b.append(c);
            }
        }
        return b.append('"').toString();
    }
}
