/*
 * Stand-in (not the real backend): reads stubs/wv.properties, the settings file shared with the
 * "wv" native library stand-in (stubs/libwv/wv.c). Plain "key=value" lines, '#' comment lines;
 * key and value are trimmed, as the C side does.
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Settings {

    private final Map<String, String> values = new LinkedHashMap<>();
    private final String path;

    Settings(String path) throws IOException {
        this.path = path;
        for (String line : Files.readAllLines(Path.of(path), StandardCharsets.UTF_8)) {
            String l = line.trim();
            int eq = l.indexOf('=');
            if (l.startsWith("#") || eq < 0)
                continue;
            String key = l.substring(0, eq).trim();
            if (!values.containsKey(key))
                values.put(key, l.substring(eq + 1).trim());
        }
    }

    public String path() {
        return path;
    }

    /** Value of a setting, "" when absent. */
    public String get(String name) {
        String v = values.get(name);
        return v == null ? "" : v;
    }

    /** What JniCall.getCall(key) answers: the value of call.&lt;key&gt;. */
    public String call(String key) {
        return get("call." + key);
    }

    /** call.&lt;key&gt; split on ';' exactly as the app splits it. */
    public String[] parts(String key) {
        return call(key).split(";");
    }

    public String secret() {
        return get("secret");
    }

    public int port() {
        return Integer.parseInt(get("port"));
    }
}
