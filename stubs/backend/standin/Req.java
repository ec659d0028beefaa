/*
 * Stand-in (not the real backend): one request received by the backend stand-in. Parameters are
 * read either by literal name (param("xgeo")) or by the part index of the operation's
 * call.<key> setting (part(3) = value of the parameter whose name is part[3]), so the parameter
 * names live only in stubs/wv.properties.
 */
package standin;

import java.util.Collections;
import java.util.Map;

public final class Req {

    private final String op;
    private final String path;
    private final Map<String, String> params;
    private final String key;
    private final String[] names;

    Req(String op, String path, Map<String, String> params) {
        this(op, path, params, null, new String[0]);
    }

    private Req(String op, String path, Map<String, String> params, String key, String[] names) {
        this.op = op;
        this.path = path;
        this.params = params;
        this.key = key;
        this.names = names;
    }

    /** The same request read through the parts of call.&lt;key&gt;. */
    Req forKey(String key) {
        return new Req(op, path, params, key, Backend.settings().parts(key));
    }

    /** Operation name: the endpoint (S7) or the URL suffix (S4). */
    public String op() {
        return op;
    }

    public String path() {
        return path;
    }

    /** The getCall key the operation was bound to. */
    public String key() {
        return key;
    }

    /** Name of part[i] of call.&lt;key&gt;, "" when there is no such part. */
    public String partName(int i) {
        return i < names.length ? names[i] : "";
    }

    /** Value of the parameter named by part[i] of call.&lt;key&gt;, "" when absent. */
    public String part(int i) {
        return param(partName(i));
    }

    /** Whether the parameter named by part[i] was sent. */
    public boolean has(int i) {
        return i < names.length && params.containsKey(names[i]);
    }

    /** Value of a parameter by literal name, "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    @Override
    public String toString() {
        return op + " " + params.keySet();
    }
}
